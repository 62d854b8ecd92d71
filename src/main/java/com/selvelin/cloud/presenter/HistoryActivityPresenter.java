/*
 * Loads a page of render history filtered by house name and time, and passes the resulting
 * HouseRenderBean straight to the view.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HouseRenderBean;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;

import javax.inject.Inject;

public class HistoryActivityPresenter implements HistoryActivityContract.Presenter {
    private ApiService apiService;
    private HistoryActivityContract.View view;

    @Inject
    public HistoryActivityPresenter(ApiService apiService,HistoryActivityContract.View view){
        this.apiService = apiService;
        this.view =view;
    }
    @Override
    public void getHistory(int current, int pageSize, String houseName, String filterTime) {
        // orderResult() turns the response into the HouseRenderBean that showHistory takes, and
        // then the shared schedulers apply. On failure only the stack trace is printed and the
        // view is not called.
        apiService.getHistory(current,pageSize,houseName,filterTime)
                .compose(RxHanlder.orderResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseRenderBean -> view.showHistory(houseRenderBean),
                        Throwable::printStackTrace);
    }
}
