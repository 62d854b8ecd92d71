/*
 * Shows web content in one WebView whose source and title depend on an int extra: the default type
 * loads a bundled asset page, the others load a URL from a string extra. The title handler is
 * installed before the page type is read, but it fires only after loading starts, and by then
 * mPageType is set.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.toolkit.HHWebViewClient;
import com.selvelin.cloud.widget.HHWebview;

/**
 * @dsc 通用Web浏览器
 */

public class NormalWebActivity extends BaseActivity {
    @BindView(R.id.jia_web)
    HHWebview jia_web;
//    开启页面类型
    public static final int PAGE_DOWNLOAD = 0;
    public static final int PAGE_BANNER = 1;
    public static final int PAGE_SHARE = 2;
    public static final int PAGE_OTHER = -1;
    /**
     * Starts as the download type and is overwritten from "int_extra", which also yields 0 when
     * the extra is absent.
     */
    private int mPageType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class already has the content view
        // when it runs.
        setContentView(R.layout.jia_download_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
       mjsdk_nav_left.setVisibility(View.VISIBLE);
       jia_web.setWebChromeClient(new WebChromeClient(){
           @Override
           public void onReceivedTitle(WebView view, String title) {
               super.onReceivedTitle(view, title);
               // Only PAGE_OTHER takes its title from the loaded page; the other types keep the
               // fixed titles set below.
               if (mPageType == PAGE_OTHER) {
                   mjsdk_head_title.setText(title);
               }
           }
       });
       jia_web.setWebViewClient(new HHWebViewClient(activity));
       mPageType = getIntent().getIntExtra("int_extra", 0);
       switch (mPageType){
           case PAGE_DOWNLOAD:
               mjsdk_head_title.setText("文件下载");
               jia_web.loadUrl("file:///android_asset/cad/downloads.html");
               break;
           case PAGE_BANNER:
               mjsdk_head_title.setText("推广信息");
               String url = getIntent().getStringExtra("string_extra");
               jia_web.loadUrl(url);
               break;
           // PAGE_OTHER, PAGE_SHARE and any unknown value land here and load "string_extra" with
           // no fixed title.
           default:
               String url1 = getIntent().getStringExtra("string_extra");
               jia_web.loadUrl(url1);
               break;
       }
    }

}
