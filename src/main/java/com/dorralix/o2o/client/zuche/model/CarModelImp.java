/*
 * Wraps two rental-car service calls as Observables: a filtered, located car search that returns a
 * Page of cars, and a real-name lookup by phone. Each request is subscribed on the IO scheduler,
 * passed through the shared RxSchedulers transformer and delivered on the Android main thread, so
 * subscribers can update views directly.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.CarContract;
import com.dorralix.o2o.client.zuche.entry.RealNameResult;
import com.dorralix.o2o.client.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {

    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId,
                                  Long price, Long seat, int page, int rows,
                                  Long shopId, Double lat, Double lng) {
        // All eleven filter and location arguments are forwarded unchanged and in the same order,
        // with the app key appended last, so null Long filters reach the service as null.
        return Api.getInstance().zuCheService.queryRentCar(typeId, brandId, displacementId, transmissionId,
                price, seat, page, rows, shopId, lat, lng,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        return Api.getInstance().zuCheService.queryRealName(phone, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.<RealNameResult>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
