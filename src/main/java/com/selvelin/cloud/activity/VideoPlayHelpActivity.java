/*
 * Loads the URL from the video_url intent extra into the base class's web view, after setting
 * pageType before super.onCreate.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;

public class VideoPlayHelpActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageType = "videoPlay";
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("video_url");
        jia_web.loadUrl(url);
    }
}
