/*
 * Lists gas orders as tappable rows showing the station name, order number, time, paid amount and
 * whether the order has been rated. Pages arrive through addData, which clears first when replace
 * is true. A tap hands the bound GasOrder to the registered listener, or does nothing if none is
 * set.
 */
package com.dorralix.o2o.client.gas.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.data.GasOrder;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油订单列表：加油站、订单号、时间、金额和评价状态
 */
public class GasOrderAdapter extends RecyclerView.Adapter {

    private List<GasOrder> mList = new ArrayList<>();
    private OnGasOrderClickListener listener;

    /**
     * replace为true时替换列表（第一页），否则追加
     */
    public void addData(List<GasOrder> list, boolean replace) {
        if (replace) {
            mList.clear();
        }
        // A null list throws here; an empty list with replace false only redraws.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnGasOrderClickListener(OnGasOrderClickListener listener) {
        this.listener = listener;
    }

    public interface OnGasOrderClickListener {
        void onGasOrderClick(GasOrder order);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the adapter needs no Context of its
        // own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_order, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        final GasOrder order = mList.get(position);
        viewHolder.tvName.setText(order.gsName);
        viewHolder.tvNum.setText(order.orderNum);
        viewHolder.tvTime.setText(DateFormatUtils.format(order.created, "yyyy-MM-dd HH:mm"));
        // The real money is formatted with the 0.00 pattern and prefixed with the yuan sign.
        viewHolder.tvMoney.setText("¥" + SysUtil.d2s(order.realMoney, "0.00"));
        // The review flag picks the label: true shows the reviewed string, false the to-review
        // string.
        viewHolder.tvState.setText(order.review ? R.string.gas_order_reviewed : R.string.gas_order_to_review);
        // A new click listener is set on each bind so a recycled row always reports the order it
        // currently shows. The listener field is read at click time, so one registered later still
        // takes effect.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGasOrderClick(order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNum;
        TextView tvTime;
        TextView tvMoney;
        TextView tvState;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_order_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_order_money);
            tvState = (TextView) itemView.findViewById(R.id.tv_order_state);
        }
    }
}
