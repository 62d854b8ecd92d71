/*
 * Declares one paged request for a user's house types and the view callback that takes the parsed
 * list.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HouseTypeBean;

import java.util.List;

public interface HouseTypeListContract {


    interface Presenter {
        /**
         * Paging values are Strings here, not ints.
         */
        void getHouseTypeList(String token, String userId, String rows, String page);
    }


    interface View {
        void showHouseTypeInfo(List<HouseTypeBean> result);
    }

}
