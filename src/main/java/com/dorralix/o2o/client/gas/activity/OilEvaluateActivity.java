/*
 * Lets the user rate a gas station and write a review after paying, then sends the review through
 * GasReviewPresenter. onCreate gathers the member's name, photo and phone from preferences and the
 * Member record, and the order details from intent extras. It shows the station and amount and
 * then creates the presenter. As the GasReviewView, the activity receives the presenter's toast
 * messages and its calls to show or hide the loading dialog.
 */
package com.dorralix.o2o.client.gas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.Member;
import com.dorralix.o2o.client.gas.presenter.GasReviewPresenter;
import com.dorralix.o2o.client.gas.viewInterface.GasReviewView;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.widget.LoadingDialog;
import com.dorralix.o2o.client.widget.StarBar;

/**
 * 油费结算界面点击评价
 */

public class OilEvaluateActivity extends BaseActivity implements GasReviewView {
    @Bind(R.id.tv_station_name)
    TextView stationName;
    @Bind(R.id.pay_money)
    TextView tvMoney;
    @Bind(R.id.evaluation)
    StarBar starBar;
    @Bind(R.id.et_content)
    EditText etContent;

    private GasReviewPresenter presenter;

    private String mServiceNo;

    private String mOrderNum;
    private long mGasId;

    private String mGasName;

    private String passengerPhone;

    private String passengerName;

    private String passengerPhoto;

    private LoadingDialog loadingDialog;

    /**
     * Called by the binder's click listener. The presenter exists by now, because onCreate creates
     * it before the user can tap.
     */
    @OnClick(R.id.ensure)
    void ensure() {
        float score = starBar.getStarMark();
        String content = etContent.getText().toString();
        // Sends the current star value and text together with the identity and order fields that
        // onCreate stored. Some of these may be null or 0 if the extras or the member record were
        // missing.
        presenter.gasReview(mGasId, mGasName, mOrderNum,
                mServiceNo, passengerName, passengerPhone, passengerPhoto, score, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_evaluate);
        ButterKnife.bind(this);
        // If no member id is stored, 0 is used for the lookup.
        long memId = getMyPreferences().getLong("memberID", 0);
        // The name starts as a single space. If no Member is found it stays that way, and
        // passengerPhoto stays null.
        passengerName = " ";
        Member member = Member.findOne(memId);
        if (member != null) {
            passengerName = member.memberName;
            passengerPhoto = member.memberHead;
        }

        // The phone is an empty string when none is saved.
        passengerPhone = getMyPreferences().getString("phone", "");
        Intent intent = getIntent();
        // mGasId defaults to 0. The string extras are null when absent.
        mGasId = intent.getLongExtra("mGasId", 0);
        mGasName = intent.getStringExtra("mGasName");
        mServiceNo = intent.getStringExtra("mServiceNo");
        mOrderNum = intent.getStringExtra("mOrderNum");
        // If the amount extra is missing, it is shown as the formatted value of 0.
        double realMoney = intent.getDoubleExtra("realMoney", 0);
        stationName.setText(mGasName);
        tvMoney.setText(SysUtil.d2s(realMoney, "0.00"));
        starBar.setStep(true);
        // The form starts at five stars, so submitting without touching the bar sends 5.
        starBar.setStarMark(5);
        presenter = new GasReviewPresenter(this);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loading() {
        // Does nothing while the activity is finishing, so the dialog is never shown over a
        // closing screen.
        if (!isFinishing()) {
            // The dialog is created on the first call and reused after that.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            // The isShowing check stops a second show() while the dialog is already visible.
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (!isFinishing()) {
            // Checking for null covers the case where dismissLoading is called before loading has
            // ever created the dialog.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
