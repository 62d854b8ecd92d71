package com.selvelin.cloud.presenter;

import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Construction drawings of one house. Both drawing requests answer with the JSON array of image
 * URLs, which reaches showDrawInfo as raw text.
 */
public class DrawActivityPresenter implements DrawActivityContract.Presenter {

    private final ApiService apiService;
    private final DrawActivityContract.View view;

    @Inject
    public DrawActivityPresenter(ApiService apiService, DrawActivityContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Asks the server to export the drawings of the given type again, at width x height.
     */
    @Override
    public void createDraw(String token, String houseId, String fileId, int width, int height, String type) {
        apiService.createDraw(token, houseId, fileId, width, height, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("图纸生成失败，请稍后重试");
                    }

                    @Override
                    public void onNext(String s) {
                        view.showDrawInfo(s);
                    }
                });
    }

    /**
     * The app has no request for handing a drawing to another app's service: ApiService holds
     * none and its address is not known. So nothing is sent, and the user is told the target is
     * not supported.
     */
    @Override
    public void sendHouseData(String phone, String file, String sign, String describe) {
        LogUtil.trace("sendHouseData: no endpoint for " + describe);
        ToastUtil.showMessage("暂不支持发送到该应用");
    }

    /**
     * id is the full URL of the drawing list (GPActionCode.IP plus the house, file and type path).
     */
    @Override
    public void getDrawingImgs(String id) {
        apiService.getDrawingImgs(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("图纸加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(String s) {
                        view.showDrawInfo(s);
                    }
                });
    }
}
