package com.dorralix.o2o.client.widget.more;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.dorralix.o2o.client.R;

/**
 * A RecyclerView that asks for the next page: when its last item comes into view and no load is
 * running, it calls OnLoadMoreListener.onLoadMore() once. loadComplete() allows the next call,
 * loadNoMore() stops them, loadError() allows a retry (by scrolling or tapping the footer). A
 * footer line under the last item tells the state: loading, no more, or failed.
 */
public class MoreRecyclerView extends RecyclerView {

    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int NO_MORE = 2;
    private static final int ERROR = 3;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private int state = IDLE;
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerHeight;

    public MoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        footerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        footerPaint.setColor(getResources().getColor(R.color.widget_hint_text));
        footerPaint.setTextAlign(Paint.Align.CENTER);
        // The footer line is drawn in a bottom padding below the last item.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + footerHeight);
        // Lets items draw into the bottom padding while scrolling instead of being cut at its
        // edge.
        setClipToPadding(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled also runs with dx and dy 0 after a layout that changes the visible
                // items, so a page that fits on screen still asks for more.
                int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
                // LOADING and NO_MORE block the call, so only one request runs at a time and none
                // run after the end.
                if ((state == IDLE || state == ERROR) && count > 0
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == count - 1) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private void loadMore() {
        // Without a listener the state stays unchanged.
        if (onLoadMoreListener != null) {
            // Set before the call, so a loadComplete() made inside onLoadMore is not overwritten.
            setState(LOADING);
            onLoadMoreListener.onLoadMore();
        }
    }

    public void loadComplete() {
        setState(IDLE);
    }

    public void loadNoMore() {
        setState(NO_MORE);
    }

    public void loadError() {
        setState(ERROR);
    }

    private void setState(int state) {
        this.state = state;
        invalidate();
    }

    /** Bottom of the last item, where the footer line starts. */
    private int footerTop() {
        // Callers check getChildCount() > 0 first; with no children this would fail.
        return getChildAt(getChildCount() - 1).getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // In the error state a tap at or below the last item's bottom retries; the event still
        // goes on to scrolling.
        if (state == ERROR && ev.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0
                && ev.getY() + getScrollY() >= footerTop()) {
            loadMore();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int textId = state == LOADING ? R.string.widget_more_loading
                : state == NO_MORE ? R.string.widget_more_no_more
                : state == ERROR ? R.string.widget_more_error : 0;
        if (textId != 0 && getChildCount() > 0) {
            // Baseline that centres the text vertically in the footer band.
            float y = footerTop() + footerHeight / 2f - (footerPaint.ascent() + footerPaint.descent()) / 2;
            canvas.drawText(getResources().getString(textId), getWidth() / 2f, y, footerPaint);
        }
    }
}
