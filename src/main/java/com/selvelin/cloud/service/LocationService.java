package com.selvelin.cloud.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvelin.cloud.util.LogUtil;

/**
 * Wraps one Baidu LocationClient for the app (HHApplication creates it once). Listeners receive
 * fixes while the client runs; the option in force is the last one passed to
 * {@link #setLocationOption(LocationClientOption)}, or the default one.
 */
public class LocationService {

    private final Object lock = new Object();

    private LocationClient client;

    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        synchronized (lock) {
            try {
                client = new LocationClient(context.getApplicationContext());
                client.setLocOption(getDefaultLocationClientOption());
            } catch (Exception e) {
                // Without a client (the SDK refused to start) the service does nothing.
                LogUtil.trace("LocationService: no location client: " + e);
                client = null;
            }
        }
    }

    public LocationClient getLocationClient() {
        return client;
    }

    /**
     * Adds a listener for location results.
     *
     * @return false when listener is null or there is no client
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null || client == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null && client != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Applies option to the client; it also takes effect while the client is running.
     *
     * @return false when option is null or there is no client
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null || client == null) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * The default option: high accuracy, bd09ll coordinates, a fix every 3 s, with address,
     * location description and POIs, GPS on, simulated GPS results dropped.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(3000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            option.setOpenGps(true);
            defaultOption = option;
        }
        return defaultOption;
    }

    /**
     * Starts locating, unless already started.
     */
    public void start() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * Stops locating, if started.
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
