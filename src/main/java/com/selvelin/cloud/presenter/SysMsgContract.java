/*
 * Contract for the system message screen, whose presenter pages through messages by token, limit
 * and page number, and whose view receives the parsed list.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.SystemMessageBean;

import java.util.List;

import retrofit2.http.Field;

public interface SysMsgContract {
    interface Presenter{
        void getSysMsg(@Field("token") String token, @Field("limit") String limit, @Field("page")  int pageCode);
    }
    interface View{
        void showSysMsg(List<SystemMessageBean> entries);
    }
}
