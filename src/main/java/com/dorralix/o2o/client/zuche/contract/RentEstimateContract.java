/*
 * Defines order rating: presenter and model share the same rate signature, which matches
 * ZuCheService.rateRentOrder without the app key, and rateSucceed tells the view the call
 * finished.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;

import rx.Observable;

public interface RentEstimateContract {

    interface RentEstimateModel extends BaseModel{

        Observable<Object> rate(long id, double score, String scoreMemo);

    }

    interface RentEstimateView extends BaseView{

        void showLoading();

        void dismissLoading();

        void rateSucceed();

    }

    abstract class Presenter extends BasePresenter<RentEstimateModel, RentEstimateView>{

        public abstract void rate(long id, double score, String scoreMemo);

    }

}
