/*
 * Declares the company-info screen's flow. The presenter uploads image parts or submits a
 * RequestUser, and the view receives the resulting UserInfoBean.ResultBean through uploadeDone or
 * submitDone.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Part;

public interface EditCompanyInfoContract {
    interface View{
        void uploadeDone(UserInfoBean.ResultBean bean);
        void submitDone(UserInfoBean.ResultBean bean);
    }

    interface Presenter{
        void uploadeImage(@Part List<MultipartBody.Part> image);
        void submitUserInfo(@Body RequestUser user);
    }
}
