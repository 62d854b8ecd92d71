/*
 * Callbacks around an OkHttp request: onLoadingBefore receives the request, onSuccess and onError
 * a Response, and onFailure the request with its exception.
 */
package com.selvelin.cloud.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName :RequestCallBack
 * @Description :请求的回调
 */
public interface RequestCallBack {
    void onLoadingBefore(Request request);// 请求网络前调用的方法

    void onSuccess(Response response);// 请求网络后，成功，得到数据后的回调

    void onFailure(Request request, Exception e);// 请求网络，发生错误的时候相应回调方法

    void onError(Response response);
}
