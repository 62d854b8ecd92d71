/*
 * Loads and saves the room-by-room needs report of one house through ApiService. Both requests run
 * on the IO scheduler and report back on the Android main thread. There a success goes to the
 * view, while a transport error or a non-zero errorCode becomes a toast. org.json reads the reply
 * envelope and fastjson binds the report payload.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvelin.cloud.bean.ReportInfoModel;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Needs report of one house, room by room: fetch the saved report and save a new one.
 */
public class NeedRoomActivityPresenter implements NeedRoomActivityContract.Presenter {

    private final ApiService apiService;
    private final NeedRoomActivityContract.View view;

    /**
     * Uses constructor injection, and both collaborators are final and set once.
     */
    @Inject
    public NeedRoomActivityPresenter(ApiService apiService, NeedRoomActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * On errorCode 0 the result (an object or its JSON text) becomes the ReportInfoModel. A
     * successful reply without a result gives an empty model, because showReport dereferences it.
     */
    @Override
    public void getReport(String token, String houseId, String reportType) {
        apiService.getReport(token, houseId, reportType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Nothing happens at completion because every result arrives in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike NeedCaculFmPresenter.getReport, a transport failure here only
                        // shows a toast and makes no view callback.
                        ToastUtil.showMessage("获取施工项目失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // If the reply is not JSON or errorCode is missing, the exception is
                            // caught and only logged, and the user sees nothing.
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // optString yields the result as text, and a JSON object comes out
                                // in its serialized form, which fastjson then binds to
                                // ReportInfoModel.
                                ReportInfoModel reportInfoModel = JSON.parseObject(jsonObject.optString("result"), ReportInfoModel.class);
                                view.showReport(reportInfoModel == null ? new ReportInfoModel() : reportInfoModel);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // An absent errorMessage reads as an empty string, so the fixed
                                // message is used.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取施工项目失败" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * saveResponse marks the local copy as synced, so it runs only on errorCode 0; otherwise the
     * copy stays unsynced and a toast tells the user.
     */
    @Override
    public void saveDemandReport(String token, String houseId, String report) {
        apiService.saveDemandReport(token, houseId, report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport failure only a toast is shown, and saveResponse is not
                        // called.
                        ToastUtil.showMessage("保存施工项目失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // The view gets the raw reply text unchanged, so a reply
                                // {"errorCode":0,...} reaches it as that same string.
                                view.saveResponse(s);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // For example, errorCode 5 with no errorMessage shows the fixed
                                // save-failure text.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "保存施工项目失败" : message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
