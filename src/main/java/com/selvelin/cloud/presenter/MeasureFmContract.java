/*
 * Pairs a presenter call that requests banner data with a view callback that receives the banner
 * list.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.BannerBean;

import java.util.List;

public interface MeasureFmContract {

    interface View {
        void showBanner(List<BannerBean> bannerBeans);
    }

    interface Presenter {
        void getBannerInfo();
    }

}
