/*
 * Shows the distribution box layout and binds its annotated views, setting the layout before the
 * base class's onCreate runs.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.selvelin.cloud.R;

public class DistributionBoxSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_distribution_box_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

}
