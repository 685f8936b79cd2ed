/*
 * Drives a pull-to-refresh list by resizing a header box. onTouchEvent turns finger movement into
 * that box's height through setVisibleHeight. On release it either snaps the box to headerHeight
 * and calls startRefresh, or collapses it. The footer row's load is started by a tap or by
 * onScrollStateChanged, both through startLoadMore. The refreshing and loading flags are the
 * shared state that blocks a second refresh or load until stopRefresh or stopLoadMore clears them.
 * A listener must be set before either can start, since startRefresh and startLoadMore call it
 * directly.
 */
package com.dorralix.o2o.client.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorralix.o2o.client.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the header past its
 * height and letting go calls onRefresh(); tapping the footer, or stopping a scroll at the end of
 * the list, calls onLoadMore() while pull-load is enabled. stopRefresh()/stopLoadMore() end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it grows the header, so the header lags the finger:
     * a 90 px drag opens it by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    /**
     * -1 marks that no gesture is being tracked; it is set back to -1 at the end of each gesture.
     */
    private float lastY = -1;

    private final LinearLayout headerContainer;
    private final TextView headerHint;
    private final TextView headerTime;
    private final ProgressBar headerProgress;
    /**
     * Height of the header content, 60 dp in pixels; it is also the threshold past which a release
     * starts a refresh.
     */
    private final int headerHeight;
    private boolean refreshing;

    private final LinearLayout footer;
    private final LinearLayout footerContent;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    /**
     * Keeps setAdapter from adding the footer row a second time when the adapter is replaced.
     */
    private boolean footerAdded;
    private boolean pullLoadEnable;
    private boolean loading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, got by converting 1 dp; every size below is a dp count times this.
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        headerHeight = (int) (60 * density);

        // Header: an outer box wrapping a container whose height is the pulled-down part; the
        // content sits at the container's bottom and shows as it grows.
        LinearLayout header = new LinearLayout(context);
        headerContainer = new LinearLayout(context);
        headerContainer.setGravity(Gravity.BOTTOM);
        // Starts at height 0, so the header row takes no space until pulled.
        header.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        // The content keeps its full headerHeight while the container is smaller; with bottom
        // gravity, only its lower part shows.
        headerContainer.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout headerTexts = new LinearLayout(context);
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setGravity(Gravity.CENTER);
        headerTexts.setPadding((int) (10 * density), 0, 0, 0);
        headerContent.addView(headerTexts);
        headerHint = hintText(context, R.string.widget_xlist_pull);
        headerTexts.addView(headerHint);
        headerTime = hintText(context, 0);
        headerTexts.addView(headerTime);
        // Added as not selectable, with no data object.
        addHeaderView(header, null, false);

        // Footer: hidden until setPullLoadEnable(true); a tap loads more.
        footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
        // The outer footer stays in the list; hiding only this inner box leaves an empty row of no
        // height.
        footerContent.setVisibility(GONE);
        footer.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(GONE);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        footerHint = hintText(context, R.string.widget_xlist_more);
        footerHint.setPadding((int) (8 * density), 0, 0, 0);
        footerContent.addView(footerHint);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        // Calls super so the view listens to its own scrolls; a later setOnScrollListener call
        // replaces this listener, and with it the load on reaching the end.
        super.setOnScrollListener(this);
    }

    /**
     * A textId of 0 leaves the text empty, as for the time line that setRefreshTime fills.
     */
    private TextView hintText(Context context, int textId) {
        TextView text = new TextView(context);
        if (textId != 0) {
            text.setText(textId);
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(getResources().getColor(R.color.widget_hint_text));
        return text;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Any load in progress is forgotten here, so a later stopLoadMore does nothing.
        loading = false;
        footerHint.setText(R.string.widget_xlist_more);
        footerProgress.setVisibility(GONE);
        footerContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        // Does nothing when no refresh is running.
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(GONE);
            // Runs after refreshing is cleared, so setVisibleHeight also puts the pull hint back.
            setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText(R.string.widget_xlist_more);
            footerProgress.setVisibility(GONE);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.widget_xlist_time, time));
    }

    private int visibleHeight() {
        // Reads the height set on the layout params, not the measured one, so it is current even
        // before the next layout pass.
        return headerContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        // Negative heights from an upward drag are clamped to 0.
        headerContainer.getLayoutParams().height = Math.max(0, height);
        headerContainer.requestLayout();
        // While refreshing, the refreshing text stays in place of the pull or release hint.
        if (!refreshing) {
            headerHint.setText(height > headerHeight ? R.string.widget_xlist_release : R.string.widget_xlist_pull);
        }
    }

    private void startRefresh() {
        // Set before the callback, so a stopRefresh called from inside onRefresh still finds a
        // refresh to end.
        refreshing = true;
        headerHint.setText(R.string.widget_xlist_refreshing);
        headerProgress.setVisibility(VISIBLE);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // Only one load at a time, none while refreshing, and none once pull-load is off.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerHint.setText(R.string.widget_xlist_loading);
        footerProgress.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the list never saw ACTION_DOWN for this gesture, the first event it does see becomes
        // the base, so the first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Acts only when the header row is at the top. Once the header is open, upward
                // moves shrink it; while it is closed, only a downward move opens it. Example:
                // open at 40 px, finger moves 18 px down, new height 40 + 18 / 1.8 = 50 px.
                if (!refreshing && getFirstVisiblePosition() == 0 && (visibleHeight() > 0 || deltaY > 0)) {
                    setVisibleHeight((int) (visibleHeight() + deltaY / PULL_RATIO));
                    // Keeps the list pinned at its first row so it does not scroll while the
                    // header grows.
                    setSelection(0);
                }
                break;
            // Up, cancel and every other action end the gesture.
            default:
                lastY = -1;
                if (!refreshing && visibleHeight() > 0) {
                    // With a density of 2, headerHeight is 120 px: a release at 130 px snaps to
                    // 120 and refreshes, while a release at 100 px collapses.
                    if (visibleHeight() > headerHeight) {
                        // Sets the height before startRefresh, whose refreshing text then replaces
                        // the pull hint this call shows.
                        setVisibleHeight(headerHeight);
                        startRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                break;
        }
        // Every event still goes to ListView, so normal scrolling works alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this means the footer row is visible
        // when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
