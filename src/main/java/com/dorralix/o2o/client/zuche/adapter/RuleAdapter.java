/*
 * Shows rules as one list of title rows and notice rows, with each row's type taken from its
 * RuleLocation's isTitle flag. The two types inflate different layouts but share one holder with a
 * single text view. Only notice rows get a click handler, and it passes the rule's notice string,
 * not its displayed text, to the listener.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.zuche.entry.RuleLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule list: a header row per category and a row per notice; tapping a notice hands its text
 * to the listener.
 */
public class RuleAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NOTICE = 1;

    private List<RuleLocation> mList = new ArrayList<>();
    private OnRuleClickListener listener;

    public void setOnRuleClickListener(OnRuleClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RuleLocation> list) {
        // The caller's list is kept as is, not copied, and a null list would fail at the first
        // getItemCount.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isTitle ? TYPE_TITLE : TYPE_NOTICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts need a tv_text view, since RuleHolder looks it up for either type.
        int layout = viewType == TYPE_TITLE ? R.layout.item_rule_title : R.layout.item_rule;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RuleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RuleLocation rule = mList.get(position);
        RuleHolder ruleHolder = (RuleHolder) holder;
        ruleHolder.tvText.setText(rule.text);
        // Titles get no listener; holders are pooled by view type, so a title row never reuses a
        // notice row's listener.
        if (!rule.isTitle) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnRuleClick(rule.notice);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RuleHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public RuleHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    public interface OnRuleClickListener {
        void OnRuleClick(String rule);
    }
}
