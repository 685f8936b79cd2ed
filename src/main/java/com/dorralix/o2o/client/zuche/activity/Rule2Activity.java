/*
 * A single-view screen: onCreate sets the layout and copies the "rules" string from its Intent
 * into tv_rules, which stays empty if the extra is absent.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.view.BaseActivity;

/**
 * 租车规则详情: shows the text of one rule, passed as "rules".
 */
public class Rule2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule2);
        ((TextView) findViewById(R.id.tv_rules)).setText(getIntent().getStringExtra("rules"));
    }
}
