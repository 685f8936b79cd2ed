/*
 * Shows the fee breakdown of a car rental and submits the order. onCreate binds the views, then
 * setFees stores the fees passed in the intent into the shared RentData singleton and fills each
 * price line from it, and setDayMoney puts the per-day rent pager on screen. A confirm tap gathers
 * the member's identity from preferences and the trip, shop, location and fee values from RentData
 * into a RentParameter. It sends that through EModel and, on success, opens the order list and
 * closes this screen and the earlier booking screens. The request's subscription is held so that
 * onDestroy can cancel it.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.AppManager;
import com.dorralix.o2o.client.data.Member;
import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.zuche.adapter.FeeDetailsAdapter;
import com.dorralix.o2o.client.zuche.adapter.RentDetailsAdapter;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentFee;
import com.dorralix.o2o.client.zuche.entry.RentParameter;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.dorralix.o2o.client.zuche.model.EModel;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

public class FeeDetailsActivity extends BaseActivity{


    @Bind(R.id.rv_fee1)
    RecyclerView rvFee1;

    @Bind(R.id.tv_basicPremium)
    TextView tvBasicPremium;
    @Bind(R.id.tv_basicPremium2)
    TextView tvBasicPremium2;
    @Bind(R.id.tv_counterFee)
    TextView tvCounterFee;
    @Bind(R.id.tv_counterFee2)
    TextView tvCounterFee2;
    @Bind(R.id.tv_illegalDeposit)
    TextView tvIllegalDeposit;
    @Bind(R.id.tv_pregrant)
    TextView tvPregrant;
    @Bind(R.id.tv_rent_money)
    TextView tvRentMoney;
    @Bind(R.id.tv_take_car)
    TextView tvTakeCar;
    @Bind(R.id.tv_back_fee)
    TextView tvBackFee;
    @Bind(R.id.tv_site_shop)
    TextView tvSiteShop;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.pre_money)
    TextView tvPreMoney;
    /**
     * Toggled by showDay and typed as View, since only its visibility is used.
     */
    @Bind(R.id.rent_calendar)
    View calendarView;
    @Bind(R.id.rent_vp)
    ViewPager rentVp;

    /**
     * The passenger and company fields are filled by initData just before each order submission
     * and copied into the request.
     */
    private long passengerId;
    private String passengerName;
    private String passengerPhone;
    private long companyId;
    private String companyName;
    /**
     * Set by commitOrder, and each new submission replaces it.
     */
    private Subscription orderSubscription;

    /**
     * Each confirm tap builds and sends a fresh order request from the current RentData.
     */
    @OnClick(R.id.zu_ensure)
    void ensure(){
        commitOrder();
    }

    @OnClick(R.id.tv_rule)
    void toRule(){
        Intent intent = new Intent(FeeDetailsActivity.this,RuleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_rent_money)
    void showDay(){
        // Any state other than VISIBLE, INVISIBLE included, shows the calendar. VISIBLE hides it
        // with GONE, so it also gives up its layout space.
        if(calendarView.getVisibility()!=View.VISIBLE){
            calendarView.setVisibility(View.VISIBLE);
        }else {
            calendarView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before setFees and setDayMoney,
        // because both write to bound views.
        setContentView(R.layout.activity_fee_details);
        ButterKnife.bind(this);
        // setFees runs first so that RentData already holds this intent's fees when the pager is
        // set up.
        setFees();
        setDayMoney();
    }

    /**
     * The day-by-day rent calendar, one page a month of the rental, read from RentData once the
     * pager binds its pages.
     */
    private void setDayMoney(){
        RentDetailsAdapter adapter = new RentDetailsAdapter(3600);
       rentVp.setAdapter(adapter);
    }

    private void setFees() {
        // Fees arrive as a parcelable list under the "fees" extra, and the list is null when the
        // extra is absent.
        ArrayList<RentFee> fees = getIntent().getParcelableArrayListExtra("fees");
        RentData.getInstance().setFees(fees);
        // setAllFee runs after the new fees are stored and before any fee or total is read from
        // RentData below.
        RentData.getInstance().setAllFee();

        RentConfig config = RentData.getInstance().config;
        int passDay = RentData.getInstance().getPassDay();

        // The rent amount comes from getRentFee and is shown after a yen sign, formatted with
        // pattern 0.##.
        tvRentMoney.setText("¥" + SysUtil.d2s(RentData.getInstance().getRentFee(),"0.##"));//租金
        if (config != null) {
            // The first line shows the unit premium and the day count, and the second shows their
            // product, e.g. a premium of 50 over 3 days gives ¥150. Without a config these four
            // views keep their layout text.
            tvBasicPremium.setText("¥"+config.basicPremium + " x " + passDay);
            tvBasicPremium2.setText("¥"+SysUtil.d2s(config.basicPremium * passDay,"0.##"));
            tvCounterFee.setText("¥"+SysUtil.d2s(config.counterFee,"0.##"));
            tvCounterFee2.setText("¥"+SysUtil.d2s(config.counterFee,"0.##"));
        }

        RentCar car = RentData.getInstance().car;
        if (car != null) {
            // The refundable violation deposit and the refundable credit line are shown only when
            // a car is set.
            tvIllegalDeposit.setText("违约押金(可退) ¥" + car.illegalDeposit);
            tvPregrant.setText("授信额度(可退) ¥" + car.pregrant);
        }

        // These three fee lines are filled in every case, unlike the config and car lines above.
        tvTakeCar.setText("¥"+SysUtil.d2s(RentData.getInstance().takeCarFee,"0.##"));
        tvBackFee.setText("¥"+SysUtil.d2s(RentData.getInstance().backCarFee,"0.##"));
        tvSiteShop.setText("¥"+SysUtil.d2s(RentData.getInstance().remoteBackFee,"0.##"));

        // With a null or empty fee list the RecyclerView gets no layout manager or adapter and so
        // shows nothing.
        if(fees!=null && !fees.isEmpty()){
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFee1.setLayoutManager(manager);
            rvFee1.setAdapter(new FeeDetailsAdapter(fees));
        }

        // With OFFLINE_TYPE only a percentage is prepaid: proportion 30 on a total of 200 gives
        // ¥60. Any other pay type, or a missing car, prepays the full total.
        double totalMoney = RentData.getInstance().totalFee;
        int payType = RentData.getInstance().payType;
        if(payType==RentData.OFFLINE_TYPE && car!=null)
            tvPreMoney.setText("¥"+SysUtil.d2s(car.proportion*totalMoney*0.01,"0.##"));
        else
            tvPreMoney.setText("¥"+SysUtil.d2s(totalMoney,"0.##"));
        // The total line always shows the full amount, even when only a part of it is prepaid
        // above.
        tvTotal.setText("¥"+SysUtil.d2s(totalMoney,"0.##"));

    }


    private void initData() {
        // The member is looked up by the memberID preference, which is 0 when unset. The phone and
        // company come straight from preferences, falling back to an empty string or 0.
        Member member = Member.findOne(getMyPreferences().getLong("memberID", 0L));
        passengerId = member.memberId;
        passengerName = member.memberName;
        passengerPhone = getMyPreferences().getString("phone", "");
        companyId = getMyPreferences().getLong("companyID", 0L);
        companyName = getMyPreferences().getString("companyName", "");
    }

    private void commitOrder() {
        // Reloaded on every submission so the request carries the preference values current at
        // that moment.
        initData();

        RentCar car = RentData.getInstance().car;
        RentParameter paramter = new RentParameter();

        paramter.takeCarWay = RentData.getInstance().takeCarWay;
        paramter.backCarWay = RentData.getInstance().backCarWay;
        // RentData times are divided by 1000 before sending, so 90000 becomes 90.
        paramter.rentTime = RentData.getInstance().backTime / 1000L;
        // A chosen book store supplies the shop. Otherwise the car's own shop is used.
        if (RentData.getInstance().isBookStore()) {
            RentStore store = RentData.getInstance().getBookStore();
            paramter.shopId = store.id;
            paramter.shopName = store.shopName;
        } else {
            paramter.shopId = car.shopId;
            paramter.shopName = car.shopName;
        }

        paramter.category = car.name;
        paramter.bookTime = RentData.getInstance().bookTime / 1000L;

        paramter.passengerId = passengerId;
        paramter.passengerName = passengerName;
        paramter.passengerPhone = passengerPhone;
        // Both phone fields carry the same stored phone.
        paramter.passengerPhoneUse = passengerPhone;
        paramter.companyId = companyId;
        paramter.companyName = companyName;
        // The request's pay type is the inverse flag: RentData's OFFLINE_TYPE maps to 0, every
        // other value to 1.
        if (RentData.getInstance().payType == RentData.OFFLINE_TYPE) {
            paramter.payType =0;
        } else {
            paramter.payType =1 ;
        }
        paramter.gasFee = RentData.getInstance().gasFee;
        paramter.gpsFee = RentData.getInstance().gpsFee;
        paramter.noDeductible = RentData.getInstance().noDeductible;
        paramter.driverFee = RentData.getInstance().driverFee;
        paramter.safetySeatFee = RentData.getInstance().safetySeatFee;
        paramter.rentFee = RentData.getInstance().getRentFee();
        paramter.insurance = RentData.getInstance().insurance;
        paramter.peccancyFee = RentData.getInstance().peccancyFee;
        paramter.remoteBackFee = RentData.getInstance().remoteBackFee;
        paramter.takeCarFee = RentData.getInstance().takeCarFee;
        paramter.backCarFee = RentData.getInstance().backCarFee;
        paramter.takeCarDis = RentData.getInstance().takeCarDis;
        paramter.backCarDis = RentData.getInstance().backCarDis;
        paramter.counterFee = RentData.getInstance().counterFee;
        paramter.totalFee = RentData.getInstance().totalFee;
        // memo is sent as a single space rather than left unset.
        paramter.memo = " ";

        // The start point follows the same store-or-site choice as the shop above. A null store or
        // site leaves the start coordinates and address unset.
        if (RentData.getInstance().isBookStore()) {
            RentStore store = RentData.getInstance().getBookStore();
            if (store != null) {
                paramter.startLng = store.lng;
                paramter.startLat = store.lat;
                paramter.startAddress = store.address;
            }
        } else {
            Site site = RentData.getInstance().getBookSite();
            if (site != null) {

                paramter.startLng = site.longitude;
                paramter.startLat = site.latitude;
                paramter.startAddress = site.address;
            }

        }

        // The end point is chosen separately, from the back store or the back site, with the same
        // null handling.
        if (RentData.getInstance().isBackStore()) {
            RentStore store = RentData.getInstance().getBackStore();
            if (store != null) {
                paramter.endLng = store.lng;
                paramter.endLat = store.lat;
                paramter.endAddress = store.address;
            }
        } else {
            Site site = RentData.getInstance().getBackSite();
            if (site != null) {
                paramter.endLng = site.longitude;
                paramter.endLat = site.latitude;
                paramter.endAddress = site.address;
            }

        }

        paramter.vehicle = car.id;



      EModel model = new EModel();
        // The subscription is kept so that onDestroy can cancel a request that is still pending.
        orderSubscription = model.createRentOrder(paramter).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failure only shows a toast with the error's message, and the screen stays open
                // so confirm can be tapped again.
                ToastUtil.showMessage(FeeDetailsActivity.this, ExceptionUtil.message(throwable));
            }

            @Override
            public void onNext(Object o) {
                // On success, this toasts that the order was placed, opens the order list and
                // finishes this screen. It also closes ConfirmZuOrderActivity and CarActivity, so
                // going back does not return into the booking flow.
                ToastUtil.showMessage(FeeDetailsActivity.this,"下单成功");
                Intent intent = new Intent(FeeDetailsActivity.this, OrderManageActivity.class);
                startActivity(intent);
                finish();
                AppManager.getAppManager().finishActivity(ConfirmZuOrderActivity.class);
                AppManager.getAppManager().finishActivity(CarActivity.class);

            }
        });
    }

    // A reply still on its way no longer reaches the closed screen.
    @Override
    protected void onDestroy() {
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
