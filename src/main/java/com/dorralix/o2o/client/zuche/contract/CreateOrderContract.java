/*
 * Lets a presenter submit one order through the model and report success to the view via
 * createSucceed.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.RentParameter;

import rx.Observable;

public interface CreateOrderContract {

    interface CreateOrderModel extends BaseModel{

        /**
         * Takes the order as one object, whereas ZuCheService.createRentOrder wants each value as
         * a separate form field, so an implementation on that service spreads it out.
         */
        Observable<Object> createOrder(RentParameter parameter);

    }

    interface CreateOrderView extends BaseView{

        void createSucceed();

        void showLoading();

        void dismissLoading();
    }

    abstract class Presenter extends BasePresenter<CreateOrderModel, CreateOrderView>{

        public abstract void createOrder(RentParameter parameter);

    }

}
