/*
 * Loads a default house library and uploads house data for the house fragment. getHouse reads a
 * fixed JSON resource and parses it with fastjson into HouseLibBean objects for the view.
 * saveOrUpdate sends multipart parts and forwards the unwrapped reply string. Each call uses the
 * injected ApiService and view.
 */
package com.selvelin.cloud.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selvelin.cloud.bean.HouseLibBean;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseFmPresenter implements HouseFmContract.Presenter {
    private ApiService apiService;
    private HouseFmContract.View view;

    @Inject
    public HouseFmPresenter(ApiService apiService, HouseFmContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void getHouse() {
        // The URL is a constant, so every call fetches the same resource regardless of account.
        apiService.getHouseLib("https://storage.example/filesystem/resources/default_house.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Request failures are ignored, so showHouseInfo is not called when the
                    // download fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // fastjson parses the raw text straight into a typed list through an
                        // anonymous TypeReference; a parse exception is not caught in this method.
                        List<HouseLibBean> houseLibBeans = JSON.parseObject(s, new TypeReference<List<HouseLibBean>>() {
                        });
                        view.showHouseInfo(houseLibBeans);
                    }
                });
    }

    @Override
    public void saveOrUpdate(List<MultipartBody.Part> parts) {
        // orderResult() unwraps the reply to a String, which goes to the view unchanged. Errors
        // are only printed.
        apiService.saveOrUpdate(parts)
                .compose(RxHanlder.<String>orderResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(result -> {
                    view.saveOrUpdateDone(result);
                }, Throwable::printStackTrace);
    }
}
