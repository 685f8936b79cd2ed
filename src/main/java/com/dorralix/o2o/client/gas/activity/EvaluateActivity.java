/*
 * Shows a paged list of evaluations for one gas station. The list is backed by a
 * GasEvaluatePresenter that reports back through loadSucceed and loadFail. The first page is
 * requested at creation, scrolling to the end asks for the next page, and pull-to-refresh or a tap
 * on the error state restarts from the first page. The swipe spinner is switched on before each
 * refresh request and off again in both callbacks.
 */
package com.dorralix.o2o.client.gas.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.adapter.EvaluateAdapter;
import com.dorralix.o2o.client.gas.data.GasEvaluate;
import com.dorralix.o2o.client.gas.presenter.GasEvaluatePresenter;
import com.dorralix.o2o.client.gas.viewInterface.GasMoreEvaluateView;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

import java.util.List;

public class EvaluateActivity extends BaseActivity implements MultiStateView.OnClickStateListener,
        SwipeRefreshLayout.OnRefreshListener, MoreRecyclerView.OnLoadMoreListener,
        GasMoreEvaluateView {

    @Bind(R.id.stateView)
    MultiStateView stateView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.more)
    MoreRecyclerView moreView;

    private EvaluateAdapter adapter;
    private GasEvaluatePresenter presenter;

    /**
     * Station id taken from the intent extra "mGasId"; it is 0 when the extra is absent and is
     * passed unchanged to every presenter call.
     */
    private long mGasId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);

        mGasId = getIntent().getLongExtra("mGasId", 0);
        // The presenter must exist before initMoreViews, because that method ends by issuing the
        // first load.
        presenter = new GasEvaluatePresenter(this);

        initMoreViews();
    }

    private void initMoreViews() {
        stateView.setOnClickStateListener(this);

        // The spinner's end offset is 24dp converted to pixels; at a display density of 2.0 that
        // is 48px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                refreshLayout.getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);

        adapter = new EvaluateAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        moreView.setLayoutManager(manager);
        moreView.setAdapter(adapter);
        moreView.setOnLoadMoreListener(this);

        presenter.loadData(mGasId);
    }

    @Override
    public void onClickState(int state, View view) {
        // Only a tap on the error state retries; taps on other states are ignored.
        if (state == MultiStateView.STATE_ERROR) {
            stateView.setStatus(MultiStateView.STATE_CONTENT);
            refreshLayout.setRefreshing(true);
            presenter.refreshData(mGasId);
        }
    }

    @Override
    public void onRefresh() {
        stateView.setStatus(MultiStateView.STATE_CONTENT);
        refreshLayout.setRefreshing(true);
        presenter.refreshData(mGasId);
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadData(mGasId);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (isFirst) {
            stateView.setStatus(MultiStateView.STATE_ERROR);
        } else {
            moreView.loadError();
        }
    }

    @Override
    public void loadSucceed(List<GasEvaluate> newlyItems, boolean isLastPage, boolean isFirstPage) {
        // Only an empty first page counts as empty. An empty later page takes the else branch,
        // adds nothing and just updates the footer.
        if (isFirstPage && newlyItems.isEmpty()) {
            stateView.setStatus(MultiStateView.STATE_EMPTY);
        } else {
            // The content state shows the list again, whatever state a retry or a stale reply left.
            stateView.setStatus(MultiStateView.STATE_CONTENT);
            adapter.addData(newlyItems, isFirstPage);
            // isLastPage decides whether the footer stops offering more pages or stays ready for
            // the next load.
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
