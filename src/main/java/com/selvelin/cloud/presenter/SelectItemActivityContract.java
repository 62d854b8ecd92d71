/*
 * The presenter requests templates by token and a boolean others flag. The view receives them as a
 * list of BaoJiaTemplateBean.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.BaoJiaTemplateBean;

import java.util.List;

import retrofit2.http.Field;

public interface SelectItemActivityContract {
    interface View {
        void showTemplate(List<BaoJiaTemplateBean> data);
    }

    interface Presenter {
        void getTemplate(@Field("token") String token, @Field("others") boolean others);
    }


}
