/*
 * Defines the presenter calls for loading the user's info, submitting edited user data and
 * uploading images as multipart parts. The two view callbacks each receive a
 * UserInfoBean.ResultBean, not the whole response.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.Header;
import retrofit2.http.Part;

public interface MineMsgContract {
    interface View {
        void getUserInfoResult(UserInfoBean.ResultBean resultBean);
        void uploadeDone(UserInfoBean.ResultBean resultBean);
    }

    interface Presenter {
        void getUserInfo(@Field("token") String token, @Field("packageName") String packName, @Field("currentVersion") String version);
        /**
         * The caller supplies the userInfo value itself, so this contract never builds it.
         */
        void submitUserInfo(@Header("Authorization") String userInfo, @Body RequestUser requestUser);
        void uploadeImage(@Part List<MultipartBody.Part> image);
    }
}
