package com.selvelin.cloud.downloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.selvelin.cloud.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the downloader, and saving downloaded images to the gallery.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Where a download is written until it is complete: dirPath/fileName.temp.
     */
    public static String getTempPath(String dirPath, String fileName) {
        return new File(dirPath, fileName + ".temp").getPath();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Saves bitmap as a new JPEG (quality 100) in &lt;external storage&gt;/DCIM/Camera, named
     * IMG_&lt;time in ms&gt;.jpg, and has the media scanner add it to the gallery.
     *
     * @return false when bitmap is null or the file could not be written
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.trace("saveImageToGallery: cannot create " + dir);
            return false;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            LogUtil.trace("saveImageToGallery " + file + " failed: " + e);
            closeQuietly(out);
            file.delete();
            return false;
        }
        closeQuietly(out);
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
