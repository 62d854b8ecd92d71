/*
 * The presenter requests an SMS code for a phone and registers with phone, SMS code, password and
 * invite code. The view learns each outcome as a code and error text.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

public interface RegsActivityContract {

    interface View {
        void getCodeDone(int code, String error);

        void registerDone(int code, String error);


    }

    interface Presenter {
        void getCode(@Field("phone") String phone);

        void registe(@Field("phone") String phone,
                     @Field("smsCode") String smsCode,
                     @Field("password") String password,
                     @Field("inviteCode") String inviteCode);
    }
}
