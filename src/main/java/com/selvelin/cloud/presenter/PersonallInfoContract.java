/*
 * Defines loading, saving and avatar upload for personal info. Each view callback receives a
 * UserInfoBean.ResultBean rather than the full response.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.Part;

public interface PersonallInfoContract {
    interface View {
        void getUserInfo(UserInfoBean.ResultBean userInfoBean);

        void submitResbonse(UserInfoBean.ResultBean response);

        void uploadeDone(UserInfoBean.ResultBean result);
    }

    public interface Presenter {
        void getUserInfo(@Field("token") String token, @Field("packageName") String packageName, @Field("currentVersion") String currentVersion);

        /**
         * Unlike MineMsgContract.submitUserInfo, no authorization value is passed in, so the
         * implementation has to add it itself.
         */
        void submitUser(@Body RequestUser obj);

        void uploadeImage(@Part List<MultipartBody.Part> part);

    }



}
