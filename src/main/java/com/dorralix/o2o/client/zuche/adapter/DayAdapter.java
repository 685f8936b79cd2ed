/*
 * Binds one month of calendar cells for a car rental booking and colours each cell by where its
 * day falls against the startTime to endTime range. The constructor builds the day list once and
 * stores the range and the RentCar. onBindViewHolder reads those fields for every cell, so the
 * range and prices cannot change once the adapter exists. Each cell shows the car's rent under the
 * date, unless a holiday period of that car covers the day.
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
import com.dorralix.o2o.client.zuche.entry.Day;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter {
	private List<Day> mDays = new ArrayList<>();
	private long startTime;
	private long endTime;
	/**
	 * Base price shown in every cell; it stays 0 when no car is passed, so cells then read "0.0".
	 */
	private double commonMoney = 0;
	private RentCar mRentCar;
	public DayAdapter(Calendar c, int passDay, long startTime, long endTime, RentCar car) {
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
		// INVISIBLE rather than GONE keeps the price row's space, so cells with an empty name keep
		// the same height as the others.
		if (TextUtils.isEmpty(d.getName())) {
			viewHolder.tips.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.tips.setVisibility(View.VISIBLE);
		}
		viewHolder.day.setText(d.getName());
		// The branches are tried in order, and each cell takes the first one that matches: a range
		// held within this one day, then the day holding startTime, then the day holding endTime,
		// then days strictly inside the range. Example: with startTime at 10:00 on day t and
		// endTime at 00:00 on day t+3, day t takes the second branch and day t+2 takes the third.
		// Day t+1 takes the fourth, while day t+3 falls to the plain style because endTime is not
		// greater than its own start.
		if (d.getTime() <= startTime && (d.getTime() + DateUtils.DAY_IN_MILLIS) >= endTime) {
			viewHolder.view.setBackgroundResource(R.drawable.calendar_order_item_bg);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
		} else if (startTime >= d.getTime() && startTime < (d.getTime() + DateUtils.DAY_IN_MILLIS)) {
			viewHolder.view.setBackgroundResource(R.drawable.calendar_order_item_bg2);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
		} else if (endTime > d.getTime() && endTime <= (d.getTime() + DateUtils.DAY_IN_MILLIS)) {
			viewHolder.view.setBackgroundResource(R.drawable.calendar_order_item_bg3);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
		} else if (d.getTime() > startTime && d.getTime() < endTime) {
			viewHolder.view.setBackgroundResource(R.drawable.normal_calendar_order_item_bg2);
			viewHolder.day.setTextColor(Color.WHITE);
			viewHolder.tips.setTextColor(Color.WHITE);
		} else {
			viewHolder.view.setBackgroundResource(R.drawable.normal_calendar_order_item_bg);
			viewHolder.day.setTextColor(Color.BLACK);
			viewHolder.tips.setTextColor(Color.argb(0xff, 180, 180, 180));
		}
		// The price is reset on every bind, so a recycled view never keeps a holiday price from
		// another day.
		viewHolder.tips.setText(String.valueOf(commonMoney));
		if (mRentCar==null || mRentCar.holiday==null || mRentCar.holiday.isEmpty()){
			return;
		}
		for (RentCar.Holiday holiday : mRentCar.holiday) {
			// Day times are in milliseconds, while holiday bounds are compared in seconds and
			// include both ends. The first holiday whose period covers the day sets the price.
			long seconds = d.getTime()/1000;
			if (seconds>=holiday.beginTime && seconds<=holiday.endTime){
				viewHolder.tips.setText(String.valueOf(holiday.money));
				return ;
			}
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
