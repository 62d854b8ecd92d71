/*
 * Contract for a screen that loads demand quantities and a report for a house, and saves a demand
 * report. Every presenter call takes a token and a house id. The view receives a quantity list, a
 * report model or the raw save reply string.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.NeedMaterialCalculateBean;
import com.selvelin.cloud.bean.ReportInfoModel;

import java.util.List;

import retrofit2.http.Field;

public interface NeedCaculFmContract {

    interface View {
        void showDemandQuantity(List<NeedMaterialCalculateBean> beanList);
        void showReport(ReportInfoModel reportInfoModel);
        void saveDone(String response);
        void getLocalData();

    }

    interface Presenter{

        void  getDemandQuantity(@Field("token")String token, @Field("houseId")String houseId);
        /**
         * reportType picks which report is fetched for the house; this contract does not fix its
         * allowed values.
         */
        void getReport(@Field("token")String token, @Field("houseId")String houseId,
                       @Field("reportType")String reportType);

        void  saveDemandQuantity(@Field("token")String token, @Field("houseId")String houseId,
                                  @Field("report")String report);

    }

}
