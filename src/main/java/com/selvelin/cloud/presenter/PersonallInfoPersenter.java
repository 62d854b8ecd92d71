/*
 * Presenter for the personal info screen that loads the user's info, saves edits and uploads an
 * avatar, handing the view only the inner result object. Loading goes through the shared
 * baseResult and scheduler transformers. Saving and uploading instead subscribe on the io
 * scheduler, observe on the Android main thread and check the raw reply themselves. Both read the
 * current token from AccountManager at call time and send it as a Bearer value.
 */
package com.selvelin.cloud.presenter;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonallInfoPersenter implements PersonallInfoContract.Presenter{
    private PersonallInfoContract.View view;
    private ApiService apiService;
    @Inject
    public PersonallInfoPersenter(PersonallInfoContract.View view, ApiService apiService) {
        this.view=view;
        this.apiService=apiService;
    }
    /**
     * The packageName and currentVersion arguments are not used; the values from Utils are sent
     * instead. On error nothing is shown and the view is not called.
     */
    @Override
    public void getUserInfo(String token, String packageName, String currentVersion) {
        apiService.getUserInfo(token,Utils.getPackageName(),Utils.getVersionName())
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(userInfoBean ->
                                        view.getUserInfo(userInfoBean)
                        ,

                        throwable -> {
                        });
    }

    @Override
    public void submitUser(RequestUser obj) {
        // The header is built when the call is made. For example, a stored token abc gives Bearer
        // abc, and a null token is concatenated as the text null. There is no baseResult step, so
        // onNext receives the whole UserInfoBean.
        apiService.submitUserInfo("Bearer "+ AccountManager.getInstance().getToken(),obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage("保存用户信息失败");
            }

            // Only the result part of the response is passed to the view; a reply without one
            // (a refused save) shows a toast.
            @Override
            public void onNext(UserInfoBean s) {
                if (s != null && s.getResult() != null) {
                    view.submitResbonse(s.getResult());
                } else {
                    ToastUtil.showMessage("保存用户信息失败");
                }
            }
        });
    }

    @Override
    public void uploadeImage(List<MultipartBody.Part> part) {
        // Same Bearer header rule as submitUser, but this call emits the reply as a String rather
        // than a bean.
        apiService.uploadeImage("Bearer "+ AccountManager.getInstance().getToken(),part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            // A failed upload, or a reply that cannot be parsed, shows a toast.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage("头像上传失败");
            }

            @Override
            public void onNext(String s) {
                // The text is parsed into UserInfoBean here, so the same null checks as submitUser
                // can be applied before the view is told.
                UserInfoBean userInfoBean= JSONObject.parseObject(s,UserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getResult() != null) {
                    view.uploadeDone(userInfoBean.getResult());
                } else {
                    ToastUtil.showMessage("头像上传失败");
                }
            }
        });
    }
}
