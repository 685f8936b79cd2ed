/*
 * Requests one page of the member's coupons, using the memberID from the em preferences or 0 when
 * it is absent, and fills the list the adapter is built over. It then ends the refresh and
 * switches the footer between its have-more and no-more states.
 */
package com.dorralix.o2o.client.presenter;

import android.content.Context;

import com.dorralix.o2o.client.adapter.MyCouponAdapter;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.MyCoupon;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.viewInterface.CouponSelectInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the member's coupons a page at a time (0-based here, 1-based on the wire); page 0 replaces
 * the list, later pages append to it.
 */
public class MyCouponPresenter {

    private static final int LIMIT = 10;

    private CouponSelectInterface view;
    private Context context;

    public List<MyCoupon> coupons = new ArrayList<>();
    public MyCouponAdapter adapter;

    public MyCouponPresenter(CouponSelectInterface view, Context context) {
        this.view = view;
        this.context = context;
        adapter = new MyCouponAdapter(context, coupons);
    }

    public void queryAllCoupons(final int page) {
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0L);
        Api.getInstance().queryCoupons(memberId, page + 1, LIMIT, new PageCallback<MyCoupon>(context, MyCoupon.class) {
            @Override
            protected void showPage(Page<MyCoupon> result) {
                if (page == 0) {
                    coupons.clear();
                }
                coupons.addAll(result.rows);
                adapter.notifyDataSetChanged();
                view.xlistStopRefresh();
                // With LIMIT 10 and total 11: page 0 covers 10 rows and 10 < 11 calls
                // showHaveMore. Page 1 covers 20 and calls hideLoadMore.
                if ((page + 1) * LIMIT < result.total) {
                    view.showHaveMore();
                } else {
                    view.hideLoadMore();
                }
            }

            // Override of PageCallback's hook; it only ends the list refresh and leaves the list
            // and footer as they were.
            @Override
            protected void stopRefresh() {
                view.xlistStopRefresh();
            }
        });
    }
}
