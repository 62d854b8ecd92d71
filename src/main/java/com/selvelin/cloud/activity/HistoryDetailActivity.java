/*
 * Shows the detail of one design record as two pager pages, switched by two tab labels. onCreate
 * reads mainId from the launching intent before initView, because EffectPicFragment is built with
 * it. initView pairs tabs with fragments by index in ViewPagerUtils. Its selectTab override tells
 * the fragment being left and the fragment being entered about the change. Taps on either label go
 * through onClick to onTabSelected.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.fragment.EffectPicFragment;
import com.selvelin.cloud.fragment.ProdDrawFragment;
import com.selvelin.cloud.toolkit.ViewPagerUtils;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private String mainId;

    EffectPicFragment effectPicFragment;
    ProdDrawFragment prodDrawFragment;
    List<BaseFragment> tabsFragments;
    private ViewPagerUtils viewPagerUtils;

    @BindView(R.id.tv_effpic)
    TextView tv_effpic;
    @BindView(R.id.tv_pdf)
    TextView tv_pdf;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_detail);
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Stays null if the launching intent carries no "mainId" extra. It is passed on as it is.
        mainId = getIntent().getStringExtra("mainId");
        LogUtil.trace("mainId:"+mainId);
        initView();
    }

    private void initView() {
        mjsdk_nav_right.setOnClickListener(HistoryDetailActivity.this);
        mjsdk_head_title.setText("智能设计");
        effectPicFragment = new EffectPicFragment(mainId);
        prodDrawFragment = new ProdDrawFragment();
        // Order matters: the tab at index i in the list below selects the fragment at index i
        // here. Effect pictures are 0 and the second fragment is 1.
        tabsFragments = new ArrayList<BaseFragment>() {
            {
                add(effectPicFragment);
                add(prodDrawFragment);
            }
        };
        List<View> tabs = new ArrayList<View>() {
            {
                add(tv_effpic);
                add(tv_pdf);
            }
        };
        for (View tab : tabs) {
            tab.setOnClickListener(HistoryDetailActivity.this);
        }
        viewPagerUtils = new ViewPagerUtils(this, viewpager, tabs, tabsFragments) {
            @Override
            public void selectTab(int lastIndex,int newIndex) {
                super.selectTab(lastIndex,newIndex);
                // A negative lastIndex skips the fragment callbacks, so only the base selection
                // behaviour runs in that case.
                if(lastIndex >= 0) {
                    getFragment(lastIndex).onInvisibility();
                    getFragment(newIndex).onVisibility();
                    getFragment(viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }
        };
        toHomePage();
        viewPagerUtils.initViewPager();
    }

    /**
     * Only 0 and 1 are valid; any other index throws from List.get.
     */
    public BaseFragment getFragment(int index) {
        return tabsFragments.get(index);
    }

    /**
     * 返回首页
     */
    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_effpic://效果图
                toHomePage();
                break;
            case R.id.tv_pdf://施工图
                viewPagerUtils.onTabSelected(1);
                break;
        }
    }
}
