/*
 * Stand-in for JPush's cn.jpush.android.service.WakedResultReceiver (Jiguang core SDK), which no
 * public registry serves. The app subclasses it (service.MyWakedResultReceiver) and declares the
 * subclass in the manifest. It receives the broadcast telling that this app was woken by another
 * app and hands the wake type to onWake.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WakedResultReceiver extends BroadcastReceiver {
    /** Extra carrying the wake type (1 = started a service, 2 = bound a service, 4 = content provider). */
    public static final String EXTRA_WAKE_TYPE = "wake_type";

    @Override
    public final void onReceive(Context context, Intent intent) {
        int wakeType = intent == null ? 0 : intent.getIntExtra(EXTRA_WAKE_TYPE, 0);
        onWake(context, wakeType);
    }

    public void onWake(Context context, int wakeType) {
        onWake(wakeType);
    }

    public void onWake(int wakeType) {
        Log.d("WakedResultReceiver", "woken, type " + wakeType);
    }
}
