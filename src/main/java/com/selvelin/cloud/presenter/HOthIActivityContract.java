/*
 * Pairs a house update, sent as a ready-made request body, with a view callback that receives the
 * reply string.
 */
package com.selvelin.cloud.presenter;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface HOthIActivityContract {
    interface View{
        void updateDone(String hId);
    }

    interface Presenter{
        void updateHouse(@Body RequestBody body);
    }
}
