/*
 * Presenter for the statistics screen. It sends the four filter values to the API on an IO thread
 * and reads the reply on the main thread. When errorCode is 0 it hands a StatisticsBean to the
 * view. Other outcomes end in a toast or a printed stack trace.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.StatisticsBean;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsPresenter implements StatisticsContract.Presenter {
    private ApiService apiService;
    private StatisticsContract.View view;

    @Inject
    public StatisticsPresenter(ApiService apiService, StatisticsContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void getStaistics(String designerId, String page, String province, String city) {
        // The arguments pass through unchanged, in the same order as in the contract method.
        apiService.getStaistics(designerId,page,province,city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("数据获取失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A non-zero errorCode or a failed request shows a failure toast. An
                            // unparseable body shows nothing, since the catch only logs.
                            if (jsonObject.getInt("errorCode") ==0){
                                // result is taken as an object through org.json and then parsed
                                // again by fastjson into the bean. A missing result, or one that
                                // is not an object, throws and lands in the catch.
                                String message = jsonObject.getJSONObject("result").toString();
                                StatisticsBean statisticsBean = com.alibaba.fastjson.JSONObject.parseObject(message,StatisticsBean.class);
                                view.showStaistics(statisticsBean);
                            }else {
                                ToastUtil.showMessage("数据获取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
