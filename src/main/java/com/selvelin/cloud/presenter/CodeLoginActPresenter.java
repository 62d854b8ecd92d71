/*
 * Presenter for the SMS-code login flow: checking a mobile number, sending a code, verifying it
 * and registering the device for push. The first three calls post a RequestBody with the headers
 * from Utils.getRmiHeaders, run on an io thread and answer on the main thread through their own
 * view callback. saveDevice reads the token from AccountManager when it runs, so it must be called
 * after the token has been stored.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;
import com.selvelin.cloud.response.RxHanlder;

import javax.inject.Inject;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS-code login. Every callback gets the server's errorCode and errorMessage as they are; a
 * request that fails before any reply is reported with code -1 and a network message.
 */
public class CodeLoginActPresenter implements CodeLoginActContract.Presenter {

    /**
     * This code is passed to a callback when the request itself fails. The view receives it in the
     * same slot as a server errorCode.
     */
    private static final int NET_ERROR_CODE = -1;
    private static final String NET_ERROR_MESSAGE = "网络连接失败，请稍后重试";

    private final ApiService apiService;
    private final CodeLoginActContract.View view;

    @Inject
    public CodeLoginActPresenter(ApiService apiService, CodeLoginActContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The view reads the second argument as the login token (the reply's result) and the third
     * as the message, whatever the contract's parameter names say.
     */
    @Override
    public void checkMobile(RequestBody requestBody) {
        apiService.checkMobile(Utils.getRmiHeaders(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty token goes with the failure code, so the view never receives
                        // null in that slot.
                        view.checkMobileDone(NET_ERROR_CODE, "", NET_ERROR_MESSAGE);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        Object result = response.getResult();
                        // A null result becomes an empty token rather than the text "null". Any
                        // other result object is turned into text by toString.
                        String token = result == null ? "" : result.toString();
                        view.checkMobileDone(response.getErrorCode(), token, response.getErrorMessage());
                    }
                });
    }

    @Override
    public void sendMsgCode(RequestBody requestBody) {
        // The headers and body are handled as in checkMobile. Only the code and message reach the
        // view, and the reply's result is ignored.
        apiService.sendMsgCode(Utils.getRmiHeaders(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.sendCodeDone(NET_ERROR_CODE, NET_ERROR_MESSAGE);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        view.sendCodeDone(response.getErrorCode(), response.getErrorMessage());
                    }
                });
    }

    @Override
    public void checkMsgCode(RequestBody requestBody) {
        // Same pattern as sendMsgCode: the verification outcome is only the code and message
        // handed to checkMsgCodeDone.
        apiService.checkMsgCode(Utils.getRmiHeaders(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.checkMsgCodeDone(NET_ERROR_CODE, NET_ERROR_MESSAGE);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        view.checkMsgCodeDone(response.getErrorCode(), response.getErrorMessage());
                    }
                });
    }

    /**
     * Like HomePresenter.saveDevice, the header is built from the token stored at call time, which
     * the view has just saved. The reply is not used, and a failure is dropped.
     */
    @Override
    public void saveDevice(String osType, String deviceToken) {
        // Unlike the three calls above, this one sends a Bearer token instead of the RMI headers.
        // It applies RxHanlder.baseResult and the SchedulerProvider schedulers through compose
        // rather than subscribeOn and observeOn.
        apiService.saveDevice("Bearer " + AccountManager.getInstance().getToken(), osType, deviceToken)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                }, e -> {
                });
    }
}
