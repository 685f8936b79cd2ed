/*
 * Pages rentable cars into a RecyclerView through MoreHelper's addData, and binds each row's
 * photo, name, specs and a price that pairs the daily rent with the whole-period total. The day
 * count is fixed when the adapter is constructed. The period total borrows the shared RentData
 * singleton by swapping in the row's car and then restoring the booked one. Taps on a row's rent
 * button go to the listener with the row's position and car.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.MoreHelper;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可租车辆列表：照片、名称、配置、租期内的租金，租车按钮交给OnRentCarListener
 */
public class RentCarAdapter extends RecyclerView.Adapter implements MoreHelper.MoreAdapter<RentCar> {

    private Context mContext;
    private List<RentCar> mList = new ArrayList<>();
    /**
     * Days in the rental period, worked out once from the constructor's times; other times need a
     * new adapter.
     */
    private int passDay;
    private OnRentCarListener listener;

    public interface OnRentCarListener {
        void onRentCar(int position, RentCar rentCar);
    }

    public RentCarAdapter(Context context, long startTime, long endTime) {
        this.mContext = context;
        passDay = SysUtil.getRentPassDay(startTime, endTime);
    }

    public void setOnRentCarListener(OnRentCarListener listener) {
        this.listener = listener;
    }

    @Override
    public void addData(List<RentCar> items, boolean isFirstPage) {
        // The first page replaces the list so a refresh does not append to stale rows; every later
        // page is appended.
        if (isFirstPage) {
            mList.clear();
        }
        mList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_car, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;
        // Both are captured at bind time, so a click reports the position and car this row was
        // last bound with.
        final RentCar car = mList.get(position);
        viewHolder.tvName.setText(car.brandName + car.name);
        viewHolder.tvType.setText(car.transmission + "|" + car.displacement + "|" + car.seat + "座");
        // With rent 199.5 and passDay 3 this reads "¥199.5/天  3天共¥" plus the period total; the
        // "0.##" pattern drops trailing zeros, so 200.0 shows as 200.
        viewHolder.tvPrice.setText("¥" + SysUtil.d2s(car.rent, "0.##") + "/天  " + passDay + "天共¥"
                + SysUtil.d2s(periodRent(car), "0.##"));
        Glide.with(mContext).load(Utils.getRentFirstPhoto(car.photos))
                .placeholder(R.mipmap.lg_launcher)
                .dontAnimate()
                .into(viewHolder.imvCar);
        // Each bind sets a new listener, replacing the one left from the car this recycled row
        // showed before.
        viewHolder.tvRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRentCar(position, car);
                }
            }
        });
    }

    /**
     * The car's rent over the booked period on RentData's rules (holidays, the partial last day);
     * the booked car is put back afterwards.
     */
    private double periodRent(RentCar car) {
        RentData data = RentData.getInstance();
        // Saved because getRentFee prices whatever car RentData holds; without putting it back,
        // the booking would end up holding the last row bound.
        RentCar booked = data.car;
        data.car = car;
        double rent = data.getRentFee();
        data.car = booked;
        return rent;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        ImageView imvCar;
        TextView tvName;
        TextView tvType;
        TextView tvPrice;
        TextView tvRent;

        Holder(View itemView) {
            super(itemView);
            imvCar = (ImageView) itemView.findViewById(R.id.imv_car);
            tvName = (TextView) itemView.findViewById(R.id.car_name);
            tvType = (TextView) itemView.findViewById(R.id.car_type);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvRent = (TextView) itemView.findViewById(R.id.tv_rent);
        }
    }
}
