/*
 * Submits a rating for a gas order and reports the outcome to the rating screen. The view enters
 * its loading state before the request. Every reply, success or failure, is posted to a
 * main-thread Handler that dismisses loading and shows a message, and only a success then closes
 * the screen.
 */
package com.dorralix.o2o.client.gas.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.gas.viewInterface.GasReviewView;

/**
 * 加油订单评价的业务实现类
 */
public class GasReviewPresenter {

    private GasReviewView mView;

    public GasReviewPresenter(GasReviewView view) {
        this.mView = view;
    }

    /**
     * 提交加油订单的评价
     */
    public void gasReview(long gasId, String gasName, String orderNum, String serviceNo, String passengerName,
                          String passengerPhone, String passengerPhoto, float score, String content) {
        mView.loading();
        Api.getInstance().gasReview(gasId, gasName, orderNum, serviceNo, passengerName, passengerPhone,
                passengerPhoto, score, content, new Api.ApiCallbackJSON2() {
                    @Override
                    public void doSuccess(String data) {
                        // The reply body is ignored; any success shows a fixed confirmation text.
                        sendMessage(1, "评价成功");
                    }

                    @Override
                    public void doError(String message) {
                        sendMessage(0, message);
                    }

                    @Override
                    public void connErr() {
                        sendMessage(0, "网络连接失败");
                    }
                });
    }

    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Code 1 means success and 0 failure; msg.obj is always the text to show.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mView.dismissLoading();
            mView.showMsg((String) msg.obj);
            // 评价成功后关闭评价界面
            if (msg.what == 1) {
                mView.finishActivity();
            }
            return false;
        }
    });
}
