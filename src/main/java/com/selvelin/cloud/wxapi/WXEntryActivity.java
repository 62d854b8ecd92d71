/*
 * Empty activity that takes its WeChat callback handling unchanged from WXCallbackActivity.
 */
package com.selvelin.cloud.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
