/*
 * Fetches two lists: every RentProperty entry, and the RentScreen entries that belong to one pid.
 * Both list calls run on the IO scheduler, use sTransformer2 and emit on the main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.ScreenContract;
import com.dorralix.o2o.client.zuche.entry.RentProperty;
import com.dorralix.o2o.client.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {

    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        // Only the app key is sent, so the full property list comes back on every call.
        return Api.getInstance().zuCheService.queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pid) {
        // Here the app key comes first and the pid second, matching the order the service method
        // declares.
        return Api.getInstance().zuCheService.queryRentScreen("YOUR_APP_KEY", pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
