package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.selvelin.cloud.bean.request.RequestCreateFromHouse;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a measured house as a copy of a house type from the house library.
 */
public class NewHousePresenter implements NewHouseContract.Presenter {

    private final ApiService apiService;
    private final NewHouseContract.View view;

    @Inject
    public NewHousePresenter(ApiService apiService, NewHouseContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * The stored token goes as a Bearer header, the bean as the JSON body. The view opens the SDK
     * editor with the id it gets, so createHouseDone runs only with the new house's id: the result
     * itself when it is text, or its "id" when it is the house object.
     */
    @Override
    public void getCreateFromHouse(RequestCreateFromHouse obj) {
        apiService.getCreateFromHouse("Bearer " + AccountManager.getInstance().getToken(), obj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("复制量房失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {
                        String houseId = null;
                        String message = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            message = jsonObject.optString("errorMessage");
                            if (jsonObject.getInt("errorCode") == 0) {
                                JSONObject house = jsonObject.optJSONObject("result");
                                houseId = house != null ? house.optString("id") : jsonObject.optString("result");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(houseId)) {
                            view.createHouseDone(houseId);
                        } else {
                            ToastUtil.showMessage(TextUtils.isEmpty(message) ? "复制量房失败，请重试" : message);
                        }
                    }
                });
    }
}
