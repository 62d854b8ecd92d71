/*
 * The presenter sends a houseId with ybjRoomImgs to complete a design, and the view gets the
 * outcome as a string.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

/**
 * 室内设计
 */

public interface BimFmContract {

    interface Presenter {

        void completeDesign(@Field("houseId") String houseId,
                            @Field("ybjRoomImgs") String ybjRoomImgs);
    }

    interface View {

        void completeDesign(String house);
    }

}
