package com.dorralix.o2o.client.app;

import com.dorralix.o2o.client.params.ApiResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Retrofit 1 service of the member backend.
 */
public interface ApiService {

    /**
     * Binds the push client id to the member; token signs phone, deviceType, cid, appKey and
     * timestamp.
     */
    @FormUrlEncoded
    @POST("/api/member/bindDevice")
    void bindDevice(@Field("phone") String phone,
                    @Field("deviceType") String deviceType,
                    @Field("cid") String cid,
                    @Field("appKey") String appKey,
                    @Field("timestamp") String timestamp,
                    @Field("token") String token,
                    Callback<ApiResult> callback);
}
