/*
 * Schedules a runnable on the view's next animation frame through postOnAnimation.
 */
package com.selvelin.cloud.widget.photoview;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
