package com.selvelin.cloud.common;

/**
 * Addresses and ids the app is configured with.
 */
public class GPActionCode {

    private GPActionCode() {
    }

    /**
     * Base address of the backend, taken from the system property "selvelin.backend" (default
     * http://127.0.0.1:8080/). Always ends with "/", since Retrofit and the callers append
     * relative paths to it ("hh/user/login", GPActionCode.IP + path).
     */
    public static final String IP = withSlash(System.getProperty("selvelin.backend", "http://127.0.0.1:8080/"));

    /**
     * WeChat open platform app id used for every WXAPIFactory.createWXAPI call; the same
     * placeholder HHApplication gives Umeng's PlatformConfig.setWeixin.
     */
    public static final String WeiXin_AppId = "YOUR_WECHAT_APP_ID";

    /**
     * House thumbnail service on the backend. Callers append "/<houseId>/<w>/<h>/<fg>/<bg>".
     */
    public static final String THUMBURL = IP + "hh/house/thumb";

    private static String withSlash(String url) {
        String value = url == null ? "" : url.trim();
        if (value.isEmpty()) {
            value = "http://127.0.0.1:8080/";
        }
        return value.endsWith("/") ? value : value + "/";
    }
}
