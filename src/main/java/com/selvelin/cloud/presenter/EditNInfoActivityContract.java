/*
 * Links a presenter call that updates an item's price, name and description under a token with the
 * view callback that receives the raw reply string.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

public interface EditNInfoActivityContract {
    interface View{
        void showUpdateInfo(String updateinfo);
    }

    interface Presenter{
        void updateCItem(@Field("token") String token, @Field("id")  String id, @Field("price")  String price,@Field("name")  String name,@Field("detailedDescription")  String detailedDescription);
    }
}
