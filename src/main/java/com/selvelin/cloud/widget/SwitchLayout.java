package com.selvelin.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager for the welcome pages. Pages are swiped one by one; swiping on past the last
 * page (or calling finishSwitch, e.g. from a button on the last page) ends the sequence and calls
 * SwitchEventListener.onSwitchEnd once.
 */
public class SwitchLayout extends ViewPager {

    /**
     * Told when the user has gone through all pages.
     */
    public interface SwitchEventListener {
        void onSwitchEnd();
    }

    private final List<View> mPages = new ArrayList<>();
    private SwitchEventListener mListener;
    private boolean mEnded;
    private float mDownX;
    private final int mEndDistance;

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A swipe this far beyond the last page counts as "go on".
        mEndDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                int index = mPages.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }
        });
    }

    /**
     * Replaces the pages and goes back to the first one.
     */
    void setPages(List<View> pages) {
        mPages.clear();
        mPages.addAll(pages);
        mEnded = false;
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    void setSwitchEventListener(SwitchEventListener listener) {
        mListener = listener;
    }

    /**
     * Ends the sequence; only the first call reaches the listener.
     */
    void finishSwitch() {
        if (mEnded) {
            return;
        }
        mEnded = true;
        if (mListener != null) {
            mListener.onSwitchEnd();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                boolean onLastPage = !mPages.isEmpty() && getCurrentItem() == mPages.size() - 1;
                if (onLastPage && mDownX - ev.getX() > mEndDistance) {
                    finishSwitch();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
