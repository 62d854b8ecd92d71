/*
 * Pairs a paged history request, filtered by house name and time, with a view callback that
 * receives a HouseRenderBean.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HouseRenderBean;

public interface HistoryActivityContract {
    interface View{
        void showHistory(HouseRenderBean history);
    }

    interface Presenter{
        void getHistory(int current,int pageSize,String houseName,String filterTime);
    }
}
