/*
 * Shows two tab pages in a pager, with two text views acting as the tab buttons. The layout is set
 * before super.onCreate runs, and the views are bound after it, before initView uses them.
 * initView builds the fragment list and the tab view list in the same order, so position 0 is the
 * house page and position 1 is the bit space page. ViewPagerUtils links the pager, tabs and
 * fragments. Each tab switch goes through selectTab, which tells the fragments when they become
 * hidden, visible and in need of a refresh.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.fragment.BitSpaceFragment;
import com.selvelin.cloud.fragment.HouseFragment;
import com.selvelin.cloud.toolkit.ViewPagerUtils;
import com.selvelin.cloud.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HouseActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tv_house)
    TextView tv_house;
    @BindView(R.id.tv_bit_space)
    TextView tv_bit_space;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    private ViewPagerUtils viewPagerUtils;
    List<BaseFragment> tabsFragments;
    HouseFragment houseFragment;
    BitSpaceFragment bitSpaceFragment;

    private String imagUrl = "";
    private String mainId = "";
    private String projectId = "";//项目id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("智能设计");
        houseFragment = new HouseFragment();
        bitSpaceFragment = new BitSpaceFragment();
        // The order here must match the tabs list below, because one position indexes both lists:
        // 0 is houseFragment and tv_house, 1 is bitSpaceFragment and tv_bit_space.
        tabsFragments = new ArrayList<BaseFragment>() {{
            add(houseFragment);
            add(bitSpaceFragment);
        }};
        List<View> tabs = new ArrayList<View>() {{
            add(tv_house);
            add(tv_bit_space);
        }};
        for (View v : tabs) v.setOnClickListener(this);
        // selectTab is overridden so that the fragments hear about tab changes on top of the
        // default switching.
        viewPagerUtils = new ViewPagerUtils(this, viewpager, tabs, tabsFragments) {
            @Override
            public void selectTab(int oldPosition, int position) {
                super.selectTab(oldPosition, position);
                // Callbacks run only when oldPosition is non-negative; a negative value skips all
                // three, so no fragment is hidden, shown or refreshed.
                if (oldPosition >= 0) {
                    HouseActivity.this.getFragment(oldPosition).onInvisibility();
                    HouseActivity.this.getFragment(position).onVisibility();
                    // The refresh target comes from the pager's current item rather than from
                    // position.
                    HouseActivity.this.getFragment(HouseActivity.this.viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }
        };
        // Tab 0 is selected before initViewPager is called.
        toHomePage();
        viewPagerUtils.initViewPager();
    }

    /**
     * Positions outside 0..1 throw IndexOutOfBoundsException from the list.
     */
    public BaseFragment getFragment(int position) {
        return tabsFragments.get(position);
    }

    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bit_space:
                // Each tap on this tab selects page 1 and then calls initData on the bit space
                // fragment again.
                viewPagerUtils.onTabSelected(1);
                bitSpaceFragment.initData();
                break;
            case R.id.tv_house:
                toHomePage();
                break;
        }
    }




}
