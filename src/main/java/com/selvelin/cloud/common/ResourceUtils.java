package com.selvelin.cloud.common;

import android.content.Context;

import com.selvelin.cloud.common.manager.AppManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bundled resources as text.
 */
public class ResourceUtils {

    private static ResourceUtils instance;

    private ResourceUtils() {
    }

    public static ResourceUtils getInstance() {
        if (instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }

    /**
     * The whole content of a raw resource (R.raw.*) as UTF-8 text, e.g. a SQL script for
     * BaseDBOperation; "" if it cannot be read.
     */
    public String getStringFromFile(int fileId) {
        Context context = AppManager.getApplication();
        if (context == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(fileId);
            return Utils.inputStreamToString(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
