/*
 * Declares the reset flow: request an SMS code for a phone, then reset the password with that
 * code. The view has a callback for each success.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

public interface ForgetPasswordContract {
    interface View{
        void showCode();
        void resetDone();
    }

    interface Presenter{
        void getCode(@Field("phone") String phone, @Field("type") String type);
        void resetPassword(@Field("phone") String phone,@Field("smsCode") String smsCode,@Field("password") String newPwd);
    }
}
