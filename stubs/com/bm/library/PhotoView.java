/*
 * Stand-in for PhotoView's com.bm.library.PhotoView (bm-x/PhotoView), which no registry serves for
 * this build. An ImageView that, once enable() is called, zooms with two fingers (1x to 4x) and
 * with a double tap (1x / 2.5x), and can be dragged while zoomed.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private boolean enabled;
    private float lastRawX;
    private float lastRawY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    /** Turns zooming and dragging on. */
    public void enable() {
        enabled = true;
    }

    /** Scales about the view's centre. */
    private void zoomTo(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0f);
            setTranslationY(0f);
        } else {
            panBy(0f, 0f);
        }
    }

    private void panBy(float dx, float dy) {
        // Keep the zoomed picture covering the view: at most half the extra size either way.
        float maxX = getWidth() * (getScaleX() - 1f) / 2f;
        float maxY = getHeight() * (getScaleY() - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Dragging uses screen coordinates, which the view's own scale and translation leave alone.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress() && getScaleX() > 1f) {
            panBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        if (getScaleX() > 1f && getParent() != null) {
            // While zoomed, drags move the picture, not a surrounding pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        return true;
    }
}
