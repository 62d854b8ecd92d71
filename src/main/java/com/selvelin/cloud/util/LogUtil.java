package com.selvelin.cloud.util;

import android.util.Log;

/**
 * Debug trace output for the whole app. Messages go to logcat at debug level; a null message is
 * written as the text "null" instead of making Log throw.
 */
public class LogUtil {

    /**
     * Tag used by {@link #trace(String)}.
     */
    public static final String TAG = "selvelin";

    private LogUtil() {
    }

    public static void trace(String msg) {
        trace(TAG, msg);
    }

    public static void trace(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
