package com.selvelin.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab pager of the list screens; ViewPagerUtils fills it with fragments and switches pages when a
 * tab indicator is tapped. Its pages hold pull-to-refresh lists, image grids and zoomable
 * previews, whose multi-touch gestures can make the stock ViewPager throw "pointerIndex out of
 * range"; such events are dropped here instead of crashing the screen.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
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
