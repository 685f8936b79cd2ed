/*
 * Lists the stores it is given, binding each row's name, address and ready-made distance text, and
 * passes the tapped store to the OnStoreClickListener. setData swaps the whole list and redraws
 * it. The context from the constructor is used only to inflate rows.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores of a city: name, address and distance; tapping a row picks that store.
 */
public class StoreAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RentStore> mList = new ArrayList<>();
    private OnStoreClickListener listener;

    public StoreAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RentStore> list) {
        // The caller's list itself is kept, so later changes to it show only after another
        // notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store, parent, false);
        return new StoreHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RentStore store = mList.get(position);
        StoreHolder storeHolder = (StoreHolder) holder;
        storeHolder.tvName.setText(store.shopName);
        storeHolder.tvAddress.setText(store.address);
        storeHolder.tvDistance.setText(store.distanceStr);
        // The listener is read when a row is clicked, so it has to be set before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStoreClick(store);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class StoreHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;
        TextView tvDistance;

        public StoreHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_store, or the holder's fields stay null and binding
            // fails.
            tvName = (TextView) itemView.findViewById(R.id.tv_store_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_store_address);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_store_distance);
        }
    }

    public interface OnStoreClickListener {
        void onStoreClick(RentStore rentStore);
    }
}
