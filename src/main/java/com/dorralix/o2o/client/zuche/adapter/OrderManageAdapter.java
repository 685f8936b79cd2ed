/*
 * Feeds a RecyclerView with rental orders page by page through MoreHelper's addData contract: the
 * first page replaces the list and later pages are appended. Each bind formats one order from its
 * fields, picks the status text with statusText, and hands a tapped order to the listener when one
 * is set.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.MoreHelper;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.entry.RentOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车订单列表：订单号、车辆、租期、状态和金额；点一行交给OnClickRentOrderListener
 */
public class OrderManageAdapter extends RecyclerView.Adapter implements MoreHelper.MoreAdapter<RentOrder> {

    /**
     * Used both to inflate rows and to read status strings.
     */
    private Context mContext;
    private List<RentOrder> mList = new ArrayList<>();
    private OnClickRentOrderListener listener;

    public interface OnClickRentOrderListener {
        void onClickRentOrder(RentOrder order);
    }

    public OrderManageAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickRentOrderListener(OnClickRentOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void addData(List<RentOrder> items, boolean isFirstPage) {
        // isFirstPage clears the list first, so a reload starts over instead of adding a duplicate
        // page.
        if (isFirstPage) {
            mList.clear();
        }
        // The items are added to this adapter's own list, so the caller's list is not kept.
        mList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_order, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RentOrder order = mList.get(position);
        Holder h = (Holder) holder;
        h.orderNo.setText("订单号:" + order.orderNo);
        // With vehicle details, brand and model are joined with no space between them; without
        // them, the order's carType is shown.
        h.car.setText(order.ve != null ? order.ve.brandName + order.ve.name : order.carType);
        // bookTime (pickup) and rentTime (return) are Unix seconds
        h.time.setText(SysUtil.dateFormat(order.bookTime * 1000L, "MM-dd HH:mm") + " 至 "
                + SysUtil.dateFormat(order.rentTime * 1000L, "MM-dd HH:mm"));
        h.status.setText(mContext.getString(statusText(order)));
        h.total.setText("¥ " + SysUtil.d2s(order.totalFee, "0.##"));
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tapped row does nothing when no listener is set.
                if (listener != null) {
                    listener.onClickRentOrder(order);
                }
            }
        });
    }

    /**
     * The same reading of status as the details screen.
     */
    private static int statusText(RentOrder order) {
        // Unknown codes get the generic other text.
        switch (order.status) {
            case 0:
                // Status 0 splits on payment: isPay 0 shows the to-pay text, and any other value
                // shows the ensure text.
                return order.isPay == 0 ? R.string.orders_status_pay : R.string.orders_status_ensure;
            case 10:
                return R.string.orders_status_take;
            case 20:
                return R.string.orders_status_service;
            case -5:
                return R.string.orders_status_cancel;
            case 45:
                // Status 45 with an empty scoreMemo and a score of 0 counts as not yet rated and
                // shows the rate text; a score of 4, or any memo, shows complete.
                return TextUtils.isEmpty(order.scoreMemo) && order.score == 0 ? R.string.orders_status_rate : R.string.orders_status_complete;
            case 35:
                return R.string.orders_status_settle;
            default:
                return R.string.orders_status_other;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row.
         */
        TextView orderNo, car, time, status, total;

        Holder(View itemView) {
            super(itemView);
            orderNo = (TextView) itemView.findViewById(R.id.order_no);
            car = (TextView) itemView.findViewById(R.id.order_car);
            time = (TextView) itemView.findViewById(R.id.order_time);
            status = (TextView) itemView.findViewById(R.id.order_status);
            total = (TextView) itemView.findViewById(R.id.order_total);
        }
    }
}
