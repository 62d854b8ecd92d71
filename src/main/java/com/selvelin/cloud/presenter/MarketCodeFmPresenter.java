/*
 * Requests one page of communities, filtered by district code and community name, and hands each
 * emitted result to the view. The view and the ApiService are fixed at construction.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

public class MarketCodeFmPresenter implements MarketCodeFmContract.Presenter {
    private final MarketCodeFmContract.View view;
    private final ApiService apiService;

    @Inject
    public MarketCodeFmPresenter(MarketCodeFmContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getCommunityList(String districtCode, String communityName, int currentPage, int limit) {
        // The baseResult transformer runs before the scheduler transformer. Any error in the chain
        // shows a fixed failure toast, and the view is not called.
        apiService.getCommunityList(districtCode, communityName, currentPage, limit)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(view::showView, t -> ToastUtil.showMessage("获取小区信息失败"));
    }
}
