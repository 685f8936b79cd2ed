/*
 * Lists the member's rental orders page by page. The presenter is given the member id and phone
 * from preferences, loads the pages and reports back through loadSucceed or loadFail. Those hand
 * the results to MoreHelper, which drives the state view, the pull-to-refresh layout and the
 * load-more list. A refresh message posted on RxBus asks the presenter to refresh, and tapping an
 * order opens its details with the order passed as JSON.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import butterknife.Bind;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.http.GsonUtil;
import com.dorralix.o2o.client.rxbus.RxBus;
import com.dorralix.o2o.client.rxbus.Subscribe;
import com.dorralix.o2o.client.rxbus.ThreadMode;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.MoreHelper;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;
import com.dorralix.o2o.client.zuche.adapter.OrderManageAdapter;
import com.dorralix.o2o.client.zuche.contract.OrderManageContract;
import com.dorralix.o2o.client.zuche.entry.RentOrder;
import com.dorralix.o2o.client.zuche.model.OrderMangeModel;
import com.dorralix.o2o.client.zuche.presenter.OrderMangePresenter;

import java.util.List;

/**
 * 租车订单管理
 */
public class OrderManageActivity extends MVPActivity<OrderMangePresenter, OrderMangeModel>
        implements OrderManageContract.OrderMangeView, OrderManageAdapter.OnClickRentOrderListener {

    /**
     * refreshOrders matches this payload exactly, and any other string on the bus is ignored.
     */
    public static final String EVENT_REFRESH = "refresh rent order";

    @Bind(R.id.stateView)
    MultiStateView stateView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.more)
    MoreRecyclerView recyclerView;

    private MoreHelper moreHelper;

    /**
     * Listens on bus code 1 and is delivered on the main thread, since it touches the refresh
     * spinner.
     */
    @Subscribe(code = 1, threadMode = ThreadMode.MAIN)
    public void refreshOrders(String msg) {
        if (TextUtils.equals(msg, EVENT_REFRESH)) {
            // The spinner is shown by hand because this reload did not start from a pull gesture.
            refreshLayout.setRefreshing(true);
            mPresenter.refreshData();
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        String phone = getMyPreferences().getString("phone","");
        long memberId = getMyPreferences().getLong("memberID", 0L);
        // The ids are set on the presenter before MoreHelper is built around it.
        mPresenter.setIdAndPhone(memberId,phone);

        OrderManageAdapter adapter = new OrderManageAdapter(this);
        adapter.setOnClickRentOrderListener(this);
        moreHelper = new MoreHelper(this, mPresenter, stateView, refreshLayout, recyclerView, adapter);
        // Registered last, once moreHelper exists, so a refresh result arriving through
        // loadSucceed finds it.
        RxBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this,msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<RentOrder> newlyItems, boolean isLastPage, boolean isFirstPage) {
        moreHelper.loadSucceed(newlyItems, isLastPage, isFirstPage);
    }

    @Override
    protected void onDestroy() {
        // Unregistered on destroy so the bus stops calling into this closed screen.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onClickRentOrder(RentOrder order) {
        // A null order is ignored. Otherwise the order is serialized to JSON and passed under the
        // rent_order extra.
        if (order != null) {
            String jsonStr = GsonUtil.toJson(order);
            Intent intent = new Intent(this, ZuOrderDetailsActivity.class);
            intent.putExtra("rent_order", jsonStr);
            startActivity(intent);
        }
    }


}
