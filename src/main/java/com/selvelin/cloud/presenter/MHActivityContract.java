/*
 * Declares a house-creation request taking a prebuilt body and the callback that gets the server's
 * reply string.
 */
package com.selvelin.cloud.presenter;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface MHActivityContract {

    interface Presenter {

        void createHouse(@Body RequestBody orderbean);
    }

    interface View {
        void createDone(String string);
    }
}
