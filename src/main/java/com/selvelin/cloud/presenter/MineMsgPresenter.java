package com.selvelin.cloud.presenter;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;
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

/**
 * Completes the user's profile: loads it, submits it and uploads the avatar.
 */
public class MineMsgPresenter implements MineMsgContract.Presenter {

    private final ApiService apiService;
    private final MineMsgContract.View view;

    @Inject
    public MineMsgPresenter(ApiService apiService, MineMsgContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The token goes bare as a form field. baseResult unwraps the user; only success reaches
     * getUserInfoResult.
     */
    @Override
    public void getUserInfo(String token, String packName, String version) {
        apiService.getUserInfo(token, packName, version)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(resultBean -> view.getUserInfoResult(resultBean),
                        e -> ToastUtil.showMessage("获取用户信息失败"));
    }

    /**
     * The caller already built the Authorization header and leaves the screen without waiting, so
     * there is no view callback; only a failure is told, by a toast.
     */
    @Override
    public void submitUserInfo(String userInfo, RequestUser requestUser) {
        apiService.submitUserInfo(userInfo, requestUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("保存用户信息失败");
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                    }
                });
    }

    /**
     * Same request as PersonallInfoPersenter.uploadeImage: Bearer header from the stored token,
     * text reply read as a UserInfoBean.
     */
    @Override
    public void uploadeImage(List<MultipartBody.Part> image) {
        apiService.uploadeImage("Bearer " + AccountManager.getInstance().getToken(), image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("头像上传失败");
                    }

                    @Override
                    public void onNext(String s) {
                        UserInfoBean userInfoBean = JSONObject.parseObject(s, UserInfoBean.class);
                        if (userInfoBean != null && userInfoBean.getResult() != null) {
                            view.uploadeDone(userInfoBean.getResult());
                        } else {
                            ToastUtil.showMessage("头像上传失败");
                        }
                    }
                });
    }
}
