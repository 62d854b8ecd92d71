/*
 * Shows two fragment pages in a view pager, one for awaiting and one for done measurements,
 * switched by two tab text views. initView builds matching lists of fragments and tabs, index 0
 * for awaiting and 1 for done, and hands both to a ViewPagerUtils. Its selectTab override passes
 * visibility changes on to the fragments. Tab clicks go through onClick to onTabSelected, and the
 * done tab also asks its fragment to load data.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.fragment.AwaitMeasureFragment;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.fragment.DoneMeasureFragment;
import com.selvelin.cloud.toolkit.ViewPagerUtils;
import com.selvelin.cloud.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MakeAppointmentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.tv_await)
    TextView tv_await;
    @BindView(R.id.tv_done)
    TextView tv_done;

    private AwaitMeasureFragment awaitMeasureFragment;
    private DoneMeasureFragment doneMeasureFragment;
    List<BaseFragment> tabsFragments;
    private ViewPagerUtils viewPagerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before initView runs, because initView reads
        // the bound tabs and pager.
        setContentView(R.layout.jia_mak_appointment_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("订单");
        awaitMeasureFragment = new AwaitMeasureFragment();
        doneMeasureFragment = new DoneMeasureFragment();
        // This list and the tab list must stay in the same order, so that tab i shows fragment i.
        tabsFragments = new ArrayList<BaseFragment>(){{
            add(awaitMeasureFragment);
            add(doneMeasureFragment);
        }};
        List<View> tabs = new ArrayList<View>() {{
            add(tv_await);
            add(tv_done);
        }};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        // selectTab reads viewPagerUtils through the field, so the field must be assigned before a
        // tab change reaches the override.
        viewPagerUtils = new ViewPagerUtils(this, viewpager, tabs, tabsFragments) {
            @Override
            public void selectTab(int oldPosition, int position) {
                super.selectTab(oldPosition, position);
                // A negative oldPosition skips the fragment callbacks, and only the base tab
                // handling runs. Otherwise the old page is told it is hidden, the new page that it
                // is shown, and the pager's current page is refreshed.
                if (oldPosition >= 0) {
                    getFragment(oldPosition).onInvisibility();
                    getFragment(position).onVisibility();
                    getFragment(viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }
        };
        // Selects tab 0 as the starting page, ahead of initViewPager.
        toHomePage();
        viewPagerUtils.initViewPager();
    }

    /**
     * Throws IndexOutOfBoundsException for any index other than 0 or 1.
     */
    public BaseFragment getFragment(int i) {
        return tabsFragments.get(i);
    }

    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_await:
                toHomePage();
                break;

            case R.id.tv_done:
                viewPagerUtils.onTabSelected(1);
                // Runs on each click of the done tab, even when that tab is already selected, so
                // its data reloads every time.
                doneMeasureFragment.initData();
                break;

            default:
                break;
        }
    }
}
