/*
 * The presenter uploads multipart parts through saveOrUpdate, and the view receives the resulting
 * order string.
 */
package com.selvelin.cloud.presenter;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

/**
 * 比空间
 */

public interface BitSpaceFmContract {

	interface Presenter {

		void saveOrUpdate(@Part List<MultipartBody.Part> parts);
	}

	interface View {

		void saveOrUpdateDone(String order);
	}

}
