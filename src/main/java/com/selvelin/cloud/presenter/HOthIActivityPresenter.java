/*
 * Sends a prepared house-update body to the server with the current account token and forwards the
 * reply string to the view. The request runs on the io scheduler and its result is delivered on
 * the Android main thread.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Inject;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HOthIActivityPresenter implements HOthIActivityContract.Presenter {
    private ApiService apiService;
    private HOthIActivityContract.View view;

    @Inject
    public HOthIActivityPresenter(ApiService apiService,HOthIActivityContract.View view){
        this.apiService = apiService;
        this.view = view;
    }
    @Override
    public void updateHouse(RequestBody body) {
        // The header is "Bearer " followed by the stored token, so a token of abc gives "Bearer
        // abc".
        apiService.updateHouse("Bearer "+AccountManager.getInstance().getToken(), body)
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
                        view.updateDone(s);
                    }
                });
    }
}
