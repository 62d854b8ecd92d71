package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** J8: view and edit the personal information, from the drawer's user row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    private static CityBean city(String id, String name) {
        CityBean bean = new CityBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedAndShownInTheDrawer() throws Exception {
        BackendServer backend = Accounts.freshStart();
        String phone = Accounts.registered("123456");
        String token = Accounts.signIn(phone, "123456");
        Activity home = Accounts.openHome(backend, phone);
        View drawer = home.findViewById(R.id.view_drawer);
        assertEquals("未命名", ((TextView) drawer.findViewById(R.id.txt_name)).getText().toString());

        drawer.findViewById(R.id.layout_user).performClick();
        Activity info = AppDriver.follow(home);
        assertEquals(PersonalInfoActivity.class, info.getClass());
        AppDriver.waitUntil(() -> phone.equals(text(info, R.id.txt_phone)));

        Accounts.type(info, R.id.edit_name, "赵六");
        Accounts.type(info, R.id.edit_company, "六号装饰");
        Accounts.type(info, R.id.edit_experience, "5");
        // The sex picker opens on its first choice, 女.
        Accounts.click(info, R.id.ll_sex);
        Dialog picker = AppDriver.latestDialog();
        assertEquals("请选择性别", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        picker.findViewById(R.id.tv_select).performClick();
        assertEquals("女", text(info, R.id.txt_sex));
        // The city screen hands back province, city and county.
        Accounts.click(info, R.id.ll_city);
        ShadowActivity.IntentForResult cityRequest = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), cityRequest.intent.getComponent().getClassName());
        assertTrue(cityRequest.intent.getBooleanExtra("boolean_extra", false));
        Intent picked = new Intent();
        picked.putExtra("bean_extra", city("31", "上海市"));
        picked.putExtra("bean_extra2", city("01", "上海市"));
        picked.putExtra("bean_extra3", city("15", "浦东新区"));
        shadowOf(info).receiveResult(cityRequest.intent, Activity.RESULT_OK, picked);
        assertEquals("上海市 上海市 浦东新区", text(info, R.id.txt_city));

        Accounts.click(info, R.id.btn_submit);
        Accounts.waitForToast("保存成功。");
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        UserInfoBean.ResultBean saved = Accounts.api().getUserInfo(token, info.getPackageName(), "1.0")
                .toBlocking().first().getResult();
        assertEquals("赵六", saved.getName());
        assertEquals("六号装饰", saved.getCorporation());
        assertEquals(2, saved.getSex());
        assertEquals(5, saved.getExperance());
        assertEquals("31", saved.getServer_province());
        assertEquals("15", saved.getServer_county());
        assertEquals("赵六", AccountManager.getInstance().getUser().getName());
        // Home's drawer heard of the change.
        AppDriver.waitUntil(() -> "赵六".equals(((TextView) drawer.findViewById(R.id.txt_name)).getText().toString()));
    }
}
