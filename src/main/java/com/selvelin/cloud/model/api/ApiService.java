/*
 * Declares the app's Retrofit HTTP endpoints, each returning an RxJava 1 Observable that performs
 * the call when subscribed. Paths are relative to the Retrofit base URL, while some methods add a
 * custom urlname header naming another host. Credentials travel in three ways: as a token form
 * field, as an authorization header, or inside a caller-built header map. Results are either raw
 * String bodies or typed response wrappers and beans. A String result needs a converter that
 * produces String, such as the ones in this package.
 */
package com.selvelin.cloud.model.api;

import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.bean.HistoryDetailBean;
import com.selvelin.cloud.bean.HouseRenderBean;
import com.selvelin.cloud.bean.PosterBean;
import com.selvelin.cloud.bean.PosterLabelBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.VillageBean;
import com.selvelin.cloud.bean.VisitorEntry;
import com.selvelin.cloud.bean.request.RequestCreateFromHouse;
import com.selvelin.cloud.bean.request.RequestUser;
import com.selvelin.cloud.response.BaseResponse;
import com.selvelin.cloud.response.OrderResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    /**
     * The static Content-Type replaces the media type of the passed RequestBody, and the header
     * map's entries are added on top of the static headers; Retrofit rejects a null map.
     */
    @Headers({"urlname:https://manager.example/", "Content-Type:application/json"})
    @POST("rmi/hh/hhRmiList")
    Observable<OrderResponse<String>> getOrderInfo(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * Uses the same host and header handling as getOrderInfo, but the reply comes back as raw
     * text.
     */
    @Headers({"urlname:https://manager.example/", "Content-Type:application/json"})
    @POST("rmi/hh/hhVerifyBatch")
    Observable<String> submitOrderInfo(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @Headers({"urlname:https://manager.example/", "Content-Type:application/json"})
    @POST("rmi/hh/hhAccept")
    Observable<String> comfirmOrder(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    @Multipart
    @Headers("urlname:https://cloud.example/")
    @POST("clouddesignapi/house/design/render/saveOrUpdate")
    Observable<OrderResponse<String>> saveOrUpdate(@Part List<MultipartBody.Part> parts);

    /**
     * Each field is sent as a key=value pair, and Retrofit leaves out any field whose value is
     * null; the name parameter fills the houseId field.
     */
    @FormUrlEncoded
    @POST("hh/xgt/save")
    Observable<String> comleteDesign(@Field("token") String token, @Field("houseId") String name, @Field("ybjRoomImgs") String imgs, @Field("packageName") String packageName, @Field("currentVersion") String currentVersion);

    /**
     * HTTP header names are case-insensitive, so this lowercase authorization header is the same
     * as the Authorization header used elsewhere.
     */
    @GET("hh/app/banner")
    Observable<String> getBanner(@Header("authorization") String authorization);

    /**
     * A null mainId drops the query parameter, and because a GET has no body, the static
     * Content-Type is sent only as a plain header.
     */
    @Headers({"urlname:https://cloud.example/", "Content-Type:application/json"})
    @GET("clouddesignapi/design/getHistoryDetail")
    Observable<HistoryDetailBean> getHistoryDetail(@Query("mainId") String mainId);

    @FormUrlEncoded
    @POST("hh/app/get/newLastVersion")
    Observable<BaseResponse> checkVersion(@Field("packageName") String packageName, @Field("osType") String osType, @Field("currentVersion") String currentVersion);

    @GET("hh/provinceTemplate")
    Observable<String> provinceTemplate();


    @FormUrlEncoded
    @POST("hh/user/login")
    Observable<BaseResponse> login(@Field("phone") String phone, @Field("password") String password, @Field("packageName") String packageName);

    /**
     * A POST declared without a body makes Retrofit send an empty request body; the same holds for
     * getMaterialList, getPersonalNeeds and validCity.
     */
    @POST("hh/budget/getRelateElement")
    Observable<String> getRelateElement(@Header("Authorization") String authorization);

    @POST("hh/budget/getMaterialList")
    Observable<String> getMaterialList(@Header("Authorization") String authorization);

    /**
     * Shares its path with submitUserInfo, which sends a converter-serialized RequestUser instead
     * of multipart parts.
     */
    @Multipart
    @POST("hh/user/update")
    Observable<String> uploadeImage(@Header("Authorization") String authorization,@Part List<MultipartBody.Part> parts);

    @Headers("Content-Type:application/json")
    @POST("hh/house/update")
    Observable<String> updateHouse(@Header("Authorization") String authorization, @Body RequestBody jsonObject);

    /**
     * Shares its path with getCreateFromHouse, but sends no Authorization header and keeps the
     * prebuilt body's own media type.
     */
    @POST("hh/house/create")
    Observable<String> createHouse(@Body RequestBody jsonObject);

    /**
     * RequestCreateFromHouse is serialized by whichever request-body converter the Retrofit
     * instance has registered.
     */
    @POST("hh/house/create")
    Observable<String> getCreateFromHouse(@Header("Authorization") String authorization, @Body RequestCreateFromHouse requestCreateFromHouse);

    @Multipart
    @Headers("urlname:https://cloud.example/")
    @POST("clouddesignapi/upload/uploadImageToOss")
    Observable<OrderResponse<String>> uploadeHouseImg(@Part List<MultipartBody.Part> parts);

    @Headers({"urlname:https://cloud.example/", "Content-Type:application/json"})
    @POST("clouddesignapi/design/delHistoryByJobId")
    Observable<String> deleteImage(@Body RequestBody body);

    @FormUrlEncoded
    @POST("hh/user/get/regsms")
    Observable<BaseResponse> getCode(@Field("phone") String phone);

    /**
     * Overload of getCode on the same path that adds a type field and types the response payload
     * as String.
     */
    @FormUrlEncoded
    @POST("hh/user/get/regsms")
    Observable<BaseResponse<String>> getCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("hh/user/reset/password")
    Observable<BaseResponse<String>> resetPassword(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("password") String password);

    @FormUrlEncoded
    @POST("hh/user/registe")
    Observable<BaseResponse> registe(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("password") String password, @Field("inviteCode") String inviteCode, @Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("hh/user/get")
    Observable<BaseResponse<UserInfoBean.ResultBean>> getUserInfo(@Field("token") String token,@Field("packageName") String packageName,
                                                                  @Field("currentVersion") String currentVersion);

    /**
     * Uses the snake_case device_token form key, unlike the camelCase keys elsewhere; saveDevice
     * sends the same three values.
     */
    @FormUrlEncoded
    @POST("hh/user/device/delete")
    Observable<String> deleteDevice(@Header("Authorization") String authorization, @Field("osType") String osType, @Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("hh/user/device/save")
    Observable<BaseResponse<String>> saveDevice(@Header("Authorization") String authorization, @Field("osType") String osType, @Field("device_token") String deviceToken);

    @POST("hh/user/update")
    Observable<UserInfoBean> submitUserInfo(@Header("Authorization") String authorization, @Body RequestUser requestUser);

    /**
     * The boolean is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("hh/budget/userQuotationList")
    Observable<String> getTemplate(@Field("token") String token, @Field("others") boolean others);

    @FormUrlEncoded
    @POST("hh/warehouse/houseList")
    Observable<String> getHouseTypeList(@Field("token") String token, @Field("village") String village, @Field("province") String province, @Field("city") String city);

    /**
     * page and limit are ints sent as decimal text, for example page=2&limit=20.
     */
    @FormUrlEncoded
    @POST("hh/warehouse/villages")
    Observable<BaseResponse<List<VillageBean>>> getVillages(@Field("token") String token, @Field("provinceCode") String provinceCode, @Field("cityCode") String cityCode, @Field("village") String village, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("hh/village/add")
    Observable<BaseResponse<String>> addCommunity(@Field("token") String token, @Field("provinceName") String provinceName, @Field("cityName") String cityName, @Field("village") String village);

    /**
     * Query parameters go into the URL rather than a form body, and a null key leaves village out
     * of it.
     */
    @GET("hh/village/list")
    Observable<BaseResponse<List<CommunityBean>>> getCommunityList(@Header("authorization") String token, @Query("village") String key, @Query("page") int page, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("hh/village/delete")
    Observable<BaseResponse<String>> deleteCommunity(@Field("token") String token, @Field("villageId") String villageId);

    @GET("hh/village/houseList")
    Observable<String> getHouseList(@Header("authorization") String authorization, @Query("villageId") String villageId);

    @FormUrlEncoded
    @POST("hh/stat/myVisit")
    Observable<VisitorEntry> getVisitor(@Field("token") String token, @Field("userId") String userId);

    @Headers({"urlname:https://verify.example/", "Content-Type:application/json"})
    @POST("clouddesignapi/control/sendMobileSmsVerifyCode")
    Observable<BaseResponse> sendMsgCode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers({"urlname:https://verify.example/", "Content-Type:application/json"})
    @POST("clouddesignapi/control/checkMobileSmsVerifyCode")
    Observable<BaseResponse> checkMsgCode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * No Content-Type is declared here, unlike the manager-host calls, so the RequestBody's own
     * media type is sent.
     */
    @POST("hh/user/businessMobileLogin")
    Observable<BaseResponse> checkMobile(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @FormUrlEncoded
    @POST("hh/app/showBtn")
    Observable<String> showBtn(@Field("osType") String osType, @Field("packageName") String packageName,
            @Field("currentVersion") String currentVersion, @Field("deviceId") String deviceId);

    @Headers({"urlname:https://manager.example/", "Content-Type:application/json"})
    @POST("sys/user/dsgRegister")
    Observable<OrderResponse<String>> dsgRegister(@Body RequestBody requestBody);

    /**
     * Typing the payload as Object leaves its concrete runtime type to the response converter.
     */
    @Headers({"urlname:https://manager.example/", "Content-Type:application/json"})
    @POST("app/authority/hhappSign")
    Observable<OrderResponse<Object>> hhappSign(@Body RequestBody requestBody);

    /**
     * The form key is literally a slash, which form encoding escapes, so the body reads %2F=
     * followed by the encoded url value.
     */
    @FormUrlEncoded
    @POST("hh/user/exempt_login")
    Observable<String> checkToken(@Field("/") String url);

    @FormUrlEncoded
    @POST("hh/stat/info")
    Observable<String> getStaistics(@Field("designerId") String designerId, @Field("page") String page, @Field("province") String province, @Field("city") String city);

    /**
     * Posts the same four fields to the same path as getStaistics, so both build identical
     * requests for identical arguments.
     */
    @FormUrlEncoded
    @POST("hh/stat/info")
    Observable<String> getVisitorInfo(@Field("designerId") String designerId, @Field("page") String page, @Field("province") String province, @Field("city") String city);

    @FormUrlEncoded
    @POST("hh/house/sync")
    Observable<String> queryMyHouseList(@Header("Authorization") String authorization, @Field("syncTime") String syncTime,
                                        @Field("mergeSharedHouse") String mergeSharedHouse);

    @FormUrlEncoded
    @POST("hh/house/share/to/other")
    Observable<String> houseTogther(@Header("Authorization") String authorization, @Field("houseId") String houseId, @Field("receiver") String receiver);

    /**
     * isLocalHouse is sent as true or false, and houseIds travels as one string field.
     */
    @FormUrlEncoded
    @POST("hh/village/addHouse")
    Observable<BaseResponse> addHouse(@Field("token") String token,
                                      @Field("villageId") String villageId,
                                      @Field("houseIds") String houseIds,
                                      @Field("isLocalHouse")boolean isLocalHouse);

    @FormUrlEncoded
    @POST("hh/village/delHouse")
    Observable<String> delHouse(@Field("token") String token,
                                @Field("villageId") String villageId,
                                @Field("houseIds") String houseIds);

    @FormUrlEncoded
    @POST("hh/house/share/remove")
    Observable<String> cancelHouse(@Field("token") String token, @Field("houseId") String houseId);

    /**
     * Annotation order does not matter here; page and pageSize are appended as query text, for
     * example page=1&pageSize=10.
     */
    @GET("clouddesignapi/design/getHistory")
    @Headers({"urlname:https://cloud.example/", "Content-Type:application/json"})
    Observable<OrderResponse<HouseRenderBean>> getHistory(@Query("page") int page, @Query("pageSize") int pageSize, @Query("businessMobile") String businessMobile, @Query("source") String source);


    @GET
    Observable<String> getHouseLib(@Url String url);

    /**
     * Uses the same dynamic-URL resolution as getHouseLib.
     */
    @GET
    Observable<String> getDrawingImgs(@Url String url);

    @FormUrlEncoded
    @POST("hh/budget/saveDemandReport")
    Observable<String> saveDemandReport(@Field("token") String token, @Field("houseId") String houseId, @Field("report") String report);

    @FormUrlEncoded
    @POST("hh/budget/getReport")
    Observable<String> getReport(@Field("token") String token, @Field("houseId") String houseId, @Field("reportType") String reportType);

    /**
     * width and height are ints sent as decimal text alongside the string fields.
     */
    @FormUrlEncoded
    @POST("hh/vendor/export/drawingImgs")
    Observable<String> createDraw(@Field("token") String token, @Field("houseId") String houseId, @Field("fileId") String fileId,
                                  @Field("width") int width,
                                  @Field("height") int height,
                                  @Field("type") String type);

    @POST("hh/budget/getPersonalNeeds")
    Observable<BaseResponse> getPersonalNeeds();

    @FormUrlEncoded
    @POST("hh/budget/getDemandQuantity")
    Observable<String> getDemandQuantity(@Field("token") String token, @Field("houseId") String houseId);

    /**
     * Uses the same token, houseId and report fields as saveDemandReport, on a different path.
     */
    @FormUrlEncoded
    @POST("hh/budget/saveDemandQuantity")
    Observable<String> saveDemandQuantity(@Field("token") String token, @Field("houseId") String houseId, @Field("report") String report);

    @FormUrlEncoded
    @POST("hh/budget/getMaterialCItem")
    Observable<String> getMaterialCItem(@Field("token") String token, @Field("pId") String pId);

    @FormUrlEncoded
    @POST("hh/budget/updateCItem")
    Observable<String> updateCItem(@Field("token") String token, @Field("id") String id, @Field("price") String price, @Field("name") String name, @Field("detailedDescription") String detailedDescription);

    /**
     * A List field repeats its key once per element, so [a, b] is sent as ids=a&ids=b, and null
     * elements are skipped.
     */
    @FormUrlEncoded
    @POST("hh/budget/basicmaterialdesc")
    Observable<String> getProDesc(@Field("token") String token, @Field("ids") List<String> list);

    @FormUrlEncoded
    @POST("hh/budget/delCustomCItem")
    Observable<String> delCustomCItem(@Field("token") String token, @Field("customItemId") String customId);


    @FormUrlEncoded
    @POST("hh/poster/queryTag")
    Observable<BaseResponse<List<PosterLabelBean>>> queryTag(@Field("token") String token);

    @FormUrlEncoded
    @POST("hh/poster/query")
    Observable<BaseResponse<List<PosterBean>>> query(@Field("token") String token, @Field("tagId") String tagId);

    @POST("hh/manual/validCity")
    Observable<String> validCity();

    /**
     * limit is a String while page is an int; both end up as plain text in the form body.
     */
    @FormUrlEncoded
    @POST("hh/user/message/query")
    Observable<String> getSysMsg(@Field("token") String token, @Field("limit") String limit, @Field("page") int page);

    /**
     * Doubles are converted with String.valueOf, so 1500000000000.0 is sent as 1.5E12 rather than
     * as plain digits.
     */
    @FormUrlEncoded
    @POST("hh/user/messNum")
    Observable<String> getMessageInfo(@Header("authorization") String authorization, @Field("visitST") double visitST, @Field("checkScaleST") double checkScaleST,
                                      @Field("messST") double messST);
}
