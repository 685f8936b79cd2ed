/*
 * Checks two widgets from the evaluations layout on a plain Activity, without the app's test base.
 * MoreRecyclerView gets a three-item adapter, and onLoadMore calls are counted through the
 * loading, error, complete and no-more states. relayout notifies the adapter and idles the main
 * looper, so the list lays out again and may start a load. MultiStateView is switched between
 * error, empty and content, and each time the single visible child is checked. Taps on the error
 * and empty views must report their state.
 */
package com.dorralix.o2o.client.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paging trigger of MoreRecyclerView and the states of MultiStateView, in the evaluations layout. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;
    /**
     * Number of onLoadMore calls so far.
     */
    private int loads;
    /**
     * Last state reported by the state view's click listener.
     */
    private int clickedState;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This layout provides both the MoreRecyclerView with id more and the MultiStateView with
        // id stateView.
        activity.setContentView(R.layout.activity_evaluate);
    }

    @Test
    public void loadsMoreOncePerLoadRetriesAfterErrorAndStopsAfterNoMore() {
        MoreRecyclerView more = (MoreRecyclerView) activity.findViewById(R.id.more);
        // The layout manager lets the list lay out and find its last visible item.
        more.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(activity)) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("第" + position + "条");
            }

            public int getItemCount() {
                // Three short rows fit on screen, so the last item is visible after the first
                // layout.
                return 3;
            }
        };
        more.setAdapter(adapter);
        more.setOnLoadMoreListener(new MoreRecyclerView.OnLoadMoreListener() {
            public void onLoadMore() {
                loads++;
            }
        });
        relayout(adapter);
        assertEquals("the last item in view starts one load", 1, loads);
        relayout(adapter);
        // While the first load is running, another layout must not start a second one.
        assertEquals("no second call while it runs", 1, loads);

        // After loadError, a tap on the footer starts the retry, not a layout.
        more.loadError();
        relayout(adapter);
        // The tap lands 10 px below the third row's bottom, where the footer follows the three
        // rows.
        tap(more, more.getChildAt(2).getBottom() + 10);
        assertEquals("a tap on the footer retries", 2, loads);

        more.loadComplete();
        relayout(adapter);
        // loadComplete ends the running load, so the next layout, with the last item still
        // visible, starts a third.
        assertEquals(3, loads);
        more.loadNoMore();
        relayout(adapter);
        // After loadNoMore, layouts start nothing.
        assertEquals("nothing after no more", 3, loads);
    }

    @Test
    public void switchesStatesAndReportsTapsOnErrorAndEmpty() {
        MultiStateView stateView = (MultiStateView) activity.findViewById(R.id.stateView);
        View content = activity.findViewById(R.id.refresh);
        stateView.setOnClickStateListener(new MultiStateView.OnClickStateListener() {
            public void onClickState(int state, View view) {
                clickedState = state;
            }
        });

        stateView.setStatus(MultiStateView.STATE_ERROR);
        // shownChild also asserts that exactly one child is visible.
        TextView error = (TextView) shownChild(stateView);
        assertEquals("加载失败，点击重试", error.getText().toString());
        error.performClick();
        assertEquals(MultiStateView.STATE_ERROR, clickedState);

        stateView.setStatus(MultiStateView.STATE_EMPTY);
        TextView empty = (TextView) shownChild(stateView);
        assertEquals("暂无数据", empty.getText().toString());
        empty.performClick();
        assertEquals(MultiStateView.STATE_EMPTY, clickedState);

        stateView.setStatus(MultiStateView.STATE_CONTENT);
        // In the content state, the refresh view is the one visible child.
        assertEquals(content, shownChild(stateView));
    }

    private void relayout(RecyclerView.Adapter adapter) {
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged requests a layout; idling the main looper lets it run, and that is
        // when the list checks for its last item.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap, at x = 10.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The one child of the state view that is not GONE. */
    private static View shownChild(ViewGroup group) {
        View shown = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() != View.GONE) {
                // A second child that is not GONE fails the test here.
                assertEquals(null, shown);
                shown = group.getChildAt(i);
            }
        }
        return shown;
    }
}
