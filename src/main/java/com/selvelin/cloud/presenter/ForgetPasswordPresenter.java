/*
 * Runs the forgotten-password flow by calling the API to send an SMS code and to reset the
 * password. Both calls pass through RxHanlder.baseResult() and the shared schedulers. Each
 * notifies the view on success and shows a toast on failure, and no state is kept between the two
 * calls.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter{
    private ApiService apiService;
    private ForgetPasswordContract.View view;

    @Inject
    public ForgetPasswordPresenter(ApiService apiService,ForgetPasswordContract.View view){
        this.apiService = apiService;
        this.view = view;
    }
    @Override
    public void getCode(String phone, String type) {
        // The emitted value is ignored: a success only triggers showCode, while a failure shows a
        // fixed toast message.
        apiService.getCode(phone,type)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> view.showCode()
                        , (Throwable e) ->{
                            ToastUtil.showMessage("验证码获取失败");
                        });
    }

    @Override
    public void resetPassword(String phone, String smsCode, String newPwd) {
        apiService.resetPassword(phone,smsCode,newPwd)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> view.resetDone()
                        , (Throwable e) ->{
                            // Unlike getCode, this toast shows the error's own message, so the
                            // text of the failure reaches the user.
                            ToastUtil.showMessage(e.getMessage());
                        });
    }
}
