package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.MyCoupon;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.utils.SysUtil;

import java.util.List;

/**
 * One row per coupon: name, value, end time and remark.
 */
public class MyCouponAdapter extends BaseAdapter {

    private Context context;
    private List<MyCoupon> coupons;

    public MyCouponAdapter(Context context, List<MyCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        }
        MyCoupon coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.coupon_name)).setText(coupon.couponName);
        ((TextView) convertView.findViewById(R.id.coupon_money)).setText("¥ " + SysUtil.d2s(coupon.couponMoney, "0.##"));
        ((TextView) convertView.findViewById(R.id.coupon_end_time)).setText("有效期至 " + DateFormatUtils.format(coupon.couponEndTime, "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.coupon_remark)).setText(coupon.couponRemark);
        return convertView;
    }
}
