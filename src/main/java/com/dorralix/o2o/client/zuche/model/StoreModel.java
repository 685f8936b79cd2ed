/*
 * Searches for rental shops in a city near a given point, running the request on the IO scheduler
 * and returning a Page of RentStore on the main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.StoreContract;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {

    @Override
    public Observable<Page<RentStore>> queryStore(String city, double lat, double lng) {
        // No page number or row count is sent, only the city, the coordinates and the app key.
        return Api.getInstance().zuCheService.queryRentShops(city, lat, lng, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentStore>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
