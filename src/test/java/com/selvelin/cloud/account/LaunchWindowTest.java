package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.LauWindowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J12: an account with a full-screen launch window sees it when Home has loaded the profile. */
@RunWith(RobolectricTestRunner.class)
public class LaunchWindowTest {

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void launchWindowShowsWithoutCloseAndEndsByItself() throws Exception {
        Accounts.freshStart();
        Accounts.signIn("13900000004", "123456");
        Activity home = Accounts.startHome();
        AppDriver.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LauWindowActivity.class.getName(), opened.getComponent().getClassName());

        Activity window = AppDriver.start(opened);
        WebView web = AppDriver.find(window.getWindow().getDecorView(), WebView.class);
        assertEquals("https://app.vendor.example/launch/spring", shadowOf(web).getLastLoadedUrl());
        // Not closable: no back arrow, and the back key is swallowed.
        assertEquals(View.INVISIBLE, window.findViewById(R.id.mjsdk_nav_left).getVisibility());
        assertTrue(window.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(window.isFinishing());
        // It closes itself after its three seconds.
        AppDriver.advance(Duration.ofSeconds(3));
        assertTrue(window.isFinishing());
    }
}
