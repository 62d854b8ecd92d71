/*
 * The presenter sends one request object to create a house, and the view receives the result
 * string through createHouseDone.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.request.RequestCreateFromHouse;

import retrofit2.http.Body;

public interface NewHouseContract {
    interface View {
        void createHouseDone(String result);
    }

    interface Presenter {
        void getCreateFromHouse(@Body RequestCreateFromHouse obj);

    }

}
