/*
 * Shows one rental order's details and offers the actions its status allows. initOnCreate parses
 * the order from the launching intent's rent_order JSON extra, starts the shop-phone lookup on the
 * presenter, and calls showOrder. showOrder reveals one status section, then fills the shared
 * order info and fee breakdown. Button handlers start the pay or rating screens with the order id,
 * open navigation or call-shop dialogs, or confirm a cancel and hand it to the presenter. showMsg,
 * showLoading, dismissLoading and cancelSucceed implement the contract's view side.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.http.GsonUtil;
import com.dorralix.o2o.client.rxbus.RxBus;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.utils.Utils;
import com.dorralix.o2o.client.widget.RatingBar;
import com.dorralix.o2o.client.zuche.adapter.FeeDetailsAdapter;
import com.dorralix.o2o.client.zuche.contract.ZuOrderDetailsContract;
import com.dorralix.o2o.client.zuche.entry.RentFee;
import com.dorralix.o2o.client.zuche.entry.RentOrder;
import com.dorralix.o2o.client.zuche.model.OrderDetailsModel;
import com.dorralix.o2o.client.zuche.presenter.OrderDetailsPresenter;
import com.dorralix.o2o.client.zuche.view.dialog.SelectDaohangDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * mPresenter is not declared here, so it comes from MVPActivity. getLayoutResId and initOnCreate
 * are the hooks this class fills in.
 */
public class ZuOrderDetailsActivity extends MVPActivity<OrderDetailsPresenter, OrderDetailsModel> implements ZuOrderDetailsContract.OrderDetailsView {
    private static final String TAG = "ZuOrderDetailsActivity";

    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.rv_fee1)
    RecyclerView rvFee1;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.imv_car)
    ImageView imvCar;
    @Bind(R.id.car_name)
    TextView tvCarName;
    @Bind(R.id.car_type)
    TextView tvType;
    @Bind(R.id.zuche_start_time)
    TextView tvStartTime;
    @Bind(R.id.zuche_start_time2)
    TextView tvStartTime2;
    @Bind(R.id.zuche_end_time)
    TextView tvEndTime;
    @Bind(R.id.zuche_end_time2)
    TextView tvEndTime2;
    @Bind(R.id.tv_pass)
    TextView tvPass;
    @Bind(R.id.tv_start)
    TextView tvStartAddress;
    @Bind(R.id.tv_end)
    TextView tvEndAddress;
    @Bind(R.id.tv_rent_money)
    TextView tvRentMoney;
    @Bind(R.id.tv_basicPremium)
    TextView tvBasicPremium;
    @Bind(R.id.tv_basicPremium2)
    TextView tvBasicPremium2;
    @Bind(R.id.tv_counterFee2)
    TextView tvCounterFee2;
    @Bind(R.id.tv_take_car)
    TextView tvTakeCar;
    @Bind(R.id.tv_back_fee)
    TextView tvBackFee;
    @Bind(R.id.tv_site_shop)
    TextView tvSiteShop;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.rate)
    View layoutRate;
    @Bind(R.id.papers)
    View layoutPapers;
    @Bind(R.id.review)
    View layoutReview;
    @Bind(R.id.rl_take)
    View rlTake;
    @Bind(R.id.tv_cancel_order2)
    View ensureCancel;
    @Bind(R.id.rl_back)
    View rlBack;
    @Bind(R.id.tv_money_total)
    TextView tvMoneyTotal;
    @Bind(R.id.tv_money_pre)
    TextView tvMoneyPre;
    @Bind(R.id.tv_pre_text)
    TextView tvPreText;
    @Bind(R.id.rl_pay)
    View rlPay;
    @Bind(R.id.rating)
    RatingBar ratingBar;
    @Bind(R.id.tv_rate_text)
    TextView tvRateText;
    @Bind(R.id.tv_regulation)
    TextView tvRegulation;
    @Bind(R.id.tv_damage)
    TextView tvDamage;
    @Bind(R.id.tv_illegalDeposit)
    TextView tvIllegalDeposit;
    @Bind(R.id.tv_pregrant)
    TextView tvPregrant;
    @Bind(R.id.tv_foregift)
    TextView tvForegift;
    @Bind(R.id.tv_regulation2)
    TextView tvRegulation2;
    @Bind(R.id.tv_damage2)
    TextView tvDamage2;
    @Bind(R.id.tv_illegalDeposit2)
    TextView tvIllegalDeposit2;
    @Bind(R.id.tv_pregrant2)
    TextView tvPregrant2;
    @Bind(R.id.tv_foregift2)
    TextView tvForegift2;

    /**
     * Set once in initOnCreate from the intent extra and read by the click handlers. If parsing
     * gives null, the activity finishes instead.
     */
    RentOrder mRentOrder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zu_order_details;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        String json = getIntent().getStringExtra("rent_order");
        // When parsing yields null, the screen shows a toast and closes before any view is filled.
        mRentOrder = GsonUtil.parseJson(json, RentOrder.class);
        if (mRentOrder == null) {
            ToastUtil.showMessage(this, "数据异常");
            finish();
        } else {
            // The phone lookup starts before rendering. preBack and relet later read
            // mPresenter.shopPhone, and callService shows nothing while that value is empty.
            mPresenter.queryPhone(mRentOrder.shopId);
            showOrder(mRentOrder);
        }
    }

    @OnClick(R.id.tv_back)
    void preBack() {
        if (mPresenter != null) {
            callService(mPresenter.shopPhone);
        }
    }

    @OnClick(R.id.tv_relet)
    void relet() {
        if (mPresenter != null) {
            callService(mPresenter.shopPhone);
        }
    }

    @OnClick(R.id.tv_pay)
    void toPay() {
        if (mRentOrder != null) {
            // Only the id is passed on, under rent_order_id, not the full JSON this screen
            // received.
            Intent intent = new Intent(this, PayRentActivity.class);
            intent.putExtra("rent_order_id", mRentOrder.id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_pay_cancel)
    void payCancel() {
        cancelRentOrder();
    }

    @OnClick(R.id.tv_to_rate)
    void toRate() {
        if (mRentOrder != null) {
            Intent intent = new Intent(this, ZuOrderEstimateActivity.class);
            intent.putExtra("rent_order_id", mRentOrder.id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_navigation)
    void toNavigation() {
        // The user's own position is read from preferences as floats, defaulting to 0 when absent,
        // and is widened to double for the dialog's arguments.
        SharedPreferences prefs = getMyPreferences();
        float lat = prefs.getFloat("lat", 0);
        float lng = prefs.getFloat("lng", 0);
        SelectDaohangDialog selectDaohangDialog = new SelectDaohangDialog();
        selectDaohangDialog.setContext(this);
        Bundle bundle = new Bundle();
        bundle.putDouble("myLat", lat);
        bundle.putDouble("myLng", lng);
        // The destination stays 0,0 when ve is null, so the dialog still opens, but with zero end
        // coordinates.
        double endLat = 0, endLng = 0;
        if (mRentOrder.ve != null) {
            endLat = mRentOrder.ve.shopLat;
            endLng = mRentOrder.ve.shopLng;
        }
        bundle.putDouble("endLat", endLat);
        bundle.putDouble("endLng", endLng);
        selectDaohangDialog.setArguments(bundle);
        selectDaohangDialog.show(getFragmentManager(), "app");
    }

    @OnClick(R.id.tv_cancel_order)
    void takeCarCancel() {
        cancelRentOrder();
    }

    /**
     * Shared by payCancel, takeCarCancel and cancelOrder2. Only the positive button sends
     * mRentOrder.id to the presenter; the neutral button's empty listener just lets the dialog
     * dismiss.
     */
    private void cancelRentOrder() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.notify_info))
                .setMessage(getResources().getString(R.string.ensure_cancel2))
                .setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.cancelRentOrder(mRentOrder.id);
                    }
                })
                .setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }

    private void callService(String phone) {
        // Asks before dialing. TextUtils.isEmpty treats null and "" alike, so either one shows no
        // dialog at all.
        if (!TextUtils.isEmpty(phone)) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.notify_info))
                    .setMessage(getResources().getString(R.string.call_phone))
                    .setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // phone can be captured by the anonymous listener because the
                            // parameter is never reassigned.
                            Utils.call(ZuOrderDetailsActivity.this, phone);
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    @OnClick(R.id.tv_cancel_order2)
    void cancelOrder2() {
        cancelRentOrder();
    }

    private void showOrder(RentOrder order) {
        // At most one status section is revealed per call. An unmatched status reveals none and
        // leaves tvStatus with its layout text, but order info and fees are still filled.
        if (order != null) {
            // Status 0 is split on isPay: 0 shows the pay bar, and 1 shows the cancel button
            // instead.
            if (order.status == 0 && order.isPay == 0) { //待付款
                setPay(order);
            } else if (order.status == 0 && order.isPay == 1) { //待确定
                setEnsure(order);
            } else if (order.status == 10) {//待取车
                setTakeCar(order);
            } else if (order.status == 20) {//使用中
                setService(order);
            } else if (order.status == -5) {//已取消
                setCancel(order);
            } else if (order.status == 45) {//已完成
                // A status-45 order goes to setRate only when scoreMemo is empty and score is 0.
                // For example, score 0 with a non-empty memo goes to setComplete, which then shows
                // five stars.
                if (TextUtils.isEmpty(order.scoreMemo) && order.score == 0)//待评价
                    setRate(order);
                else
                    setComplete(order, "订单状态:已完成");
            } else if (order.status == 35) {//还车结算中
                // Status 35 reuses the completed layout with its own title, so it also shows the
                // review section and the deduction lines.
                setComplete(order, "订单状态:还车结算中");
            }
            // These run after the status branch, whichever section was chosen.
            setOrderInfo(order);
            setFees(order);
        }
    }

    /**
     * The status helpers only set the title and make sections visible. None hides a view, and
     * showOrder calls at most one of them.
     */
    private void setPay(RentOrder order) {
        tvStatus.setText("订单状态:待付款");
        layoutPapers.setVisibility(View.VISIBLE);
        rlPay.setVisibility(View.VISIBLE);
    }

    private void setEnsure(RentOrder order) {
        tvStatus.setText("订单状态:待确定");
        layoutPapers.setVisibility(View.VISIBLE);
        ensureCancel.setVisibility(View.VISIBLE);
    }

    private void setTakeCar(RentOrder order) {
        tvStatus.setText("订单状态:待取车");
        layoutPapers.setVisibility(View.VISIBLE);
        rlTake.setVisibility(View.VISIBLE);
    }

    private void setService(RentOrder order) {
        tvStatus.setText("订单状态:使用中");
        rlBack.setVisibility(View.VISIBLE);
    }

    private void setCancel(RentOrder order) {
        tvStatus.setText("订单状态:已取消");
        layoutPapers.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the deduction and refund lines inside layoutRate. setComplete writes the same five
     * amounts to the second set of views inside layoutReview.
     */
    private void setRate(RentOrder order) {
        tvStatus.setText("订单状态:待评价");
        layoutRate.setVisibility(View.VISIBLE);
        tvRegulation.setText("扣除违章处理费 :¥ " + SysUtil.d2s(order.peccancyFee, "0.##"));
        tvDamage.setText("扣除车辆定损:¥ " + SysUtil.d2s(order.assessFee, "0.##"));
        tvIllegalDeposit.setText("扣除违约金:¥ " + SysUtil.d2s(order.violationFee, "0.##"));
        tvPregrant.setText("返还租车押金:¥ " + SysUtil.d2s(order.prepayRent, "0.##"));
        tvForegift.setText("返回违章押金:¥ " + SysUtil.d2s(order.peccancyForegift, "0.##"));
    }

    private void setComplete(RentOrder order, String title) {
        tvStatus.setText(title);
        layoutReview.setVisibility(View.VISIBLE);
        // A score of 0 or less is shown as five stars: score 0 gives mark 5, while score 3 stays
        // 3.
        float mark = (float) order.score;
        if (mark <= 0)
            mark = 5;
        ratingBar.setStarMark(mark);
        // Without a memo, tvRateText keeps the text the layout gave it.
        if (!TextUtils.isEmpty(order.scoreMemo))
            tvRateText.setText(order.scoreMemo);
        tvRegulation2.setText("扣除违章处理费 :¥ " + SysUtil.d2s(order.peccancyFee, "0.##"));
        tvDamage2.setText("扣除车辆定损:¥ " + SysUtil.d2s(order.assessFee, "0.##"));
        tvIllegalDeposit2.setText("扣除违约金:¥ " + SysUtil.d2s(order.violationFee, "0.##"));
        tvPregrant2.setText("返还租车押金:¥ " + SysUtil.d2s(order.prepayRent, "0.##"));
        tvForegift2.setText("返回违章押金:¥ " + SysUtil.d2s(order.peccancyForegift, "0.##"));
    }

    /**
     * bookTime and rentTime are Unix seconds; the date formats take milliseconds.
     */
    private void setOrderInfo(RentOrder rentOrder) {
        if (rentOrder != null) {
            tvOrder.setText("订单号:" + rentOrder.orderNo);
            // The L suffix makes each product long arithmetic. The same millisecond values feed
            // the date, weekday, time and elapsed-days texts.
            tvStartTime.setText(SysUtil.dateFormat(rentOrder.bookTime * 1000L, "MM-dd"));
            tvStartTime2.setText(SysUtil.getWeekDay(rentOrder.bookTime * 1000L) + " " + SysUtil.dateFormat(rentOrder.bookTime * 1000L, "HH:mm"));
            tvEndTime.setText(SysUtil.dateFormat(rentOrder.rentTime * 1000L, "MM-dd"));
            tvEndTime2.setText(SysUtil.getWeekDay(rentOrder.rentTime * 1000L) + " " + SysUtil.dateFormat(rentOrder.rentTime * 1000L, "HH:mm"));
            tvPass.setText(SysUtil.getPassDay(this, rentOrder.bookTime * 1000L, rentOrder.rentTime * 1000L));
            tvStartAddress.setText(rentOrder.startAddress);
            tvEndAddress.setText(rentOrder.endAddress);
            if (rentOrder.ve != null) {
                tvCarName.setText(rentOrder.ve.brandName + rentOrder.ve.name);
                // Joined with | and a seat suffix; for example transmission A, displacement 2.0
                // and seat 5 give A|2.0|5座.
                tvType.setText(rentOrder.ve.transmission + "|" + rentOrder.ve.displacement + "|" + rentOrder.ve.seat + "座");
                Glide.with(this).load(com.dorralix.o2o.client.zuche.util.Utils.getRentFirstPhoto(rentOrder.ve.photos))
                        .dontAnimate()
                        .into(imvCar);
                tvPreText.setText("需刷信用卡预授权 ¥" + SysUtil.d2s(rentOrder.ve.pregrant, "0.##"));
                // payType 1 shows the full totalFee as the amount due now. Otherwise totalFee is
                // scaled by proportion as a percentage: 500 with proportion 30 gives 500 × 30 ×
                // 0.01 = 150.
                if (rentOrder.payType == 1) {
                    tvMoneyPre.setText("¥ " + SysUtil.d2s(rentOrder.totalFee, "0.##"));
                } else {
                    tvMoneyPre.setText("¥ " + SysUtil.d2s(rentOrder.totalFee * rentOrder.ve.proportion * 0.01, "0.##"));
                }
            }
            // Set outside the ve check, so the total still shows when tvMoneyPre and tvPreText
            // keep their layout text.
            tvMoneyTotal.setText("¥ " + SysUtil.d2s(rentOrder.totalFee, "0.##"));
        }
    }

    private void setFees(RentOrder rentOrder) {//租车详情 费用明细
        if (rentOrder == null) {
            LogUtil.e(TAG, "rent order is null");
        } else {
            // total is summed here from the individual charges rather than read from totalFee, and
            // it is the value tvTotal displays.
            double total = 0;
            // passday divides the per-day charges below, and each division is skipped when passday
            // is 0 or less.
            int passday = SysUtil.getRentPassDay(rentOrder.bookTime * 1000L, rentOrder.rentTime * 1000L);
            tvRentMoney.setText("¥" + SysUtil.d2s(rentOrder.rentFee, "0.##"));
            total += rentOrder.rentFee;
            if (rentOrder.insurance > 0 && passday > 0) {
                // For example, insurance 150 over passday 3 displays ¥50 x 3. With passday 0 the
                // line is blank, but tvBasicPremium2 still shows 150 and the 150 still counts
                // toward total.
                tvBasicPremium.setText("¥" + SysUtil.d2s(rentOrder.insurance / passday, "0.##") + " x " + passday);
            } else {
                tvBasicPremium.setText("");
            }
            tvBasicPremium2.setText("¥" + SysUtil.d2s(rentOrder.insurance, "0.##"));
            total += rentOrder.insurance;
            tvCounterFee2.setText("¥" + SysUtil.d2s(rentOrder.counterFee, "0.##"));
            total += rentOrder.counterFee;
            tvTakeCar.setText("¥" + SysUtil.d2s(rentOrder.takeCarFee, "0.##"));
            tvBackFee.setText("¥" + SysUtil.d2s(rentOrder.backCarFee, "0.##"));
            tvSiteShop.setText("¥" + SysUtil.d2s(rentOrder.remoteBackFee, "0.##"));
            // These base charges are added to total even when zero. The optional extras below are
            // listed and counted only when positive.
            total += rentOrder.takeCarFee + rentOrder.backCarFee + rentOrder.remoteBackFee;
            List<RentFee> rentFees = new ArrayList<>();
            if (rentOrder.safetySeatFee > 0) {
                rentFees.add(new RentFee("儿童安全座椅", rentOrder.safetySeatFee, 1));
                total += rentOrder.safetySeatFee;
            }
            if (rentOrder.driverFee > 0) {
                // The amount passed is per day when passday is positive and the whole fee
                // otherwise. FeeDetailsAdapter also receives passday. The trailing number differs
                // for each extra, 1 through 5.
                rentFees.add(new RentFee("配司机" + rentOrder.driverFee, passday > 0 ? rentOrder.driverFee / passday : rentOrder.driverFee, 2));
                total += rentOrder.driverFee;
            }
            if (rentOrder.gpsFee > 0) {
                rentFees.add(new RentFee("GPS费(" + rentOrder.gpsFee + ")", passday > 0 ? rentOrder.gpsFee / passday : rentOrder.gpsFee, 3));
                total += rentOrder.gpsFee;
            }
            if (rentOrder.noDeductible > 0) {
                rentFees.add(new RentFee("不计免赔服务 ¥" + rentOrder.noDeductible, passday > 0 ? rentOrder.noDeductible / passday : rentOrder.noDeductible, 4));
                total += rentOrder.noDeductible;
            }
            if (rentOrder.gasFee > 0) {
                rentFees.add(new RentFee("你租车我加油(" + rentOrder.gasFee + ")", rentOrder.gasFee, 5));
                total += rentOrder.gasFee;
            }
            // With no positive extras, the list is hidden entirely rather than shown empty.
            if (rentFees == null || rentFees.isEmpty()) {
                rvFee1.setVisibility(View.GONE);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFee1.setLayoutManager(layoutManager);
                rvFee1.setAdapter(new FeeDetailsAdapter(rentFees, passday));
            }
            // For example, rentFee 300, insurance 60, counterFee 20, no delivery fees and gpsFee
            // 30 give ¥ 410.
            tvTotal.setText("¥ " + SysUtil.d2s(total, "0.##"));
        }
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
    public void cancelSucceed() {
        // The refresh event is posted on RxBus with code 1 before finish, so subscribers on that
        // code receive it as this screen closes.
        RxBus.getDefault().post(1, "refresh rent order");
        ToastUtil.showMessage(this, getString(R.string.cancel_succeed));
        finish();
    }
}
