// Stand-in for com.jiamm.utils.ToastUtil of the jiamm measuring SDK (not served by any registry).
// The app already carries a toast helper with the same members (com.selvelin.cloud.util.ToastUtil),
// so this stand-in hands every call to it: both names then share one Toast.
package com.jiamm.utils;

import android.content.Context;

public class ToastUtil {

    /**
     * Must run before the first showMessage, on a thread with a Looper (the main thread).
     */
    public static void init(Context context) {
        com.selvelin.cloud.util.ToastUtil.init(context);
    }

    /**
     * Short toast. Null or empty text shows nothing.
     */
    public static void showMessage(String message) {
        com.selvelin.cloud.util.ToastUtil.showMessage(message);
    }

    /**
     * Short toast of a string resource.
     */
    public static void showMessage(int messageRes) {
        com.selvelin.cloud.util.ToastUtil.showMessage(messageRes);
    }

    /**
     * Toast with Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showMessage(String message, int duration) {
        com.selvelin.cloud.util.ToastUtil.showMessage(message, duration);
    }

    public static void showMessage(int messageRes, int duration) {
        com.selvelin.cloud.util.ToastUtil.showMessage(messageRes, duration);
    }
}
