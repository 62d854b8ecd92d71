/*
 * Shows the community list layout and binds its views with Butter Knife; it adds no logic of its
 * own.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.selvelin.cloud.R;

public class CommunityListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_community_list_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
