/*
 * Pairs a request to load history detail by main id and a request to delete an image with view
 * callbacks. One callback takes the parsed HistoryDetailBean and the other the raw delete reply.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HistoryDetailBean;

import retrofit2.http.Query;

public interface EffectPicFmContract {
    interface View{
        void showHistoryDetail(HistoryDetailBean historyDetail);
        void deleteDone(String rt);
    }

    interface Presenter {
        void getHistoryDetail(@Query("mainId")String mainId);
        void deleteImage(String imageId);
    }
}
