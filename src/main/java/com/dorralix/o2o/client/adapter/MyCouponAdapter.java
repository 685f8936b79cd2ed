/*
 * Lists the member's coupons. RowAdapter inflates item_coupon for each row and calls bind, which
 * fills four text views from one MyCoupon.
 */
package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.View;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.MyCoupon;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.utils.SysUtil;

import java.util.List;

/**
 * One row per coupon: name, value, end time and remark.
 */
public class MyCouponAdapter extends RowAdapter<MyCoupon> {

    public MyCouponAdapter(Context context, List<MyCoupon> coupons) {
        super(context, coupons, R.layout.item_coupon);
    }

    @Override
    protected void bind(View row, MyCoupon coupon) {
        setText(row, R.id.coupon_name, coupon.couponName);
        // Unlike the account rows, "0.##" allows up to two decimals but forces none, so whole
        // coupon values show without ".00".
        setText(row, R.id.coupon_money, "¥ " + SysUtil.d2s(coupon.couponMoney, "0.##"));
        // couponEndTime is in milliseconds, shown to the minute after a fixed prefix.
        setText(row, R.id.coupon_end_time, "有效期至 " + DateFormatUtils.format(coupon.couponEndTime, "yyyy-MM-dd HH:mm"));
        setText(row, R.id.coupon_remark, coupon.couponRemark);
    }
}
