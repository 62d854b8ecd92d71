/*
 * Pairs a view that shows an OrderInfoEntry with a presenter that fetches one page of orders.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.OrderInfoEntry;

import retrofit2.http.Field;

public interface AwaitMeasureContract {

    interface View {

        void showOrderInfo (OrderInfoEntry infoEntry);

    }

    interface Presenter {

        /**
         * The presenter sends these four values as keys of a JSON request body.
         */
        void getOrderInfo(@Field("current") int current,
                          @Field("pageSize") int pageSize,
                          @Field("measureUserMobile") String measureUserMobile,
                          @Field("searchType") int searchType);
    }
}
