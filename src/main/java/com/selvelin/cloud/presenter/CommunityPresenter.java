/*
 * Runs the community requests for its view. Listing, adding and deleting communities go through
 * ApiService with RxHanlder.baseResult and SchedulerProvider's transformer, while addHouse sets
 * the io and main-thread schedulers itself and sees the raw BaseResponse. A success either hands
 * the list to the view or asks it to refresh, and every failure shows a toast.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.http.schedulers.SchedulerProvider;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;
import com.selvelin.cloud.response.RxHanlder;
import com.selvelin.cloud.util.ToastUtil;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityPresenter implements CommunityContract.Presenter {

	private CommunityContract.View view;
	private ApiService apiService;

	@Inject
	public CommunityPresenter(CommunityContract.View view, ApiService apiService) {
		this.view = view;
		this.apiService = apiService;
	}

	@Override
	public void getCommunityList(String token, String adress, int pageOffset, int pagesize) {
		apiService.getCommunityList(token, adress, pageOffset, pagesize)
				.compose(RxHanlder.baseResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(
						communitylist -> {
							// The result after baseResult goes straight to the view; the add and
							// delete calls below ignore their results and call refreshView
							// instead.
							view.showCommunityInfo(communitylist);
						}, e -> {
							ToastUtil.showMessage("获取小区列表失败");
						}

				);
	}

	@Override
	public void addCommunity(String token, String villagename, String coordinate, String adress) {
		apiService.addCommunity(token, villagename, coordinate, adress)
				.compose(RxHanlder.baseResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(
						communitylist -> {
							view.refreshView();
						}, e -> {
							ToastUtil.showMessage("添加小区失败");
						}
				);
	}

	@Override
	public void deleteCommunity(String token, String villageId) {
		// Success reloads the list, as after an add; a failure is reported through a toast.
		apiService.deleteCommunity(token, villageId)
				.compose(RxHanlder.baseResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(
						communitylist -> {
							view.refreshView();
						}, e -> {
							ToastUtil.showMessage("删除小区失败");
						}
				);
	}

	@Override
	public void addHouse(String token, String villageId, String houseIds, boolean isLocalHouse) {
		// Unlike the other three calls, no RxHanlder.baseResult step is applied here, so onNext
		// receives the BaseResponse itself and refreshes the view without inspecting it.
		apiService
				.addHouse(token, villageId, houseIds, isLocalHouse)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showMessage("添加房屋失败");
					}

					@Override
					public void onNext(BaseResponse basePageInfo) {
						view.refreshView();
					}
				});
	}

}
