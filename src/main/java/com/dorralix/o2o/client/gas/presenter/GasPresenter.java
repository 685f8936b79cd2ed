/*
 * Loads the station list page by page, and the brand list for the filter, through Api callbacks.
 * Each callback turns its outcome into a Message with a code and posts it to a main-thread
 * Handler. The Handler then calls the view, so view methods run on the UI thread whatever thread
 * the callback used. The page counter and first-load flag are shared between the request and the
 * Handler. refreshData resets the page to 1, and the Handler advances it only after a page arrives
 * while more rows remain on the server.
 */
package com.dorralix.o2o.client.gas.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.gas.data.StationList;
import com.dorralix.o2o.client.gas.viewInterface.GasViewInterface;
import com.dorralix.o2o.client.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表的业务实现类：品牌查询和按油号、品牌、优惠筛选的分页加载
 */
public class GasPresenter {

    /**
     * Page size sent with every station request, also used to decide whether more pages remain.
     */
    private static final int LIMIT = 10;

    private GasViewInterface mView;
    private int mPage = 1;
    /**
     * Passed to loadFail; it turns false after the first successful page and refreshData does not
     * reset it.
     */
    private boolean isFirst = true;

    public GasPresenter(GasViewInterface view) {
        this.mView = view;
    }

    /**
     * 查询加油站品牌
     */
    public void queryBrand() {
        Api.getInstance().queryGasBrand(new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    List<String> brands = new Gson().fromJson(data, new TypeToken<List<String>>() {
                    }.getType());
                    // A null parse result, as for a JSON null, is sent as an empty list, so the
                    // view gets null only on failure (code 3).
                    sendMessage(2, brands == null ? new ArrayList<String>() : brands);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    LogUtil.e("TAG", "queryGasBrand -- > fromJson error");
                    sendMessage(3, "数据异常");
                }
            }

            @Override
            public void doError(String message) {
                sendMessage(3, message);
            }

            @Override
            public void connErr() {
                sendMessage(3, "网络连接失败");
            }
        });
    }

    /**
     * 从服务器端加载数据
     */
    public void loadData(String brand, String gasNum, boolean privilege, double lat, double lng) {
        // Requests the page mPage currently holds; the Handler has already advanced it after the
        // previous page.
        queryGasStation(brand, gasNum, privilege, lat, lng);
    }

    /**
     * 刷新页面
     */
    public void refreshData(String brand, String gasNum, boolean privilege, double lat, double lng) {
        mPage = 1;
        queryGasStation(brand, gasNum, privilege, lat, lng);
    }

    private void queryGasStation(String brand, String gasNum, boolean privilege, double lat, double lng) {
        Api.getInstance().queryGasStation(brand, gasNum, privilege, lat, lng, mPage, LIMIT, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    StationList list = new Gson().fromJson(data, StationList.class);
                    sendMessage(1, list);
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

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StationList data = (StationList) msg.obj;
                    if (data == null || data.rows == null) {
                        mView.loadFail(isFirst);
                        mView.showMsg("数据异常");
                    } else {
                        // With LIMIT 10 and total 25: page 1 reports more remaining and mPage
                        // becomes 2. Page 2 does the same and mPage becomes 3. Page 3 reports no
                        // more (30 >= 25) and mPage stays 3. The last argument marks a first page.
                        mView.loadSucceed(data.rows, LIMIT * mPage >= data.total, mPage == 1);
                        isFirst = false;
                        if (LIMIT * mPage < data.total) {
                            mPage++;
                        }
                    }
                    break;
                case 0:
                    mView.loadFail(isFirst);
                    mView.showMsg((String) msg.obj);
                    break;
                case 2:
                    mView.queryBrandResult((List<String>) msg.obj);
                    break;
                case 3:
                    mView.showMsg((String) msg.obj);
                    mView.queryBrandResult(null);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
