package com.dorralix.o2o.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Api;

/**
 * Add-coupon screen opened from the coupon list: the typed exchange code goes to the server with
 * the member's phone; on success the screen closes, otherwise the server's message is shown.
 */
public class AddCouponActivity extends BaseActivity {

    private EditText code;
    /**
     * Api callbacks are not assumed to come on the main thread; done() posts here before touching
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        code = (EditText) findViewById(R.id.coupon_code);
        findViewById(R.id.coupon_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a code of only spaces counts as empty.
                addCoupon(code.getText().toString().trim());
            }
        });
    }

    private void addCoupon(String couponCode) {
        // An empty code never reaches the server; the hint is shown instead.
        if (TextUtils.isEmpty(couponCode)) {
            showMessage(this, getString(R.string.orders_add_coupon_hint));
            return;
        }
        // Every callback path ends in done(), which hides this loading dialog.
        showLoading(this);
        Api.getInstance().addCoupon(getMyPreferences().getString("phone", ""), couponCode, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                done(getString(R.string.orders_add_coupon_done), true);
            }

            @Override
            public void doError(String message) {
                done(message, false);
            }

            @Override
            public void connErr() {
                done(getString(R.string.conn_error), false);
            }
        });
    }

    /** On the main thread: the message, and the screen closes when the coupon was added. */
    private void done(final String message, final boolean added) {
        // Only a successful add closes the screen; a failure leaves the typed code for another
        // try.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading(AddCouponActivity.this);
                showMessage(AddCouponActivity.this, message);
                if (added) {
                    finish();
                }
            }
        });
    }
}
