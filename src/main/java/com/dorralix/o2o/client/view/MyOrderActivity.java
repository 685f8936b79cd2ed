/*
 * Lists the member's gas station orders a page at a time, when opened with the gas station name as
 * serviceType; any other service gets only a title and a not-here text. Pages come from
 * Api.queryGasOrders and are parsed with Gson. They then pass through a main-looper Handler, which
 * fills the adapter and drives the MultiStateView and the MoreRecyclerView footer. mPage names the
 * next page to ask for, and isFirst tells whether a page has ever loaded.
 */
package com.dorralix.o2o.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.gas.activity.GasReviewActivity;
import com.dorralix.o2o.client.gas.activity.OilEvaluateActivity;
import com.dorralix.o2o.client.gas.adapter.GasOrderAdapter;
import com.dorralix.o2o.client.gas.data.GasOrder;
import com.dorralix.o2o.client.gas.data.GasOrderList;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

/**
 * 我的订单：serviceType为加油站时分页显示会员的加油订单，已评价的打开评价详情，未评价的打开评价界面；
 * 其他服务的订单不在本代码中，只显示空列表和说明。
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        MoreRecyclerView.OnLoadMoreListener, MultiStateView.OnClickStateListener,
        GasOrderAdapter.OnGasOrderClickListener {

    /**
     * Rows per page, used both as the request size and to work out whether pages remain.
     */
    private static final int LIMIT = 10;

    private MultiStateView stateView;
    private SwipeRefreshLayout refreshLayout;
    private MoreRecyclerView moreView;
    private GasOrderAdapter adapter;

    private boolean isGas;
    private int mPage = 1;
    /**
     * True until the first successful load. A failure while it is true shows the full error state;
     * after that, only the footer error. Nothing sets it back to true, not even onRefresh.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        stateView = (MultiStateView) findViewById(R.id.stateView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        moreView = (MoreRecyclerView) findViewById(R.id.more);
        TextView tvTitle = (TextView) findViewById(R.id.tv_order_title);
        TextView tvNone = (TextView) findViewById(R.id.tv_order_none);

        String serviceType = getIntent().getStringExtra("serviceType");
        // Only an exact match turns on paging, and a null extra also takes the non-gas path.
        isGas = getString(R.string.gas_station).equals(serviceType);
        tvTitle.setText(serviceType == null ? getString(R.string.my_order)
                : getString(R.string.my_order_of, serviceType));

        adapter = new GasOrderAdapter();
        adapter.setOnGasOrderClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        moreView.setLayoutManager(manager);
        moreView.setAdapter(adapter);
        moreView.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        stateView.setOnClickStateListener(this);

        if (isGas) {
            refreshLayout.setRefreshing(true);
            queryGasOrders();
        } else {
            tvNone.setText(serviceType == null ? getString(R.string.order_not_here)
                    : getString(R.string.order_not_here_of, serviceType));
            tvNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从评价界面返回时刷新评价状态
        onRefresh();
    }

    /**
     * 重新加载第一页
     */
    @Override
    public void onRefresh() {
        if (!isGas) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Shows the list again in case the error or empty state was up, then restarts from page
        // one.
        stateView.setStatus(MultiStateView.STATE_CONTENT);
        refreshLayout.setRefreshing(true);
        mPage = 1;
        queryGasOrders();
    }

    @Override
    public void onLoadMore() {
        if (isGas) {
            queryGasOrders();
        }
    }

    @Override
    public void onClickState(int state, View view) {
        if (state == MultiStateView.STATE_ERROR) {
            onRefresh();
        }
    }

    @Override
    public void onGasOrderClick(GasOrder order) {
        Intent intent;
        // Reviewed orders open the review details with the whole order as one extra. Others open
        // the review form with just the fields it is given here.
        if (order.review) {
            intent = new Intent(this, GasReviewActivity.class);
            intent.putExtra("gasOrder", order);
        } else {
            intent = new Intent(this, OilEvaluateActivity.class);
            intent.putExtra("mGasId", order.gsId);
            intent.putExtra("mGasName", order.gsName);
            intent.putExtra("mServiceNo", order.gsServiceNo);
            intent.putExtra("mOrderNum", order.orderNum);
            intent.putExtra("realMoney", order.realMoney);
        }
        startActivity(intent);
    }

    private void queryGasOrders() {
        String phone = getMyPreferences().getString("phone", "");
        Api.getInstance().queryGasOrders(phone, mPage, LIMIT, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    // A message with what 1 carries a GasOrderList, and one with what 0 carries
                    // the text to show; the handler tells them apart by what.
                    sendMessage(1, new Gson().fromJson(data, GasOrderList.class));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendMessage(0, "数据异常");
                }
            }

            @Override
            public void doError(String message) {
                sendMessage(0, message);
            }

            @Override
            public void connErr() {
                sendMessage(0, "网络连接失败");
            }
        });
    }

    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Handles every query result on the main looper, so the views are only touched there.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            refreshLayout.setRefreshing(false);
            GasOrderList data = msg.what == 1 ? (GasOrderList) msg.obj : null;
            // A parse that yields no rows counts as a failure, the same as a server or connection
            // error.
            if (data == null || data.rows == null) {
                if (isFirst) {
                    stateView.setStatus(MultiStateView.STATE_ERROR);
                } else {
                    moreView.loadError();
                }
                // A null result after a successful parse shows the fixed parse-error text;
                // otherwise the message's own text is shown.
                ToastUtil.showMessage(MyOrderActivity.this, msg.what == 1 ? "数据异常" : (String) msg.obj);
                return false;
            }
            // An empty first page shows the empty state and adds nothing to the adapter.
            if (mPage == 1 && data.rows.isEmpty()) {
                stateView.setStatus(MultiStateView.STATE_EMPTY);
            } else {
                // The second argument is true only for the first page, whether it came from
                // onCreate or from a refresh.
                adapter.addData(data.rows, mPage == 1);
                // Example with total 23: page 1 shows 10 and stays loadable, page 2 shows 20, and
                // page 3 covers 30, so the footer says no more.
                if (LIMIT * mPage >= data.total) {
                    moreView.loadNoMore();
                } else {
                    moreView.loadComplete();
                }
            }
            isFirst = false;
            // mPage moves on only while rows remain: with total 23 it goes 1, 2, 3 and stays at 3,
            // and with total 0 it stays at 1 until onRefresh sets it back.
            if (LIMIT * mPage < data.total) {
                mPage++;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });
}
