/*
 * Presenter for the quotation screen that loads quotation templates, loads a saved quotation or
 * needs report for a house, and saves a needs report. Each method sends one ApiService request on
 * an io thread, then on the main thread parses the reply envelope with org.json and reads its
 * errorCode. A zero code routes data to one view callback, and any other code shows the server's
 * errorMessage, or a fixed fallback, as a toast. Request failures also toast, while replies that
 * cannot be parsed are only printed. The methods share nothing beyond the two injected fields, so
 * they may be called in any order.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvelin.cloud.bean.BaoJiaBean;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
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
 * 报价清单
 */
public class BaoJiaActivityPresenter implements BaoJiaActivityContract.Presenter {

    private final ApiService apiService;
    private final BaoJiaActivityContract.View view;

    @Inject
    public BaoJiaActivityPresenter(ApiService apiService, BaoJiaActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * On errorCode 0 the result array becomes the template list (an empty array gives an empty
     * list). Anything else shows a toast and leaves the view waiting.
     */
    @Override
    public void getTemplate(String token, boolean others) {
        apiService.getTemplate(token, others)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取报价模板失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // A reply that is not a JSON object, or has no integer errorCode,
                            // throws here and ends in the catch below with neither a toast nor a
                            // view call.
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // If parseArray returns null, an empty list is passed instead, so
                                // showTemplate never receives null.
                                List<BaoJiaTemplateBean> templates = JSON.parseArray(jsonObject.optString("result"), BaoJiaTemplateBean.class);
                                view.showTemplate(templates == null ? new ArrayList<BaoJiaTemplateBean>() : templates);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // TextUtils.isEmpty covers both a missing errorMessage, for which
                                // optString gives empty text, and an empty one, so the toast is
                                // never blank.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取报价模板失败" : message);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, so the view gets no data and the
                            // user sees no message in that case.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * reportType "quotation" asks for the saved quotation (BaoJiaBean, to showBaojiaInfo); any
     * other type, in practice "budget", asks for the needs report (ReportInfoModel, to
     * showReportInfo). The result may come as an object or as its JSON text. A successful reply
     * without a result gives an empty model, because both callbacks dereference it.
     */
    @Override
    public void getReport(String token, String houseId, final String reportType) {
        // reportType is final so the anonymous observer can still read it when the reply arrives.
        apiService.getReport(token, houseId, reportType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取报价信息失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // optString turns a nested JSON object into its JSON text and
                                // returns a string value unchanged, which is how fastjson can
                                // parse the result in either form.
                                String result = jsonObject.optString("result");
                                // With the literal on the left, a null reportType takes the report
                                // branch instead of throwing.
                                if ("quotation".equals(reportType)) {
                                    BaoJiaBean baoJiaBean = JSON.parseObject(result, BaoJiaBean.class);
                                    view.showBaojiaInfo(baoJiaBean == null ? new BaoJiaBean() : baoJiaBean);
                                } else {
                                    ReportInfoModel reportInfoModel = JSON.parseObject(result, ReportInfoModel.class);
                                    view.showReportInfo(reportInfoModel == null ? new ReportInfoModel() : reportInfoModel);
                                }
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取报价信息失败" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only a reply with errorCode 0 reaches saveResponse, which marks the local copy as synced and
     * leaves the screen. Otherwise the local copy stays unsynced and the user stays here.
     */
    @Override
    public void saveDemandReport(String token, String houseId, String report) {
        // The report text is sent exactly as the caller built it. This presenter neither builds
        // nor checks it.
        apiService.saveDemandReport(token, houseId, report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("保存报价失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // saveResponse receives the whole reply text s, not just its
                                // result field.
                                view.saveResponse(s);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "保存报价失败，请重试" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
