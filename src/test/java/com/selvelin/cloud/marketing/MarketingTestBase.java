package com.selvelin.cloud.marketing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.selvelin.cloud.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

/** Backend stand-in for the class; Glide's process-wide state reset after each test. */
abstract class MarketingTestBase {

    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
    }

    /**
     * Robolectric makes a new application per test in the same class loader, and HHApplication.onCreate
     * calls ViewTarget.setTagId, which Glide refuses once any view target has been used in the process.
     */
    @After
    public void resetGlide() throws ReflectiveOperationException {
        Glide.tearDown();
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    static Activity open(Class<? extends Activity> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static Activity open(Intent intent) {
        return AppDriver.start(intent);
    }

    /** A tap: ButterKnife ignores a second click until the main looper has run, so it runs first. */
    static void click(android.view.View view) {
        AppDriver.advance(java.time.Duration.ofMillis(10));
        view.performClick();
    }

    /** The text of the latest toast; ToastUtil shows it through a main-thread Handler. */
    static String toast() {
        AppDriver.advance(java.time.Duration.ofMillis(10));
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
