/*
 * Contract for the statistics screen, whose presenter fetches statistics by designer, page,
 * province and city, and whose view receives the parsed StatisticsBean.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.StatisticsBean;

import retrofit2.http.Field;

public interface StatisticsContract {
    interface Presenter{
        void getStaistics(@Field("designerId") String designerId, @Field("page") String page, @Field("province") String province, @Field("city") String city);
    }
    interface View{
        void showStaistics(StatisticsBean entry);
    }
}
