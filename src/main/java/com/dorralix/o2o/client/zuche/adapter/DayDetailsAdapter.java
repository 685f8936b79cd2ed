/*
 * Renders the same month of rental calendar cells as a day picker, with the same range colouring,
 * but the price under each date comes from the shared RentData instance and not from the car. A
 * range that fits inside a single day shows that day's one-off fee. Every other highlighted day
 * shows RentData's general amount, and days outside the range show 0. The day list is built once
 * in the constructor, and the range stays fixed for the adapter's lifetime.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.entry.Day;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayDetailsAdapter extends RecyclerView.Adapter {
	private List<Day> mDays = new ArrayList<>();
	private long startTime;
	private long endTime;
	private double commonMoney = 0;
	private RentCar mRentCar;
	public DayDetailsAdapter(Calendar c, int passDay, long startTime, long endTime, RentCar car) {
		mDays.addAll(CalendarUtils.getDaysOfMonth(c, passDay));
		this.startTime = startTime;
		this.endTime = endTime;
		if (car!=null){
			commonMoney = car.rent;
		}
		mRentCar = car;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Holder viewHolder = (Holder) holder;
		Day d = mDays.get(position);
		if (TextUtils.isEmpty(d.getName())) {
			viewHolder.tips.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.tips.setVisibility(View.VISIBLE);
		}
		viewHolder.day.setText(d.getName());
		// Default for cells outside the range; setting it here also clears any price a recycled
		// view still shows.
		viewHolder.tips.setText("0");
		long time = d.getTime();
		// The rental starts and ends within this one day, so the fee is looked up by the day's
		// start converted from milliseconds to seconds.
		if (time <= startTime && (time + DateUtils.DAY_IN_MILLIS) >= endTime) {
			viewHolder.view.setBackgroundResource(R.drawable.calendar_order_item_bg);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
			// The "0.##" pattern asks SysUtil.d2s for at most two decimal places.
			viewHolder.tips.setText(SysUtil.d2s(RentData.getInstance().getOneFee(time / 1000), "0.##"));
		} else if (startTime >= time && startTime < (time + DateUtils.DAY_IN_MILLIS)) {
			viewHolder.view.setBackgroundResource(R.drawable.calendar_order_item_bg2);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
			viewHolder.tips.setText(SysUtil.d2s(RentData.getInstance().getMoney(), "0.##"));
		} else if (endTime > time && endTime <= (time + DateUtils.DAY_IN_MILLIS)) {
			viewHolder.view.setBackgroundResource(R.drawable.calendar_order_item_bg3);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
			viewHolder.tips.setText(SysUtil.d2s(RentData.getInstance().getMoney(), "0.##"));
		} else if (time > startTime && time < endTime) {
			viewHolder.view.setBackgroundResource(R.drawable.normal_calendar_order_item_bg2);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
			viewHolder.tips.setText(SysUtil.d2s(RentData.getInstance().getMoney(), "0.##"));
		} else {
			viewHolder.view.setBackgroundResource(R.drawable.normal_calendar_order_item_bg);
			viewHolder.day.setTextColor(Color.BLACK);
			viewHolder.tips.setTextColor(Color.argb(0xff, 180, 180, 180));
		}
	}


	@Override
	public int getItemCount() {
		return mDays.size();
	}

	private class Holder extends RecyclerView.ViewHolder {
		TextView day;
		TextView tips;
		View view;

		public Holder(View itemView) {
			super(itemView);
			day = (TextView) itemView.findViewById(R.id.day);
			tips = (TextView) itemView.findViewById(R.id.tips);
			view = itemView;
		}
	}
}
