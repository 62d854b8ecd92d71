/*
 * Waits a delay taken from the starting intent, then starts the launch activity of the named
 * package, stops itself and kills its own process.
 */
package com.selvelin.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {
    private static long stopDelayed = 2000; //ms //默认2秒
    private String PackageName;
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read on every start, with 2000 ms used when the extra is missing. Each post captures the
        // value current at that moment.
        stopDelayed = intent.getLongExtra("Delayed",2000);
        PackageName = intent.getStringExtra("PackageName");
        handler.postDelayed(() -> {
            startActivity(getPackageManager().getLaunchIntentForPackage(PackageName));
            stopSelf();
            // Runs after startActivity, so the launch request is sent before this process ends.
            android.os.Process.killProcess(android.os.Process.myPid());
        }, stopDelayed);
        return super.onStartCommand(intent, flags, startId);
    }
}
