package com.selvelin.cloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving composed images (posters) as files the user can open from the gallery.
 */
public class FormatUtil {

    private static FormatUtil instance;

    private final Context context;

    private FormatUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazy singleton; the application context of the first caller is kept.
     */
    public static synchronized FormatUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FormatUtil(context);
        }
        return instance;
    }

    /**
     * Writes bitmap as &lt;external storage&gt;/DCIM/&lt;fileName&gt; (JPEG at quality 100, or PNG
     * when fileName ends in .png), replacing a file of that name, and asks the media scanner to
     * add it to the gallery. The File is returned even when writing failed; callers check
     * {@code exists()}.
     */
    public File saveImage(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (bitmap == null) {
            return file;
        }
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.trace("saveImage " + file + " failed: " + e);
            file.delete();
            return file;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }
}
