package com.selvelin.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvelin.cloud.activity.BannerActivity;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.activity.SplashActivity;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.dialog.PrivacyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** The start chain from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * AppDriver.backend() also sets the system property the app reads for its base URL, so it must
     * run before any launch.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
    }

    @Test
    public void launcherShowsPrivacyDialog() {
        Activity splash = AppDriver.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        // The latest dialog of the process is the one the splash showed on launch.
        Dialog dialog = AppDriver.latestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        String tips = ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText().toString();
        assertTrue(tips.contains(splash.getString(R.string.privacy_tips_key1)));
        assertTrue(tips.contains(splash.getString(R.string.privacy_tips_key2)));
    }

    @Test
    public void agreeingLeadsThroughWelcomePagesToLogin() {
        Activity splash = AppDriver.launch();
        AppDriver.latestDialog().findViewById(R.id.btn_enter).performClick();
        assertTrue(SPUtil.getInstance(splash).getSPBool("SP_PRIVACY"));
        // Startup waits for the storage, location and phone permissions it asks for.
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Besides granting, this takes the system permission screen off the splash's started
        // activities, so the later follow sees the app's next activity.
        AppDriver.grantRequestedPermissions(splash);

        // The backend holds no newer version, so the splash goes on after its one second.
        AppDriver.waitUntil(() -> {
            // Each poll moves the main looper 200 ms of simulated time, so the splash's one-second
            // delay passes without waiting in real time.
            AppDriver.advance(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Activity banner = AppDriver.follow(splash);
        assertEquals(BannerActivity.class, banner.getClass());

        ViewPager pages = AppDriver.find(banner.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages; the second of simulated time lets the page
        // settle so findText, which matches only shown views, finds the button.
        pages.setCurrentItem(2);
        AppDriver.advance(Duration.ofSeconds(1));
        AppDriver.findText(banner.getWindow().getDecorView(), "立即体验").performClick();

        Activity login = AppDriver.follow(banner);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(banner.isFinishing());
    }

    @Test
    public void refusingStoresFalseAndFinishes() {
        Activity splash = AppDriver.launch();
        AppDriver.latestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(AppDriver.latestDialog().isShowing());
        assertFalse(SPUtil.getInstance(splash).getSPBool("SP_PRIVACY"));
        // getSPBool alone would also read false for a missing key; checking contains proves false
        // was written, not defaulted.
        assertTrue(splash.getSharedPreferences("selvelin_preferences", 0).contains("SP_PRIVACY"));
        assertTrue(splash.isFinishing());
    }
}
