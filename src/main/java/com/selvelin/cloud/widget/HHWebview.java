package com.selvelin.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView set up for the app's H5 pages and local asset pages: JavaScript, DOM storage and file
 * access are on, pages scale to the view's width, and links open inside the view rather than in
 * an external browser. Screens that need more (JS bridges, progress, titles) add their own
 * clients on top.
 */
public class HHWebview extends WebView {

    public HHWebview(Context context) {
        super(context);
        init();
    }

    public HHWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HHWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Local pages under file:///android_asset/ load their scripts and data from files.
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Pages on https may still load images from http hosts.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Without a client a WebView hands every link to the system browser.
        setWebViewClient(new WebViewClient());
    }
}
