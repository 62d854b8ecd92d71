/*
 * Stand-in for JMessage's cn.jpush.im.api.BasicCallback (Jiguang IM SDK), which no public registry
 * serves. The result of an IM call: 0 and "Success", or an error code and its description. The
 * stand-in IM service (JMessageClient) calls it on the main thread.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public BasicCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
