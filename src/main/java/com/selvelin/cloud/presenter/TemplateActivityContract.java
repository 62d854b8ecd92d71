/*
 * Contract for the template screen, whose presenter takes a bare token and loads a list, which the
 * view receives as JSON array text through getRelateElement.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

public interface TemplateActivityContract {
    interface Presenter{
        /**
         * 获取关联元素
         * @param token
         */
        void getMaterialList(@Field("token") String token);
    }

    interface View{
        /**
         * 设置关联元素
         * @param s
         */
        void getRelateElement(String s);
    }
}
