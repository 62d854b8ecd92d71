/*
 * Adds, lists and deletes the house types of a community through the injected ApiService, and
 * tells the injected view about each success. Each request runs on the io scheduler, and its
 * outcome is delivered on the Android main thread. Adding receives an already parsed BaseResponse,
 * while listing and deleting receive JSON text that is parsed here. In all three, errorCode 0
 * leads to the view callback. Anything else leads to a toast with the server's errorMessage or a
 * fixed fallback, and a request failure shows only the fallback.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.selvelin.cloud.bean.HouseListEntry;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * House types of one marketing community. The contract's parameter names are old; the callers pass
 * the values the comments below name, in the same positions.
 */
public class HouseListPresenter implements HouseListContract.Presenter {

    private final HouseListContract.View view;
    private final ApiService apiService;

    @Inject
    public HouseListPresenter(HouseListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Called with (token, villageId, houseIds as a JSON string array, isLocalHouse).
     * addHouseResponse makes the view reload, so it runs only on errorCode 0.
     */
    @Override
    public void addHouse(String houseName, String houseAddress, String userId, boolean mergeSharedHouse) {
        // The arguments reach the service in the positions they arrive in, so the caller's order
        // decides which request field holds each value.
        apiService.addHouse(houseName, houseAddress, userId, mergeSharedHouse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A network or HTTP failure ends the stream here instead of in onNext, so the
                    // view is never told and only the toast appears.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("添加户型失败");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // errorCode is read from the deserialized BaseResponse, so no JSON parsing
                        // or exception handling is needed here, unlike the two text-based methods
                        // below.
                        if (response.getErrorCode() == 0) {
                            view.addHouseResponse();
                        } else {
                            // TextUtils.isEmpty treats both null and "" as empty, so either one
                            // selects the fixed fallback text.
                            ToastUtil.showMessage(TextUtils.isEmpty(response.getErrorMessage()) ? "添加户型失败" : response.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Called with ("Bearer " + token, villageId). On errorCode 0 the result array of
     * {doorModel, houses} groups becomes the list for showHouseData.
     */
    @Override
    public void getHouseList(String token, String mergeSharedHouse) {
        // Nothing is prefixed here, unlike presenters that build the Bearer header from the stored
        // token; the token is used exactly as passed.
        apiService.getHouseList(token, mergeSharedHouse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("获取户型列表失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("errorCode") == 0) {
                                // fastjson maps each element of the result array to a
                                // HouseListEntry. The list is passed on without a null or empty
                                // check, so a result of [] reaches the view as an empty list.
                                List<HouseListEntry> houses = com.alibaba.fastjson.JSONArray.parseArray(jsonObject.optString("result"), HouseListEntry.class);
                                view.showHouseData(houses);
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // A missing errorMessage becomes "" through optString and so falls
                                // back to the fixed text.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "获取户型列表失败" : message);
                            }
                        } catch (Exception e) {
                            // Non-JSON text or a missing errorCode only prints the trace; the view
                            // is not called and no toast is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called with (token, villageId, houseIds as a JSON string array). deleteResponse makes the
     * view reload, so it runs only on errorCode 0.
     */
    @Override
    public void deleteHouse(String token, String houseId, String mergeSharedHouse) {
        apiService.delHouse(token, houseId, mergeSharedHouse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage("删除户型失败");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Any result body in the reply is ignored; only errorCode decides
                            // between the view callback and the toast.
                            if (jsonObject.getInt("errorCode") == 0) {
                                view.deleteResponse();
                            } else {
                                String message = jsonObject.optString("errorMessage");
                                // The same message rule as in the other two methods applies: the
                                // server text is shown when present, otherwise the fixed fallback.
                                ToastUtil.showMessage(TextUtils.isEmpty(message) ? "删除户型失败" : message);
                            }
                        } catch (Exception e) {
                            // Parse failures here stay silent for the user, so the list is not
                            // reloaded and no message appears.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
