/*
 * The presenter sends prebuilt request bodies to submit and confirm an order. The view gets the
 * submit reply as a string and the confirm outcome as a code plus error text.
 */
package com.selvelin.cloud.presenter;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface OrderDetailContract {

    interface View {
        void submitDone(String response);
        void comfirDone(int code,String error);

    }

    interface Presenter {
        void submitOrderInfo(@Body RequestBody absOrderBean);

        void comfirmOrder(@Body RequestBody absOrder);

    }

}
