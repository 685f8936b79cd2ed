/*
 * Coupon list screen with a button that opens AddCouponActivity. It shows the presenter's adapter
 * in a pull-to-refresh list and asks for page 0 at start. After that, pull-down resets and pull-up
 * advances a page counter, and each request is posted two seconds later on a handler. The
 * presenter calls back xlistStopRefresh, showHaveMore and hideLoadMore to end gestures, toggle
 * loading more and show the empty text.
 */
package com.dorralix.o2o.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.presenter.MyCouponPresenter;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.viewInterface.CouponSelectInterface;
import com.dorralix.o2o.client.xlist.XListView;

public class MyCouponsActivity extends BaseActivity implements CouponSelectInterface,XListView.IXListViewListener{

    private XListView couponList;
    private TextView no_coupon;
    private TextView addCoupon;
    private int page;
    Handler mHandler;
    MyCouponPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        couponList = (XListView) findViewById(R.id.my_coupon_xlist);
        no_coupon = (TextView) findViewById(R.id.no_coupon);
        addCoupon = (TextView) findViewById(R.id.add_coupon);
        // Adding a coupon starts a new activity on top; this screen is not finished and stays in
        // the back stack.
        addCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCouponsActivity.this,AddCouponActivity.class);
                startActivity(intent);
            }
        });
        mHandler = new Handler();
        presenter = new MyCouponPresenter(this,this);
        initXList();
        // page is set before the first query, so that query asks for page 0.
        page = 0;
        presenter.queryAllCoupons(page);
    }

    private void initXList(){
        // Load-more is off until showHaveMore turns it on.
        couponList.setPullLoadEnable(false);
        couponList.setAdapter(presenter.adapter);
        couponList.setXListViewListener(this);
    }

    @Override
    public void xlistStopRefresh() {
        // Both gestures are stopped because either can lead here; the empty text shows only when
        // presenter.coupons has no entries.
        String refreshTime = DateFormatUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm");
        couponList.stopRefresh();
        couponList.stopLoadMore();
        couponList.setRefreshTime(refreshTime);
        if(presenter.coupons.size() != 0){
            no_coupon.setVisibility(View.GONE);
        }else{
            no_coupon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadMore() {
        couponList.setPullLoadEnable(false);
    }

    @Override
    public void showHaveMore() {
        couponList.setPullLoadEnable(true);
    }

    @Override
    public void onRefresh() {
                // The runnable reads page when it runs two seconds later, so the query uses page 0
                // unless page changes first.
                page = 0;
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                presenter.queryAllCoupons(page);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
                // From page 1, a pull-up makes 2 and the delayed query asks for page 2.
                page ++;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryAllCoupons(page);
            }
        }, 2000);
    }

    @Override
    public void backAction(View view){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return false;
    }
}
