/*
 * Fetches a page of order info for a measuring user and hands it to the view. getOrderInfo packs
 * its four arguments into a JSON body and posts it with the headers from Utils.getRmiHeaders().
 * The result then passes through RxHanlder.orderResult() and the shared schedulers, and the
 * returned string is decrypted and parsed into an OrderInfoEntry.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.OrderInfoEntry;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.CloudDesignPasswordUtil;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DoneMeasurePresenter implements DoneMeasureContract.Presenter {
    private final ApiService apiService;
    private final DoneMeasureContract.View view;

    @Inject
    public DoneMeasurePresenter(ApiService apiService, DoneMeasureContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void getOrderInfo(int current, int pageSize, String measureUserMobile, int searchType) {
        // The keys must match the names the server expects. JSONObject writes the boxed ints as
        // JSON numbers, so current=1 becomes "current":1 and not a string.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("current", current);
        map.put("pageSize", pageSize);
        map.put("measureUserMobile", measureUserMobile);
        map.put("searchType", searchType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(map).toString());
        apiService.getOrderInfo(Utils.getRmiHeaders(), body)
                .compose(RxHanlder.orderResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(
                        response -> {
                            // the response payload is encrypted and must be decoded before parsing
                            OrderInfoEntry orderInfo = com.alibaba.fastjson.JSONObject.parseObject(CloudDesignPasswordUtil.transENCAPPValue(response), OrderInfoEntry.class);
                            // Runs on the thread chosen by applySchedulers. On failure the other
                            // callback only prints the stack trace, so showOrderInfo is not
                            // called.
                            view.showOrderInfo(orderInfo);
                        },
                        throwable -> throwable.printStackTrace()
                );
    }
}
