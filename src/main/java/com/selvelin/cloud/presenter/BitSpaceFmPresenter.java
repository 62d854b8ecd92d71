/*
 * Sends multipart parts to ApiService.saveOrUpdate and passes the string that
 * RxHanlder.orderResult yields to the view.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.RxHanlder;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

/**
 * 比空间
 */

public class BitSpaceFmPresenter implements BitSpaceFmContract.Presenter {
	private ApiService apiService;
	private BitSpaceFmContract.View view;

	@Inject
	public BitSpaceFmPresenter(ApiService apiService, BitSpaceFmContract.View view) {
		this.apiService = apiService;
		this.view = view;
	}

	@Override
	public void saveOrUpdate(List<MultipartBody.Part> parts) {
		// Errors are only printed, so saveOrUpdateDone is called on success alone, and the parts
		// list is handed to the service as given.
		apiService.saveOrUpdate(parts)
		.compose(RxHanlder.orderResult())
		.compose(SchedulerProvider.getInstance().applySchedulers())
		.subscribe(order -> view.saveOrUpdateDone(order), Throwable::printStackTrace);
	}
}
