/*
 * Presenter that saves the edited company profile and uploads a new logo for the signed-in user.
 * Each call builds a Bearer value from the token AccountManager holds at that moment, runs its
 * request on an io thread and handles the reply on the main thread. A reply with a non-null result
 * is handed to the view. A null reply, a missing result or a request failure ends in a fixed
 * toast. The two calls share no state, so either may be made first.
 */
package com.selvelin.cloud.presenter;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the company name, introduction and logo of the signed-in user.
 */
public class EditCompanyInfoPresenter implements EditCompanyInfoContract.Presenter {

    private final ApiService apiService;
    private final EditCompanyInfoContract.View view;

    @Inject
    public EditCompanyInfoPresenter(ApiService apiService, EditCompanyInfoContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Same request as PersonallInfoPersenter.submitUser, with the stored token as a Bearer
     * header. Only a reply carrying a result reaches submitDone.
     */
    @Override
    public void submitUserInfo(RequestUser user) {
        // user is sent as the request body as given. The presenter does not validate any of its
        // fields.
        apiService.submitUserInfo("Bearer " + AccountManager.getInstance().getToken(), user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("保存公司信息失败");
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // submitDone only runs when both the bean and its result are present, so
                        // the view may use the result without a null check.
                        if (userInfoBean != null && userInfoBean.getResult() != null) {
                            view.submitDone(userInfoBean.getResult());
                        } else {
                            ToastUtil.showMessage("保存公司信息失败");
                        }
                    }
                });
    }

    /**
     * The reply arrives as text and is read as a UserInfoBean with fastjson, as in
     * PersonallInfoPersenter.uploadeImage.
     */
    @Override
    public void uploadeImage(List<MultipartBody.Part> image) {
        // image is a list, so several parts can go in one request, yet the reply is still read as
        // a single UserInfoBean.
        apiService.uploadeImage("Bearer " + AccountManager.getInstance().getToken(), image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("上传公司logo失败");
                    }

                    @Override
                    public void onNext(String s) {
                        // A malformed reply makes parseObject throw, and RxJava's subscriber
                        // wrapper then calls onError, which shows the same logo failure toast as a
                        // reply without a result.
                        UserInfoBean userInfoBean = JSONObject.parseObject(s, UserInfoBean.class);
                        if (userInfoBean != null && userInfoBean.getResult() != null) {
                            view.uploadeDone(userInfoBean.getResult());
                        } else {
                            ToastUtil.showMessage("上传公司logo失败");
                        }
                    }
                });
    }
}
