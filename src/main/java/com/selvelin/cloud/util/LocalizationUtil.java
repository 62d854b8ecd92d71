package com.selvelin.cloud.util;

import android.content.Context;

import com.selvelin.cloud.HHApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects on the device with Java serialisation, one file per key, in the app's private
 * files directory (files/localization/&lt;key&gt;). AccountManager stores the user
 * ("serializable_user_bean") and the extra account data ("serializable_more_bean") this way.
 * <p>
 * Needs HHApplication to have been created (it supplies the files directory).
 */
public class LocalizationUtil {

    private static final String DIR_NAME = "localization";

    private static final Object LOCK = new Object();

    private LocalizationUtil() {
    }

    /**
     * Writes obj under key, replacing what was stored there. A null obj removes the stored value,
     * so a later {@link #get(String)} returns null. The object must be Serializable, as must
     * everything it refers to.
     *
     * @return true if the value was written (or removed)
     */
    public static boolean save(Object obj, String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (obj == null) {
                return !file.exists() || file.delete();
            }
            if (!(obj instanceof Serializable)) {
                throw new IllegalArgumentException(obj.getClass().getName() + " is not Serializable");
            }
            // Written to a side file first, so a failed write leaves the old value intact.
            File tmp = new File(file.getPath() + ".tmp");
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new FileOutputStream(tmp));
                out.writeObject(obj);
                out.flush();
                out.close();
                out = null;
                if (file.exists() && !file.delete()) {
                    tmp.delete();
                    return false;
                }
                return tmp.renameTo(file);
            } catch (IOException e) {
                LogUtil.trace("LocalizationUtil save " + key + " failed: " + e);
                tmp.delete();
                return false;
            } finally {
                closeQuietly(out);
            }
        }
    }

    /**
     * The object last saved under key, or null when nothing is stored or the stored data can no
     * longer be read (e.g. the class changed since it was written).
     */
    public static Object get(String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.isFile()) {
                return null;
            }
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(file));
                return in.readObject();
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                LogUtil.trace("LocalizationUtil get " + key + " failed: " + e);
                return null;
            } finally {
                closeQuietly(in);
            }
        }
    }

    private static File fileFor(String key) {
        if (key == null || key.isEmpty() || key.contains("/") || key.startsWith(".")) {
            throw new IllegalArgumentException("bad key: " + key);
        }
        Context context = HHApplication.getInstance();
        if (context == null) {
            throw new IllegalStateException("HHApplication is not created yet");
        }
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
