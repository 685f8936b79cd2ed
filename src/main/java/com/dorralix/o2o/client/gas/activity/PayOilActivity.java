/*
 * Shows the oil payment screen and fills one text line from the pay_oil_ids string with the
 * station id and oil number passed in the starting Intent.
 */
package com.dorralix.o2o.client.gas.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.view.BaseActivity;

/**
 * 加油支付界面。支付属于本代码之外的部分：这里只显示标题和打开时带来的加油站与油号。
 */
public class PayOilActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_oil);
        TextView tvIds = (TextView) findViewById(R.id.tv_pay_oil_ids);
        // A missing gasStationId extra yields 0 and a missing gasNumber extra yields null.
        tvIds.setText(getString(R.string.pay_oil_ids, getIntent().getLongExtra("gasStationId", 0),
                getIntent().getStringExtra("gasNumber")));
    }
}
