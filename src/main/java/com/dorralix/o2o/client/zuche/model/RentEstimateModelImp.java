package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a rating for a finished order.
 */
public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {


    @Override
    public Observable<Object> rate(long orderId, double score, String scoreMemo) {
        // The score and memo are sent as given, with no range check or null check on this side.
        return Api.getInstance().zuCheService.rateRentOrder(orderId, score, scoreMemo, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
