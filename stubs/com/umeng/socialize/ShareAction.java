/*
 * Stand-in for Umeng share's com.umeng.socialize.ShareAction (Umeng social share SDK), which no
 * public registry serves. share() tells the listener onStart, then checks the share can be made:
 * a platform, WeChat configured (PlatformConfig.setWeixin), something to share, and WeChat
 * installed (UMShareAPI.isInstall). If not, the listener gets onError with the reason. If so, the
 * share is handed to the WeChat app through the WeChat open SDK, as Umeng does; WeChat's answer
 * comes back through WXCallbackActivity (the app's wxapi.WXEntryActivity) and the listener gets
 * onResult, onCancel or onError. Nothing is sent by this class itself.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String appId = PlatformConfig.getWeixinAppId();
        if (platform == null) {
            fail(new IllegalStateException("没有选择分享平台"));
        } else if (TextUtils.isEmpty(appId)) {
            fail(new IllegalStateException("微信未配置：缺少 PlatformConfig.setWeixin"));
        } else if ((web == null || TextUtils.isEmpty(web.toUrl())) && TextUtils.isEmpty(text)) {
            fail(new IllegalArgumentException("分享内容为空"));
        } else if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            fail(new IllegalStateException("没有安装应用"));
        } else {
            handToWeChat(appId);
        }
    }

    private void handToWeChat(String appId) {
        WXMediaMessage message;
        if (web != null && !TextUtils.isEmpty(web.toUrl())) {
            message = new WXMediaMessage(new WXWebpageObject(web.toUrl()));
            message.title = web.getTitle();
            message.description = web.getDescription() != null ? web.getDescription() : text;
            if (web.getThumbImage() != null) {
                message.thumbData = web.getThumbImage().toThumbData();
            }
        } else {
            message = new WXMediaMessage(new WXTextObject(text));
            message.description = text;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "umshare" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        UMShareAPI.get(activity).expectAnswer(req.transaction, platform, listener);
        if (!api.sendReq(req)) {
            UMShareAPI.get(activity).dropAnswer(req.transaction);
            fail(new IllegalStateException("微信分享请求失败"));
        }
    }

    private void fail(final Throwable reason) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, reason);
            }
        });
    }
}
