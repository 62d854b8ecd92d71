/*
 * Declares the house list fragment's presenter requests and their view callbacks. The requests
 * cover listing, cancelling and sharing houses, multipart upload and order submission. Every
 * callback receives a raw string rather than parsed objects.
 */
package com.selvelin.cloud.presenter;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.Part;

public interface HouseListFmContract {

    interface Presenter {

        void getHouseList(@Field("syncTime") String syncTime, @Field("mergeSharedHouse") String mergeSharedHouse);

        void cancelHouse(@Field("token") String token, @Field("houseId") String houseId);

        void houseTogther(@Field("houseId") String houseId, @Field("receiver") String receiver);


        void saveOrUpdate(@Part List<MultipartBody.Part> parts);
        /**
         * Takes a prebuilt request body, so the caller serializes the order itself.
         */
        void submitOrderid(@Body RequestBody orderbean);
    }

    interface View {

        /**
         * Gets the house list as unparsed JSON text, unlike HouseListContract, which hands over
         * typed entries.
         */
        void showHouseList(String houseJson);

        void cancelDone(String str);

        /**
         * submitOrderid has no matching callback here, so any outcome of it is not reported
         * through this view.
         */
        void houseTogtherDone(String string);

        void saveOrUpdateDone(String string);
    }
}
