/*
 * Starts payments for a rental order and fetches a rental order by its id. prePay, wxPay and
 * alipayPay go through the Api's payService, while the order lookup uses zuCheService. All four
 * run on the IO scheduler, apply the shared transformer and deliver on the main thread.
 */
package com.dorralix.o2o.client.zuche.model;

import com.google.gson.JsonElement;
import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.PayContract;
import com.dorralix.o2o.client.zuche.entry.APay;
import com.dorralix.o2o.client.zuche.entry.RentOrder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {

    @Override
    public Observable<Object> payment(long orderId, double cost) {
        // The result is typed as a plain Object, so the caller only sees whether prePay completed
        // or failed.
        return Api.getInstance().payService.prePay(orderId, cost)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<JSONObject> wxPay(long orderId, double cost) {
        return Api.getInstance().payService.wxPay(orderId, cost)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        // This stays null if parsing fails, so subscribers then receive null
                        // rather than an error and must check for it.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<APay> alipay(long orderId, double cost) {

        return Api.getInstance().payService.alipayPay(orderId, cost)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long id) {
        // Unlike the other calls in this class, this service method takes the app key before the
        // id.
        return Api.getInstance().zuCheService.queryRentOrderById("YOUR_APP_KEY", id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
