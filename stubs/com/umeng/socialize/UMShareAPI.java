/*
 * Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (Umeng social share SDK), which no
 * public registry serves. Knows whether the WeChat app is installed, and keeps the shares handed
 * to WeChat until WeChat answers (through WXCallbackActivity) or release() is called.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static UMShareAPI instance;

    private final Context context;
    private final Map<String, Pending> pending = new HashMap<>();

    private static final class Pending {
        final SHARE_MEDIA platform;
        final UMShareListener listener;

        Pending(SHARE_MEDIA platform, UMShareListener listener) {
            this.platform = platform;
            this.listener = listener;
        }
    }

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Whether the app the platform shares through (WeChat for both) is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return platform != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Umeng takes activity results here for the platforms that answer that way (QQ, Sina). WeChat,
     * the only platform of this stand-in, answers through WXCallbackActivity, so no result here
     * belongs to a share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Forgets the shares still waiting for WeChat, so their listeners (and the activities they
     * hold) are let go; called when an activity is destroyed.
     */
    public void release() {
        synchronized (pending) {
            pending.clear();
        }
    }

    void expectAnswer(String transaction, SHARE_MEDIA platform, UMShareListener listener) {
        synchronized (pending) {
            pending.put(transaction, new Pending(platform, listener));
        }
    }

    void dropAnswer(String transaction) {
        synchronized (pending) {
            pending.remove(transaction);
        }
    }

    /**
     * Stand-in internal, for WXCallbackActivity: WeChat's answer to a request. Returns false when
     * the answer belongs to no share of this class (e.g. a request the app sent itself).
     */
    public boolean onWeChatResponse(BaseResp resp) {
        Pending share;
        synchronized (pending) {
            share = resp.transaction == null ? null : pending.remove(resp.transaction);
        }
        if (share == null) {
            return false;
        }
        if (share.listener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                share.listener.onResult(share.platform);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                share.listener.onCancel(share.platform);
            } else {
                share.listener.onError(share.platform, new IllegalStateException(
                        "微信分享失败 " + resp.errCode + (resp.errStr == null ? "" : " " + resp.errStr)));
            }
        }
        return true;
    }
}
