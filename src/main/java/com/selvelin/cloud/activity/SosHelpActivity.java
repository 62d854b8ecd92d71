package com.selvelin.cloud.activity;

import android.os.Bundle;

public class SosHelpActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate, whose defaultConfig() reads it for the header.
        pageType = "sosHelp";
        super.onCreate(savedInstanceState);

        String sosUrl = getIntent().getStringExtra("sos_url");
        // Loads whatever URL the "sos_url" extra carries.
        jia_web.loadUrl(sosUrl);
    }
}
