/*
 * Connects a fragment pager to a list of fragments and, optionally, a parallel list of tab
 * indicator views at the same indexes. initViewPager must run first, because it installs the
 * adapter and the page listener. Page selections then flow into onTabSelected, which records the
 * last and current positions, clears every indicator and highlights the one for the new page. When
 * built without indicators, selection only updates the two position fields.
 */
package com.selvelin.cloud.toolkit;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.widget.MyViewPager;

import java.util.List;

public class ViewPagerUtils {

    /**
     * Index-aligned with mTabs and null when the second constructor is used. selectTab and
     * resetOtherTabs check for that null before touching it.
     */
    private List<? extends View> mTabIndicator;
    /**
     * Both positions start at -1, meaning nothing has been selected yet. After the first
     * selection, lastPosition still holds -1.
     */
    private int lastPosition = -1;
    private int currentPosition = -1;
    private MyViewPager mViewPager;
    private List<? extends BaseFragment> mTabs;
    private BaseActivity activity;

    public ViewPagerUtils(BaseActivity activity, MyViewPager viewPager, List<View> tabIndicator, List<? extends BaseFragment> tabs) {
        this.activity = activity;
        this.mViewPager = viewPager;
        this.mTabIndicator = tabIndicator;
        this.mTabs = tabs;
    }

    /**
     * Leaves mTabIndicator null, so selecting a tab only moves the two position fields.
     */
    public ViewPagerUtils(BaseActivity activity, MyViewPager viewPager, List<BaseFragment> tabs) {
        this.activity = activity;
        this.mViewPager = viewPager;
        this.mTabs = tabs;
    }

    public void initViewPager() {
        initViewPager(null);
    }

    public void initViewPager(ViewPager.OnPageChangeListener listener) {
        // getItem returns the fragment already in mTabs instead of creating a new one, so the list
        // decides which fragment each page shows.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the system recreates the screen, the pager shows the fragments it kept,
                // not the new ones in mTabs; those kept ones take their places in the list.
                Object fragment = super.instantiateItem(container, position);
                ((List<BaseFragment>) mTabs).set(position, (BaseFragment) fragment);
                return fragment;
            }
        };
        // Any exception from setAdapter is dropped, and the listener below is still installed.
        try {
            mViewPager.setAdapter(mAdapter);
        } catch (Exception e) {
        }
        ViewPager.OnPageChangeListener listener2 = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        // A caller-supplied listener replaces the built-in one, so swipes reach onTabSelected only
        // if that listener calls it.
        mViewPager.setOnPageChangeListener(listener == null ? listener2 : listener);
    }

    public void onTabSelected(int position) {
        // For example, selecting page 2 and then page 0 leaves lastPosition 2 and currentPosition
        // 0.
        lastPosition = currentPosition;
        currentPosition = position;
        resetOtherTabs();
        selectTab(lastPosition, currentPosition);
    }

    protected void selectTab(int lastPosition, int currentPosition) {
        // Built without tab indicators: nothing to highlight
        if (mTabIndicator == null) {
            return;
        }
        // currentPosition must be a valid index into the indicator list. A value of -1 or one past
        // the end throws IndexOutOfBoundsException here.
        View view = mTabIndicator.get(currentPosition);
        if (view == null) {
            return;
        }
        try {
            // Jumps without animation. When reached from onPageSelected the page is already
            // current, so only a call from elsewhere actually moves the pager.
            mViewPager.setCurrentItem(currentPosition, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setSelected(true);
    }

    private void resetOtherTabs() {
        if (mTabIndicator == null) {
            return;
        }
        // Null entries are skipped, so the list can hold gaps for pages that have no indicator.
        for (View tabIndicator : mTabIndicator) {
            if (tabIndicator != null) {
                tabIndicator.setSelected(false);
            }
        }
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }


}
