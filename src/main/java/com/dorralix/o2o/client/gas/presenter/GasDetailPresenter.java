/*
 * Drives a station detail screen through GasDetailViewInterface with three independent flows.
 * queryByGasStationId fetches the station via Api, parses it with Gson and posts the outcome to a
 * Handler, so view calls run on the thread that built the presenter. locateMe runs a Baidu
 * LocationClient that stops after each callback and reports coordinates or 0, 0. getLine plans a
 * driving route whose first line, or null, reaches showLine.
 */
package com.dorralix.o2o.client.gas.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.gas.data.GasStation;
import com.dorralix.o2o.client.gas.viewInterface.GasDetailViewInterface;
import com.dorralix.o2o.client.utils.LogUtil;

import java.util.List;

/**
 * 加油站详情的业务实现类
 * Fetches station detail, locates the user once, and plans a driving route to the station.
 */
public class GasDetailPresenter implements BDLocationListener, OnGetRoutePlanResultListener {

    private static final String TAG = "GasDetailPresenter";

    /**
     * Built on the first locateMe call and reused; onReceiveLocation stops it after each fix.
     */
    private LocationClient locationClient;
    /**
     * Built on the first getLine call; onDestroy releases and nulls it, so a later getLine builds
     * a fresh one.
     */
    private RoutePlanSearch routeSearch;
    private GasDetailViewInterface mView;

    public GasDetailPresenter(GasDetailViewInterface view) {
        this.mView = view;
    }

    /**
     * 开启定位
     */
    public void locateMe(Context context) {
        // The matching dismissLoading happens in onReceiveLocation, on success or failure alike.
        mView.loading();

        // Setup and listener registration run once, so repeated calls never register this
        // presenter twice.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setCoorType("bd09ll");
            locationClientOption.setOpenGps(true);
            locationClientOption.setIsNeedAddress(true);
            locationClientOption.setNeedDeviceDirect(true);
            locationClientOption.setIsNeedLocationDescribe(true);
            // A scan span of 0 asks Baidu for a single fix rather than periodic updates.
            locationClientOption.setScanSpan(0);
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationClient.setLocOption(locationClientOption);
            locationClient.registerLocationListener(this);
        }
        // start runs on every call, so each call requests a new fix.
        locationClient.start();
    }

    /**
     * 获取路线线路
     */
    public void getLine(double startLat, double startLng, double endLat, double endLng) {
        // 任一坐标为0时不做查询
        if (startLat == 0 || startLng == 0 || endLat == 0 || endLng == 0) {
            // locationResult(0, 0) from a failed fix feeds here, so the view gets showLine(null)
            // with no search; any coordinate exactly 0 counts as missing.
            LogUtil.e(TAG, "lat or lng is error");
            mView.showLine(null);
            return;
        }
        PlanNode startNode = PlanNode.withLocation(new LatLng(startLat, startLng));
        PlanNode endNode = PlanNode.withLocation(new LatLng(endLat, endLng));
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option = option.from(startNode);
        option = option.to(endNode);
        if (routeSearch == null) {
            routeSearch = RoutePlanSearch.newInstance();
            routeSearch.setOnGetRoutePlanResultListener(this);
        }
        // This only starts the search; the route arrives later in onGetDrivingRouteResult, and
        // only exceptions thrown while starting become showLine(null) here.
        try {
            routeSearch.drivingSearch(option);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            mView.showLine(null);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            mView.showLine(null);
        }
    }

    /**
     * Releases the route search, and with it this presenter as its listener, when the screen goes.
     */
    public void onDestroy() {
        if (routeSearch != null) {
            routeSearch.destroy();
            routeSearch = null;
        }
    }

    /**
     * 根据加油站ID查询加油站信息
     * @param gasStationId 加油站ID
     */
    public void queryByGasStationId(long gasStationId) {
        // Cleared in the Handler for both what 0 and what 1.
        mView.loading();

        // Every callback path posts exactly one message, so each query ends in one showDetail
        // call.
        Api.getInstance().queryByGasStationId(gasStationId, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    // If Gson yields null, as for a JSON null literal, that null still goes out as
                    // what 1 and reaches showDetail(null).
                    GasStation gasStation = gson.fromJson(data, GasStation.class);
                    sendMessage(1, gasStation);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    LogUtil.e("TAG", "queryByGasStationId -- > fromJson error");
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

    /**
     * 发送消息
     */
    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 线程间通信
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 carries a String message and what 1 a GasStation; the casts rely on
            // sendMessage callers keeping that pairing.
            switch (msg.what) {
                case 0:
                    mView.dismissLoading();
                    mView.showMsg((String) msg.obj);
                    mView.showDetail(null);
                    break;
                case 1:
                    mView.dismissLoading();
                    mView.showDetail((GasStation) msg.obj);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing in a plain Handler.
            return false;
        }
    });

    /**
     * 定位回调监听器
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        mView.dismissLoading();
        int resCode = bdLocation.getLocType();
        // Stopping before branching gives each locateMe call a single fix, whatever the outcome.
        if (locationClient != null) {
            locationClient.stop();
        }
        // Besides the GPS type, codes 65, 66 and 161 count as success; any other code, or a client
        // already gone, takes the failure branch.
        if (locationClient != null && (resCode == BDLocation.TypeGpsLocation || resCode == 65 || resCode == 66 || resCode == 161)) {
            // 定位成功
            double lat = bdLocation.getLatitude();
            double lng = bdLocation.getLongitude();

            LogUtil.d(TAG, "location success,lat:"
                    + lat
                    + ",lng:"
                    + lng);
            mView.locationResult(lat, lng);
        } else {
            // 定位失败
            LogUtil.e(TAG, "定位失败,错误码为:" + resCode);
            // 0, 0 marks failure; getLine treats any zero coordinate as missing.
            mView.locationResult(0, 0);
        }
    }

    /**
     * {@link RoutePlanSearch}系统回调方法
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    /**
     * {@link RoutePlanSearch}系统回调方法
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    /**
     * {@link RoutePlanSearch}系统回调方法
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // On a search error the view is told that no route could be made.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            mView.showLine(null);
            return;
        }
        List<DrivingRouteLine> routeLines = result.getRouteLines();
        // A NO_ERROR result with a null or empty line list also yields showLine(null).
        if (routeLines == null || routeLines.isEmpty()) {
            mView.showLine(null);
            return;
        }
        // 使用第一条线路
        DrivingRouteLine line = routeLines.get(0);
        mView.showLine(line);
    }

    /**
     * {@link RoutePlanSearch}系统回调方法
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
