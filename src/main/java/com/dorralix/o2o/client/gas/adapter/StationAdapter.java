/*
 * Lists gas stations as tappable rows with the name, address, distance text, brand, one line of
 * oil prices, review score and a privilege badge. addData replaces or appends pages. A tap passes
 * the bound GasStation to the listener if one is set.
 */
package com.dorralix.o2o.client.gas.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.data.GasStation;
import com.dorralix.o2o.client.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表：名称、地址、距离、品牌、油价、评分和优惠标记
 */
public class StationAdapter extends RecyclerView.Adapter {

    private List<GasStation> mList = new ArrayList<>();
    private OnStationClickListener listener;

    public StationAdapter() {
    }

    /**
     * replace为true时替换列表（第一页），否则追加
     */
    public void addData(List<GasStation> list, boolean replace) {
        if (replace) {
            mList.clear();
        }
        // The list must not be null; addAll would throw.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnStationClickListener(OnStationClickListener listener) {
        this.listener = listener;
    }

    /**
     * 油号的显示文字：纯数字的油号加上“#”，如 92 显示为 92#
     */
    public static String gasLabel(String gasNum) {
        // Matches whole strings of digits with an optional leading minus: 92 becomes 92#, -10
        // becomes -10#, and E92 or 92A stay unchanged. gasNum must not be null.
        return gasNum.matches("-?\\d+") ? gasNum + "#" : gasNum;
    }

    public interface OnStationClickListener {
        void onStationClick(GasStation model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_station, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        final GasStation station = mList.get(position);
        viewHolder.tvName.setText(station.name);
        viewHolder.tvAddress.setText(station.address);
        viewHolder.tvDistance.setText(station.distanceStr);
        viewHolder.tvBrand.setText(station.brand);
        // Builds all prices into one line, with two spaces between entries. For example, entries
        // for 92 and 95 give "92# ¥p1  95# ¥p2", where p1 and p2 are the prices in the 0.00
        // pattern. A null priceList leaves the text empty.
        StringBuilder prices = new StringBuilder();
        if (station.priceList != null) {
            for (GasStation.Price price : station.priceList) {
                // The separator goes before every entry except the first, so there is no trailing
                // space.
                if (prices.length() > 0) {
                    prices.append("  ");
                }
                prices.append(gasLabel(price.gasNum)).append(" ¥").append(SysUtil.d2s(price.price, "0.00"));
            }
        }
        viewHolder.tvPrice.setText(prices.toString());
        // The score uses one decimal place and is followed by the 分 unit.
        viewHolder.tvScore.setText(SysUtil.d2s(station.reviewScore, "0.0") + "分");
        // GONE removes the badge's space entirely when the station has no privilege.
        viewHolder.tvPrivilege.setVisibility(station.privilege ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStationClick(station);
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
        TextView tvAddress;
        TextView tvDistance;
        TextView tvBrand;
        TextView tvPrice;
        TextView tvScore;
        TextView tvPrivilege;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_station_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_station_address);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_station_distance);
            tvBrand = (TextView) itemView.findViewById(R.id.tv_station_brand);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_station_price);
            tvScore = (TextView) itemView.findViewById(R.id.tv_station_score);
            tvPrivilege = (TextView) itemView.findViewById(R.id.tv_station_privilege);
        }
    }
}
