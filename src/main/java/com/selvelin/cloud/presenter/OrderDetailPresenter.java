package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Measuring orders on the manager service. Both requests carry the rmi headers, as in
 * AwaitMeasurePresenter; its replies use "code", where 1 means success.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    private final ApiService apiService;
    private final OrderDetailContract.View view;

    @Inject
    public OrderDetailPresenter(ApiService apiService, OrderDetailContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The view reads "code" from the raw reply and then closes the screen. A request that got no
     * reply only shows a toast, so the screen stays open.
     */
    @Override
    public void submitOrderInfo(RequestBody absOrderBean) {
        apiService.submitOrderInfo(Utils.getRmiHeaders(), absOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("户型上传失败");
                    }

                    @Override
                    public void onNext(String s) {
                        view.submitDone(s);
                    }
                });
    }

    /**
     * The view gets the reply's code and message; it shows the message for any code but 1.
     */
    @Override
    public void comfirmOrder(RequestBody absOrder) {
        apiService.comfirmOrder(Utils.getRmiHeaders(), absOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.comfirDone(-1, "接单失败，请检查网络");
                    }

                    @Override
                    public void onNext(String s) {
                        int code = -1;
                        String message = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            code = jsonObject.getInt("code");
                            message = jsonObject.optString("msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.comfirDone(code, TextUtils.isEmpty(message) ? "接单失败" : message);
                    }
                });
    }
}
