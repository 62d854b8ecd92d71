/*
 * Shows a swipeable intro built from three images with matching titles and descriptions, then
 * sends the user on to login or home once the switch group reports its end. onCreate binds the
 * views and injects the presenter before it reads the launch extras. The switch listener reads
 * those extras later, so they are in place before any switch can end. The activity closes itself
 * after it starts the next screen.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerBannerComponent;
import com.selvelin.cloud.di.modules.BannerModule;
import com.selvelin.cloud.presenter.BannerContract;
import com.selvelin.cloud.presenter.BannerPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.widget.SwitchGroup;
import com.selvelin.cloud.widget.SwitchLayout;

import javax.inject.Inject;

public class BannerActivity extends BaseActivity implements BannerContract.View {

    private boolean isGetJMessage;
    private int jMessageId;
    private String jNickName;
    private String jUserName;
    @BindView(R.id.switch_page) SwitchGroup switch_page;
    @Inject BannerPresenter presenter;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_switch);
        ButterKnife.bind(this);
        DaggerBannerComponent.builder()
                .netComponent(HHApplication.get(this).getNetComponent())
                .bannerModule(new BannerModule(this))
                .build()
                .inject(this);

        // These four extras are only forwarded to the home screen. Missing extras default to
        // false, 0 and null.
        isGetJMessage = getIntent().getBooleanExtra("boolean_extra", false);
        jMessageId = getIntent().getIntExtra("int_extra2", 0);
        jUserName = getIntent().getStringExtra("string_extra");
        jNickName = getIntent().getStringExtra("string_extra2");

        initView();
    }

    private void initView() {
        int[] data = {R.drawable.ic_welcome_img_1, R.drawable.ic_welcome_img_2, R.drawable.ic_welcome_img_3};
        String[] titles = {"营销推广", "智能量房", "BIM工具"};
        String[] content = {"全新、全渠道线上获客，解决装企线上获客问题", "快速、专业、智能量房，自动出图", "快速设计算量，家装方案落地实施"};

        switch_page.initSwitchPage(data, titles, content);
        switch_page.setSwitchListener(mSwitchListener);

    }

    /**
     * The listener is a field initialised with the instance, so it already exists when initView
     * registers it.
     */
    private final SwitchLayout.SwitchEventListener mSwitchListener = new SwitchLayout.SwitchEventListener() {
        @Override
        public void onSwitchEnd() {
            // An empty or null stored token means no signed-in user, so the user goes to login and
            // the message extras are dropped. Otherwise the extras are passed on to the home
            // screen.
            if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                IntentUtil.getInstance().toLoginActivity(BaseActivity.activity);
            } else {
                IntentUtil.getInstance().toHomeActivity(BaseActivity.activity, isGetJMessage, jMessageId,jUserName,jNickName);
            }
            // finish runs in both branches, so pressing back from the next screen does not return
            // to the intro.
            finish();
        }
    };


}
