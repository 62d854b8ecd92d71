package com.selvelin.cloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Wrapper around Universal Image Loader, used to fetch poster, thumbnail and QR images as bitmaps
 * (the listener gets the Bitmap in onLoadingComplete). {@link #initImageLoader(Context)} must run
 * once first; HHApplication does it at start-up.
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;

    /**
     * Loaded images are kept on disc only, full colour (posters are drawn onto). No memory cache:
     * the screens recycle a shared bitmap after sending it, so it must not be handed out again.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    private ImageLoaderUtil() {
    }

    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    /**
     * Sets up the shared ImageLoader. Later calls are ignored.
     */
    public static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader.init(config);
    }

    /**
     * Loads the image at url in the background; the listener is called on the main thread with
     * the bitmap, or with the failure reason. The loader holds its target view only weakly and
     * drops the load once that view is collected, so the view is kept here until the load ends.
     */
    public void loadImage(String url, final ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
            // Held by the load for its life, like this listener.
            private View target;

            @Override
            public void onLoadingStarted(String s, View view) {
                target = view;
                listener.onLoadingStarted(s, view);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                listener.onLoadingFailed(s, view, failReason);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                listener.onLoadingComplete(s, view, bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                listener.onLoadingCancelled(s, view);
            }
        });
    }
}
