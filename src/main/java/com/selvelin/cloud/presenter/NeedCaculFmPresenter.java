/*
 * Fetches and saves the material quantities of one house, and fetches its needs report. Each
 * method sends one ApiService request on the IO scheduler and handles the reply on the Android
 * main thread, so every view and toast call runs on the UI thread. org.json reads errorCode and
 * errorMessage from the raw reply text, and fastjson binds the result payload. The methods share
 * only the injected service and view, and they need no call order.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvelin.cloud.bean.NeedMaterialCalculateBean;
import com.selvelin.cloud.bean.ReportInfoModel;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Material quantities computed from the needs report of one house.
 */
public class NeedCaculFmPresenter implements NeedCaculFmContract.Presenter {

    /**
     * Supplies the Observables for all three requests and is set once, since the field is final.
     */
    private final ApiService apiService;
    private final NeedCaculFmContract.View view;

    /**
     * The injector supplies the service and the view this presenter reports to.
     */
    @Inject
    public NeedCaculFmPresenter(ApiService apiService, NeedCaculFmContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * On errorCode 0 the result (an array or its JSON text) becomes the quantity list; no result
     * gives an empty list.
     */
    @Override
    public void getDemandQuantity(String token, String houseId) {
        apiService.getDemandQuantity(token, houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Left empty because onNext and onError cover every outcome.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only shows a toast, and the view receives no
                        // callback.
                        ToastUtil.showMessage("获取需求算量失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // This constructor throws on non-JSON text, and getInt throws when
                            // errorCode is missing or not a number; both land in the catch, which
                            // only logs, so no toast or view callback follows.
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // optString returns the result as text whatever its JSON type, so
                                // fastjson can parse it into a list of beans.
                                List<NeedMaterialCalculateBean> beans = JSON.parseArray(jsonObject.optString("result"), NeedMaterialCalculateBean.class);
                                view.showDemandQuantity(beans == null ? new ArrayList<NeedMaterialCalculateBean>() : beans);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // optString gives an empty string when errorMessage is absent, so
                                // the fixed text is shown instead.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取需求算量失败" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A report goes to showReport. With no report (a failed request, errorCode other than 0 or a
     * missing result) getLocalData runs instead, which shows the view's no-data state.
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
                        // A failed request takes the same local-data path as a missing report, not
                        // a toast.
                        view.getLocalData();
                    }

                    @Override
                    public void onNext(String s) {
                        // Starts as null so that a non-zero errorCode, unparsable text and a
                        // fastjson failure all reach the fallback below.
                        ReportInfoModel reportInfoModel = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // For example, errorCode 0 with a result object gives a model that
                                // goes to showReport, while errorCode 3 leaves the model null so
                                // getLocalData runs.
                                reportInfoModel = JSON.parseObject(jsonObject.optString("result"), ReportInfoModel.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The check comes after the try, so the fallback also runs when parsing
                        // threw.
                        if (reportInfoModel != null) {
                            view.showReport(reportInfoModel);
                        } else {
                            view.getLocalData();
                        }
                    }
                });
    }

    /**
     * saveDone marks the house as having quantities, so it runs only on errorCode 0.
     */
    @Override
    public void saveDemandQuantity(String token, String houseId, String report) {
        apiService.saveDemandQuantity(token, houseId, report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Save failures only show a toast, so saveDone is not called.
                        ToastUtil.showMessage("保存需求算量失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // The view receives the whole raw reply text, not a parsed result.
                                view.saveDone(s);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "保存需求算量失败" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
