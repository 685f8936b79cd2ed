/*
 * Declares the Retrofit calls to the gateway host that Api.zuCheService is built from: car search,
 * real-name lookup and upload, app settings, shops, notices, filter options, and orders from
 * creation through payment, cancellation, rating and records by passenger. Each method returns an
 * rx Observable that sends the request when subscribed and emits the parsed reply wrapped in
 * EmResult, EmResult2 or a Page inside EmResult. Most calls carry an app key, but the parameter is
 * named appKey on some and appkey on others, and Retrofit sends each name exactly as written.
 * createRentOrder posts thirty-eight separate form fields; its numeric ones are primitives and
 * always sent, while a null String is left out.
 */
package com.dorralix.o2o.client.zuche.api;

import com.google.gson.JsonElement;
import com.dorralix.o2o.client.http.EmResult;
import com.dorralix.o2o.client.http.EmResult2;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.zuche.entry.PhotoResult;
import com.dorralix.o2o.client.zuche.entry.RealNameResult;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentOrder;
import com.dorralix.o2o.client.zuche.entry.RentProperty;
import com.dorralix.o2o.client.zuche.entry.RentRecord;
import com.dorralix.o2o.client.zuche.entry.RentScreen;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Rule;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ZuCheService {

    /**
     * Only non-null arguments become query parameters, because Retrofit omits a null value, so
     * typeId through seat, shopId, lat and lng work as optional filters while page and rows are
     * primitives and always sent. For example, brandId 3, page 1, rows 10 and every other boxed
     * argument null sends just brandId, page, rows and appKey.
     */
    @GET("api/rentcar/findVehicleByparams")
    Observable<EmResult<Page<RentCar>>> queryRentCar(@Query("typeId") Long typeId,
                                                     @Query("brandId") Long brandId,
                                                     @Query("displacementId") Long displacementId,
                                                     @Query("transmissionId") Long transmissionId,
                                                     @Query("price") Long price,
                                                     @Query("seat") Long seat,
                                                     @Query("page") int page,
                                                     @Query("rows") int rows,
                                                     @Query("shopId") Long shopId,
                                                     @Query("lat") Double lat,
                                                     @Query("lng") Double lng,
                                                     @Query("appKey") String appKey);

    /**
     * CarContract's queryRealName takes only a phone, so the model implementation supplies the
     * appkey here and unwraps the EmResult.
     */
    @GET("api/information/selectByPhone")
    Observable<EmResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appkey") String appkey);

    /**
     * Same multipart shape as PhotoService.uploadFile but on the gateway host and with the result
     * wrapped in EmResult; the file part needs its own form name because its Part annotation has
     * none.
     */
    @Multipart
    @POST("fileupload/upload")
    Observable<EmResult<PhotoResult>> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part file);

    /**
     * The three photo fields are strings, not files, so the photos go through an upload first and
     * the resulting strings are posted here; a null String is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/information/insertInforMation")
    Observable<EmResult<Object>> insertInforMation(@Field("phone") String phone,
                                                   @Field("name") String name,
                                                   @Field("idcard") String idcard,
                                                   @Field("drivernumber") String drivernumber,
                                                   @Field("idcardpositivephoto") String idcardpositivephoto,
                                                   @Field("idcardbackphoto") String idcardbackphoto,
                                                   @Field("driverphoto") String driverphoto,
                                                   @Field("appkey") String appkey);

    /**
     * Fetches the app-level rental settings, selected by the app key alone.
     */
    @GET("api/rentappsetting/selectByRentAppSettingId")
    Observable<EmResult<RentConfig>> getRentConfig(@Query("appkey") String appKey);

    /**
     * Unlike queryRentShops this replies with a single RentStore, not a page; lat and lng are
     * primitives and always sent, while a null city is dropped.
     */
    @GET("api/rentshop/selectRentshopsNear")
    Observable<EmResult<RentStore>> queryNearShop(@Query("lat") double lat, @Query("lng") double lng, @Query("city") String city, @Query("appkey") String appKey);

    /**
     * Replies with EmResult2 rather than EmResult; RuleContract's queryRules has no arguments, so
     * its implementation picks the topType.
     */
    @GET("api/rentnotice/selectCategoryByTopType")
    Observable<EmResult2<Rule>> selectCategoryByTopType(@Query("topType") int topType, @Query("appkey") String appKey);

    /**
     * Lists all property groups; queryRentScreen below then fetches the entries for one pid, and
     * ScreenContract's model wraps the pair.
     */
    @GET("api/rentcontent/selectAllProperty")
    Observable<EmResult2<RentProperty>> queryAllProperty(@Query("appKey") String appKey);

    @GET("api/rentcontent/selectContentByPid")
    Observable<EmResult2<RentScreen>> queryRentScreen(@Query("appkey") String appkey, @Query("pid") long pid);

    /**
     * @param take_car_way 取车方式
     * @param back_car_way 还车方式
     * @param rentTime 租车时间
     * @param bookTime 取车时间
     * @param shopId 门店id
     * @param driverFee 司机费
     * @param rentFee 租车费用
     * @param totalFee 总费用
     * @param safetySeatFee 安全座椅费
     * @param shopName 门店名称
     * @param category 收费项
     * @param passengerId 乘车人id
     * @param passengerName 乘车人姓名
     * @param passengerPhone 订车人电话
     * @param passengerPhoneUse 订车人电话
     * @param companyId 一级代理公司ID
     * @param gasFee 超公里费
     * @param noDeductible 免赔险
     * @param insurance 车上保险
     * @param remoteBackFee 异地还车费用
     * @param gpsFee GPS费
     * @param peccancyFee 代办违章费
     * @param memo 备注
     * @param companyName 一级代理公司名称
     * @param startLng 取车坐标
     * @param startLat 取车坐标
     * @param endLng 还车坐标
     * @param endLat 还车坐标
     * @param startAddress 取车地址
     * @param endAddress 还车地址
     * @param vehicle 租车车辆
     * @param takeCarFee 接车费
     * @param backCarFee 送车费
     * @param takeCarDis 接车距离
     * @param backCarDis 送车距离
     * @param counterFee 提前/延时损失费
     * @param payType 支付方式
     */
    @FormUrlEncoded
    @POST("api/rentorder/neworder")
    Observable<EmResult<Object>> createRentOrder(@Field("takeCarWay") int take_car_way,
                                                 @Field("backCarWay") int back_car_way,
                                                 @Field("rentTime") long rentTime,
                                                 @Field("shopId") long shopId,
                                                 @Field("shopName") String shopName,
                                                 @Field("category") String category,
                                                 @Field("bookTime") long bookTime,
                                                 @Field("passengerId") long passengerId,
                                                 @Field("passengerName") String passengerName,
                                                 @Field("passengerPhone") String passengerPhone,
                                                 @Field("passengerPhoneUse") String passengerPhoneUse,
                                                 @Field("companyId") long companyId,
                                                 @Field("companyName") String companyName,
                                                 @Field("gasFee") double gasFee,
                                                 @Field("noDeductible") double noDeductible,
                                                 @Field("driverFee") double driverFee,
                                                 @Field("safetySeatFee") double safetySeatFee,
                                                 @Field("insurance") double insurance,
                                                 @Field("remoteBackFee") double remoteBackFee,
                                                 @Field("gpsFee") double gpsFee,
                                                 @Field("peccancyFee") double peccancyFee,
                                                 @Field("memo") String memo,
                                                 @Field("rentFee") double rentFee,
                                                 @Field("totalFee") double totalFee,
                                                 @Field("startLng") double startLng,
                                                 @Field("startLat") double startLat,
                                                 @Field("endLng") double endLng,
                                                 @Field("endLat") double endLat,
                                                 @Field("startAddress") String startAddress,
                                                 @Field("endAddress") String endAddress,
                                                 @Field("vehicle") long vehicle,
                                                 @Field("takeCarFee") double takeCarFee,
                                                 @Field("backCarFee") double backCarFee,
                                                 @Field("takeCarDis") double takeCarDis,
                                                 @Field("backCarDis") double backCarDis,
                                                 @Field("counterFee") double counterFee,
                                                 @Field("payType") int payType,
                                                 @Field("appkey") String appkey);

    /**
     * Loads one order by id; the RentOrder it carries is the type PayView.setOrderInfo takes.
     */
    @GET("api/rentorder/selectRentOrder")
    Observable<EmResult<RentOrder>> queryRentOrderById(@Query("appkey") String appkey, @Query("id") long id);

    /**
     * These three payment calls use the gateway host with fields id and payed, unlike PayService's
     * alipayPay and wxPay, which use orderGroupId and amount on the pay host.
     */
    @FormUrlEncoded
    @POST("rentorder/prePay")
    Observable<EmResult<Object>> prePay(@Field("id") long id, @Field("payed") double payed);

    /**
     * Replies with a String payload, where PayService.alipayPay parses an APay object instead.
     */
    @FormUrlEncoded
    @POST("rentorder/zuchePrePay")
    Observable<EmResult<String>> alipayPay(@Field("id") long id, @Field("payed") double payed);

    /**
     * The path begins with a slash, so Retrofit resolves it against the host root rather than the
     * base address's path; with a base that ends at the host the resulting address is the same.
     */
    @FormUrlEncoded
    @POST("/rentorder/prepay")
    Observable<EmResult<JsonElement>> wxPay(@Field("id") long id, @Field("payed") double payed);

    /**
     * Cancels by order id; the form carries only id and appkey.
     */
    @FormUrlEncoded
    @POST("api/rentorder/cancel")
    Observable<EmResult<Object>> cancelRentOrder(@Field("id") long id, @Field("appkey") String appkey);

    /**
     * Returns shops as a Page; StoreContract's model takes the same city, lat and lng and supplies
     * the app key.
     */
    @GET("api/rentshop/selectRentshops")
    Observable<EmResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("lat") double lat, @Query("lng") double lng, @Query("appkey") String appKey);

    /**
     * Fetches the whole RentStore for one shop id, not only a phone number.
     */
    @GET("api/rentshop/selectRentshop")
    Observable<EmResult<RentStore>> queryPhone(@Query("id") long id, @Query("appkey") String appkey);

    /**
     * passengerId, page and rows are primitives and always sent, while a null
     * plateNoOrPassengerPhone is dropped, making it an optional search filter.
     */
    @GET("api/rentorder/selectRentOrders")
    Observable<EmResult<Page<RentOrder>>> queryRentOrders(@Query("plateNoOrPassengerPhone") String plateNoOrPassengerPhone, @Query("passengerId") long passengerId, @Query("page") int page, @Query("rows") int rows, @Query("appkey") String appKey);

    /**
     * score is posted as a double; a null scoreMemo leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("api/rentorder/rate")
    Observable<EmResult<Object>> rateRentOrder(@Field("id") long id,
                                               @Field("score") double score,
                                               @Field("scoreMemo") String scoreMemo,
                                               @Field("appkey") String appKey);

    /**
     * Returns a passenger's records in EmResult2 with no page or rows, unlike queryRentOrders.
     */
    @GET("api/rentorder/selectPeccancysByPassengerId")
    Observable<EmResult2<RentRecord>> queryRegulationsRecords(@Query("appkey") String appkey,
                                                              @Query("passengerId") long passengerId);

}
