/*
 * Stand-in for Umeng share's com.umeng.socialize.ShareAction (Umeng social share SDK), which no
 * public registry serves. A plain stand-in for a sharing service: share() tells the listener onStart,
 * then checks the share can be made (a platform, WeChat configured with PlatformConfig.setWeixin,
 * something to share, WeChat installed) and reports the outcome: onError with the reason, or
 * onResult. Nothing is sent.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
            report(null);
        }
    }

    private void fail(Throwable reason) {
        report(reason);
    }

    /** Tells the listener, on the main thread, that the share failed (reason) or went through (null). */
    private void report(final Throwable reason) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reason != null) {
                    listener.onError(platform, reason);
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }
}
