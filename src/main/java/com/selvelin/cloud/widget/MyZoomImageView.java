package com.selvelin.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selvelin.cloud.widget.photoview.PhotoView;

/**
 * Full-screen image with pinch zoom, drag and double-tap zoom, for floor plans and drawings.
 * It is a PhotoView whose image is fitted into the view and can be zoomed up to five times, so
 * small labels on a drawing stay readable.
 */
public class MyZoomImageView extends PhotoView {

    private static final float MAX_SCALE = 5.0f;

    public MyZoomImageView(Context context) {
        super(context);
        setMaximumScale(MAX_SCALE);
    }

    public MyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaximumScale(MAX_SCALE);
    }
}
