/*
 * The presenter searches villages by province, city, county and name, a page at a time. The view
 * receives the villages found as a list.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.VillageBean;

import java.util.List;

public interface SearchListContract {

    interface View {
        void showVillage(List<VillageBean> data);
    }

    interface Presenter {
        void getVillages(String province,
                         String city,
                         String county,
                         String villageName,
                         int num,
                         int size);
    }

}
