/*
 * Fetches the list of rental records for one passenger id, running the request on the IO scheduler
 * and emitting the list on the main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.RegulationsRecordsContract;
import com.dorralix.o2o.client.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {


    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {

        // Uses sTransformer2 rather than sTransformer, as the other list-returning calls in this
        // package do.
        return Api.getInstance().zuCheService.queryRegulationsRecords("YOUR_APP_KEY", passengerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentRecord>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
