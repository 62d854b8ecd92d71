/*
 * Pairs a presenter that requests a house report by type with a view that shows the report or
 * loads local data.
 */
package com.selvelin.cloud.presenter;

import retrofit2.http.Field;

/**
 * 报价清单
 */

public interface BaoJiaInfoActivityContract {

	interface Presenter {
		void getReport(@Field("token") String token,
		               @Field("houseId") String houseId,
		               @Field("reportType") String reportType);
	}

	interface View {

		void showReport(String proDesc);
		void getLocaData();
	}
}
