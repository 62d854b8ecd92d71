/*
 * Pairs the home screen's presenter requests with the single view callback that receives the
 * fetched user info.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.UserInfoBean;

import okhttp3.RequestBody;

import retrofit2.http.Field;

public interface HomeContract {


    interface Presenter {

        void getUserInfo(String token);

        void saveDevice(@Field("osType") String osType, @Field("device_token") String deviceToken);

        void dsgRegister(RequestBody body);

        void hhappSign(@Field("appId") String appId);

        void showBtn();
    }

    interface View {

        /**
         * Receives the unwrapped result of getUserInfo; the other presenter calls report nothing
         * back through the view.
         */
        void getUserInfoResult(UserInfoBean.ResultBean resultBean);
    }
}
