/*
 * Declares two presenter calls, each taking a token: one loads the custom items under a parent id
 * and the other deletes one custom item. Each call has a view callback that receives its raw
 * reply.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

public interface EditNeedActivityContract {
    interface View{
        void showMaterialCItem(String materialCItem);
        void deleteDone(String rt);
    }

    interface Presenter{
        void getMaterialCItem(@Field("token") String token, @Field("pId")  String pId);
        void delCustomCItem(@Field("token") String token, @Field("customItemId")  String customItemId);
    }
}
