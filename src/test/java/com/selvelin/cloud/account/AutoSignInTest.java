package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;

import cn.jiamm.lib.MJSdk;
import cn.jpush.im.android.api.JMessageClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A cold start with a stored token signs in to chat and opens Home without asking. */
@RunWith(RobolectricTestRunner.class)
public class AutoSignInTest {

    private Context app;

    @Before
    public void agreedAndWelcomed() throws Exception {
        Accounts.freshStart();
        app = RuntimeEnvironment.getApplication();
        // What earlier runs left: consent to this version, the welcome pages seen (Home writes 5),
        // the permissions granted.
        SPUtil.getInstance(app).setSP("SP_PRIVACY", true);
        SPUtil.getInstance(app).setSP("SP_VERSION_CODE", Utils.getAppVersionCode(app));
        app.getSharedPreferences("welcome_version", 0).edit().putInt("welcome_version", 5).commit();
        AppDriver.grantStartPermissions();
    }

    private Intent routed(Activity splash) {
        AppDriver.waitUntil(() -> {
            AppDriver.advance(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void storedTokenLogsIntoChatAndOpensHome() throws Exception {
        String token = Accounts.signIn("13800000002", "123456");
        Activity splash = AppDriver.launch();

        Intent home = routed(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra("boolean_extra", true));
        // Unknown to the chat service at first, the account was registered there and logged in.
        assertEquals("13800000002", JMessageClient.getMyInfo().getUserName());
        String sdk = MJSdk.getInstance().Execute("{\"ns\":\"user\",\"cmd\":\"get_token\"}");
        assertTrue(sdk, sdk.contains("13800000002") && sdk.contains(token));
    }

    @Test
    public void noTokenOrRefusedChatLoginGoesToLogin() throws Exception {
        Intent next = routed(AppDriver.launch());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The chat service knows this account under another password: its login is refused.
        JMessageClient.register("13900000003", "another-password", null);
        Accounts.signIn("13900000003", "123456");
        next = routed(AppDriver.launch());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
