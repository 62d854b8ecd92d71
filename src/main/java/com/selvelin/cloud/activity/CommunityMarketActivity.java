/*
 * Shows the user's communities in a two-page pager and lets the user add, delete and refresh them
 * through a presenter. onCreate binds views, injects the presenter, registers a local broadcast
 * receiver and requests page 1 of the list. The first list result builds the pager, and later
 * results are pushed into both fragments. Adding goes through a dialog whose province and city
 * come back via onActivityResult, and addCommunity calls the presenter only when province, city
 * and community name are all set. Update and delete broadcasts and a successful house add each
 * trigger a reload.
 */
package com.selvelin.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerCommunityComponent;
import com.selvelin.cloud.di.modules.CommunityModule;
import com.selvelin.cloud.dialog.AddCommunityDialog;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.fragment.MarketingCodeFragment;
import com.selvelin.cloud.fragment.MyCommunityFragment;
import com.selvelin.cloud.presenter.CommunityContract;
import com.selvelin.cloud.presenter.CommunityPresenter;
import com.selvelin.cloud.toolkit.ViewPagerUtils;
import com.selvelin.cloud.util.ToastUtil;
import com.selvelin.cloud.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view side of CommunityContract: the presenter reports back through
 * showCommunityInfo, refreshView and addHouseDone.
 */
public class CommunityMarketActivity extends BaseActivity implements View.OnClickListener, CommunityContract.View {

    @BindView(R.id.guid_layer)
    RelativeLayout guid_layer;
    @BindView(R.id.guid_button)
    ImageView guid_button;
    @BindView(R.id.indicator_one)
    TextView indicator_one;
    @BindView(R.id.indicator_two)
    TextView indicator_two;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    private AddCommunityDialog dialog;
    /**
     * Both are set only in onActivityResult for request code 22, and addCommunity checks each for
     * null before calling the presenter.
     */
    public CityBean serverCity;
    public CityBean serverProvince;
    /**
     * Name typed in the add dialog; addCommunity rejects it when null or empty.
     */
    private String mCommunity;
    /**
     * Latest list from the presenter; it is passed to both fragment constructors when the pager is
     * first built.
     */
    private List<CommunityBean> communityBeans;
    @Inject
    CommunityPresenter presenter;

    /**
     * Sent with a page size of 20; it is reset to 1 before reloads and is never advanced in this
     * class.
     */
    private int page = 1;
    private HousesBean.HouseBean houseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_community_exploder_marketing_fragment);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        houseBean= (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
        // Injection must finish before getData runs, because getData dereferences presenter.
        DaggerCommunityComponent.builder()
                .communityModule(new CommunityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
        initListener();
        getData();
    }

    private void getData() {
        // The result arrives through showCommunityInfo.
        presenter.getCommunityList("Bearer " + AccountManager.getInstance().getToken(), "", page, 20);
    }

    private void initListener() {
        guid_button.setOnClickListener(this);
        mjsdk_nav_right4.setOnClickListener(this);
    }

    private void initView() {

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
        // onDestroy unregisters it.
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_my_community");
        filter.addAction("action_delete_my_community");
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                broadcastReceiver, filter);
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_nav_right4.setVisibility(View.VISIBLE);
        String titleName = getIntent().getStringExtra("titleName");
        // A missing or empty titleName extra falls back to a fixed default title.
        if (null == titleName || titleName.isEmpty()) titleName = "小区爆破营销";
        mjsdk_head_title.setText(titleName);
        mjsdk_nav_right_txt.setVisibility(View.GONE);

        // The guide overlay is shown until the user has dismissed it once
        String guid = SPUtil.getInstance(activity).getSP("explodeMarkingGuid");
        if (guid != null && guid.equals("true")) {
            guid_layer.setVisibility(View.GONE);
        } else guid_layer.setVisibility(View.VISIBLE);


        // One dialog instance is reused for every add, so onActivityResult can push the chosen
        // province and city into it.
        dialog = new AddCommunityDialog();
    }

    @Override
    public void onClick(View v) {
        // The indicator cases only fire after showViewPager has attached this listener to the
        // indicators, so viewPagerUtils is already set when they run.
        switch (v.getId()) {
            case R.id.guid_button:
                guid_layer.setVisibility(View.GONE);
                SPUtil.getInstance(activity).setSP("explodeMarkingGuid", "true");
                break;
            case R.id.mjsdk_nav_right4:
                // The callback receives the typed community name and tries to add it straight
                // away; all validation happens in addCommunity.
                dialog.show(this, new CallBack<String>() {
                    @Override
                    public void execute(String s) {
                        super.execute();
                        mCommunity = s;
                        addCommunity();
                    }
                });
                break;
            case R.id.indicator_one:
                toHomePage();
                break;
            case R.id.indicator_two:
                viewPagerUtils.onTabSelected(1);
                break;
        }
    }

    /**
     * Checks run in the order province, city, name, and the first missing value shows a toast and
     * returns. For example, with a province and a name but no city, only the city toast appears
     * and nothing is sent.
     */
    private void addCommunity() {
        if (serverProvince == null) {
            ToastUtil.showMessage("还没选择省份");
            return;
        }
        if (serverCity == null) {
            ToastUtil.showMessage("还没选择城市");
            return;
        }
        if (mCommunity == null || mCommunity.isEmpty()) {
            ToastUtil.showMessage("还没选择本地小区");
            return;
        }
        presenter.addCommunity(AccountManager.getInstance().getToken(), serverProvince.getName(), serverCity.getName(), mCommunity);
    }

    /**
     * The first result builds the pager around this list. Every later result replaces the data in
     * the two existing fragments instead of rebuilding them, because viewPagerUtils is non-null
     * from then on.
     */
    @Override
    public void showCommunityInfo(List<CommunityBean> communityBeans) {
        this.communityBeans = communityBeans;
        if (viewPagerUtils == null) {
            showViewPager();
        } else {
            myCommunityFragment.setData(communityBeans);
            marketingCodeFragment.setData(communityBeans);
        }
    }

    /**
     * Reloads with the current page value, which is not reset to 1 here, unlike in addHouseDone.
     */
    @Override
    public void refreshView() {
        getData();
    }

    /**
     * Also sends the update broadcast, and the receiver registered here answers it by resetting to
     * page 1 and calling getData again.
     */
    @Override
    public void addHouseDone(String houseId) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_my_community"));
        page=1;
        getData();
    }

    /**
     * These stay null until the first showCommunityInfo call, which uses viewPagerUtils being null
     * to decide whether to build the pager.
     */
    private ViewPagerUtils viewPagerUtils;
    private MyCommunityFragment myCommunityFragment;
    private List<BaseFragment> fragments;
    private MarketingCodeFragment marketingCodeFragment;

    /**
     * Fragment order fixes the tab indexes: MarketingCodeFragment is index 0 and
     * MyCommunityFragment is index 1, matching indicator_one and indicator_two.
     */
    private void showViewPager() {
        marketingCodeFragment = new MarketingCodeFragment(communityBeans);
        myCommunityFragment = new MyCommunityFragment(communityBeans);

        fragments = new ArrayList<BaseFragment>() {{
            add(marketingCodeFragment);
            add(myCommunityFragment);
        }};
        final List<View> indicators = new ArrayList<View>() {{
            add(indicator_one);
            add(indicator_two);
        }};
        for (View indicator : indicators) {
            indicator.setOnClickListener(this);
        }
        // On each tab change with an id of zero or more, the fragment at id is told it is hidden,
        // the one at position that it is shown, and the pager's current item is refreshed. A
        // negative id skips all three calls, and both values are used directly as indexes into
        // fragments.
        viewPagerUtils = new ViewPagerUtils(this, viewpager, indicators, fragments) {

            @Override
            public void selectTab(int id, int position) {
                super.selectTab(id, position);
                if (id >= 0) {
                    CommunityMarketActivity.this.getFragment(id).onInvisibility();
                    CommunityMarketActivity.this.getFragment(position).onVisibility();
                    CommunityMarketActivity.this.getFragment(CommunityMarketActivity.this.viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }
        };
        // toHomePage needs viewPagerUtils to be assigned, so it runs after construction and
        // selects index 0 before initViewPager.
        toHomePage();
        viewPagerUtils.initViewPager();
    }

    /**
     * Throws NullPointerException before showViewPager has run, and IndexOutOfBoundsException for
     * any index other than 0 or 1.
     */
    public BaseFragment getFragment(int index) {
        BaseFragment fragment;
        fragment = fragments.get(index);
        return fragment;
    }

    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }

    /**
     * Only request codes 22, 25 and 26 are handled, and each returns early when data is null;
     * resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            if (data == null) return;
            // Both values are stored even if one is null, but the dialog is updated only when both
            // are present.
            serverProvince = (CityBean) data.getSerializableExtra("bean_extra");
            serverCity = (CityBean) data.getSerializableExtra("bean_extra2");
            if (serverProvince == null || serverCity == null || dialog == null) return;
            dialog.setProinceCity(serverProvince, serverCity);
        } else if (requestCode == 25) {
            if (data == null) return;
            CommunityBean communityBean = (CommunityBean) data.getSerializableExtra("bean_extra");
            // Requires the pager to be built already, since marketingCodeFragment is null until
            // showViewPager runs.
            marketingCodeFragment.updata(communityBean);
        } else if (requestCode == 26) {
            if (data == null) return;
            // The returned list is turned into a JSON string with Gson before it is sent, and the
            // boolean extra defaults to true when absent.
            List list = (List) data.getSerializableExtra("bean_extra");
            Gson gson = new Gson();
            String json = gson.toJson(list);
            addHouseType(data.getStringExtra("string_extra"), json, data.getBooleanExtra("boolean_extra", true));
        }
    }

    private void addHouseType(String houseId, String list, boolean isQuotation) {
        presenter.addHouse(AccountManager.getInstance().getToken(), houseId, list, isQuotation);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onDestroy that runs before initView registered the receiver.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    private void deleteCommunity(CommunityBean communityBean) {
        presenter.deleteCommunity(AccountManager.getInstance().getToken(), communityBean.getId());
    }

    /**
     * Update resets to page 1 and reloads. Delete reads the bean from the bean_extra extra and
     * asks the presenter to remove it.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (TextUtils.equals(intent.getAction(), "action_update_my_community")) {
                page = 1;
                getData();
            } else if (TextUtils.equals(intent.getAction(), "action_delete_my_community")) {
                // A missing extra yields null, and deleteCommunity then calls getId on that null.
                CommunityBean communityBean = (CommunityBean) intent.getSerializableExtra("bean_extra");
                deleteCommunity(communityBean);
            }
        }
    }

    private String action;
    private MyBroadcastReceiver broadcastReceiver;
}
