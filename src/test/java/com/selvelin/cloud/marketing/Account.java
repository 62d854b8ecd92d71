package com.selvelin.cloud.marketing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a seeded account in the way the app does: the login request (LoginActivity saves the token),
 * then the profile request HomeActivity makes, saved through AccountManager.
 */
final class Account {

    /** Seeded designer with visits, profile and service city (stubs/backend/data/accounts.json). */
    static final String DESIGNER = "13800000001";

    private Account() {
    }

    static UserInfoBean.ResultBean signIn(String phone) {
        ApiService api = HHApplication.get(RuntimeEnvironment.getApplication()).getNetComponent().getApiService();
        BaseResponse<?> login = api.login(phone, "123456", Utils.getPackageName()).toBlocking().first();
        if (login.getErrorCode() != 0) {
            throw new AssertionError("login refused: " + login.getErrorMessage());
        }
        String token = JSONObject.parseObject(JSON.toJSONString(login.getResult())).getString("token");
        AccountManager.getInstance().setToken(token);
        BaseResponse<UserInfoBean.ResultBean> profile =
                api.getUserInfo(token, Utils.getPackageName(), Utils.getVersionName()).toBlocking().first();
        UserInfoBean.ResultBean user = profile.getResult();
        AccountManager.getInstance().save(user);
        AccountManager.getInstance().setUser(null);
        return AccountManager.getInstance().getUser();
    }
}
