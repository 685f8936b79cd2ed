/*
 * Defines order details: the model loads a shop by id through ZuCheService.queryPhone and cancels
 * an order through cancelRentOrder, both without the app key, and the view reports cancellation
 * through cancelSucceed.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import rx.Observable;

public interface ZuOrderDetailsContract {

    interface OrderDetailsModel extends BaseModel{

        /**
         * Returns the whole RentStore for the shop, not only a phone number.
         */
        Observable<RentStore> queryPhone(long shopId);

        Observable<Object> cancelRentOrder(long orderId);

    }

    interface OrderDetailsView extends BaseView{

        void showLoading();

        void dismissLoading();

        void cancelSucceed();

    }

    abstract class Presenter extends BasePresenter<OrderDetailsModel, OrderDetailsView>{

        public abstract void queryPhone(long shopId);

        public abstract void cancelRentOrder(long orderId);

    }

}
