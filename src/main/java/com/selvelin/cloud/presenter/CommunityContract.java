/*
 * Pairs a presenter with a view that shows the community list, refreshes, or confirms a house
 * addition. The presenter lists, adds and deletes communities, and adds houses to one.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.CommunityBean;

import java.util.List;

import retrofit2.http.Field;

/**
 * 我的小区
 */

public interface CommunityContract {

	interface Presenter {
		/**
		 * The presenter passes all four values straight to ApiService.getCommunityList.
		 */
		void getCommunityList(String token, String adress, int pageOffset, int pagesize);
		void addCommunity(String token, String villagename, String coordinate, String adress);
		void deleteCommunity(String token, String villageId);
		void addHouse(@Field("token") String token,
		              @Field("villageId") String villageId,
		              @Field("houseIds") String houseIds,
		              @Field("isLocalHouse") boolean isLocalHouse);
	}

	interface View {
		void showCommunityInfo(List<CommunityBean> communitylist);
		void refreshView(); // 添加完房源之后，刷新房源列表
		void addHouseDone(String unit);
	}
}
