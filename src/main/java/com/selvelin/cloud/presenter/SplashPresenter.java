/*
 * Presenter for the splash screen. It checks for an app update and fetches a chain of settings
 * lists, storing each list as JSON text through SPUtil. Every request runs on an IO thread and its
 * reply is handled on the main thread. getPersonalNeeds and showBtn are the two entry points, and
 * each step starts the next one from its onNext. A missing token, a failed request or, in most
 * steps, an unreadable body ends the chain at that step. The keys written are IndividualNeed,
 * controlCancelBtn, MaterialRoadWork, RoomElement, CityList and EffectCityList.
 */
package com.selvelin.cloud.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.VersionUpdateResponse;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter implements SplashContract.Presenter {
    /**
     * The view also serves as the Context for SPUtil, and every store casts it to Activity, so the
     * view passed in must be an Activity.
     */
    private final SplashContract.View view;
    private final ApiService apiService;

    @Inject
    public SplashPresenter(SplashContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Each successful response runs exactly one of showUpdateDlg or gotoMain. The prompt appears
     * only when errorCode is 0 and result is non-null. A failed request goes straight to
     * gotoMain.
     */
    @Override
    public void checkVersion() {
        String packageName = Utils.getPackageName();
        String versionName = Utils.getVersionName();
        // The request sends the package name, the literal platform "Android" and the version name,
        // and the reply chooses between the prompt and the main screen.
        apiService.checkVersion(packageName, "Android", versionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.getErrorCode() == 0 && response.getResult() != null) {
                        // result is turned back into JSON text and parsed again into
                        // VersionUpdateResponse, which converts whatever type result holds into
                        // the typed response.
                        VersionUpdateResponse versionUpdateResponse = JSONObject.parseObject(JSON.toJSONString(response.getResult()), VersionUpdateResponse.class);
                        view.showUpdateDlg(versionUpdateResponse);
                    } else {
                        view.gotoMain();
                    }
                }, throwable -> view.gotoMain());
    }

    @Override
    public void getPersonalNeeds() {
        // This starts the full chain: personal needs, then the material list, relation elements,
        // the province template and valid cities.
        apiService.getPersonalNeeds().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getErrorCode() == 0 && response.getResult() != null) {
                        // toString() hands a String to toJSONString, so the stored value is that
                        // text written as a JSON string literal, with quotes and escapes added.
                        String s = JSON.toJSONString(response.getResult().toString());
                        SPUtil.getInstance((Activity) view).setSP("IndividualNeed", s);
                    }
                    // The next step runs whether or not the needs were stored, and only a request
                    // error, which is just printed, stops the chain at this point.
                    getMaterialList();
                }, Throwable::printStackTrace);
    }

    @Override
    public void showBtn() {
        String packageName = Utils.getPackageName();
        String versionName = Utils.getVersionName();
        String imei = Utils.getIMEI();
        // This is the second entry point. It skips the material list and joins the chain at
        // getRelateElement, so if both entry points run, the relation, city and valid-city
        // requests each run twice.
        apiService.showBtn("Android", packageName, versionName, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // When the request fails, nothing is stored and the later steps do not run.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0){//表示可以展示
                                // The result array is stored as JSON text. A non-zero code stores
                                // nothing but still moves on to getRelateElement.
                                String message = jsonObject.getJSONArray("result").toString();
                                SPUtil.getInstance((Activity) view).setSP("controlCancelBtn",message);
                            }
                            //获取关系元素数据
                            getRelateElement();
                        } catch (JSONException e) {
                            // getRelateElement sits inside the try, so a body that is not JSON or
                            // lacks errorCode or result skips the rest of the chain.
                            e.printStackTrace();
                        }

                    }
                });
    }



    public void getMaterialList() {
        String token = AccountManager.getInstance().getToken();
        // With no token, this step and every step after it are skipped.
        if (TextUtils.isEmpty(token)) return;
        // The authorisation value is the token with "Bearer " put in front of it.
        apiService.getMaterialList("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                            // A non-zero code stores nothing under MaterialRoadWork but still
                            // calls getRelateElement.
                            if (jsonObject.getInt("errorCode") == 0){
                               String message = jsonObject.getJSONArray("result").toString();
                                SPUtil.getInstance((Activity) view).setSP("MaterialRoadWork",message);
                            }
                            //获取关联元素
                            getRelateElement();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

        /**
         * 获取关联元素
         */
    public void getRelateElement() {
        String token = AccountManager.getInstance().getToken();
        // An empty token stops the chain here, so no city data is fetched.
        if (TextUtils.isEmpty(token)) return;
        apiService.getRelateElement("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0){
                                String message = jsonObject.getJSONArray("result").toString();
                                SPUtil.getInstance((Activity) view).setSP("RoomElement",message);
                            }
                            // initCity is inside the try, so a parse error ends the chain here.
                            initCity();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    // 初始化城市数据
    private void initCity() {
        apiService.provinceTemplate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                                    org.json.JSONObject data = new org.json.JSONObject(s);
                                    if (data.getInt("errorCode") == 0){
                                        // Unlike the other steps, this result is read as a JSON
                                        // object, not an array.
                                        String message = data.getJSONObject("result").toString();
                                        SPUtil.getInstance((Activity) view).setSP("CityList",message);
                                    }
                        } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        //获取生效的城市
                        initEffectCity();
                    }
                });
    }

    /**
     * 获取生效城市
     */
    private void initEffectCity() {
        // This is the last step of the chain and starts nothing further.
        apiService.validCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>(){
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                //生效的市
                                String message = jsonObject.getJSONArray("result").toString();
                                SPUtil.getInstance((Activity) view).setSP("EffectCityList", message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
