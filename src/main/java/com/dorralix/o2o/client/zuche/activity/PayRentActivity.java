/*
 * Runs the payment screen for one rent order. On create it reads the order id from the launching
 * intent and asks the presenter to load that order. The presenter answers through setOrderInfo,
 * which fills the total and, when the order has ve data, the pre-authorization text and the amount
 * due now. The radio group keeps the chosen payment channel in payType, and the confirm tap passes
 * payType and money to the presenter. paySucceed posts a refresh event, closes the order-details
 * screen and finishes this one.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.AppManager;
import com.dorralix.o2o.client.rxbus.RxBus;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.contract.PayContract;
import com.dorralix.o2o.client.zuche.entry.RentOrder;
import com.dorralix.o2o.client.zuche.model.PayModel;
import com.dorralix.o2o.client.zuche.presenter.PayPresenter;

public class PayRentActivity extends MVPActivity<PayPresenter, PayModel> implements PayContract.PayView, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tvPreText)
    TextView tvPreText;

    @Bind(R.id.tv_total)
    TextView tvTotal;

    @Bind(R.id.rg_pay)
    RadioGroup rgPay;

    @Bind(R.id.tv_pre)
    TextView tvPre;

    /**
     * This starts at 1, the value of the wx branch in onCheckedChanged, and keeps it until the
     * user picks another radio button.
     */
    private int payType = 1;

    @OnClick(R.id.zu_ensure)
    void toPay() {
        // money comes from setOrderInfo and is formatted to two decimals before it is sent.
        mPresenter.pay(payType, SysUtil.df(money, 2));
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // If the extra is missing, the id is 0L, and that 0 is still sent to the presenter.
        long rentOrderID = getIntent().getLongExtra("rent_order_id", 0L);
        mPresenter.setActivity(this);
        mPresenter.queryOrderById(rentOrderID);
        // The listener is attached after the query starts, so only taps by the user change
        // payType.
        rgPay.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_rent;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void paySucceed() {
        showMsg(getString(R.string.pay_succeed));
        // The event is posted under code 1 on the shared bus so subscribers to that code can
        // reload. The order-details activity is then finished through AppManager before this
        // screen closes.
        RxBus.getDefault().post(1, "refresh rent order");
        AppManager.getAppManager().finishActivity(ZuOrderDetailsActivity.class);
        finish();
    }

    /**
     * This is the amount toPay sends. It is either the order's full total or the proportional
     * share worked out in setOrderInfo.
     */
    private double money = 0.00;

    @Override
    public void setOrderInfo(RentOrder order) {
        // A null order only shows a toast, so the text fields and money keep their earlier values.
        if (order == null) {
            showMsg("数据异常");
            return;
        }
        tvTotal.setText("¥ " + SysUtil.d2s(order.totalFee, "0.##"));
        money = order.totalFee;
        if (order.ve != null) {
            tvPreText.setText("需刷信用卡预授权 ¥" + SysUtil.d2s(order.ve.pregrant, "0.##"));
            // When order.payType is 1, the full total is shown and money stays equal to totalFee.
            if (order.payType == 1) {
                tvPre.setText("¥ " + SysUtil.d2s(order.totalFee, "0.##"));
            } else {
                // proportion is used as a percentage. For example, a totalFee of 500 with a
                // proportion of 30 gives 500 * 30 * 0.01 = 150, which is shown and later paid.
                money = order.totalFee * order.ve.proportion * 0.01;
                tvPre.setText("¥ " + SysUtil.d2s(money, "0.##"));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ids that match none of the three branches leave payType unchanged.
        if (checkedId == R.id.wx) {
            payType = 1;
        } else if (checkedId == R.id.alipay) {
            payType = 2;
        } else if (checkedId == R.id.balance) {
            payType = 3;
        }
    }
}
