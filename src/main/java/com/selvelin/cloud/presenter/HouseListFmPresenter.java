package com.selvelin.cloud.presenter;

import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Measured-house lists (own and shared) and the actions on one house. The view parses the list,
 * share and cancel replies itself, so they reach it as raw text.
 */
public class HouseListFmPresenter implements HouseListFmContract.Presenter {

    private final ApiService apiService;
    private final HouseListFmContract.View view;

    @Inject
    public HouseListFmPresenter(ApiService apiService, HouseListFmContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The view reads errorCode, waitEvent and result.myHouses/sharedHouses and retries by itself
     * on a non-zero errorCode. A failed request only shows a toast.
     */
    @Override
    public void getHouseList(String syncTime, String mergeSharedHouse) {
        apiService.queryMyHouseList("Bearer " + AccountManager.getInstance().getToken(), syncTime, mergeSharedHouse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取量房列表失败");
                    }

                    @Override
                    public void onNext(String s) {
                        view.showHouseList(s);
                    }
                });
    }

    /**
     * Withdraws a shared house. The view does not read the reply; it then removes the local
     * record, so a failed request does not reach it.
     */
    @Override
    public void cancelHouse(String token, String houseId) {
        apiService.cancelHouse(token, houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("撤销失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {
                        view.cancelDone(s);
                    }
                });
    }

    /**
     * Shares houseId with the account of the phone number receiver.
     */
    @Override
    public void houseTogther(String houseId, String receiver) {
        apiService.houseTogther("Bearer " + AccountManager.getInstance().getToken(), houseId, receiver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("共享失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {
                        view.houseTogtherDone(s);
                    }
                });
    }

    /**
     * Same design-project request as DesignFmPresenter.saveOrUpdate; orderResult unwraps the
     * mainId, and only success reaches saveOrUpdateDone.
     */
    @Override
    public void saveOrUpdate(List<MultipartBody.Part> parts) {
        apiService.saveOrUpdate(parts)
                .compose(RxHanlder.<String>orderResult())
                .compose(SchedulerProvider.<String>getInstance().<String>applySchedulers())
                .subscribe(mainId -> view.saveOrUpdateDone(mainId),
                        e -> ToastUtil.showMessage("创建设计方案失败"));
    }

    /**
     * Uploads the house to the order with the rmi headers, like OrderDetailPresenter. The view has
     * no callback for it, so the outcome is told by the same toasts OrderDetailActivity shows
     * (code 1 is success).
     */
    @Override
    public void submitOrderid(RequestBody orderbean) {
        apiService.submitOrderInfo(Utils.getRmiHeaders(), orderbean)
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
                        int code = -1;
                        try {
                            code = new JSONObject(s).getInt("code");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtil.showMessage(code == 1 ? "订单上传成功" : "户型上传失败");
                    }
                });
    }
}
