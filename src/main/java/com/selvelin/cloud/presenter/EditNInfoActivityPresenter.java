/*
 * Sends an item update to the server and forwards the server's raw string reply to the view. The
 * call runs on the io scheduler and the results arrive on the Android main thread, so
 * showUpdateInfo can work with the screen directly.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditNInfoActivityPresenter implements EditNInfoActivityContract.Presenter {
    private ApiService apiService;
    private EditNInfoActivityContract.View view;

    @Inject
    public EditNInfoActivityPresenter(ApiService apiService,EditNInfoActivityContract.View view){
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void updateCItem(String token, String id, String price, String name, String detailedDescription) {
        apiService.updateCItem(token, id, price, name, detailedDescription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows a fixed toast and skips the view, so showUpdateInfo is
                        // called only when a reply arrives.
                        ToastUtil.showMessage("保存失败");
                    }

                    @Override
                    public void onNext(String s) {
                        view.showUpdateInfo(s);
                    }
                });
    }
}
