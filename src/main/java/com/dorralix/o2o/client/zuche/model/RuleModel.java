/*
 * Loads a list of Rule entries from the service's category-by-top-type query, converts the
 * response with sTransformer2 and emits it on the main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.RuleContract;
import com.dorralix.o2o.client.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class holds no state, so one instance can serve any number of calls.
 */
public class RuleModel implements RuleContract.RuleModel {


    @Override
    public Observable<List<Rule>> queryRules() {
        // The top type is fixed at 4, so every call asks for the same category.
        return Api.getInstance().zuCheService.selectCategoryByTopType(4, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Rule>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
