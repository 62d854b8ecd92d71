package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Password login. The whole BaseResponse goes to the view, which decides on errorCode itself.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View view;
    private final ApiService apiService;

    @Inject
    public LoginPresenter(LoginContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * The caller passes phone, password and package name in the places the contract calls mobile,
     * code and type; they go to the login form fields in that order.
     */
    @Override
    public void login(String mobile, String code, String type) {
        apiService.login(mobile, code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view has no separate failure callback, so a failed request is handed
                        // over as a failed response; it then shows the failure toast and closes
                        // its progress dialog instead of waiting forever.
                        BaseResponse failure = new BaseResponse();
                        failure.setErrorCode(-1);
                        failure.setErrorMessage("网络连接失败");
                        view.loginCallback(failure);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        view.loginCallback(response);
                    }
                });
    }
}
