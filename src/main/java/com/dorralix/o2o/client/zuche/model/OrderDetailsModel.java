/*
 * Gives the order details screen two network calls: cancelling a rental order by its id and
 * loading a shop's record by shop id. Both run on the IO scheduler, pass through the shared
 * transformer and emit on the main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.ZuOrderDetailsContract;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {

    @Override
    public Observable<Object> cancelRentOrder(long id) {
        // The order id and the app key are the only request data, and the result type is left as a
        // plain Object.
        return Api.getInstance().zuCheService.cancelRentOrder(id, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentStore> queryPhone(long shopId) {
        // The store is looked up by its shop id; its phone numbers come with the RentStore.
        return Api.getInstance().zuCheService.queryPhone(shopId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
