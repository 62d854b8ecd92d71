/*
 * Declares the house list screen's requests, which add, fetch and delete houses, and the view
 * callbacks that confirm each one or show the fetched entries.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HouseListEntry;

import java.util.List;

public interface HouseListContract {


    interface Presenter {

        /**
         * mergeSharedHouse is a boolean here but a String in the other two requests, so callers
         * convert it differently for each.
         */
        void addHouse(String houseName,String houseAddress,String userId,boolean mergeSharedHouse);
        void getHouseList(String token,String mergeSharedHouse);

        void deleteHouse(String token, String houseId, String mergeSharedHouse);
    }


    interface View {

        /**
         * Takes no data, so the view only learns that the add request completed.
         */
        void addHouseResponse();

        void showHouseData(List<HouseListEntry> result);

        void deleteResponse();
    }

}
