/*
 * Declares a paged community lookup by city and the view callback that receives the resulting
 * list.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.CommunityBean;

import java.util.List;

public interface MarketCodeChangeContract {

    interface Presenter {
        /**
         * page and rows are ints here, unlike the String paging of HouseTypeListContract.
         */
        void getCommunityList(String token, String city, int page, int rows);

    }

    interface View {
        void showView(List<CommunityBean> result);
    }



}
