package com.selvelin.cloud.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Data shared between screens while the app runs: the user's header (avatar) bitmap, which the
 * photo pickers set and PersonalInfoActivity / MineMsgActivity show straight away.
 */
public class MyDataCenter {

    private static MyDataCenter instance;

    private Bitmap headerBitmap;

    private MyDataCenter() {
    }

    public static synchronized MyDataCenter getInstance() {
        if (instance == null) {
            instance = new MyDataCenter();
        }
        return instance;
    }

    /**
     * Keeps bitmap as the current header image (null clears it).
     */
    public synchronized void SetHeaderBitmap(Bitmap bitmap) {
        headerBitmap = bitmap;
    }

    /**
     * The header image last set, or null when none is held. A bitmap the caller has since
     * recycled (DesignFragment recycles the one it set) counts as none, since it cannot be drawn.
     */
    public synchronized Bitmap GetHeaderImg() {
        if (headerBitmap != null && headerBitmap.isRecycled()) {
            headerBitmap = null;
        }
        return headerBitmap;
    }

    /**
     * Returns a new bitmap scaled to fit inside newWidth x newHeight, keeping the aspect ratio.
     * Images already inside the box are not enlarged (the result is then a copy at the same size),
     * so the source can be recycled afterwards. Example: 3000x2000 into 600x600 gives 600x400.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        double scale = Math.min(newWidth / width, newHeight / height);
        if (scale >= 1 || scale <= 0) {
            return bgimage.copy(bgimage.getConfig() != null ? bgimage.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale);
        return Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
    }
}
