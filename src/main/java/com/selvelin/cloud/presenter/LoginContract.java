/*
 * Declares a login request by mobile number, code and type, and a view callback that receives the
 * whole BaseResponse.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.response.BaseResponse;

public interface LoginContract {

    interface View {


        /**
         * Gets the response wrapper itself, so the view inspects its status rather than an
         * unwrapped result.
         */
        void loginCallback(BaseResponse result);
    }



    interface Presenter {

        void login(String mobile, String code, String type);


    }
}
