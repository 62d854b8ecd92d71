package com.selvelin.cloud.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;
import com.selvelin.cloud.response.VersionUpdateResponse;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drawer actions: the manual version check and removing this device's push registration at logout.
 */
public class DrawViewPresenter implements DrawViewContract.Presenter {

    private final ApiService apiService;
    private final DrawViewContract.View view;

    @Inject
    public DrawViewPresenter(ApiService apiService, DrawViewContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Sent while logging out, with the token stored at call time. The reply is not used and a
     * failure is dropped, so logout goes on either way.
     */
    @Override
    public void deleteDevice(String osType, String device_token) {
        apiService.deleteDevice("Bearer " + AccountManager.getInstance().getToken(), osType, device_token)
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

                    }
                });
    }

    /**
     * Same rule as SplashPresenter.checkVersion: an update exists only when errorCode is 0 and the
     * result is set. The user asked for this check, so the other outcomes are told by a toast.
     */
    @Override
    public void checkVersion(String package_name, String os_type, String current_version) {
        apiService.checkVersion(package_name, os_type, current_version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("检查更新失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getErrorCode() == 0 && response.getResult() != null) {
                            VersionUpdateResponse versionUpdateResponse = JSONObject.parseObject(JSON.toJSONString(response.getResult()), VersionUpdateResponse.class);
                            view.showUpdateDlg(versionUpdateResponse);
                        } else {
                            ToastUtil.showMessage("当前已是最新版本");
                        }
                    }
                });
    }
}
