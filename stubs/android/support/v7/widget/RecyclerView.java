package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android support library's RecyclerView (not served on reachable registries):
 * a vertical list that creates and binds one ViewHolder per adapter item, so every item is a child
 * view (getChildAt(i) is item i) and every item can be seen and clicked. setAdapter and each
 * notify* call of the adapter rebind all items at once, reusing the holder already at a position
 * when its view type is unchanged.
 *
 * Measuring: items are stacked top to bottom at their own heights; with a wrap_content height the
 * list is as tall as its items (auto-measure), with a fixed or match_parent height it scrolls:
 * a vertical finger drag scrolls it, and scrollBy(x, y) scrolls it from code (clamped to the
 * content, x is ignored). canScrollVertically(-1) tells whether it is scrolled away from the top.
 *
 * Scroll listeners (the hook for lists that load more): each scroll calls
 * OnScrollListener.onScrolled(this, 0, dy); the first layout pass after setAdapter or a notify*
 * call calls onScrolled(this, 0, 0); a drag calls onScrollStateChanged with SCROLL_STATE_DRAGGING
 * when it starts and SCROLL_STATE_IDLE when the finger lifts. LinearLayoutManager
 * .findLastVisibleItemPosition() tells which item is last on screen.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private int mContentHeight;
    private boolean mItemsChanged;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        for (ViewHolder holder : mHolders) {
            removeView(holder.itemView);
        }
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        scrollTo(0, 0);
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /** Creates or reuses one holder per item, in order, and binds each to its position. */
    @SuppressWarnings("unchecked")
    void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int viewType = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mItemViewType != viewType) {
                if (holder != null) {
                    removeView(holder.itemView);
                }
                holder = mAdapter.onCreateViewHolder(this, viewType);
                holder.mItemViewType = viewType;
                // Every adapter item becomes a child view here, even when off screen, while the
                // real RecyclerView creates views only for visible items and recycles them.
                addView(holder.itemView, i);
                if (i < mHolders.size()) {
                    mHolders.set(i, holder);
                } else {
                    mHolders.add(holder);
                }
            }
            mAdapter.onBindViewHolder(holder, i);
        }
        while (mHolders.size() > count) {
            removeView(mHolders.remove(mHolders.size() - 1).itemView);
        }
        mItemsChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        mContentHeight = height;
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        // Keeps the scroll inside the content when it has shrunk.
        scrollTo(0, getScrollY());
        if (mItemsChanged) {
            mItemsChanged = false;
            for (int i = 0; i < mScrollListeners.size(); i++) {
                mScrollListeners.get(i).onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Absolute scrolling works here, clamped to the content, while the real RecyclerView
        // ignores scrollTo and only logs a warning.
        int max = Math.max(0, mContentHeight - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < mScrollListeners.size(); i++) {
            mScrollListeners.get(i).onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                if (mDragging) {
                    scrollBy(0, (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // There is no fling here: lifting the finger stops the list at once and
                    // reports IDLE, where the real class may fling first and report
                    // SCROLL_STATE_SETTLING.
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfMoved(MotionEvent ev) {
        if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            mDragging = true;
            mLastY = ev.getY();
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void dispatchScrollState(int state) {
        for (int i = 0; i < mScrollListeners.size(); i++) {
            mScrollListeners.get(i).onScrollStateChanged(this, state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Supplies the item views: one holder per position, bound by onBindViewHolder. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            rebind();
        }

        /**
         * Each notify call here rebinds every item with no animation, where the real class updates
         * only the named positions.
         */
        public final void notifyItemChanged(int position) {
            rebind();
        }

        public final void notifyItemInserted(int position) {
            rebind();
        }

        public final void notifyItemRemoved(int position) {
            rebind();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            rebind();
        }

        private void rebind() {
            if (mRecyclerView != null) {
                mRecyclerView.bindAll();
            }
        }
    }

    /** One item's view; itemView is the view the adapter created for it. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Places the items; LinearLayoutManager is the only one the code uses. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    /** Told of scrolls and drag states; see the class comment for when. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
