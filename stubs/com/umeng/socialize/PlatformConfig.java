/*
 * Stand-in for Umeng share's com.umeng.socialize.PlatformConfig (Umeng social share SDK), which no
 * public registry serves. Keeps the WeChat app id and secret sharing goes through; a share before
 * setWeixin fails.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;

    /** appSecret serves WeChat login, which this stand-in does not offer; only the id is kept. */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    /** Stand-in internal: the WeChat app id set by setWeixin, or null. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
