package com.dorralix.o2o.client.view;

import android.os.Bundle;

import com.dorralix.o2o.client.R;

/**
 * Add-coupon screen opened from the coupon list: it shows the code field and nothing more.
 */
public class AddCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
    }
}
