/*
 * Pairs a presenter for code login with a view that is told each step's code and message. The
 * presenter checks a mobile number, sends and checks a message code, and saves the device.
 */
package com.selvelin.cloud.presenter;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;

/**
 * 验证码登录
 */
public interface CodeLoginActContract {

	interface View {
		void sendCodeDone(int code, String message);
		void checkMobileDone(int code, String message,String phone);
		void checkMsgCodeDone(int code, String message);
	}

	interface Presenter {
		void checkMobile(@Body RequestBody requestBody);
		void sendMsgCode(@Body RequestBody requestBody);
		void checkMsgCode(@Body RequestBody requestBody);
		void saveDevice(@Field("osType") String osType, @Field("device_token") String deviceToken);
	}
}
