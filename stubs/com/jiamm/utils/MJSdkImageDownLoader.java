// Stand-in for com.jiamm.utils.MJSdkImageDownLoader of the jiamm measuring SDK (not served by any
// registry). Downloads one image URL to a file on a background thread and hands the decoded bitmap
// back on the main thread.
package com.jiamm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MJSdkImageDownLoader {

    private static final String TAG = "MJSdkImageDownLoader";

    public interface AsyncImageLoaderListener {
        /**
         * Runs on the main thread. bitmap is null when the download or decoding failed.
         */
        void onImageLoader(int threadId, Bitmap bitmap);
    }

    /**
     * Folder the downloads go to when loadImage gets no file path.
     */
    private final String rootDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * context is taken for the SDK's signature; the download needs none.
     */
    public MJSdkImageDownLoader(Context context, String rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * Downloads url to savePath (or to rootDir/id when savePath is empty), creating the folders,
     * then decodes it. maxSize > 0 scales the bitmap handed to the listener so that its longer side
     * is at most maxSize pixels; the file keeps the downloaded bytes. maxSize <= 0 keeps the full
     * size. listener may be null.
     */
    public void loadImage(final int threadId, final String url, final String savePath, final String id,
                          final int maxSize, final AsyncImageLoaderListener listener) {
        final String target = !TextUtils.isEmpty(savePath) ? savePath
                : new File(rootDir == null ? "" : rootDir, id == null ? "image" : id).getPath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    File file = download(url, new File(target));
                    bitmap = decode(file, maxSize);
                } catch (IOException e) {
                    Log.w(TAG, "download failed: " + url, e);
                }
                final Bitmap result = bitmap;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageLoader(threadId, result);
                        }
                    });
                }
            }
        }, TAG + "-" + threadId).start();
    }

    /**
     * Writes to a temporary file first, so an interrupted download never leaves a half image under
     * the final name that a cache check would take for complete.
     */
    private static File download(String url, File target) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("empty url");
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        File temp = new File(target.getPath() + ".part");
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
        return target;
    }

    private static Bitmap decode(File file, int maxSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = maxSize / (float) longer;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
