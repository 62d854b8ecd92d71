/*
 * Web page of type "launchWindow" that loads the "lau_url" extra into the base class's jia_web
 * after super.onCreate has run.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;

public class LaunchWindowActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageType = "launchWindow";
        super.onCreate(savedInstanceState);
        String intentUrl = getIntent().getStringExtra("lau_url");
        jia_web.loadUrl(intentUrl);
    }
}
