/*
 * Shows the hardware support layout, makes the left nav button visible, sets the header title and
 * hides the right text button. The header views come from BaseActivity.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.selvelin.cloud.R;

public class HardwareSupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mj6_hardware_support_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_head_title.setText("硬件支持");
        mjsdk_nav_right_txt.setVisibility(View.GONE);
    }
}
