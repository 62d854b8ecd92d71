package com.selvelin.cloud.toolkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvelin.cloud.util.LogUtil;

/**
 * Client shared by the web screens. Web and local pages (http, https, file, about, javascript)
 * load inside the WebView; any other link, such as tel:, mailto: or an app scheme like weixin://,
 * is handed to the system through the host activity. A link that no installed app handles is
 * ignored instead of showing an error page.
 */
public class HHWebViewClient extends WebViewClient {

    private final Activity activity;

    public HHWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url == null ? null : Uri.parse(url));
    }

    /**
     * Returns false to let the WebView load the page itself, true when the link was handed on
     * (or dropped).
     */
    private boolean handleUrl(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("data")) {
            return false;
        }
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.trace("HHWebViewClient", "no app for " + uri);
        }
        return true;
    }
}
