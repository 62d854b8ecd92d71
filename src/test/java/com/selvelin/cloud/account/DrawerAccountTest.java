/*
 * Drives Home's drawer through its two ways out, logout and account cancellation, against the
 * BackendServer that Accounts.freshStart returns. Each test signs a phone in, opens Home and
 * records the device's registration ID. It then uses confirm to tap a drawer row and accept the
 * dialog, and checks which screen starts next and that Home is finishing. Last, assertSignedOut
 * checks the backend, the stored user, the chat client and the SDK. Accounts.tidy runs after every
 * test.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.activity.RegisterActivity;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.util.LocalizationUtil;

import cn.jiamm.lib.MJSdk;
import cn.jpush.im.android.api.JMessageClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** Log out, or cancel the account, from Home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAccountTest {

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    private void confirm(Activity home, int row, String question) {
        View drawer = home.findViewById(R.id.view_drawer);
        View item = drawer.findViewById(row);
        // The row must be visible before it is clicked, so a hidden row fails here instead of the
        // click doing nothing; the dialog text must then equal question exactly before confirm is
        // tapped.
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        Dialog dialog = AppDriver.latestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Device gone from the backend, chat and SDK signed out, the stored user removed. */
    private void assertSignedOut(BackendServer backend, String phone, String device) {
        // The device removal and the removal of the stored user are waited for together, since
        // sign-out can finish after the click returns.
        AppDriver.waitUntil(() -> {
            try {
                List<JsonObject> devices = Accounts.devices(backend, phone);
                return devices.stream().noneMatch(d -> d.get("device_token").getAsString().equals(device))
                        && LocalizationUtil.get("serializable_user_bean") == null;
            } catch (Exception e) {
                // A checked exception from the device lookup is rethrown as an AssertionError, so
                // the wait fails instead of the lambda having to swallow it.
                throw new AssertionError(e);
            }
        });
        assertNull(JMessageClient.getMyInfo());
        String sdk = MJSdk.getInstance().Execute("{\"ns\":\"user\",\"cmd\":\"get_token\"}");
        // The SDK's get_token answer is the assertion message, so a failure shows what it
        // returned.
        assertTrue(sdk, sdk.contains("未登录"));
    }

    @Test
    public void logoutSignsOutAndOpensLogin() throws Exception {
        BackendServer backend = Accounts.freshStart();
        String phone = "13800000001";
        String token = Accounts.signIn(phone, "123456");
        // Here the chat client and the SDK are signed in first, so the checks at the end show that
        // logout ended those sessions.
        JMessageClient.login(phone, "JMESSAGE_PASSWORD_PLACEHOLDER", null);
        MJSdk.getInstance().Execute("{\"ns\":\"user\",\"cmd\":\"wxLogin\",\"phone\":\"" + phone + "\",\"token\":\"" + token + "\"}");
        Activity home = Accounts.openHome(backend, phone);
        // Read after Home opens; this is the device_token the backend must stop listing.
        String device = AccountManager.getInstance().getRegistrationID();

        confirm(home, R.id.txt_logout, "您是否要退出当前账号 ?");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertSignedOut(backend, phone, device);
    }

    @Test
    public void cancellingTheAccountSignsOutAndOpensRegister() throws Exception {
        BackendServer backend = Accounts.freshStart();
        String phone = "13900000003";
        Accounts.signIn(phone, "123456");
        // The first Home start reads the switch that shows the row; the next start shows it.
        Accounts.openHome(backend, phone).finish();
        Activity home = Accounts.openHome(backend, phone);
        String device = AccountManager.getInstance().getRegistrationID();

        confirm(home, R.id.txt_delZhangHao, "您是确定注销当前账号 ?");
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertSignedOut(backend, phone, device);
    }
}
