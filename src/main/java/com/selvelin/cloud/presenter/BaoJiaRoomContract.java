/*
 * The presenter asks for proDesc by a list of ids, and the view receives it as one string.
 */
package com.selvelin.cloud.presenter;

import java.util.List;

import retrofit2.http.Field;

/**
 * 报价清单
 */

public interface BaoJiaRoomContract {

	interface Presenter {
		void getProDesc(@Field("ids") List<String> ids);
	}

	interface View {
		void showProDesc(String proDesc);
	}
}
