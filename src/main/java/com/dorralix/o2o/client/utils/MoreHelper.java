package com.dorralix.o2o.client.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dorralix.o2o.client.rxmvp.MorePresenter;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

import java.util.List;

/**
 * Joins a MorePresenter to a state view, a pull-to-refresh layout, a load-more list and its
 * adapter, as EvaluateActivity does by hand, and starts the first load. The screen hands its
 * MoreView callbacks on to loadFail and loadSucceed.
 */
public class MoreHelper implements MultiStateView.OnClickStateListener,
        SwipeRefreshLayout.OnRefreshListener, MoreRecyclerView.OnLoadMoreListener {

    /**
     * What a paged list's adapter offers: isFirstPage true replaces the rows, false appends.
     */
    public interface MoreAdapter<T> {
        void addData(List<T> items, boolean isFirstPage);
    }

    private MorePresenter presenter;
    private MultiStateView stateView;
    private SwipeRefreshLayout refreshLayout;
    private MoreRecyclerView moreView;
    private MoreAdapter adapter;

    /**
     * A single argument serves as both the RecyclerView's adapter and the MoreAdapter that
     * receives pages.
     */
    public <A extends RecyclerView.Adapter & MoreAdapter> MoreHelper(Context context, MorePresenter presenter,
                                                                     MultiStateView stateView, SwipeRefreshLayout refreshLayout,
                                                                     MoreRecyclerView moreView, A adapter) {
        this.presenter = presenter;
        this.stateView = stateView;
        this.refreshLayout = refreshLayout;
        this.moreView = moreView;
        this.adapter = adapter;

        stateView.setOnClickStateListener(this);

        // The refresh spinner starts at 0 and settles 24 dp below the top.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                refreshLayout.getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows during the first load; loadFail or loadSucceed turns it off.
        refreshLayout.setRefreshing(true);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        moreView.setLayoutManager(manager);
        moreView.setAdapter(adapter);
        moreView.setOnLoadMoreListener(this);

        // The presenter must already have its view set. MVPActivity does this before initOnCreate.
        presenter.loadData();
    }

    @Override
    public void onClickState(int state, View view) {
        // a tap on the error text shows the list again while the spinner runs
        if (state == MultiStateView.STATE_ERROR) {
            stateView.setStatus(MultiStateView.STATE_CONTENT);
            refreshLayout.setRefreshing(true);
            presenter.refreshData();
        }
    }

    @Override
    public void onRefresh() {
        stateView.setStatus(MultiStateView.STATE_CONTENT);
        refreshLayout.setRefreshing(true);
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the current page: the next one after a success, or the same page again after a
        // failure.
        presenter.loadData();
    }

    /**
     * A failed first load shows the error state; a failed later page marks the list's footer.
     */
    public void loadFail(boolean isFirst) {
        // Whatever failed, the spinner stops here.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (isFirst) {
            stateView.setStatus(MultiStateView.STATE_ERROR);
        } else {
            moreView.loadError();
        }
    }

    @SuppressWarnings("unchecked")
    public void loadSucceed(List newlyItems, boolean isLastPage, boolean isFirstPage) {
        // Only an empty first page shows the empty state. An empty later page still reaches the
        // adapter and sets the footer.
        if (isFirstPage && newlyItems.isEmpty()) {
            stateView.setStatus(MultiStateView.STATE_EMPTY);
        } else {
            // A first page replaces the old rows, so a refresh does not append to the previous
            // list.
            adapter.addData(newlyItems, isFirstPage);
            if (isLastPage) {
                moreView.loadNoMore();
            } else {
                moreView.loadComplete();
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
