/*
 * Stand-in for Baidu location SDK's com.baidu.location.LocationClient, which no public registry
 * serves. There is no Baidu location service on this machine: the position comes from a setting,
 * read at every fix (system properties; default People's Square, Shanghai):
 *   selvelin.location.latitude   degrees, e.g. 31.2304
 *   selvelin.location.longitude  degrees, e.g. 121.4737
 *   selvelin.location.city       e.g. 上海市
 *   selvelin.location.address    e.g. 中国上海市黄浦区人民大道200号 (split into province, city,
 *                                district and street; defaults to the city when only that is set)
 *   selvelin.location.pois       comma-separated names of nearby places
 * start() delivers a fix to the registered listeners on the main thread, then again every scan
 * span (LocationClientOption.setScanSpan, >= 1000 ms) until stop(). A latitude or longitude that
 * is not a number gives a TypeCriteriaException result.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each fix is built by readLocation on the main thread and handed to a snapshot of the registered
 * listeners; start posts the first fix, the fix reposts itself while started, and stop or
 * setLocOption cancel the pending one.
 */
public class LocationClient {
    static final String PROP_LATITUDE = "selvelin.location.latitude";
    static final String PROP_LONGITUDE = "selvelin.location.longitude";
    static final String PROP_CITY = "selvelin.location.city";
    static final String PROP_ADDRESS = "selvelin.location.address";
    static final String PROP_POIS = "selvelin.location.pois";

    private static final String DEFAULT_LATITUDE = "31.2304";
    private static final String DEFAULT_LONGITUDE = "121.4737";
    private static final String DEFAULT_CITY = "上海市";
    private static final String DEFAULT_ADDRESS = "中国上海市黄浦区人民大道200号";
    private static final String DEFAULT_POIS = "人民广场,上海博物馆,上海大剧院";

    /** [中国][province 省/自治区/特别行政区][city 市/自治州/地区/盟][district 区/县/市][street 路/街/道/巷/弄]rest */
    private static final Pattern ADDRESS = Pattern.compile(
            "^(中国)?(.+?(?:省|自治区|特别行政区))?(.+?市|.+?自治州|.+?地区|.+?盟)?(.+?(?:区|县|市|旗))?(.+?(?:路|街|道|巷|弄))?(.*)$");
    private static final String[] MUNICIPALITIES = {"北京市", "上海市", "天津市", "重庆市"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation(option);
            List<BDLocationListener> targets;
            synchronized (listeners) {
                targets = new ArrayList<>(listeners);
            }
            for (BDLocationListener listener : targets) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the Baidu SDK uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    /** Takes effect at once, also while started. */
    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        if (started) {
            handler.removeCallbacks(fix);
            handler.post(fix);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    static BDLocation readLocation(LocationClientOption option) {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try {
            location.latitude = Double.parseDouble(System.getProperty(PROP_LATITUDE, DEFAULT_LATITUDE).trim());
            location.longitude = Double.parseDouble(System.getProperty(PROP_LONGITUDE, DEFAULT_LONGITUDE).trim());
        } catch (NumberFormatException e) {
            location.latitude = Double.MIN_VALUE;
            location.longitude = Double.MIN_VALUE;
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        // Whether the option allows GPS alone picks a GPS or a network result here, with a fixed
        // radius of 10 or 40 metres; the Baidu SDK reports the source that actually gave the fix
        // and its estimated accuracy.
        boolean gps = option.gpsAllowed();
        location.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.radius = gps ? 10f : 40f;

        String city = System.getProperty(PROP_CITY);
        String address = System.getProperty(PROP_ADDRESS);
        if (address == null) {
            address = city != null ? city : DEFAULT_ADDRESS;
        }
        if (city == null) {
            city = System.getProperty(PROP_ADDRESS) == null ? DEFAULT_CITY : null;
        }
        List<Poi> pois = new ArrayList<>();
        int n = 0;
        for (String name : System.getProperty(PROP_POIS, DEFAULT_POIS).split(",")) {
            if (!name.trim().isEmpty()) {
                pois.add(new Poi(String.valueOf(++n), name.trim(), 1.0 / n));
            }
        }

        if (option.isNeedAddress) {
            Matcher m = ADDRESS.matcher(address.trim());
            if (m.matches()) {
                location.country = "中国";
                location.countryCode = "0";
                location.province = m.group(2);
                location.city = city != null ? city : m.group(3);
                if (location.province == null && location.city != null) {
                    for (String municipality : MUNICIPALITIES) {
                        if (municipality.equals(location.city)) {
                            location.province = municipality;
                        }
                    }
                }
                location.district = m.group(4);
                location.street = m.group(5);
            } else {
                location.city = city;
            }
            location.addrStr = address.trim();
        }
        if (option.isNeedLocationDescribe && !pois.isEmpty()) {
            location.locationDescribe = "在" + pois.get(0).getName() + "附近";
        }
        if (option.isNeedLocationPoiList) {
            location.poiList = pois;
        }
        return location;
    }
}
