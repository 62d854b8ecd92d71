/*
 * Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng social
 * share SDK), which no public registry serves. The app's wxapi.WXEntryActivity extends it, so the
 * WeChat app starts it with its answers. It reads the answer with the WeChat open SDK, hands an
 * answer to a ShareAction share to UMShareAPI (the share's listener is told the result), and
 * closes. Answers to requests the app sent itself are only read and closed.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXCallbackActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinAppId(), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            Log.e(TAG, "not a WeChat answer", e);
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!UMShareAPI.get(this).onWeChatResponse(resp)) {
            Log.d(TAG, "WeChat answer " + resp.getType() + ": " + resp.errCode);
        }
        finish();
    }
}
