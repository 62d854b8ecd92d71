/*
 * Checks login by SMS code, opened from the login screen's link after static account state is
 * cleared. The success path requests a code and replaces the backend's stored code with one
 * starting with zero. It types that code, ticks the agreement and logs in. It then checks Home is
 * started, the account holds the phone and a working token, the SDK holds both, and the backend
 * lists this device for pushes. The refusal path walks the error toasts in the order the screen
 * checks its inputs.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CodeLoginActivity;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.common.manager.AccountManager;

import cn.jiamm.lib.MJSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** Log in with a code sent by SMS, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    private BackendServer backend;
    private Activity codeLogin;

    @Before
    public void openFromLogin() throws Exception {
        // The backend is the same one for the whole JVM, so codes it stored for a phone in an
        // earlier test stay in smsCodes.
        backend = Accounts.freshStart();
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Accounts.click idles the main looper after the tap, so the started intent is recorded
        // before follow takes it.
        Accounts.click(login, R.id.txt_code_login);
        codeLogin = AppDriver.follow(login);
        assertEquals(CodeLoginActivity.class, codeLogin.getClass());
    }

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void smsCodeSignsInAndOpensHome() throws Exception {
        String phone = "13800000001";
        Accounts.type(codeLogin, R.id.et_phone, phone);
        Accounts.click(codeLogin, R.id.btn_get_sms_code);
        // The backend answers on a background request that reports back on the main looper, so the
        // toast is polled for rather than read at once.
        Accounts.waitForToast("验证码发送成功,请注意查收");
        // The texted code starts with a zero, which the code check keeps.
        backend.smsCodes.put(phone, "012345");

        // The code is read back from the backend's map, so the value just put there is what gets
        // typed.
        Accounts.type(codeLogin, R.id.et_code, backend.smsCodes.get(phone));
        Accounts.click(codeLogin, R.id.check_box);
        Accounts.click(codeLogin, R.id.btn_login);
        AppDriver.waitUntil(() -> shadowOf(codeLogin).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(codeLogin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(codeLogin.isFinishing());

        AccountManager account = AccountManager.getInstance();
        assertEquals(phone, account.getUser().getPhone());
        assertEquals(phone, account.getUser().getId());
        // The token of the first step works now that the code was checked.
        String token = account.getToken();
        // An error code of 0 means the backend accepts the token for a profile request.
        assertEquals(0, Accounts.api().getUserInfo(token, codeLogin.getPackageName(), "1.0").toBlocking().first().getErrorCode());
        String sdk = MJSdk.getInstance().Execute("{\"ns\":\"user\",\"cmd\":\"get_token\"}");
        assertTrue(sdk, sdk.contains(phone) && sdk.contains(token));
        // This device now receives the account's pushes.
        String device = account.getRegistrationID();
        // Push registration happens in the background after login; Accounts.devices reads the
        // backend's private state by reflection on each poll.
        AppDriver.waitUntil(() -> {
            try {
                List<JsonObject> devices = Accounts.devices(backend, phone);
                return devices != null && devices.stream().anyMatch(d -> d.get("device_token").getAsString().equals(device));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void unknownPhoneMissingInputWrongCodeAndNoConsentAreRefused() {
        Accounts.click(codeLogin, R.id.btn_get_sms_code);
        // With no phone typed, each button gives its own toast; Accounts.toast idles the looper
        // first so the latest toast is the one this click raised.
        assertEquals("请填写手机号", Accounts.toast());
        Accounts.click(codeLogin, R.id.btn_login);
        assertEquals("请输入手机号", Accounts.toast());

        Accounts.type(codeLogin, R.id.et_phone, "13700000005");
        Accounts.click(codeLogin, R.id.btn_get_sms_code);
        // An unregistered phone is refused by the backend, so this toast also arrives
        // asynchronously.
        Accounts.waitForToast("手机号暂未注册，请至官网https://www.vendor.example/注册一个吧");

        String phone = "13800000002";
        Accounts.type(codeLogin, R.id.et_phone, phone);
        Accounts.click(codeLogin, R.id.btn_get_sms_code);
        Accounts.waitForToast("验证码发送成功,请注意查收");
        Accounts.click(codeLogin, R.id.btn_login);
        assertEquals("请填写验证码", Accounts.toast());

        String code = backend.smsCodes.get(phone);
        // Picks a code sure to differ from the one issued: if the backend sent 123456, 654321 is
        // typed, otherwise 123456.
        Accounts.type(codeLogin, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        Accounts.click(codeLogin, R.id.btn_login);
        Accounts.waitForToast("验证码错误");

        // The right code, but the agreement is not ticked: nothing is kept.
        Accounts.type(codeLogin, R.id.et_code, code);
        Accounts.click(codeLogin, R.id.btn_login);
        Accounts.waitForToast("请先阅读并勾选《荟量房用户协议》和《隐私政策》");
        // peekNextStartedActivity returning null means no activity was started, and hasLoggedIn
        // being false means no token or user was kept.
        assertNull(shadowOf(codeLogin).peekNextStartedActivity());
        assertFalse(AccountManager.getInstance().hasLoggedIn());
    }
}
