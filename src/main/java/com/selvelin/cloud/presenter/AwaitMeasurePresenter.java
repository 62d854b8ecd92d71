/*
 * Fetches one page of orders and hands the parsed result to its view. getOrderInfo packs the
 * paging and filter values into a JSON body and posts it through ApiService. It then converts the
 * response string with CloudDesignPasswordUtil and parses it into an OrderInfoEntry.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.OrderInfoEntry;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.CloudDesignPasswordUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AwaitMeasurePresenter implements AwaitMeasureContract.Presenter {

    private ApiService apiService;
    private AwaitMeasureContract.View view;

    @Inject
    public AwaitMeasurePresenter(ApiService apiService, AwaitMeasureContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }


    @Override
    public void getOrderInfo(int current, int pageSize, String measureUserMobile, int searchType) {

        // The key names here become the JSON field names that the request sends.
        Map map = new HashMap();
        map.put("current", current);
        map.put("pageSize", pageSize);
        map.put("measureUserMobile", measureUserMobile);
        map.put("searchType", searchType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new JSONObject(map).toString());

        apiService.getOrderInfo(Utils.getRmiHeaders(), requestBody)
                .compose(RxHanlder.orderResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    // The result of RxHanlder.orderResult goes through transENCAPPValue before
                    // parsing, and fastjson then maps the resulting text onto OrderInfoEntry.
                    String jsonStr = CloudDesignPasswordUtil.transENCAPPValue(response);

                    OrderInfoEntry orderInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonStr, OrderInfoEntry.class);
                    // Failures are only printed, so the view gets no call when the request or the
                    // parsing fails.
                    view.showOrderInfo(orderInfo);
                }, throwable -> throwable.printStackTrace());
    }
}
