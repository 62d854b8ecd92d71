/*
 * Runs the home screen's network calls: user info, device registration, two order-service
 * requests, and a button setting. Each call subscribes at once and handles its own result. Only
 * getUserInfo reports back to the view. hhappSign writes to the shared GPValues.sign field.
 * showBtn writes to shared preferences, using the view as its Activity context. Errors are printed
 * or ignored, never sent to the view.
 */
package com.selvelin.cloud.presenter;

import android.app.Activity;

import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter implements HomeContract.Presenter {


    private final HomeContract.View view;
    private final ApiService apiService;

    @Inject
    public HomePresenter(HomeContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getUserInfo(String token) {

        // The package and version names travel with the token. baseResult() unwraps the response
        // before the scheduler transformer moves delivery, and on failure the trace is only
        // printed, so the view gets no callback.
        apiService.getUserInfo(token, Utils.getPackageName(), Utils.getVersionName())
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(view::getUserInfoResult, Throwable::printStackTrace);
    }

    @Override
    public void saveDevice(String osType, String deviceToken) {
        // The stored account token is prefixed with "Bearer " here, while getUserInfo sends its
        // token argument unchanged. The success result is discarded.
        apiService.saveDevice("Bearer " + AccountManager.getInstance().getToken(), osType, deviceToken)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    @Override
    public void dsgRegister(RequestBody body) {
        // The body is sent exactly as the caller built it. orderResult() unwraps the response in
        // place of baseResult(), and the result is only traced.
        apiService.dsgRegister(body)
                .compose(RxHanlder.orderResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {LogUtil.trace("dsgRegister:"+result);}, Throwable::printStackTrace);
    }

    // Requests a signature for the app id and stores it in GPValues.sign
    @Override
    public void hhappSign(String appId) {

        // The app id is wrapped as a one-field JSON object, for example {"appId":"x"}, and sent as
        // a UTF-8 JSON body.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        apiService.hhappSign(requestBody)
                .compose(RxHanlder.orderResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(str -> {

                    try {
                        // optString returns an empty string when the "sign" key is absent, so
                        // GPValues.sign is overwritten even then. Malformed JSON throws first and
                        // leaves the field unchanged.
                        GPValues.sign = new JSONObject(str.toString()).optString("sign");
                        LogUtil.trace("sign:" + GPValues.sign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);
    }

    // Fetches the cancel-button settings and caches them under "controlCancelBtn"
    @Override
    public void showBtn() {
        String appId = Utils.getPackageName();
        String version = Utils.getVersionName();
        String userId = Utils.getIMEI();
        // This call skips RxHanlder and sets its schedulers directly, so onNext gets the raw
        // response text and checks errorCode itself.
        String str = "Android";
        apiService.showBtn(str,appId,version,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are dropped without logging, so the stored controlCancelBtn value
                    // stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws JSONException when errorCode is missing or not
                            // numeric, and the catch below only prints it.
                            int errorCode = jsonObject.getInt("errorCode");
                            if (errorCode == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // optString(0) gives an empty string when the result array is
                                // empty, and that empty string is then stored.
                                String a = jsonArray.optString(0);
                                // The view is cast to Activity to get a preferences context, so
                                // the view implementation must be an Activity.
                                SPUtil spUtil = SPUtil.getInstance((Activity) view);
                                // The first value of the "result" array (e.g. "1") is stored, the
                                // form DrawerView compares; a non-zero errorCode leaves the
                                // earlier stored value in place.
                                spUtil.setSP("controlCancelBtn",a);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
