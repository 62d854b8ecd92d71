package com.selvelin.cloud.presenter;

import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registration: SMS code, then the account itself. Both callbacks get the server's errorCode and
 * errorMessage; a request that fails before any reply is reported with code -1.
 */
public class RegsActivityPresenter implements RegsActivityContract.Presenter {

    private static final int NET_ERROR_CODE = -1;
    private static final String NET_ERROR_MESSAGE = "网络连接失败，请稍后重试";

    private final ApiService apiService;
    private final RegsActivityContract.View view;

    @Inject
    public RegsActivityPresenter(ApiService apiService, RegsActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Uses the one-field overload, without the "forPassword" type that ForgetPasswordPresenter
     * sends.
     */
    @Override
    public void getCode(String phone) {
        apiService.getCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getCodeDone(NET_ERROR_CODE, NET_ERROR_MESSAGE);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        view.getCodeDone(response.getErrorCode(), response.getErrorMessage());
                    }
                });
    }

    /**
     * The password goes as typed, as in login and reset; the app's package name is added.
     */
    @Override
    public void registe(String phone, String smsCode, String password, String inviteCode) {
        apiService.registe(phone, smsCode, password, inviteCode, Utils.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.registerDone(NET_ERROR_CODE, NET_ERROR_MESSAGE);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        view.registerDone(response.getErrorCode(), response.getErrorMessage());
                    }
                });
    }
}
