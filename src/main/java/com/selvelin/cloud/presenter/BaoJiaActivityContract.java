/*
 * Pairs a presenter with a view that receives each of its results. The presenter loads templates,
 * loads a house's previous report and saves a report.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.BaoJiaBean;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.bean.ReportInfoModel;

import java.util.List;

import retrofit2.http.Field;

/**
 * 报价清单
 */

public interface BaoJiaActivityContract {

	interface Presenter {
		void getTemplate(@Field("token") String token,
		                 @Field("others") boolean others); //模版信息

		void getReport(@Field("token") String token,
		               @Field("houseId") String houseId,
		               @Field("reportType") String reportType); //上次报价

		/**
		 * The report travels as one string, and its format is left to the caller.
		 */
		void saveDemandReport(@Field("token") String token,
		                      @Field("houseId") String houseId,
		                      @Field("report") String report);
	}

	interface View {

		void showTemplate(List<BaoJiaTemplateBean> bean); //模版信息

		void showReportInfo(ReportInfoModel bean); //上次报价

		void showBaojiaInfo(BaoJiaBean bean); // 房间报价信息

		/**
		 * saveResponse takes a plain string, unlike the bean-typed callbacks above.
		 */
		void saveResponse(String bean);
	}
}
