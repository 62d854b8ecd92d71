/*
 * Presenter for the banner screen that sends the device token to the server's token check on an io
 * thread and logs the text reply on the main thread. It keeps the injected view but never calls
 * it, so the screen learns nothing of the outcome.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.LogUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 轮播图
 */
public class BannerPresenter implements BannerContract.Presenter {

    private final BannerContract.View view;
    private final ApiService apiService;

    /**
     * Both collaborators come from constructor injection and are final, so one presenter stays
     * bound to one view.
     */
    @Inject
    public BannerPresenter(BannerContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Posts the token to the exempt-login check. The view declares no callback, so the reply is
     * only logged and a failure is dropped.
     */
    @Override
    public void checkToken(String deviceToken) {
        // The HTTP call runs on an io thread because of subscribeOn, while every observer method
        // below runs on the Android main thread because of observeOn.
        apiService.checkToken(deviceToken)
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
                        LogUtil.trace("checkToken:" + s);
                    }
                });
    }
}
