/*
 * Loads one page of a passenger's rental orders, identified by phone and passenger id, with the
 * page number and row count passed straight to the service.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.OrderManageContract;
import com.dorralix.o2o.client.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {

    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows) {
        // The result arrives on the main thread as a Page of RentOrder after the shared
        // transformer has run.
        return Api.getInstance().zuCheService.queryRentOrders(phone, passengerId, page, rows, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
