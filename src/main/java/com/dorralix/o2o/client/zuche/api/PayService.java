/*
 * Declares three form-encoded POST calls for the pay host, reached through Api.payService; each
 * returns an Observable that sends the request when subscribed and emits the reply wrapped in
 * EmResult.
 */
package com.dorralix.o2o.client.zuche.api;

import com.google.gson.JsonElement;
import com.dorralix.o2o.client.http.EmResult;
import com.dorralix.o2o.client.zuche.entry.APay;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PayService {

    @FormUrlEncoded
    @POST("api/rentpay/prePay")
    Observable<EmResult<Object>> prePay(@Field("id") long id, @Field("payed") double payed);

    @FormUrlEncoded
    @POST("api/rentpay/zuchePrePay")
    Observable<EmResult<APay>> alipayPay(@Field("orderGroupId") long id, @Field("amount") double amount);

    /**
     * wxPay keeps the reply as a raw JsonElement, leaving its fields for the caller to read.
     */
    @FormUrlEncoded
    @POST("api/rentpay/wx/prepay")
    Observable<EmResult<JsonElement>> wxPay(@Field("orderGroupId") long id, @Field("amount") double amount);

}
