/*
 * Shows rental rules as a grouped vertical list and opens a detail screen for a tapped rule.
 * initOnCreate wires the RecyclerView, the RuleAdapter and this activity as the adapter's click
 * listener, then asks the presenter for the rules. showRule flattens each category into a header
 * row followed by its notice rows. OnRuleClick passes the tapped rule's text to Rule2Activity
 * under the "rules" extra.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.adapter.RuleAdapter;
import com.dorralix.o2o.client.zuche.contract.RuleContract;
import com.dorralix.o2o.client.zuche.entry.Rule;
import com.dorralix.o2o.client.zuche.entry.RuleLocation;
import com.dorralix.o2o.client.zuche.model.RuleModel;
import com.dorralix.o2o.client.zuche.presenter.RulePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车规则
 */

public class RuleActivity extends MVPActivity<RulePresenter, RuleModel> implements RuleAdapter.OnRuleClickListener, RuleContract.RuleView {

    @Bind(R.id.rv_rule)
    RecyclerView rvRule;

    private RuleAdapter adapter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRule.setLayoutManager(manager);
        adapter = new RuleAdapter();
        // The listener is registered before any rows arrive, so every row the adapter later shows
        // can report clicks.
        adapter.setOnRuleClickListener(this);
        rvRule.setAdapter(adapter);
        mPresenter.queryRules();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rule;
    }

    @Override
    public void OnRuleClick(String rule) {
        // Only the text string from the adapter is forwarded; the extra key "rules" must match the
        // one Rule2Activity reads.
        Intent intent = new Intent(this, Rule2Activity.class);
        intent.putExtra("rules", rule);
        startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void showRule(List<Rule> rules) {
        // A null or empty result leaves the adapter's current rows unchanged.
        if (rules == null || rules.isEmpty()) {
            return;
        }
        // For example, two categories with 2 and 3 notices give 2 + 2 + 3 = 7 rows: a header, 2
        // items, a header, then 3 items. A category with no notices adds no header at all.
        List<RuleLocation> ruleLocationList = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.notice == null || rule.notice.isEmpty()) {
                continue;
            }
            // true marks a header row that carries only the category name. Notice rows pass false
            // with their title and body.
            ruleLocationList.add(new RuleLocation(true, rule.categoryName, null));
            for (Rule.Notice notice : rule.notice) {
                ruleLocationList.add(new RuleLocation(false, notice.title, notice.notice));
            }
        }
        adapter.setData(ruleLocationList);
    }
}
