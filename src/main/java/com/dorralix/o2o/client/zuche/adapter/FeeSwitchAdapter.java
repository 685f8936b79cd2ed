/*
 * Shows the optional rental fees as rows with a switch each, writing every toggle straight into
 * the matching RentFee's isOpen flag. Because the flags live on the caller's RentFee objects,
 * getTotalMoney and getOpenFee always reflect the switches' current state. A registered listener
 * is told after each toggle, so the caller can then read the new total.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.SwitchButton.SwitchButton;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentFee;
import com.dorralix.o2o.client.zuche.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeeSwitchAdapter extends RecyclerView.Adapter {
	private List<RentFee> mList;
	private OnFeeChangeListener listener;
	private int passDay;

	public FeeSwitchAdapter(List<RentFee> list) {
		this.mList = list;
		passDay = RentData.getInstance().getPassDay();
	}


	/**
	 * The sum is worked out by Utils.getOptionsFee over the whole list, open and closed fees alike
	 * as passed in.
	 */
	public double getTotalMoney() {
		return Utils.getOptionsFee(mList);
	}

	/**
	 * Returns a new list of the fees whose switch is on, in list order. A null fee list gives an
	 * empty result.
	 */
	public ArrayList<RentFee> getOpenFee() {
		ArrayList<RentFee> openList = new ArrayList<>();
		if (mList != null) {
			for (RentFee fee : mList) {
				if (fee.isOpen){
					openList.add(fee);
				}
			}
		}
		return openList;
	}

	/**
	 * Called after a fee's isOpen has already been updated, so the callback can read the new state
	 * at once.
	 */
	public interface OnFeeChangeListener {
		void onFeeChange();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zu_switch, parent, false);
		return new FeeSwitchHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FeeSwitchHolder viewHolder = (FeeSwitchHolder) holder;
		final RentFee fee = mList.get(position);
		viewHolder.tvText.setText(fee.showText);
		// Drop a recycled view's old listener before setting the checked state, otherwise it would
		// fire and flip a different fee.
		viewHolder.feeSwitch.setOnCheckedChangeListener(null);
		viewHolder.feeSwitch.setChecked(fee.isOpen);
		viewHolder.feeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This changes the shared RentFee object itself, not a copy, so other holders of
				// the same list see the change.
				fee.isOpen = isChecked;
				if (listener != null) {
					listener.onFeeChange();
				}
			}
		});

	}

	public void setOnFeeChangeListener(OnFeeChangeListener listener) {
		this.listener = listener;
	}


	@Override
	public int getItemCount() {

		return mList == null ? 0 : mList.size();
	}


	class FeeSwitchHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_text)
		TextView tvText;
		@Bind(R.id.fee_switch)
		SwitchButton feeSwitch;

		public FeeSwitchHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

}
