package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Android support library's LinearLayoutManager (not served on reachable
 * registries): the vertical list placement of the RecyclerView stand-in, which stacks its items
 * top to bottom (VERTICAL is the orientation the code sets) and always measures a wrap_content
 * list by its items (auto-measure). findLastVisibleItemPosition() tells which item is the last
 * one on screen, for lists that load more when it comes into view.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * setOrientation ignores its argument, so a horizontal list still stacks vertically, unlike
     * the real class.
     */
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** The list is vertical, the only orientation the code sets; nothing else to change. */
    public void setOrientation(int orientation) {
    }

    /** The list always measures a wrap_content height by its items; nothing else to change. */
    public void setAutoMeasureEnabled(boolean enabled) {
    }

    /**
     * The adapter position of the last item whose top is above the list's visible bottom edge,
     * or RecyclerView.NO_POSITION when the list shows no item.
     */
    public int findLastVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        if (rv == null) {
            return RecyclerView.NO_POSITION;
        }
        int bottom = rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom();
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() != View.GONE && child.getTop() < bottom) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
