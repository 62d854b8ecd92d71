/*
 * Declares the house fragment's requests: loading a house library and uploading multipart data. It
 * also declares the view callbacks that take the parsed list and the server's reply string.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.HouseLibBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface HouseFmContract {

    interface Presenter {
        void getHouse();
        void saveOrUpdate(List<MultipartBody.Part> parts);
    }
    interface View {
        void showHouseInfo(List<HouseLibBean> result);
        void saveOrUpdateDone(String string);
    }
}
