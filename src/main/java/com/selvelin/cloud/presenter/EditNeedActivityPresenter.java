/*
 * Fetches a material's construction items and deletes custom items through the injected
 * ApiService, then reports each outcome to the injected view or by a toast. Each request runs on
 * the io scheduler and is observed on the Android main thread, so view callbacks and toasts run on
 * the UI thread. On errorCode 0 the view is called. A server error shows the server's errorMessage
 * or a fixed fallback, and a failed request shows that same fallback.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the construction items of one material and deletes custom ones.
 */
public class EditNeedActivityPresenter implements EditNeedActivityContract.Presenter {

    private final ApiService apiService;
    private final EditNeedActivityContract.View view;

    @Inject
    public EditNeedActivityPresenter(ApiService apiService, EditNeedActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * On errorCode 0 the view gets the result object ({name, cItems}) as JSON text.
     */
    @Override
    public void getMaterialCItem(String token, String pId) {
        // subscribeOn moves the network call off the main thread, and observeOn brings the result
        // back to it, where the view and ToastUtil are used.
        apiService.getMaterialCItem(token, pId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取施工项失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // isNull is true both for a missing result and for JSON null, so
                            // {"errorCode":0,"result":null} goes to the else branch and the view
                            // never receives a null result.
                            if (jsonObject.getInt("errorCode") == 0 && !jsonObject.isNull("result")) {
                                view.showMaterialCItem(jsonObject.getString("result"));
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // optString gives an empty string when errorMessage is absent,
                                // which selects the fixed fallback text.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取施工项失败" : message);
                            }
                        } catch (Exception e) {
                            // Text that is not JSON, or that has no integer errorCode, ends here:
                            // the stack trace is printed and neither the view nor a toast is
                            // reached.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * deleteDone removes the row and the cached item, so it runs only when the server reports
     * errorCode 0; it gets the raw reply.
     */
    @Override
    public void delCustomCItem(String token, String customItemId) {
        apiService.delCustomCItem(token, customItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("删除失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Unlike the load above, no result field is required; errorCode 0
                            // alone counts as success.
                            if (jsonObject.getInt("errorCode") == 0) {
                                view.deleteDone(s);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "删除失败，请重试" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
