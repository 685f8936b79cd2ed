/*
 * Shows the rental order summary built from the RentData singleton and lets the user toggle extra
 * fees and pick a payment mode. onCreate binds the views, then initView fills in the car, times,
 * pickup and return modes and places from RentData. setShowFees then builds the optional fee rows,
 * hands them to a FeeSwitchAdapter, and shows the base fee. After that, every fee toggle (through
 * onFeeChange) and every dialog choice (through handlePayType) recomputes the total as RentData's
 * base fee plus the adapter's total.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.zuche.adapter.FeeSwitchAdapter;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentFee;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.dorralix.o2o.client.zuche.util.Utils;
import com.dorralix.o2o.client.zuche.view.dialog.RentPayDialog;

import java.util.ArrayList;
import java.util.List;

public class ConfirmZuOrderActivity extends BaseActivity implements FeeSwitchAdapter.OnFeeChangeListener{

    @Bind(R.id.rv_switch)
    RecyclerView rvSwitch;
    @Bind(R.id.car_name)
    TextView tvCarName;
    @Bind(R.id.car_type)
    TextView tvCarType;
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
    @Bind(R.id.tv_start_address)
    TextView tvStartAddress;
    @Bind(R.id.qu_type)
    TextView quType;
    @Bind(R.id.tv_end_address)
    TextView tvEndAddress;
    @Bind(R.id.huan_type)
    TextView huanType;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.imv_car)
    ImageView imvCar;

    /**
     * Created in setShowFees and null before it runs. toFeeDetails, handlePayType and onFeeChange
     * all dereference it, so they rely on onCreate having finished.
     */
    private FeeSwitchAdapter adapter;

    @OnClick(R.id.ensure)
    void toFeeDetails(){
        Intent intent = new Intent(this,FeeDetailsActivity.class);
        // Passes whatever the adapter reports as switched-on fees to the details screen under the
        // "fees" key.
        intent.putExtra("fees",adapter.getOpenFee());
        startActivity(intent);
    }

    @OnClick(R.id.ll_type)
    void switchPayType(){
        RentPayDialog dialog = new RentPayDialog(this);
        dialog.setOnPayClickListener(new RentPayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int type) {
                handlePayType(type);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_rule)
    void toRule(){
        Intent intent = new Intent(this,RuleActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_zu_order);

        // Binding must come before initView and setShowFees, because both write to the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        // Runs last because it creates the adapter and shows the starting total.
        setShowFees();
    }

    /**
     * The dialog's type and the stored payType are mapped crosswise: dialog 1 stores OFFLINE_TYPE
     * (in-store payment), and dialog 2 stores ONLINE_TYPE. Any other value leaves payType unchanged
     * but still refreshes the total.
     */
    private void handlePayType(int type) {
        switch (type) {
            case 1:
                tvPayType.setText(R.string.men_dian_pay);
                RentData.getInstance().payType = RentData.OFFLINE_TYPE;
                break;
            case 2:
                tvPayType.setText(R.string.online_pay);
                RentData.getInstance().payType = RentData.ONLINE_TYPE;
                break;
        }

        // Example: a base fee of 300 and 50 of switched-on fees gives 350, which is formatted with
        // the "0.##" pattern and prefixed with ¥.
        double totalMoney = getBaseFee() + adapter.getTotalMoney();
        tvTotalMoney.setText("¥" + SysUtil.d2s(totalMoney, "0.##"));
    }

    private void initView() {
        // Only 0 selects the self-return label. Any other value shows the door-pickup label, and
        // takeCarWay below is read the same way.
        if(RentData.getInstance().backCarWay == 0)
            huanType.setText("自还");
        else
            huanType.setText("上门取车");

        if(RentData.getInstance().takeCarWay == 0)
            quType.setText("自取");
        else
            quType.setText("送车上门");

        // Only OFFLINE_TYPE shows in-store payment. Every other value, including an unset one,
        // shows online payment.
        if(RentData.getInstance().payType == RentData.OFFLINE_TYPE)
            tvPayType.setText(R.string.men_dian_pay);
        else
            tvPayType.setText(R.string.online_pay);

        RentCar car = RentData.getInstance().car;
        // With no car, the name, spec line and photo keep their layout defaults.
        if(car != null){
            tvCarName.setText(car.brandName + car.name);
            // Example: transmission "自动", displacement "1.6L" and 5 seats produce "自动|1.6L|5座".
            tvCarType.setText(car.transmission+"|"+car.displacement+"|"+car.seat+"座");
            Glide.with(this).load(Utils.getRentFirstPhoto(car.photos))
                    .dontAnimate()
                    .into(imvCar);
        }

        long bookLong = RentData.getInstance().bookTime;
        long backLong = RentData.getInstance().backTime;

        // Each date is split over two lines: MM-dd on the first, then weekday and HH:mm on the
        // second.
        tvStartTime.setText(SysUtil.dateFormat(bookLong,"MM-dd"));
        tvStartTime2.setText(SysUtil.getWeekDay(bookLong)+" "+SysUtil.dateFormat(bookLong,"HH:mm"));
        tvEndTime.setText(SysUtil.dateFormat(backLong,"MM-dd"));
        tvEndTime2.setText(SysUtil.getWeekDay(backLong)+" "+SysUtil.dateFormat(backLong,"HH:mm"));

        tvPass.setText(SysUtil.getPassDay(this,bookLong,backLong));

        // Store or site is chosen by RentData's flag. If the chosen getter returns null, the
        // address text is left unchanged.
        if(RentData.getInstance().isBookStore()){
            RentStore store = RentData.getInstance().getBookStore();
            if(store != null)
                tvStartAddress.setText(store.shopName);
        }
        else{
            Site site = RentData.getInstance().getBookSite();
            if(site != null)
                tvStartAddress.setText(site.name);
        }

        if(RentData.getInstance().isBackStore()){
            RentStore store = RentData.getInstance().getBackStore();
            if(store != null)
                tvEndAddress.setText(store.shopName);
        }
        else{
            Site site = RentData.getInstance().getBackSite();
            if(site != null)
                tvEndAddress.setText(site.name);
        }
    }

    /**
     * 设置费用展示
     */
    private void setShowFees() {
        // Rows are added in a fixed order with type codes 1 to 5. A fee is listed only when its
        // cost is at least zero, so a negative cost hides the row, while a zero cost still shows
        // one.
        List<RentFee> data = new ArrayList<>();
        RentConfig config = RentData.getInstance().config;
        long bookTime = RentData.getInstance().bookTime;
        long backTime = RentData.getInstance().backTime;
        int passDay = RentData.getInstance().getPassDay();

        if(config != null){
            if(config.childSafetyCost >= 0)
                data.add(new RentFee("儿童安全座椅(¥"+config.childSafetyCost+")",config.childSafetyCost, 1));

            if(config.matchDriver >= 0)
                data.add(new RentFee("配司机(¥"+config.matchDriver*passDay+")",config.matchDriver,2));
        }

        RentCar car = RentData.getInstance().car;
        if(car != null){
            if(car.gpsfree >= 0)
                data.add(new RentFee("GPS费(¥"+ car.gpsfree+")", car.gpsfree, 3));
            if(car.deductible >= 0){
                // The deductible row appears only for a positive day count. Its label shows the
                // per-day charge times the days, capped by getCapFee. Example: 50 for 4 days gives
                // 200, and a cap of 150 shows ¥150.0. The row's amount is still the per-day 50.
                if(passDay > 0){
                    double deductible = car.deductible * passDay;
                    double maxfee = RentData.getInstance().getCapFee();
                    deductible = Math.min(deductible,maxfee);
                    data.add(new RentFee("不计免赔服务(¥"+deductible+")", car.deductible, 4));
                }
            }
            if(car.refuelingFee >= 0)
                data.add(new RentFee("你租车我加油(¥"+car.refuelingFee+")", car.refuelingFee, 5));
        }

        // A vertical list, one switch row per fee.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSwitch.setLayoutManager(manager);
        adapter = new FeeSwitchAdapter(data);
        adapter.setOnFeeChangeListener(this);
        rvSwitch.setAdapter(adapter);
        // The first total shows only the base fee. Switched fees reach the total later, through
        // onFeeChange.
        tvTotalMoney.setText("¥" + SysUtil.d2s(getBaseFee(), "0.##"));
    }

    /**
     * 基本费用
     */
    private double getBaseFee(){
        // The base fee is recomputed on every call, not cached. This matters for handlePayType,
        // which stores the new payType before calling here, so the recomputation sees the new
        // choice.
        RentData.getInstance().setBaseFee();
        return RentData.getInstance().baseFee;
    }

    @Override
    public void onFeeChange() {
        double totalMoney = getBaseFee() + adapter.getTotalMoney();
        tvTotalMoney.setText("¥"+ SysUtil.d2s(totalMoney,"0.##"));
    }
}
