/*
 * Fetches the quotation templates for the item picker in one request, which runs on the IO
 * scheduler with its reply handled on the Android main thread, and either hands the parsed list to
 * the view or shows a toast.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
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
 * Loads the quotation templates the construction items are picked from.
 */
public class SelectItemActivityPresenter implements SelectItemActivityContract.Presenter {

    private final ApiService apiService;
    private final SelectItemActivityContract.View view;

    @Inject
    public SelectItemActivityPresenter(ApiService apiService, SelectItemActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Same request and parsing as BaoJiaActivityPresenter.getTemplate: on errorCode 0 the result
     * array becomes the template list, otherwise a toast is shown.
     */
    @Override
    public void getTemplate(String token, boolean others) {
        // Each call starts a fresh request because nothing is cached between calls.
        apiService.getTemplate(token, others)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Left empty because onNext and onError cover every outcome.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows a toast and leaves showTemplate uncalled.
                        ToastUtil.showMessage("获取施工项失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Non-JSON text or a missing errorCode throws here, and the catch only
                            // logs, so no toast or list follows.
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // optString passes the result array to fastjson as JSON text, and
                                // each element binds to one BaoJiaTemplateBean.
                                List<BaoJiaTemplateBean> templates = JSON.parseArray(jsonObject.optString("result"), BaoJiaTemplateBean.class);
                                view.showTemplate(templates == null ? new ArrayList<BaoJiaTemplateBean>() : templates);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // A missing errorMessage reads as empty, so the fixed text is
                                // shown.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取施工项失败" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
