/*
 * Receives WeChat payment results and turns them into user feedback. onCreate builds the API with
 * the configured app id and hands it the launching intent, and onNewIntent does the same for later
 * intents, so onResp runs for each delivered response. onResp acts only on pay responses: a cancel
 * shows a toast, while success and failure send in-process local broadcasts, and the activity then
 * finishes.
 */
package com.selvelin.cloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, GPActionCode.WeiXin_AppId);
        api.handleIntent(getIntent(), this);
        LogUtil.trace("WXPayEntryActivity APPID = " + GPActionCode.WeiXin_AppId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one instead of the
        // original launch intent.
        setIntent(intent);
        // Relies on api having been created in onCreate, which always runs first.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.trace("resp.errCode = " + resp.errCode +
                ", resp.errStr = " + resp.errStr +
                ", resp.transaction = " + resp.transaction +
                ", resp.openId = " + resp.openId
        );

        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //0=成功，-2=支付取消，其他=支付失败
            if (resp.errCode == -2) {
                ToastUtil.showMessage("交易关闭了。");
            } else if (resp.errCode == 0){
                // A receiver must use this exact action string and register with
                // LocalBroadcastManager to hear it.
                Intent intent = new Intent("action_wx_pay_succeed");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                ToastUtil.showMessage("支付失败，code = " + resp.errCode);
                // Unlike a cancel, which only shows a toast, a failure also notifies listeners.
                Intent intent = new Intent("action_wx_pay_fail");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            // Closes the pay_result screen once a pay response has been handled.
            finish();
        }
    }
}
