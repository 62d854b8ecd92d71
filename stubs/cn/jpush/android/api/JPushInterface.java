/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (Jiguang push SDK), which no public
 * registry serves. There is no push server on this machine: init() gives this install a
 * registration ID of its own (kept in SharedPreferences, so it stays the same across runs) and
 * builders are kept by id. Nothing is sent anywhere.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers this install: the first call creates a registration ID (19 hex digits, like the
     * IDs the push service hands out) and stores it; later calls keep it.
     */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, "");
        if (id.isEmpty()) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            id = sb.substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    /**
     * The ID given by init(), or "" while this install has not been registered yet.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Keeps the builder under its id; a push that names this id is drawn with it.
     */
    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
        synchronized (builders) {
            builders.put(notificationBuilderId, builder);
        }
        if (debugMode) {
            Log.d(TAG, "notification builder " + notificationBuilderId + " set");
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
