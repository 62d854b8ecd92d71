package com.selvelin.cloud.marketing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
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
     * Robolectric makes a new application and new folders per test in the same class loader, so static
     * state of the libraries is reset: HHApplication.onCreate calls ViewTarget.setTagId, which Glide refuses
     * once a view target has been used; FileProvider caches its roots (the old test's folders); ButterKnife's
     * click debounce stays off when the runnable that turns it on again was queued on the old looper.
     */
    @After
    public void resetLibraries() throws ReflectiveOperationException {
        Glide.tearDown();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        AppDriver.freshProcess();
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

    /** Whether a toast with this text has been shown (ToastUtil reuses one toast, so its latest text counts too). */
    static boolean toasted(String text) {
        return text.equals(toast()) || org.robolectric.shadows.ShadowToast.showedToast(text);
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
