/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage (Umeng social share SDK), which no
 * public registry serves. A picture to share, here the thumbnail of a shared web page; WeChat
 * takes thumbnails of at most 32 KB, so toThumbData shrinks it to fit.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage {
    private static final int MAX_THUMB_BYTES = 32 * 1024;
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** JPEG bytes of the picture scaled down until they fit in 32 KB; null without a picture. */
    public byte[] toThumbData() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int side = 150;
        while (true) {
            float scale = Math.min(1f, side / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            if (scaled != bitmap) {
                scaled.recycle();
            }
            if (out.size() <= MAX_THUMB_BYTES || side <= 20) {
                return out.toByteArray();
            }
            side = side * 2 / 3;
        }
    }
}
