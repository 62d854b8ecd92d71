/*
 * Pairs a view callback that receives a page of order info with the presenter call that requests
 * it by page, page size, mobile number and search type.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.OrderInfoEntry;

import retrofit2.http.Field;

public interface DoneMeasureContract {
    interface View {
        void showOrderInfo(OrderInfoEntry orderInfo);
    }

    interface Presenter {
        void getOrderInfo(@Field("current")int current,@Field("pageSize")int pageSize,@Field("measureUserMobile")String measureUserMobile,@Field("searchType")int searchType);
    }
}
