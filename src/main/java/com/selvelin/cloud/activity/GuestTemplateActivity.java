/*
 * Shows the customer template layout and sets the header title, and does nothing else.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.selvelin.cloud.R;

public class GuestTemplateActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_get_customer_template);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mjsdk_head_title.setText("设置获客模板");
    }
}
