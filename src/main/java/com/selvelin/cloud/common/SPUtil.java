package com.selvelin.cloud.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings and cached configuration (flags such as SP_PRIVACY, isCheckAgree, headGuid,
 * and JSON texts such as MaterialRoadWork, RoomElement, CityList) in one SharedPreferences file.
 */
public class SPUtil {

    private static final String SP_NAME = "selvelin_preferences";

    private static SPUtil mInstance;

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance for the process; it keeps the application context of the first caller.
     */
    public static synchronized SPUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPUtil(context);
        }
        return mInstance;
    }

    /**
     * Stores a value under the type it has: boolean, long, int, float, or otherwise its text
     * (null removes the key). Written synchronously, so a read right after sees it.
     */
    public void setSP(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * The text stored under key, or "" if there is none (never null, so callers can call equals
     * on it). A value stored as another type reads as its text.
     */
    public String getSP(String key) {
        Object value = sp.getAll().get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * false if the key is missing or not a boolean.
     */
    public boolean getSPBool(String key) {
        Object value = sp.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * 0 if the key is missing or holds no number.
     */
    public long getSPLong(String key) {
        Object value = sp.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }
}
