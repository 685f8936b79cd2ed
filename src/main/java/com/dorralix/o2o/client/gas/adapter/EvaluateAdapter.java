/*
 * Binds a list of station evaluations to RecyclerView rows, with one item_gas_evaluate layout per
 * evaluation. Callers feed pages through addData, which either starts over or appends and then
 * redraws the whole list. The adapter fills its own list from what is passed in, so rows show only
 * the evaluations given so far.
 */
package com.dorralix.o2o.client.gas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.data.GasEvaluate;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.widget.StarBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站评价列表：评价人、评分、日期和内容
 */
public class EvaluateAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty and is never null, so getItemCount is 0 before the first addData call.
     */
    private List<GasEvaluate> mList = new ArrayList<>();

    public EvaluateAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * replace为true时替换列表（第一页），否则追加
     */
    public void addData(List<GasEvaluate> list, boolean replace) {
        if (replace) {
            mList.clear();
        }
        // The list argument must not be null, since addAll would throw; an empty page with replace
        // true leaves the list empty.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gas_evaluate, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        GasEvaluate evaluate = mList.get(position);
        viewHolder.tvName.setText(evaluate.clientName);
        // The score field is cast to float because setStarMark takes a float.
        viewHolder.star.setStarMark((float) evaluate.score);
        viewHolder.tvDate.setText(DateFormatUtils.format(evaluate.created, "yyyy-MM-dd HH:mm"));
        viewHolder.tvContent.setText(evaluate.content);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        StarBar star;
        TextView tvDate;
        TextView tvContent;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_evaluate_name);
            star = (StarBar) itemView.findViewById(R.id.star_evaluate);
            tvDate = (TextView) itemView.findViewById(R.id.tv_evaluate_date);
            tvContent = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
        }
    }
}
