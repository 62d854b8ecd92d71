/*
 * Sends a house-creation request for its screen. The caller's prebuilt body goes to the api on an
 * io thread, and the raw reply string is delivered to the view on the main thread.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Inject;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MHActivityPresenter implements MHActivityContract.Presenter {
    private ApiService apiService;
    private MHActivityContract.View view;

    @Inject
    public MHActivityPresenter(ApiService apiService, MHActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void createHouse(RequestBody orderbean) {
        // The reply reaches the view as raw text; no RxHanlder transformer unwraps or checks it.
        apiService.createHouse(orderbean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are swallowed, so createDone is not called when the request fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String str) {
                        view.createDone(str);
                    }
                });
    }
}
