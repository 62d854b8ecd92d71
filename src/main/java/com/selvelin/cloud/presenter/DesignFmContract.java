/*
 * The presenter uploads a house image and saves multipart parts, and the view gets back either the
 * image url or the order string.
 */
package com.selvelin.cloud.presenter;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public interface DesignFmContract {

	interface Presenter {

		void uploadeHouseImg(@Part List<MultipartBody.Part> files);

		void saveOrUpdate(@Part List<MultipartBody.Part> parts);
	}

	interface View {

		void showImageUrl(String url);

		void saveOrUpdateDone(String order);
	}

}
