package com.selvelin.cloud.util;

import android.content.Context;
import android.content.Intent;

import com.selvelin.cloud.service.killSelfService;

/**
 * Restarts the app: killSelfService is asked to launch the package again after a delay, then this
 * process ends. killSelfService must therefore run in a process of its own (manifest
 * android:process), otherwise it dies with the app and nothing restarts it.
 */
public class RestartAPPTool {

    private RestartAPPTool() {
    }

    /**
     * @param context any context of this app
     * @param Delayed milliseconds killSelfService waits before relaunching
     */
    public static void restartAPP(Context context, long Delayed) {
        Intent intent = new Intent(context, killSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", Delayed);
        context.startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
