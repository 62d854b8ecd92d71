/*
 * Stand-in for JMessage's cn.jpush.im.android.api.callback.RequestCallback (Jiguang IM SDK), which
 * no public registry serves. A BasicCallback that also carries a result value; a plain result
 * (no value) arrives with null.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class RequestCallback<T> extends BasicCallback {

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, null);
    }

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
