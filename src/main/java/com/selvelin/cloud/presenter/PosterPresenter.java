/*
 * Loads poster labels from a caller-supplied url, and the posters for one label, sending each
 * emitted list to the view. Both requests use the shared baseResult and scheduler transformers.
 * Errors are only printed as stack traces, and the view is not called.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.PosterLabelBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;

import javax.inject.Inject;

public class PosterPresenter implements PosterContract.Presenter {

    private PosterContract.View view;
    private ApiService apiService;

    @Inject
    public PosterPresenter(PosterContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void queryTag(String url) {
        apiService.queryTag(url)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(data ->
                                view.showLabelInfo(data), Throwable::printStackTrace);
    }

    @Override
    public void getPoster(PosterLabelBean posterLabelBean) {
        // The request is built from the token AccountManager holds at call time and the label's
        // id. posterLabelBean must not be null, because getId is called on it before the request
        // starts.
        apiService.query(AccountManager.getInstance().getToken(), posterLabelBean.getId())
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(data ->
                                view.showPosterInfo(data), Throwable::printStackTrace);
    }
}
