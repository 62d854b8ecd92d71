// Stand-in for com.jiamm.utils.CommonUtil of the jiamm measuring SDK (not served by any registry).
package com.jiamm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public class CommonUtil {

    /**
     * Whether the file named fileName exists inside dir (a plain file, not a folder).
     */
    public static boolean isFileExists(File dir, String fileName) {
        if (dir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        return new File(dir, fileName).isFile();
    }

    /**
     * Decodes the image file at path; null when the file is missing or not an image.
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
