package com.selvelin.cloud.activity;

import android.os.Bundle;

public class SosHelpActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after the base onCreate has run.
        pageType = "sosHelp";

        String sosUrl = getIntent().getStringExtra("sos_url");
        // Loads whatever URL the "sos_url" extra carries.
        jia_web.loadUrl(sosUrl);
    }
}
