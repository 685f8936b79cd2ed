/*
 * Pages a station's reviews ten at a time from Api into GasMoreEvaluateView. loadData requests the
 * current page and refreshData restarts at page 1; both share one request path whose callbacks
 * post to a Handler. The page counter advances only there, after a successful page that leaves
 * rows beyond it.
 */
package com.dorralix.o2o.client.gas.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.gas.data.EvaluateList;
import com.dorralix.o2o.client.gas.viewInterface.GasMoreEvaluateView;
import com.dorralix.o2o.client.utils.LogUtil;

/**
 * 加油站评论列表的业务实现类
 */
public class GasEvaluatePresenter {

    private static final int LIMIT = 10;

    private GasMoreEvaluateView mView;
    /**
     * Next page to request; starts at 1 and refreshData resets it.
     */
    private int mPage = 1;
    /**
     * True until the first successful page and never set back, even by refreshData.
     */
    private boolean isFirst = true;

    public GasEvaluatePresenter(GasMoreEvaluateView view) {
        this.mView = view;
    }

    /**
     * 从服务器端加载数据
     */
    public void loadData(long gasStationId) {
        // After a non-final page this fetches the next one; after the final page it requests that
        // same page again.
        queryMoreEvaluate(gasStationId);
    }

    /**
     * 刷新页面
     */
    public void refreshData(long gasStationId) {
        mPage = 1;
        queryMoreEvaluate(gasStationId);
    }

    /**
     * 从服务器端查询加油站的评论列表
     */
    private void queryMoreEvaluate(long gasStationId) {
        Api.getInstance().queryMoreEvaluate(gasStationId, mPage, LIMIT, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    EvaluateList evalList = gson.fromJson(data, EvaluateList.class);
                    sendMessage(1, evalList);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    LogUtil.e("TAG", "queryGasStation -- > fromJson error");
                    sendMessage(0, "数据异常");
                }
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

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EvaluateList data = (EvaluateList) msg.obj;
                    // A null body or null rows is handled as a failure with a fixed message.
                    if (data == null || data.rows == null) {
                        mView.loadFail(isFirst);
                        mView.showMsg("数据异常");
                    } else {
                        // With LIMIT 10 and total 25: page 1 gives 10 >= 25 false, so mPage
                        // becomes 2; page 3 gives 30 >= 25 true, ending the list with mPage left
                        // at 3.
                        mView.loadSucceed(data.rows, LIMIT * mPage >= data.total, mPage == 1);
                        isFirst = false;
                        if (LIMIT * mPage < data.total) {
                            mPage++;
                        }
                    }
                    break;
                case 0:
                    // Failures leave mPage unchanged, so the next loadData retries the same page.
                    mView.loadFail(isFirst);
                    mView.showMsg((String) msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
