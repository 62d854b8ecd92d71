/*
 * Presenter for the visitor screen. It requests visitor data on an IO thread and passes each
 * emitted VisitorEntry to the view on the main thread. A failed request shows a toast instead.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.VisitorEntry;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VisitorPresenter implements VisitorContract.Presenter {
    private VisitorContract.View view;
    private  ApiService apiService;

    @Inject
    public VisitorPresenter(VisitorContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getVisit(String token, String userId) {
        // The response arrives already mapped to VisitorEntry, so there is no errorCode check.
        // Every emitted entry goes straight to the view; a failed request shows a failure toast.
        apiService.getVisitor(token,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VisitorEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onNext both run on the main thread because of observeOn, so
                        // the toast and the view call run there too.
                        ToastUtil.showMessage("数据获取失败");
                    }

                    @Override
                    public void onNext(VisitorEntry visitorEntry) {
                        view.showVisitor(visitorEntry);
                    }
                });
    }
}
