/*
 * Covers password login on LoginActivity, which open starts fresh before each test. The success
 * test fills phone and password, ticks the agreement box and submits. It then checks that Home
 * starts, that the agreement flag is stored, and that AccountManager holds a token the backend
 * accepts. It also checks that the SDK holds the same phone and token. The failure test goes
 * through each missing input in turn, then a password the backend refuses.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;

import cn.jiamm.lib.MJSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity login;

    @Before
    public void open() throws Exception {
        Accounts.freshStart();
        // Splash, the welcome pages and the drawer's logout all open it this way.
        login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void passwordLoginSignsInAndOpensHome() throws Exception {
        Accounts.type(login, R.id.et_phone, "13800000001");
        Accounts.type(login, R.id.et_password, "123456");
        // Without this tick the login stops at the agreement toast, as the second test shows.
        Accounts.click(login, R.id.check_box);
        Accounts.click(login, R.id.btn_login);

        AppDriver.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Ticking the agreement box is stored as "1" under isCheckAgree.
        assertEquals("1", SPUtil.getInstance(login).getSP("isCheckAgree"));

        AccountManager account = AccountManager.getInstance();
        assertEquals("13800000001", account.getUser().getPhone());
        assertEquals("13800000001", account.getUserId());
        // The stored token is one the backend accepts.
        String token = account.getToken();
        // An error code of 0 from getUserInfo, with this token and the app's package name, shows
        // the backend accepts the token.
        assertEquals(0, Accounts.api().getUserInfo(token, login.getPackageName(), "1.0").toBlocking().first().getErrorCode());
        // The measuring SDK was signed in with the same phone and token.
        String sdk = MJSdk.getInstance().Execute("{\"ns\":\"user\",\"cmd\":\"get_token\"}");
        assertTrue(sdk, sdk.contains("13800000001") && sdk.contains(token));
    }

    @Test
    public void missingInputOrRefusedPasswordKeepsTheScreen() {
        // Each click adds one more input, so the toasts show the order of the checks: phone, then
        // password, then the agreement box. These three are read at once with toast, since no
        // backend call is made.
        Accounts.click(login, R.id.btn_login);
        assertEquals("请输入手机号", Accounts.toast());

        Accounts.type(login, R.id.et_phone, "13800000001");
        Accounts.click(login, R.id.btn_login);
        assertEquals("请输入密码", Accounts.toast());

        // 654321 is not 123456, the password the other tests use for this phone.
        Accounts.type(login, R.id.et_password, "654321");
        Accounts.click(login, R.id.btn_login);
        assertEquals("请先阅读并勾选《荟量房用户协议》和《隐私政策》", Accounts.toast());

        Accounts.click(login, R.id.check_box);
        Accounts.click(login, R.id.btn_login);
        // The refusal comes back from the backend, so the test waits for the toast instead of
        // reading it at once.
        Accounts.waitForToast("登录失败，请重试，手机号或密码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        // Nothing is started, the screen stays open and no login is stored.
        assertFalse(AccountManager.getInstance().hasLoggedIn());
    }
}
