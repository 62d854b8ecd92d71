/*
 * Declares the same paged community lookup as MarketCodeChangeContract and a view callback that
 * takes the resulting list.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.CommunityBean;

import java.util.List;

public interface MarketCodeFmContract {

    interface Presenter {
        void getCommunityList(String token, String city, int page, int rows);

    }

    interface View {
        /**
         * Receives the community list for the requested page.
         */
        void showView(List<CommunityBean> results);
    }

}
