/*
 * Shows the user agreement or the privacy policy in the base web view, chosen by the type extra. A
 * type of 0, which is the default, loads the agreement and a type of 1 loads the privacy policy.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;

public class AgreementActivity extends BaseWebViewActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageType = "agreement";

        int type = getIntent().getIntExtra("type", 0);
        String urlAddress = "https://app.vendor.example/agreement";
        // For any other type the agreement URL stays, and the title shows whatever defaultName
        // already held.
        if (type == 0) {
            defaultName = "用户协议";
            urlAddress = "https://app.vendor.example/agreement";
        } else {
            if (type == 1) {
                defaultName = "隐私政策";
                urlAddress = "https://kic.vendor.example/control/privacypolicy";
            }
        }

        mjsdk_head_title.setText(defaultName);
        jia_web.loadUrl(urlAddress);
    }


}
