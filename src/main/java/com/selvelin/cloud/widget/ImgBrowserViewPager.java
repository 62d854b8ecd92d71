package com.selvelin.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for browsing zoomable images. Its pages are PhotoViews, which hand a drag back to the
 * pager once the image's edge is reached. Multi-touch zoom gestures on such pages can make the
 * stock ViewPager throw "pointerIndex out of range" while it tracks pointers; those events are
 * dropped here instead of crashing the screen.
 */
public class ImgBrowserViewPager extends ViewPager {

    public ImgBrowserViewPager(Context context) {
        super(context);
    }

    public ImgBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
