/*
 * Declares a presenter that checks a device token, and an empty view.
 */
package com.selvelin.cloud.presenter;

/**
 * 轮播图
 */

public interface BannerContract {

	interface Presenter {

		void checkToken(String deviceToken);
	}

	interface View {
	}
}
