/*
 * Presenter for the interior design screen that saves the designed model-house images for a house.
 * It sends one request on an io thread. On the main thread it either forwards the raw reply to the
 * view or shows a toast when the request fails.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 室内设计
 */
public class BimFmPresenter implements BimFmContract.Presenter {

    private final ApiService apiService;
    private final BimFmContract.View view;

    @Inject
    public BimFmPresenter(ApiService apiService, BimFmContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Saves the model-house images the SDK produced for houseId. The token (read at call time),
     * package name and version go along; the reply is passed to the view unchanged.
     */
    @Override
    public void completeDesign(String houseId, String ybjRoomImgs) {
        // The package name and version from Utils are read when the request is built, at the same
        // moment as the stored token.
        apiService.comleteDesign(AccountManager.getInstance().getToken(), houseId, ybjRoomImgs,
                Utils.getPackageName(), Utils.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("保存样板间失败");
                    }

                    @Override
                    public void onNext(String s) {
                        // No errorCode check is made here, so a server-side rejection also reaches
                        // completeDesign and the view has to read the code itself.
                        view.completeDesign(s);
                    }
                });
    }
}
