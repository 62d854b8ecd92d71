/*
 * Sends multipart uploads through ApiService and hands each string result to its view. Both
 * methods pass results through RxHanlder.orderResult and SchedulerProvider's transformer.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

public class DesignFmPresenter implements DesignFmContract.Presenter {
	private ApiService apiService;
	private DesignFmContract.View view;

	@Inject
	public DesignFmPresenter(ApiService apiService, DesignFmContract.View view) {
		this.apiService = apiService;
		this.view = view;
	}

	@Override
	public void uploadeHouseImg(List<MultipartBody.Part> files) {
		// On success the resulting string is shown as the image url; failures are only printed,
		// and the view hears nothing.
		apiService.uploadeHouseImg(files)
		.compose(RxHanlder.orderResult())
		.compose(SchedulerProvider.getInstance().applySchedulers())
		.subscribe(url -> view.showImageUrl(url), Throwable::printStackTrace);
	}

	@Override
	public void saveOrUpdate(List<MultipartBody.Part> parts) {
		// Same flow as BitSpaceFmPresenter.saveOrUpdate, ending in saveOrUpdateDone.
		apiService.saveOrUpdate(parts)
		.compose(RxHanlder.orderResult())
		.compose(SchedulerProvider.getInstance().applySchedulers())
		.subscribe(order -> view.saveOrUpdateDone(order), Throwable::printStackTrace);
	}
}
