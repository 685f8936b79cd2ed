/*
 * Shows a two-choice payment dialog; a tap on either choice closes it and reports the choice to
 * the listener, if one has been set.
 */
package com.dorralix.o2o.client.zuche.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dorralix.o2o.client.R;

/**
 * 选择支付方式：到店支付为1，在线支付为2；选择后关闭
 */
public class RentPayDialog extends Dialog implements View.OnClickListener {

    private OnPayClickListener listener;

    public interface OnPayClickListener {
        void onPayClick(int type);
    }

    public RentPayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rent_pay);
        findViewById(R.id.tv_men_dian).setOnClickListener(this);
        findViewById(R.id.tv_online).setOnClickListener(this);
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // Only the two choices are wired to this handler, so any id other than tv_men_dian
            // reports 2.
            listener.onPayClick(v.getId() == R.id.tv_men_dian ? 1 : 2);
        }
    }
}
