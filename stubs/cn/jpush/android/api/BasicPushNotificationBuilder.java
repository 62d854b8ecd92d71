/*
 * Stand-in for JPush's cn.jpush.android.api.BasicPushNotificationBuilder (Jiguang push SDK), which
 * no public registry serves. It holds the look of a push notification: icon, flags and defaults,
 * as the public fields the app sets.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Small icon resource; the app's icon until set. */
    public int statusBarDrawable;
    /** Notification.flags, e.g. FLAG_AUTO_CANCEL (the default). */
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    /** Notification.defaults, e.g. DEFAULT_SOUND. */
    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
        statusBarDrawable = context.getApplicationInfo().icon;
    }
}
