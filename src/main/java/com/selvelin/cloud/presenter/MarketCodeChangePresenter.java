/*
 * Loads one page of communities for a city and shows the list on the view. The typed response is
 * unwrapped by RxHanlder.baseResult() and moved by the shared scheduler transformer before
 * delivery.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

public class MarketCodeChangePresenter implements MarketCodeChangeContract.Presenter {

    private final MarketCodeChangeContract.View view;
    private final ApiService apiService;

    @Inject
    public MarketCodeChangePresenter(MarketCodeChangeContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getCommunityList(String token, String city, int page, int rows) {
        // Explicit type witnesses keep the generic transformers typed as List<CommunityBean>. On
        // any error a toast reads "failed to get data" and showView is not called.
        apiService.getCommunityList(token, city, page, rows)
                .compose(RxHanlder.<List<CommunityBean>>baseResult())
                .compose(SchedulerProvider.<List<CommunityBean>>getInstance().<List<CommunityBean>>applySchedulers())
                .subscribe(view::showView, e -> ToastUtil.showMessage("获取数据失败"));

    }


}
