/*
 * Passes the region, name and paging arguments unchanged to the village search call and hands the
 * emitted list to the view. The request uses the shared baseResult and scheduler transformers. An
 * error is printed as a stack trace, and the view is not called.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;

import javax.inject.Inject;

public class SearchListPresenter implements SearchListContract.Presenter {

    private final SearchListContract.View view;
    private final ApiService apiService;

    @Inject
    public SearchListPresenter(SearchListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getVillages(String province, String city, String county, String villageName, int num, int size) {
        apiService.getVillages(province,city,county,villageName,num,size)
                .compose(RxHanlder.baseResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(villageBeanList -> view.showVillage(villageBeanList), Throwable::printStackTrace);

    }
}
