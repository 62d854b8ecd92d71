/*
 * Presenter for the room quotation screen that fetches construction descriptions for a set of item
 * ids. The request runs on an io thread and the reply is checked on the main thread. A zero
 * errorCode sends the result text to showProDesc, while other codes and request failures end in a
 * toast.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报价清单
 */
public class BaoJiaRoomPresenter implements BaoJiaRoomContract.Presenter {

    private final ApiService apiService;
    private final BaoJiaRoomContract.View view;

    @Inject
    public BaoJiaRoomPresenter(ApiService apiService, BaoJiaRoomContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The contract takes only the ids, so the token is read from AccountManager at call time. Each
     * id is sent as its own "ids" field. On errorCode 0 the view gets the result (the list of
     * descriptions, MaterialDescBean items) as JSON text.
     */
    @Override
    public void getProDesc(List<String> ids) {
        // The token is read when this line runs, so the request carries whatever token
        // AccountManager holds at that moment.
        apiService.getProDesc(AccountManager.getInstance().getToken(), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取施工说明失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // optString gives empty text when result is absent, so showProDesc
                                // can receive an empty string on a successful reply.
                                view.showProDesc(jsonObject.optString("result"));
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取施工说明失败" : message);
                            }
                        } catch (Exception e) {
                            // A reply without an integer errorCode lands here and is only printed,
                            // with no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
