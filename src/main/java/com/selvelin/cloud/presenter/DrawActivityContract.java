/*
 * Declares the drawing screen's view callback, which takes a raw string, and three presenter
 * requests. They create a drawing for a house file at a width and height, send house data, and
 * fetch drawing images by id.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

public interface DrawActivityContract {
    interface View{
        void showDrawInfo(String drawInfo);
    }

    interface Presenter{
        void createDraw(@Field("token") String token, @Field("houseId") String houseId, @Field("fileId") String fileId,
                        @Field("width") int width, @Field("height") int height, @Field("type") String type);
        void sendHouseData(@Field("phone") String phone, @Field("file") String file,@Field("sign") String sign,
                           @Field("describe") String describe);
        void getDrawingImgs(String id);
    }
}
