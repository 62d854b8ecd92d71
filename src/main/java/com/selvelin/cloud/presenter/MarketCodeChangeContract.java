package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.CommunityBean;

import java.util.List;

public interface MarketCodeChangeContract {

    interface Presenter {
        /**
         * The parameters come in rows, then page order here.
         */
        void getCommunityList(String userId, String city, int rows, int page);

    }

    interface View {
        void showView(List<CommunityBean> result);
    }



}
