/*
 * Stand-in for JMessage's cn.jpush.im.android.api.content.ImageContent (Jiguang IM SDK), which no
 * public registry serves. An image message body. The image file is on this device (see
 * MediaFiles), so its thumbnail is the image itself and the origin image is the same file.
 */
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final String localPath;

    public ImageContent(File imageFile) throws FileNotFoundException {
        this.localPath = MediaFiles.requireFile(imageFile).getAbsolutePath();
    }

    public String getLocalThumbnailPath() {
        return localPath;
    }

    /**
     * Hands the full-size image of the message to the callback (status 0), or an error code when
     * the file is gone.
     */
    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        MediaFiles.deliver(localPath, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
