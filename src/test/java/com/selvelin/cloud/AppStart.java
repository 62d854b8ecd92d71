package com.selvelin.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (scripts/start.sh): starts the backend stand-in, runs the app from the manifest's
 * launcher and shows each screen reached, printing its visible texts and saving a PNG of it under
 * target/screens. With -Dstart.toLogin=true it agrees to the privacy terms and goes through the welcome
 * pages to the login screen. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File out = new File(System.getProperty("start.out", "target/screens"));
    private int shown;

    @Test
    public void run() throws IOException {
        AppDriver.backend();
        Activity splash = AppDriver.launch();
        Dialog privacy = AppDriver.latestDialog();
        show("splash", splash.getWindow().getDecorView());
        show("privacy-dialog", privacy.getWindow().getDecorView());
        if (!Boolean.getBoolean("start.toLogin")) {
            return;
        }
        privacy.findViewById(R.id.btn_enter).performClick();
        AppDriver.grantRequestedPermissions(splash);
        AppDriver.waitUntil(() -> {
            AppDriver.advance(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Activity banner = AppDriver.follow(splash);
        View window = banner.getWindow().getDecorView();
        ViewPager pages = AppDriver.find(window, ViewPager.class);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            AppDriver.advance(Duration.ofMillis(500));
            show("welcome-" + (i + 1), window);
        }
        AppDriver.findText(window, "立即体验").performClick();
        Activity login = AppDriver.follow(banner);
        AppDriver.advance(Duration.ofMillis(500));
        show("login", login.getWindow().getDecorView());
    }

    private void show(String name, View root) throws IOException {
        File png = new File(out, String.format("%02d-%s.png", ++shown, name));
        AppDriver.savePng(root, png);
        System.out.println("== " + name + " (" + png + ")");
        for (String text : AppDriver.visibleTexts(root)) {
            System.out.println("   " + text);
        }
    }
}
