/*
 * Stand-in for JMessage's cn.jpush.im.android.api.callback.DownloadCompletionCallback (Jiguang IM
 * SDK), which no public registry serves. Told when a media file of a message is available
 * locally: status 0 with the file, or an error code with a null file.
 */
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
