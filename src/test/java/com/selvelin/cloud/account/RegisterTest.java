/*
 * Registers through RegisterActivity, which openFromLogin opens from the login link and starts by
 * hand. The success test asks for an SMS code and watches the button count down. It types the code
 * the backend recorded, submits, and checks the result, that the backend accepts the new password,
 * and that the button resets after the countdown. The failure test goes through each missing
 * input, a phone that is already taken and a wrong code, and checks that no account is made.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.activity.RegisterActivity;
import com.selvelin.cloud.util.GPValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.BackendServer;

/** Register a new account with an SMS code, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Both are set again by openFromLogin before each test.
     */
    private BackendServer backend;
    private Activity register;

    @Before
    public void openFromLogin() throws Exception {
        backend = Accounts.freshStart();
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Accounts.click(login, R.id.txt_register);
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), opened.intent.getComponent().getClassName());
        // LoginActivity asks for the register screen with request code 1.
        assertEquals(1, opened.requestCode);
        register = AppDriver.start(opened.intent);
    }

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void codeThenSubmitCreatesTheAccount() throws Exception {
        String phone = "13700000006";
        Accounts.type(register, R.id.et_phone, phone);
        Accounts.click(register, R.id.btn_get_sms_code);
        Accounts.waitForToast("验证码发送成功,请注意查收");
        // After 1.5 seconds the button shows 已发送 with a count in the fifties and cannot be
        // clicked.
        AppDriver.advance(Duration.ofMillis(1500));
        Button getCode = register.findViewById(R.id.btn_get_sms_code);
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("已发送\\(5\\d\\)"));
        assertFalse(getCode.isClickable());

        // backend.smsCodes holds the code the backend sent to each phone, so the code typed here
        // is the right one.
        Accounts.type(register, R.id.et_code, backend.smsCodes.get(phone));
        Accounts.type(register, R.id.et_password, "secret66");
        Accounts.click(register, R.id.check_box);
        Accounts.click(register, R.id.btn_submit);
        Accounts.waitForToast("注册成功！");

        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The result intent carries the new phone under GPValues.JIA_PHONE.
        assertEquals(phone, shadowOf(register).getResultIntent().getStringExtra(GPValues.JIA_PHONE));
        // The backend now takes the new phone and password.
        assertEquals(0, Accounts.api().login(phone, "secret66", register.getPackageName()).toBlocking().first().getErrorCode());

        // Another 60 seconds runs the countdown out. The button's text is back to 获取验证码 and it can
        // be clicked again, even though the screen is finishing.
        AppDriver.advance(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void missingInputTakenPhoneAndWrongCodeAreRefused() {
        // With no phone, getting a code and submitting give different toasts. The submit checks
        // then show their order: phone, code, password, then the agreement box.
        Accounts.click(register, R.id.btn_get_sms_code);
        assertEquals("请填写手机号", Accounts.toast());
        Accounts.click(register, R.id.btn_submit);
        assertEquals("请输入手机号", Accounts.toast());

        // A seed account's phone is taken.
        Accounts.type(register, R.id.et_phone, "13800000001");
        Accounts.click(register, R.id.btn_get_sms_code);
        // Whether the phone is taken is known only after the backend answers, so the test waits
        // for this toast.
        Accounts.waitForToast("该手机号已注册");

        Accounts.type(register, R.id.et_phone, "13700000007");
        Accounts.click(register, R.id.btn_submit);
        assertEquals("请填写验证码", Accounts.toast());
        // No code was asked for 13700000007, so 111111 cannot match the one the backend holds.
        Accounts.type(register, R.id.et_code, "111111");
        Accounts.click(register, R.id.btn_submit);
        assertEquals("请设置密码", Accounts.toast());
        Accounts.type(register, R.id.et_password, "secret77");
        Accounts.click(register, R.id.btn_submit);
        assertEquals("请先阅读并勾选《示例应用用户协议》和《隐私政策》", Accounts.toast());

        Accounts.click(register, R.id.check_box);
        Accounts.click(register, R.id.btn_submit);
        Accounts.waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        // The login for the refused phone and password returns error code 5 instead of 0, so no
        // account was created.
        assertEquals(5, Accounts.api().login("13700000007", "secret77", register.getPackageName()).toBlocking().first().getErrorCode());
    }
}
