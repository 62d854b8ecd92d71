/*
 * Fetches a page of house types and shows them as HouseTypeBean objects. The raw response is read
 * with org.json to reach result.houses, and that array's text is then parsed by fastjson into
 * beans. On request failure or any parse failure the view receives an empty list, so it gets a
 * callback in every case.
 */
package com.selvelin.cloud.presenter;

import android.text.TextUtils;

import com.selvelin.cloud.bean.HouseTypeBean;
import com.selvelin.cloud.model.api.ApiService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseTypeListPresenter implements HouseTypeListContract.Presenter {


    private ApiService apiService;
    private HouseTypeListContract.View view;

    @Inject
    public HouseTypeListPresenter(HouseTypeListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getHouseTypeList(String token, String userId, String rows, String page) {
        // Token, user id and paging strings are passed through unchanged, and the raw response
        // string comes back without RxHanlder unwrapping.
        apiService.getHouseTypeList(token, userId, rows, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request still reaches the view, with an empty list instead of data.
                e.printStackTrace();
                view.showHouseTypeInfo(new ArrayList<HouseTypeBean>());
            }

            @Override
            public void onNext(String str) {
                JSONObject jsonObject;
                try {
                    // Expects {"result":{"houses":[...]}}. A missing or wrongly typed key throws
                    // and lands in the catch, which also shows an empty list.
                    jsonObject = new JSONObject(str);
                    JSONObject result = jsonObject.getJSONObject("result");
                    JSONArray houses = result.getJSONArray("houses");
                    // An empty array prints as "[]", which is not empty text, so the check passes
                    // and parseArray returns an empty list.
                    if (!TextUtils.isEmpty(houses.toString())) {
                        // The array is turned back into text so fastjson can map each element to a
                        // HouseTypeBean by field name.
                        List<HouseTypeBean> houseTypeBeans = com.alibaba.fastjson.JSONArray.parseArray(houses.toString(), HouseTypeBean.class);
                        view.showHouseTypeInfo(houseTypeBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showHouseTypeInfo(new ArrayList<HouseTypeBean>());
                }
            }
        });
    }
}
