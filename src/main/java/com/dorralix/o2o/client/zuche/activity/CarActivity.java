/*
 * Lists rental cars for the pickup and return times passed in the intent, and lets the user sort
 * by price, filter through ScreenActivity and start a rental. initOnCreate copies the times into
 * the RentData singleton, fills in the pickup and return place labels, and hands paging to a
 * MoreHelper built with the presenter. The presenter reports pages through loadSucceed and
 * loadFail, which forward to that helper. Tapping a car stores it and asks the presenter for the
 * user's real-name status, and realNameResult then acts on that stored car.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.MoreHelper;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;
import com.dorralix.o2o.client.zuche.adapter.RentCarAdapter;
import com.dorralix.o2o.client.zuche.contract.CarContract;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Screen;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.dorralix.o2o.client.zuche.model.CarModelImp;
import com.dorralix.o2o.client.zuche.presenter.CarPresenterImp;
import com.dorralix.o2o.client.zuche.view.dialog.RentCarDialog;

import java.util.List;

public class CarActivity extends MVPActivity<CarPresenterImp, CarModelImp>
        implements RentCarAdapter.OnRentCarListener,CarContract.CarView, RadioGroup.OnCheckedChangeListener {

    /**
     * Request code for ScreenActivity. onActivityResult acts only on this code.
     */
    private static final int REQ_SCREEN = 1;

    @Bind(R.id.stateView)
    MultiStateView stateView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.more)
    MoreRecyclerView recyclerView;
    @Bind(R.id.tv_qu_time)
    TextView tvQuTime;
    @Bind(R.id.tv_huan_time)
    TextView tvHuanTime;
    @Bind(R.id.tv_qu_address)
    TextView tvQuAddress;
    @Bind(R.id.tv_huan_address)
    TextView tvHuanAddress;
    @Bind(R.id.rg_price)
    RadioGroup rgPrice;

    /**
     * Panel shown and hidden with the perice_in and perice_out animations. toViewPrice toggles it,
     * while hide and onCheckedChanged only ever close it.
     */
    @Bind(R.id.price_view)
    View priceView;

    @OnClick(R.id.tv_rule)
    void toRule(){
        Intent intent = new Intent(this, RuleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.price_view)
    void hide(){
        if (priceView.getVisibility() == View.VISIBLE) {
            priceView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
            priceView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.screen)
    void toScreen(){
        Intent intent = new Intent(this, ScreenActivity.class);
        // The chosen filter comes back in onActivityResult under REQ_SCREEN.
        startActivityForResult(intent, REQ_SCREEN);
    }

    @OnClick(R.id.view_price)
    void toViewPrice(){

        // Both GONE and INVISIBLE count as hidden here, so either state makes the panel open.
        if (priceView.getVisibility() != View.VISIBLE) {
            // The view is made visible before its in-animation starts, because a GONE view is not
            // drawn.
            priceView.setVisibility(View.VISIBLE);
            priceView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_in));
        }else{
            priceView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
            priceView.setVisibility(View.GONE);
        }

    }

    /**
     * Assigned only at the end of initOnCreate. loadFail and loadSucceed dereference it, so
     * presenter callbacks must not arrive before then.
     */
    private MoreHelper moreHelper;
    private RentCarAdapter adapter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        rgPrice.setOnCheckedChangeListener(this);

        // A missing extra defaults to 0, and that 0 is still formatted and written into RentData
        // like a real time.
        long startTime = getIntent().getLongExtra("zuStartTime", 0);
        long endTime = getIntent().getLongExtra("zuEndTime", 0);
        tvQuTime.setText(SysUtil.dateFormat(startTime, "MM/dd HH:mm"));
        tvHuanTime.setText(SysUtil.dateFormat(endTime, "MM/dd HH:mm"));
        RentData.getInstance().bookTime = startTime;
        RentData.getInstance().backTime = endTime;

        // The pickup label comes from either a store or a site, depending on isBookStore. If the
        // chosen object is null, the label keeps whatever text the layout gave it.
        if (RentData.getInstance().isBookStore()) {
            RentStore store = RentData.getInstance().getBookStore();
            if (store != null) {
                tvQuAddress.setText(store.shopName);
            }
        } else {
            Site site = RentData.getInstance().getBookSite();
            if (site != null) {
                tvQuAddress.setText(site.name);
            }
        }

        // Same store-or-site choice for the return label, using the back store and back site.
        if (RentData.getInstance().isBackStore()) {
            RentStore store = RentData.getInstance().getBackStore();
            if (store != null) {
                tvHuanAddress.setText(store.shopName);
            }
        } else {
            Site site = RentData.getInstance().getBackSite();
            if (site != null) {
                tvHuanAddress.setText(site.name);
            }
        }

        // The adapter receives the same times. Registering this activity as its listener routes
        // car taps to onRentCar.
        RentCarAdapter adapter = new RentCarAdapter(this, startTime, endTime);
        adapter.setOnRentCarListener(this);

        moreHelper = new MoreHelper(this, mPresenter, stateView, refreshLayout, recyclerView, adapter);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<RentCar> newlyItems, boolean isLastPage, boolean isFirstPage) {
        moreHelper.loadSucceed(newlyItems, isLastPage, isFirstPage);
    }

    @Override
    public void onRentCar(int position, RentCar rentCar) {
        // Kept in a field because realNameResult arrives later through the presenter and needs
        // this car for the dialog.
        mRentCar = rentCar;

        // Falls back to an empty string when no phone is stored, and that value is passed on
        // unchanged.
        String phone = getMyPreferences().getString("phone", "");
        mPresenter.queryRealName(phone);
    }

    private RentCar mRentCar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored, so the current list stays as it is.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQ_SCREEN:

                    Screen screen = data.getParcelableExtra("screen");
                    // Forces the content state and shows the refresh spinner before the filtered
                    // query. Results then arrive through loadSucceed or loadFail.
                    stateView.setStatus(MultiStateView.STATE_CONTENT);
                    refreshLayout.setRefreshing(true);
                    mPresenter.queryByScreen(screen);

                    break;
            }
        }
    }

    // 1: not verified yet, 2: verification pending, 3: verified and allowed to rent
    @Override
    public void realNameResult(int status) {
        // Any status other than 1, 2 or 3 does nothing. Status 3 builds the dialog from mRentCar,
        // which onRentCar sets before starting the query.
        if (status == 1) {
            startActivity(new Intent(this, RealNameActivity.class));
        } else if (status == 2) {
            showMsg("资料正在审核中...");
        } else if (status == 3) {
            RentCarDialog dialog = new RentCarDialog(this, mRentCar);
            dialog.show();

        }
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
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Picking a sort option closes the panel first, with the same out-animation used by hide.
        if (priceView.getVisibility() == View.VISIBLE) {
            priceView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
            priceView.setVisibility(View.GONE);
        }
        // Checking asc calls setPrice(1) and checking desc calls setPrice(0), each after showing
        // the spinner. Any other id only closes the panel.
        if (checkedId == R.id.asc) {
            refreshLayout.setRefreshing(true);
            mPresenter.setPrice(1);
        } else if (checkedId == R.id.desc) {
            refreshLayout.setRefreshing(true);
            mPresenter.setPrice(0);
        }
    }
}
