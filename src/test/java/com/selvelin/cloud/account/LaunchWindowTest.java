/*
 * Checks the two launch promotions Home can show once it has loaded an account's profile. The
 * first test reads the LauWindowActivity start that Home records, starts it by hand, and checks
 * its URL, that it cannot be closed and that it closes on a timer. The second test runs Home
 * twice. The first run leaves a pop-up image in the external-storage cache, and the second run
 * shows it as a dialog whose tap starts LaunchWindowActivity with the coupon URL.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.LauWindowActivity;
import com.selvelin.cloud.activity.LaunchWindowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

/** An account with a launch window sees it when Home has loaded the profile. */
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
        // The window is started only after the profile loads, so the test waits for any recorded
        // start before it reads one.
        AppDriver.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LauWindowActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric only records the intent, so the test starts the window itself.
        Activity window = AppDriver.start(opened);
        WebView web = AppDriver.find(window.getWindow().getDecorView(), WebView.class);
        assertEquals("https://app.vendor.example/launch/spring", shadowOf(web).getLastLoadedUrl());
        // Not closable: no back arrow, and the back key is swallowed.
        assertEquals(View.INVISIBLE, window.findViewById(R.id.mjsdk_nav_left).getVisibility());
        // A true return from onKeyDown means the back key was consumed, and the window is still
        // not finishing.
        assertTrue(window.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(window.isFinishing());
        // It closes itself after its three seconds.
        AppDriver.advance(Duration.ofSeconds(3));
        assertTrue(window.isFinishing());
    }

    @Test
    public void popUpImageIsCachedThenShownAtTheNextStart() throws Exception {
        BackendServer backend = Accounts.freshStart();
        Accounts.signIn("13900000005", "123456");
        File cached = new File(Environment.getExternalStorageDirectory(), "jmm/cache/launchwindow/lw_mini_coupon");
        // The first Home run fetches the image into the cache; waiting until the file exists makes
        // sure the next start can find it.
        Accounts.openHome(backend, "13900000005").finish();
        AppDriver.waitUntil(cached::isFile);

        Activity home = Accounts.startHome();
        // Any dialog could be the latest, so the wait also needs the video_play view, which marks
        // the pop-up.
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.video_play) != null);
        Dialog popUp = AppDriver.latestDialog();
        assertTrue(popUp.isShowing());
        popUp.findViewById(R.id.video_play).performClick();
        assertFalse(popUp.isShowing());
        Intent opened;
        // Home may record other starts before the launch window, so entries are discarded until
        // one names LaunchWindowActivity.
        do {
            opened = shadowOf(home).getNextStartedActivity();
        } while (!LaunchWindowActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertEquals("https://app.vendor.example/launch/coupon", opened.getStringExtra("lau_url"));
    }
}
