package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HistoryDetailBean;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Renders of one design: loads the detail and deletes a render by its job id.
 */
public class EffectPicFmPresenter implements EffectPicFmContract.Presenter {

    private final ApiService apiService;
    private final EffectPicFmContract.View view;

    @Inject
    public EffectPicFmPresenter(ApiService apiService, EffectPicFmContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The reply is already a HistoryDetailBean and goes to the view as it is; the view checks it
     * for null data itself.
     */
    @Override
    public void getHistoryDetail(String mainId) {
        apiService.getHistoryDetail(mainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取效果图失败");
                    }

                    @Override
                    public void onNext(HistoryDetailBean historyDetailBean) {
                        view.showHistoryDetail(historyDetailBean);
                    }
                });
    }

    /**
     * imageId is the render's job id; it is sent as the JSON body {"jobId": imageId}. The view
     * reloads the detail on deleteDone, so it gets the raw reply.
     */
    @Override
    public void deleteImage(String imageId) {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", imageId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(params).toString());
        apiService.deleteImage(body)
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
                        view.deleteDone(s);
                    }
                });
    }
}
