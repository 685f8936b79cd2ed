/*
 * Lists the chosen extra rental fees, one row per RentFee, with a name, an optional "price x days"
 * line and a total. The number of days comes from RentData or from the caller and is fixed at
 * construction. Rows are chosen by the fee's tag. Fees charged per day are multiplied by that day
 * count, and one of them is capped by RentData's cap fee.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentFee;

import java.util.ArrayList;
import java.util.List;

public class FeeDetailsAdapter extends RecyclerView.Adapter {
	List<RentFee> mList = new ArrayList<>();
	private int passDay;


	public FeeDetailsAdapter(List<RentFee> list) {
		this.mList = list;
		// The day count is read once here, so a later change in RentData is not reflected in this
		// adapter.
		passDay = RentData.getInstance().getPassDay();
	}

	public FeeDetailsAdapter(List<RentFee> list, int passDay) {
		this.mList = list;
		this.passDay = passDay;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fee_details, parent, false);
		return new FeeDetailsHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RentFee rentFee = mList.get(position);
		FeeDetailsHolder viewHolder = (FeeDetailsHolder) holder;
		// A tag outside 1 to 5 sets no text, so a recycled row would keep the texts of whatever
		// fee it showed before.
		switch (rentFee.tag) {
			case 1://儿童座椅费
				viewHolder.tvName.setText("儿童座椅费");
				viewHolder.tvMoney.setText(null);
				viewHolder.tvTotal.setText("¥" + rentFee.itemMoney);
				break;
			case 2://配司机
				viewHolder.tvName.setText("配司机");
				// The "price x days" line appears only when both numbers are positive. Example:
				// itemMoney 20 and passDay 3 show that breakdown and a total of 60.
				if (rentFee.itemMoney > 0 && passDay > 0) {
					viewHolder.tvMoney.setText("¥" + rentFee.itemMoney + " x " + passDay);
				} else {
					viewHolder.tvMoney.setText(null);

				}
				viewHolder.tvTotal.setText("¥" + rentFee.itemMoney * passDay);
				break;
			case 3:
				viewHolder.tvName.setText("GPS");
				if (rentFee.itemMoney > 0 && passDay > 0) {
					viewHolder.tvMoney.setText("¥" + rentFee.itemMoney + " x " + passDay);
				} else {
					viewHolder.tvMoney.setText(null);

				}
				viewHolder.tvTotal.setText("¥" + rentFee.itemMoney * passDay);
				break;
			case 4://不计免赔
				viewHolder.tvName.setText("不计免赔");
				// This fee is charged per day but limited by the cap. Example: itemMoney 50 and
				// passDay 5 give 250; with a cap of 200 the row shows 200 and no breakdown.
				double cap = RentData.getInstance().getCapFee();
				double needMoney = rentFee.itemMoney * passDay;
				if (cap<needMoney){
					viewHolder.tvTotal.setText("¥" + cap);
					viewHolder.tvMoney.setText(null);
					// This break leaves the whole switch, so the uncapped lines below are skipped.
					break;
				}
				if (rentFee.itemMoney > 0 && passDay > 0) {
					viewHolder.tvMoney.setText("¥" + rentFee.itemMoney + " x " + passDay);
				} else {
					viewHolder.tvMoney.setText(null);
				}
				viewHolder.tvTotal.setText("¥" + rentFee.itemMoney * passDay);
				break;
			case 5:
				viewHolder.tvName.setText("你租车我加油");
				viewHolder.tvMoney.setText(null);
				viewHolder.tvTotal.setText("¥" + rentFee.itemMoney);
				break;

		}

	}


	@Override
	public int getItemCount() {

		// The list passed to either constructor may be null, and that shows as an empty list.
		return mList == null ? 0 : mList.size();
	}

	class FeeDetailsHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.text_name)
		TextView tvName;
		@Bind(R.id.tv_money)
		TextView tvMoney;
		@Bind(R.id.tv_total)
		TextView tvTotal;

		public FeeDetailsHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

}
