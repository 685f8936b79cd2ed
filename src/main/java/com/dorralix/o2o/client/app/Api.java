/*
 * Builds requests for the member, gas-station, order and price endpoints. Each public method fills
 * an ordered parameter map and sends it through get or post, which drop null values and turn the
 * rest into text. send parses the JSON envelope the server returns and routes the result into a
 * Reply. The Reply adapts it to one of two callback styles: the parsed JsonElement, or its JSON
 * text.
 */
package com.dorralix.o2o.client.app;

import com.dorralix.o2o.client.http.HttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback API of the member, gas and price services. Every call runs on an OkHttp worker thread
 * and answers there: the envelope's data goes to doSuccess, a non-zero code to doError(message),
 * no answer to connErr(). Requests share HttpClient's OkHttp client, so "o2o.server" applies.
 */
public class Api {

    /**
     * HOST ends in "/", so endpoint paths are appended without a leading slash.
     */
    private static final String HOST = "https://gateway.example/";
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Gets data as JSON text; an envelope without data arrives as "null".
     */
    public interface ApiCallbackJSON2 {
        void doSuccess(String data);

        void doError(String message);

        void connErr();
    }

    /**
     * Gets data as a parsed tree; an envelope without data arrives as JsonNull.INSTANCE.
     */
    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }

    private Api() {
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    /**
     * urlHost is a full address ending in "?".
     */
    public void findOne(String urlHost, long orderId, ApiCallbackJson1 callback) {
        Map<String, Object> params = params();
        // HttpUrl.Builder adds the query parameters after the "?", so no separator is built here.
        params.put("orderId", orderId);
        get(urlHost, params, reply(callback));
    }

    public void zcGetPrice(long areaId, int emergencyLevel, double mileage, String customPhone,
                           String serviceCode, ApiCallbackJson1 callback) {
        Map<String, Object> params = params();
        params.put("areaId", areaId);
        params.put("emergencyLevel", emergencyLevel);
        // String.valueOf on the boxed double sends, for example, 12.5 as "12.5".
        params.put("mileage", mileage);
        params.put("customPhone", customPhone);
        params.put("serviceCode", serviceCode);
        get(HOST + "api/zhuanche/getPrice", params, reply(callback));
    }

    public void queryByGasStationId(long gasStationId, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("gasStationId", gasStationId);
        get(HOST + "api/gasstation/findOne", params, reply(callback));
    }

    public void queryMoreEvaluate(long gasStationId, int page, int limit, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("gasStationId", gasStationId);
        params.put("page", page);
        params.put("limit", limit);
        get(HOST + "api/gasstation/evaluates", params, reply(callback));
    }

    public void queryGasBrand(ApiCallbackJSON2 callback) {
        get(HOST + "api/gasstation/brands", params(), reply(callback));
    }

    /**
     * brand and gasNum null mean no filter; privilege true keeps only privileged stations.
     */
    public void queryGasStation(String brand, String gasNum, boolean privilege, double lat, double lng,
                                int page, int limit, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        // A null brand or gasNum is dropped by get, while privilege is always sent as "true" or
        // "false".
        params.put("brand", brand);
        params.put("gasNum", gasNum);
        params.put("privilege", privilege);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("page", page);
        params.put("limit", limit);
        get(HOST + "api/gasstation/list", params, reply(callback));
    }

    public void gasReview(long gasId, String gasName, String orderNum, String serviceNo,
                          String passengerName, String passengerPhone, String passengerPhoto,
                          float score, String content, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("gasId", gasId);
        params.put("gasName", gasName);
        params.put("orderNum", orderNum);
        params.put("serviceNo", serviceNo);
        params.put("passengerName", passengerName);
        params.put("passengerPhone", passengerPhone);
        params.put("passengerPhoto", passengerPhoto);
        // A float score of 4.5f goes into the form as "4.5".
        params.put("score", score);
        params.put("content", content);
        post(HOST + "api/gasstation/review", params, reply(callback));
    }

    public void queryGasOrders(String phone, int page, int limit, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("phone", phone);
        params.put("page", page);
        params.put("limit", limit);
        get(HOST + "api/gasorder/list", params, reply(callback));
    }

    public void shareSuccess(String phone, String platform, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("phone", phone);
        params.put("platform", platform);
        post(HOST + "api/member/shareSuccess", params, reply(callback));
    }

    /**
     * url is the full prepay address of the order's service.
     */
    public void prepay(String url, long orderId, double budget, ApiCallbackJSON2 callback) {
        // A bare map rather than params(), so no appKey is sent to the prepay address.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderGroupId", orderId);
        params.put("amount", budget);
        post(url, params, reply(callback));
    }

    public void loadMemberInfo(String phone, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("phone", phone);
        get(HOST + "api/member/findByPhone", params, reply(callback));
    }

    public void queryNotices(long memberId, int page, int limit, ApiCallbackJSON2 callback) {
        get(HOST + "api/notice/list", pageParams(memberId, page, limit), reply(callback));
    }

    public void queryAccounts(long memberId, int page, int limit, ApiCallbackJSON2 callback) {
        get(HOST + "api/member/accounts", pageParams(memberId, page, limit), reply(callback));
    }

    public void queryCoupons(long memberId, int page, int limit, ApiCallbackJSON2 callback) {
        get(HOST + "api/member/coupons", pageParams(memberId, page, limit), reply(callback));
    }

    /**
     * Claims the coupon of an exchange code for the member of that phone; data is the new coupon.
     */
    public void addCoupon(String phone, String code, ApiCallbackJSON2 callback) {
        Map<String, Object> params = params();
        params.put("phone", phone);
        params.put("code", code);
        post(HOST + "api/member/addCoupon", params, reply(callback));
    }

    /**
     * LinkedHashMap keeps insertion order, so appKey is always the first query or form parameter.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appKey", APP_KEY);
        return params;
    }

    private Map<String, Object> pageParams(long memberId, int page, int limit) {
        Map<String, Object> params = params();
        params.put("memberId", memberId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    /**
     * Null values are left out.
     */
    private void get(String url, Map<String, Object> params, Reply reply) {
        // HttpUrl.parse gives null for a string that is not an http or https URL, so url must be
        // one.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                // Every value is sent as its String.valueOf text, e.g. a Long 7 as "7" and a
                // Boolean as "true".
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).build(), reply);
    }

    private void post(String url, Map<String, Object> params, Reply reply) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // The form body is sent URL-encoded as a POST to the given address.
        send(new Request.Builder().url(url).post(form.build()).build(), reply);
    }

    private void send(Request request, final Reply reply) {
        // enqueue returns at once; the outcome arrives later through onFailure or onResponse.
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.connErr();
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject result;
                try {
                    // The body is read even for a failed status, and string() also closes it.
                    String body = response.body().string();
                    // A non-2xx status counts as no answer. A body that is not a JSON object
                    // throws, and the catch below turns that into no answer as well.
                    result = response.isSuccessful() ? JsonParser.parseString(body).getAsJsonObject() : null;
                } catch (IOException | RuntimeException e) {
                    result = null;
                }
                if (result == null) {
                    reply.connErr();
                } else if (result.has("code") && result.get("code").getAsInt() != 0) {
                    JsonElement message = result.get("message");
                    // A missing or JSON-null message becomes "".
                    reply.error(message == null || message.isJsonNull() ? "" : message.getAsString());
                } else {
                    JsonElement data = result.get("data");
                    // Absent data becomes JsonNull, so callers never receive a Java null.
                    reply.data(data == null ? JsonNull.INSTANCE : data);
                }
            }
        });
    }

    private Reply reply(final ApiCallbackJson1 callback) {
        return new Reply() {
            @Override
            void data(JsonElement data) {
                callback.doSuccess(data);
            }

            @Override
            void error(String message) {
                callback.doError(message);
            }

            @Override
            void connErr() {
                callback.connErr();
            }
        };
    }

    private Reply reply(final ApiCallbackJSON2 callback) {
        return new Reply() {
            @Override
            void data(JsonElement data) {
                // toString gives compact JSON: an object stays an object, and a string "ok"
                // arrives as "\"ok\"" with its quotes.
                callback.doSuccess(data.toString());
            }

            @Override
            void error(String message) {
                callback.doError(message);
            }

            @Override
            void connErr() {
                callback.connErr();
            }
        };
    }

    /**
     * Lets send handle the envelope once, whichever callback style the caller uses.
     */
    private abstract static class Reply {
        abstract void data(JsonElement data);

        abstract void error(String message);

        abstract void connErr();
    }
}
