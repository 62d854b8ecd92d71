/*
 * Drives the password-reset screen that the home drawer's change-password row opens, against a
 * backend returned by Accounts.freshStart. Setup registers and signs in a phone with password
 * "123456", taps the drawer row, and checks that the followed activity is ForgetPasswordActivity
 * with its reset title. Each test then types into the screen's fields, taps, and reads toasts,
 * whether the screen is finishing, and backend state. The backend's smsCodes map, keyed by phone,
 * supplies the code that was sent, and login error codes show which password the server now
 * accepts.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.ForgetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Change the password with an SMS code, from the drawer's "change password" row. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Read by the tests through its smsCodes map, which holds a code per phone number.
     */
    private BackendServer backend;
    private Activity reset;
    private String phone;

    @Before
    public void openFromDrawer() throws Exception {
        backend = Accounts.freshStart();
        // The returned number is both signed in below and typed into the reset form, so the reset
        // targets the signed-in account.
        phone = Accounts.registered("123456");
        Accounts.signIn(phone, "123456");
        Activity home = Accounts.openHome(backend, phone);
        home.findViewById(R.id.view_drawer).findViewById(R.id.txt_change_password).performClick();
        // AppDriver.follow returns the activity that the drawer tap started from home.
        reset = AppDriver.follow(home);
        assertEquals(ForgetPasswordActivity.class, reset.getClass());
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.mjsdk_head_title)).getText().toString());
    }

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void smsCodeSetsTheNewPassword() {
        Accounts.type(reset, R.id.edt_tel, phone);
        Accounts.click(reset, R.id.tv_getcode);
        // Reading smsCodes only after the success toast means the send request has completed
        // before the code is looked up.
        Accounts.waitForToast("验证码发送成功,请注意查收");
        Accounts.type(reset, R.id.edt_code, backend.smsCodes.get(phone));
        Accounts.type(reset, R.id.edt_paddword, "newpass88");
        Accounts.click(reset, R.id.tv_confirm);
        Accounts.waitForToast("密码修改成功");
        // A finishing activity here means the screen closed itself after the server accepted the
        // change.
        assertTrue(reset.isFinishing());

        String pkg = reset.getPackageName();
        // Both passwords are checked against the server: the new one logs in with error code 0,
        // and the old one now gets 5.
        assertEquals(0, Accounts.api().login(phone, "newpass88", pkg).toBlocking().first().getErrorCode());
        assertEquals(5, Accounts.api().login(phone, "123456", pkg).toBlocking().first().getErrorCode());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        Accounts.type(reset, R.id.edt_tel, phone);
        // This code was never requested, so the server rejects it. Its message is shown as a toast
        // and the screen stays open.
        Accounts.type(reset, R.id.edt_code, "000000");
        Accounts.type(reset, R.id.edt_paddword, "newpass88");
        Accounts.click(reset, R.id.tv_confirm);
        Accounts.waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void missingInputAndUnknownPhoneAreRefused() {
        // With all fields empty, the checks run in a fixed order: phone, then code, then new
        // password. Each field is filled only after its own refusal is seen.
        Accounts.click(reset, R.id.tv_getcode);
        assertEquals("请填写手机号码", Accounts.toast());
        Accounts.click(reset, R.id.tv_confirm);
        assertEquals("请填写手机号码", Accounts.toast());
        Accounts.type(reset, R.id.edt_tel, "13700000018");
        Accounts.click(reset, R.id.tv_confirm);
        assertEquals("请填写验证码", Accounts.toast());
        Accounts.type(reset, R.id.edt_code, "123456");
        Accounts.click(reset, R.id.tv_confirm);
        assertEquals("请填写新密码", Accounts.toast());

        // No account has this phone: no code is sent.
        Accounts.click(reset, R.id.tv_getcode);
        // After the failed request, the get-code button still shows its initial label and the
        // screen stays open.
        Accounts.waitForToast("验证码获取失败");
        assertFalse(backend.smsCodes.containsKey("13700000018"));
        assertEquals("获取验证码", ((TextView) reset.findViewById(R.id.tv_getcode)).getText().toString());
        assertFalse(reset.isFinishing());
    }
}
