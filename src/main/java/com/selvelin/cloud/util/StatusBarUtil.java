package com.selvelin.cloud.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar colour and icon style for one activity.
 */
public class StatusBarUtil {

    private final Activity activity;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * A helper for activity. Nothing is kept between calls, so no activity is held on to.
     */
    public static StatusBarUtil getInstance(Activity activity) {
        return new StatusBarUtil(activity);
    }

    /**
     * Paints the status bar with colorRes and picks the icon style: darkIcons true gives dark
     * (black) icons for a light bar such as jia_white, false gives light (white) icons for a dark
     * bar. Dark icons need Android 6.0; older versions only get the colour.
     *
     * @param darkIcons true for dark status bar icons and text
     * @param colorRes  colour resource for the bar background
     */
    public void setStatusBarMode(boolean darkIcons, int colorRes) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // Only takes effect from Android 6.0; older versions keep light icons.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkIcons);
    }
}
