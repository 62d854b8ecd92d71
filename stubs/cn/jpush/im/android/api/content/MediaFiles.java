/*
 * Part of the stand-in for JMessage's media contents (Jiguang IM SDK), which no public registry
 * serves. The stand-in IM service runs inside this app, so sender and receiver are on the same
 * device and a message's media file is already local: "downloading" it means checking that the
 * file is still there and handing it over, on the main thread as the SDK does.
 */
package cn.jpush.im.android.api.content;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

final class MediaFiles {
    /** Error code for a media file that no longer exists. */
    static final int ERROR_FILE_NOT_EXIST = 871310;

    private MediaFiles() {
    }

    static File requireFile(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "file is null" : file.getPath());
        }
        return file;
    }

    static void deliver(final String path, final DownloadCompletionCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File file = path == null ? null : new File(path);
                if (file != null && file.isFile()) {
                    callback.onComplete(0, "Success", file);
                } else {
                    callback.onComplete(ERROR_FILE_NOT_EXIST, "file not exist", null);
                }
            }
        });
    }
}
