/*
 * Presenter for the system message list. It fetches one page on an IO thread and parses the reply
 * on the main thread. When errorCode is 0 it hands the result array to the view as a list of
 * SystemMessageBean.
 */
package com.selvelin.cloud.presenter;

import com.alibaba.fastjson.JSONArray;
import com.selvelin.cloud.bean.SystemMessageBean;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SysMsgPresenter implements SysMsgContract.Presenter {
    private ApiService apiService;
    private SysMsgContract.View view;

    @Inject
    public SysMsgPresenter(ApiService apiService, SysMsgContract.View view) {
        this.apiService = apiService;
        this.view = view;
    }

    @Override
    public void getSysMsg(String token, String limit, int pageCode) {
        // The token is passed as given, with no "Bearer " prefix, and the page number goes through
        // as an int.
        apiService.getSysMsg(token,limit,pageCode)
                .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<String>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onNext(String s) {
                       try {
                           JSONObject jsonObject = new JSONObject(s);
                           if (jsonObject.getInt("errorCode") == 0){
                               String message = jsonObject.getJSONArray("result").toString();
                               // fastjson parses the array text into beans. An empty array gives
                               // an empty list, which still goes to the view.
                               List<SystemMessageBean> entries = JSONArray.parseArray(message,SystemMessageBean.class);
                               view.showSysMsg(entries);
                           }else {
                               ToastUtil.showMessage("数据获取失败");
                           }
                       }catch (Exception e){
                           // A body that is not JSON, or that lacks errorCode or a result array,
                           // is only printed, and the view gets nothing.
                           e.printStackTrace();
                       }
                   }
               });
    }
}
