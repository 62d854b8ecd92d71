/*
 * Presenter for the quotation detail screen that fetches a house report and decides whether the
 * view shows fresh server data or its cached copy. The request runs on an io thread, both outcomes
 * reach the view on the main thread, and the presenter keeps no state of its own.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报价清单
 */
public class BaoJiaInfoActivityPresenter implements BaoJiaInfoActivityContract.Presenter {

    private final ApiService apiService;
    private final BaoJiaInfoActivityContract.View view;

    @Inject
    public BaoJiaInfoActivityPresenter(ApiService apiService, BaoJiaInfoActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * On errorCode 0 with a result, showReport gets the result as JSON text (the view caches that
     * text and parses it). Every other outcome, including a failed request or an unreadable reply,
     * falls back to the view's cached copy through getLocaData.
     */
    @Override
    public void getReport(String token, String houseId, String reportType) {
        apiService.getReport(token, houseId, reportType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getLocaData();
                    }

                    @Override
                    public void onNext(String s) {
                        // result stays null unless every check below passes, so an exception or a
                        // failed check leads to the cached-data branch.
                        String result = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // isNull is true both for a missing key and for an explicit JSON null,
                            // so either case falls back to the cache. getString then turns an
                            // object or array result into its JSON text.
                            if (jsonObject.getInt("errorCode") == 0 && !jsonObject.isNull("result")) {
                                result = jsonObject.getString("result");
                            }
                        } catch (Exception e) {
                            // The catch only prints. What the view receives is decided by the null
                            // check that follows.
                            e.printStackTrace();
                        }
                        if (result != null) {
                            view.showReport(result);
                        } else {
                            view.getLocaData();
                        }
                    }
                });
    }
}
