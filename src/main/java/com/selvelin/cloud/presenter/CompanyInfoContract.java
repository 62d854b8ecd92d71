/*
 * Pairs a presenter that submits a RequestUser and uploads image parts with a view that receives a
 * UserInfoBean.ResultBean after each.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.bean.request.RequestUser;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Part;

/**
 * 设计公司
 */

public interface CompanyInfoContract {

    interface Presenter {

        void submitUserInfo(@Body RequestUser type);

        /**
         * Files go as multipart parts, separate from the body-based submit.
         */
        void uploadeImage(@Part List<MultipartBody.Part> files);
    }

    interface View {

        void submitDone(UserInfoBean.ResultBean bean);

        void uploadeDone(UserInfoBean.ResultBean bean);
    }

}
