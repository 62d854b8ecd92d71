/*
 * Stand-in for JPush's cn.jpush.android.service.JCommonService (Jiguang core SDK), which no public
 * registry serves. The app subclasses it (service.MyJCommonService) and declares the subclass in
 * the manifest. In the real SDK it hosts the push connection; here there is no push server, so a
 * start only makes sure this install is registered (JPushInterface.init).
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JPushInterface.init(getApplicationContext());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        JPushInterface.init(getApplicationContext());
        return null;
    }
}
