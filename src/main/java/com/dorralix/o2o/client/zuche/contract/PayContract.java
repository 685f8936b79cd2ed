/*
 * Defines the payment screen: the model exposes three pay calls and an order lookup by id, and the
 * view shows the loaded order and a success signal.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.APay;
import com.dorralix.o2o.client.zuche.entry.RentOrder;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {

    interface PayModel extends BaseModel{

        Observable<Object> payment(long id, double payed);

        Observable<APay> alipay(long id, double payed);

        /**
         * Emits an org.json JSONObject, unlike the JsonElement both service wxPay calls return, so
         * an implementation on them converts between the two.
         */
        Observable<JSONObject> wxPay(long id, double payed);

        Observable<RentOrder> queryRentOrderById(long id);

    }

    interface PayView extends BaseView{

        void showLoading();

        void dismissLoading();

        void paySucceed();

        void setOrderInfo(RentOrder order);

    }

    abstract class Presenter extends BasePresenter<PayModel, PayView>{

        /**
         * Takes a type and amount but no order id, so the presenter must already hold the id when
         * this is called.
         */
        public abstract void pay(int type, double payed);

        public abstract void queryOrderById(long id);
    }

}
