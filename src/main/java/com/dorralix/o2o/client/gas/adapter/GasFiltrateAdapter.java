/*
 * Shows filter choices, either oil numbers or brands, as a single-choice list. A selected row gets
 * the highlight color and a visible check mark. Tapping a row makes it the only selected one,
 * redraws all rows, then tells the listener. The selected flags live on the FiltrateData objects
 * themselves, so after a click the caller's list carries the choice.
 */
package com.dorralix.o2o.client.gas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.data.FiltrateData;

import java.util.List;

/**
 * 加油站筛选条件列表（油号或品牌），点中的一项单独选中并回调
 */
public class GasFiltrateAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<FiltrateData> mList;
    private OnFiltrateClickListener listener;

    public GasFiltrateAdapter(Context context) {
        this.mContext = context;
    }

    public void setListData(List<FiltrateData> list) {
        // Stores the caller's list reference itself, so the selection changes made on click are
        // visible through the caller's list and the reverse; null is allowed and shows no rows.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnFiltrateClickListener listener) {
        this.listener = listener;
    }

    public interface OnFiltrateClickListener {
        void onFiltrateClick(FiltrateData data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gas_filtrate, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        final FiltrateData data = mList.get(position);
        viewHolder.tvName.setText(data.name);
        viewHolder.tvName.setTextColor(mContext.getResources().getColor(
                data.selected ? R.color.gas_filtrate_selected : R.color.gas_filtrate_normal));
        // INVISIBLE keeps the check mark's space reserved in the layout when the row is not
        // selected.
        viewHolder.tvCheck.setVisibility(data.selected ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are compared by identity, so exactly one item is selected afterwards even
                // if two items hold equal values; the listener runs after the redraw is requested.
                for (FiltrateData item : mList) {
                    item.selected = item == data;
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFiltrateClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCheck;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_filtrate_name);
            tvCheck = (TextView) itemView.findViewById(R.id.tv_filtrate_check);
        }
    }
}
