package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.BannerBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Banner of the measuring tab.
 */
public class MeasureFmPresenter implements MeasureFmContract.Presenter {

    private final ApiService apiService;
    private final MeasureFmContract.View view;

    @Inject
    public MeasureFmPresenter(ApiService apiService, MeasureFmContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * On errorCode 0 the result array of {url, image} becomes the banner list. The banner is
     * decoration, so any other outcome leaves it as it is, without a message.
     */
    @Override
    public void getBannerInfo() {
        apiService.getBanner("Bearer " + AccountManager.getInstance().getToken())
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
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                List<BannerBean> bannerBeans = com.alibaba.fastjson.JSONArray.parseArray(jsonObject.optString("result"), BannerBean.class);
                                // An empty list is not handed on, so the banner view never
                                // runs with no pages.
                                if (bannerBeans != null && !bannerBeans.isEmpty()) {
                                    view.showBanner(bannerBeans);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
