/*
 * Shows two material calculation pages in a view pager, both built from the same house record
 * passed in the intent, with two indicator views as tabs. initView builds matching fragment and
 * tab lists and a ViewPagerUtils. Its selectTab override tells the fragments when they are hidden
 * or shown. Indicator clicks go through onClick to onTabSelected.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.fragment.FreedomMaterialCalculateFragment;
import com.selvelin.cloud.fragment.NeedMaterialCalculateFragment;
import com.selvelin.cloud.toolkit.ViewPagerUtils;
import com.selvelin.cloud.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MaterialCalculateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.indicator_one)
    TextView indicator_one;
    @BindView(R.id.indicator_two)
    TextView indicator_two;

    private HousesBean.HouseBean houseBean;

    private NeedMaterialCalculateFragment needMaterialCalculateFragment;
    private FreedomMaterialCalculateFragment freedomMaterialCalculateFragment;
    private List<BaseFragment> tabsFragments;
    private ViewPagerUtils viewPagerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_material_calculate_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, and the value is passed to
        // both fragments as read.
        houseBean = (HousesBean.HouseBean) this.getIntent().getSerializableExtra("bean_extra");

        mjsdk_head_title.setText("材料计算");
        initView();
    }

    private void initView() {
        needMaterialCalculateFragment = new NeedMaterialCalculateFragment(houseBean);
        freedomMaterialCalculateFragment = new FreedomMaterialCalculateFragment(houseBean);

        // The order must match the tab list below, so that tab i shows fragment i.
        tabsFragments = new ArrayList<BaseFragment>() {{
            add(needMaterialCalculateFragment);
            add(freedomMaterialCalculateFragment);
        }};

        List<View> tabs = new ArrayList<View>() {{
            add(indicator_one);
            add(indicator_two);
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
                // A negative oldPosition skips the fragment callbacks. Otherwise the old page is
                // hidden, the new one is shown, and the current page is refreshed.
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

    public BaseFragment getFragment(int i) {
        return tabsFragments.get(i);
    }

    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.indicator_one:
                toHomePage();
                break;

            case R.id.indicator_two:
                // Unlike the done tab in the appointment screen, this only switches pages and
                // makes no further calls.
                viewPagerUtils.onTabSelected(1);
                break;

            default:
                break;
        }
    }
}
