package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.MessageBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Badges and visitor counts of the marketing tab. Both are decoration, so a failure leaves the
 * shown numbers as they are, without a message.
 */
public class HomeFmPresenter implements HomeFmContract.Presenter {

    private final HomeFmContract.View view;
    private final ApiService apiService;

    @Inject
    public HomeFmPresenter(HomeFmContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Despite the names, the three values are the times the visitor, appointment and message
     * lists were last opened (visitST, checkScaleST, messST); the server counts what is newer. On
     * errorCode 0 the result {syncTime, visitNum, checkScaleNum, messNum} goes to the view.
     */
    @Override
    public void getMessageInfo(double nx, double ny, double radius) {
        apiService.getMessageInfo("Bearer " + AccountManager.getInstance().getToken(), nx, ny, radius)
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
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                MessageBean messageBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optString("result"), MessageBean.class);
                                if (messageBean != null) {
                                    view.showMessageInfo(messageBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the statistics request (designerId, page, province, city, passed by position). On
     * errorCode 0 the personal visit statistics give the total visits and today's visitors, the same
     * allTotal and todayNum that StatisticsActivity shows.
     */
    @Override
    public void getVistorInfo(String token, String customer, String startTime, String endTime) {
        apiService.getVisitorInfo(token, customer, startTime, endTime)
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
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                JSONObject personal = jsonObject.getJSONObject("result").optJSONObject("personal");
                                JSONObject visitStat = personal == null ? null : personal.optJSONObject("visitStat");
                                if (visitStat != null) {
                                    view.setVistorInfo(visitStat.optInt("allTotal"), visitStat.optInt("todayNum"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
