/*
 * Declares the home fragment's two requests, a message lookup by coordinates and radius and
 * visitor counts over a time range, and the view callbacks that receive their results.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.MessageBean;

public interface HomeFmContract {

    interface Presenter {

        void getMessageInfo(double nx, double ny, double radius);
        void getVistorInfo(String token, String customer, String startTime, String endTime);

    }
    interface View{

        void showMessageInfo(MessageBean messageBean);
        void setVistorInfo(int times, int timesDay);
    }
}
