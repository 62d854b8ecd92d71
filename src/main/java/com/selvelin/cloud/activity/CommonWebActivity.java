/*
 * Shows a web page in the base WebView screen. The intent's "url" is loaded directly, or for type
 * 1 it is passed to the bundled pdf.html page as its query string. The progress dialog is hidden
 * once loading reports 100 percent.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.util.LogUtil;

/**
 * Describe:嘉库内文件下载界面
 */
public class CommonWebActivity extends BaseWebViewActivity {
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_download_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        type=-1;
        initView();
    }
    private void initView() {
        Intent i= getIntent();
        if(i.getIntExtra("type",0)!=-1)
        {
            type=i.getIntExtra("type",0);
        }
        String url= getIntent().getStringExtra("url");
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        jia_web.setWebChromeClient(new WebChromeClient());
        mjsdk_head_title.setText("智能设计");

        if(type==1)
        {
            jia_web.loadUrl("file:///android_asset/pdf.html?"+url);
        }else {
            jia_web.loadUrl(url);
        }
        LogUtil.trace("url:"+url);
    }

    class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only a report of 100 hides the dialog; lower progress values leave it showing.
            if (newProgress == 100) {
                //隐藏进度条
                hideProgressDialog();
            }
        }
    }


}
