/*
 * Lets the user rate a finished rental order with stars and a comment. The order id comes from the
 * launching intent, and rate() passes it with the star mark and the text to the presenter. On
 * success, rateSucceed posts a refresh event, shows a toast, closes the order details screen and
 * finishes.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.AppManager;
import com.dorralix.o2o.client.rxbus.RxBus;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.widget.RatingBar;
import com.dorralix.o2o.client.zuche.contract.RentEstimateContract;
import com.dorralix.o2o.client.zuche.model.RentEstimateModelImp;
import com.dorralix.o2o.client.zuche.presenter.RentEstimatePresenter;

public class ZuOrderEstimateActivity extends MVPActivity<RentEstimatePresenter, RentEstimateModelImp>
        implements RentEstimateContract.RentEstimateView {
    @Bind(R.id.rating)
    RatingBar ratingBar;

    @Bind(R.id.et_content)
    EditText etContent;

    private long orderId;

    @OnClick(R.id.ensure)
    void rate() {
        mPresenter.rate(orderId, ratingBar.getStarMark(), etContent.getText().toString());
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // The bar starts at five stars, so sending without touching it rates 5.0.
        ratingBar.setStarMark(5.0f);
        // A missing extra leaves 0L, and rate() still sends that id.
        orderId = getIntent().getLongExtra("rent_order_id", 0L);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zu_order_estimate;
    }


    @Override
    public void showMsg(String meg) {
        ToastUtil.showMessage(this, meg);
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
    public void rateSucceed() {
        // Event code 1 with this text goes out on the default RxBus before either screen closes.
        RxBus.getDefault().post(1, "refresh rent order");
        ToastUtil.showMessage(this, getString(R.string.evaluate_success));
        // Closing the details screen too keeps the user from landing back on the order they just
        // rated.
        AppManager.getAppManager().finishActivity(ZuOrderDetailsActivity.class);
        finish();
    }
}
