package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.MyCouponAdapter;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.MyCoupon;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.utils.ToastUtil;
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
    private Handler handler = new Handler(Looper.getMainLooper());

    public List<MyCoupon> coupons = new ArrayList<>();
    public MyCouponAdapter adapter;

    public MyCouponPresenter(CouponSelectInterface view, Context context) {
        this.view = view;
        this.context = context;
        adapter = new MyCouponAdapter(context, coupons);
    }

    public void queryAllCoupons(final int page) {
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0L);
        Api.getInstance().queryCoupons(memberId, page + 1, LIMIT, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    final Page<MyCoupon> result = new Gson().fromJson(data, new TypeToken<Page<MyCoupon>>() {
                    }.getType());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showPage(page, result);
                        }
                    });
                } catch (JsonSyntaxException e) {
                    fail(context.getString(R.string.data_error));
                }
            }

            @Override
            public void doError(String message) {
                fail(message);
            }

            @Override
            public void connErr() {
                fail(context.getString(R.string.conn_error));
            }
        });
    }

    private void showPage(int page, Page<MyCoupon> result) {
        if (result == null || result.rows == null) {
            ToastUtil.showMessage(context, context.getString(R.string.data_error));
            view.xlistStopRefresh();
            return;
        }
        if (page == 0) {
            coupons.clear();
        }
        coupons.addAll(result.rows);
        adapter.notifyDataSetChanged();
        view.xlistStopRefresh();
        if ((page + 1) * LIMIT < result.total) {
            view.showHaveMore();
        } else {
            view.hideLoadMore();
        }
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(context, message);
                view.xlistStopRefresh();
            }
        });
    }
}
