/*
 * Contract for a room-level screen that fetches a house's report by type and saves a report
 * string. The save reply reaches the view as a raw string through saveResponse.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.ReportInfoModel;

import retrofit2.http.Field;

public interface NeedRoomActivityContract {

    interface View {
        void showReport(ReportInfoModel reportInfoModel);
        void saveResponse(String response);
    }

    interface Presenter {
        void getReport(@Field("token") String token, @Field("houseId") String houseId,
                       @Field("reportType") String reportType);

        void  saveDemandReport(@Field("token") String token, @Field("houseId") String houseId,
                               @Field("report") String report);
    }

}
