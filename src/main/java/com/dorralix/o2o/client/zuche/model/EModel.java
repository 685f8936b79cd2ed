/*
 * Holds three rental calls that implement no contract interface: creating a rental order, finding
 * nearby shops and loading fee settings. Each one builds its request on the Api singleton's
 * zuCheService, runs it on the IO scheduler, applies RxSchedulers.sTransformer and observes on the
 * main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentParameter;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {


    /**
     * 生成租车单
     *
     * @param param 租车单参数
     */
    public Observable<Object> createRentOrder(RentParameter param) {
        // Every field of the parameter object is copied into the service call in the order the
        // service method declares, so adding or reordering a RentParameter field means changing
        // this argument list too; a null param throws NullPointerException here before any request
        // is built.
        return Api.getInstance().zuCheService.createRentOrder(param.takeCarWay, param.backCarWay,
                param.rentTime, param.shopId, param.shopName, param.category, param.bookTime, param.passengerId,
                param.passengerName, param.passengerPhone, param.passengerPhoneUse, param.companyId, param.companyName,
                param.gasFee, param.noDeductible, param.driverFee, param.safetySeatFee, param.insurance,
                param.remoteBackFee, param.gpsFee, param.peccancyFee, param.memo, param.rentFee, param.totalFee,
                param.startLng, param.startLat, param.endLng, param.endLat, param.startAddress, param.endAddress,
                param.vehicle, param.takeCarFee, param.backCarFee, param.takeCarDis, param.backCarDis, param.counterFee,
                param.payType, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 查询附近门店
     *
     * @param lat      当前纬度
     * @param lng      当前经度
     * @param cityName 城市
     */
    public Observable<RentStore> queryRentShop(double lat, double lng, String cityName) {
        return Api.getInstance().zuCheService.queryNearShop(lat, lng, cityName, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取所有费用配置
     */
    public Observable<RentConfig> getRentSetting() {
        // Only the app key is sent, so every call asks for the same complete fee configuration.
        return Api.getInstance().zuCheService.getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
