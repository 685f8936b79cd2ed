/*
 * A single-choice list for one filter group, with the choice kept in each RentScreen's isChecked
 * flag. setData writes the flags from a given selection, and binding reads them to colour the name
 * and show the check mark. A tap clears every other flag, redraws the whole list and then reports
 * the picked option to the listener.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.zuche.entry.RentScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项单选列表：选中的一项打勾，点击某项即选中并交给OnScreenClickListener
 */
public class SelectAdapter extends RecyclerView.Adapter {

    private List<RentScreen> mList = new ArrayList<>();
    private OnScreenClickListener listener;

    public interface OnScreenClickListener {
        void onScreenClick(RentScreen selectData);
    }

    public void setOnScreenClickListener(OnScreenClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the options of one group and checks select (null checks none).
     */
    public void setData(List<RentScreen> screens, RentScreen select) {
        // A null group shows an empty list; otherwise the caller's list is kept, and its items'
        // flags are overwritten in place.
        mList = screens == null ? new ArrayList<RentScreen>() : screens;
        for (RentScreen screen : mList) {
            // Matched by id, so select may be a different object from the one in the list; a null
            // select clears every flag.
            screen.isChecked = select != null && screen.id == select.id;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_select, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        final RentScreen screen = mList.get(position);
        viewHolder.tvName.setText(screen.contentName);
        viewHolder.tvName.setTextColor(viewHolder.itemView.getResources()
                .getColor(screen.isChecked ? R.color.gas : R.color.gas2));
        // INVISIBLE keeps the mark's space in the row whether it shows or not.
        viewHolder.tvCheck.setVisibility(screen.isChecked ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (RentScreen s : mList) {
                    // The tapped item is found by identity, not id; tapping the third of four rows
                    // leaves only that row true.
                    s.isChecked = s == screen;
                }
                // The whole list is redrawn because the previously checked row can be at any
                // position.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onScreenClick(screen);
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
        TextView tvCheck;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCheck = (TextView) itemView.findViewById(R.id.tv_check);
        }
    }
}
