/*
 * Stand-in for JMessage's cn.jpush.im.android.api.content.VideoContent (Jiguang IM SDK), which no
 * public registry serves. A video message body: the video file, its length in seconds and a
 * thumbnail, which is written to a file in the app's cache directory when the message is made.
 */
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class VideoContent extends MessageContent {
    private final String videoLocalPath;
    private final String thumbLocalPath;
    private final int duration;

    /**
     * @param thumbImage  thumbnail of the video, or null for none
     * @param thumbFormat "png", "jpg"/"jpeg" or "webp"; anything else is written as PNG
     * @param videoFileName the name the video is shown under; the file itself is not renamed
     */
    public VideoContent(Bitmap thumbImage, String thumbFormat, File videoFile, String videoFileName,
                        int duration) throws IOException {
        this.videoLocalPath = MediaFiles.requireFile(videoFile).getAbsolutePath();
        this.duration = duration;
        this.thumbLocalPath = thumbImage == null ? null : writeThumb(thumbImage, thumbFormat);
    }

    private static String writeThumb(Bitmap thumb, String format) throws IOException {
        String fmt = format == null ? "png" : format.toLowerCase(Locale.ROOT);
        Bitmap.CompressFormat compressFormat;
        if (fmt.equals("jpg") || fmt.equals("jpeg")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (fmt.equals("webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            fmt = "png";
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        // java.io.tmpdir is the app's cache directory on Android.
        File file = File.createTempFile("jmessage_video_thumb", "." + fmt);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!thumb.compress(compressFormat, 90, out)) {
                throw new IOException("cannot write video thumbnail");
            }
        }
        return file.getAbsolutePath();
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Hands the video file of a received message to the callback once it is available locally
     * (status 0), or an error code when it is gone.
     */
    public void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback) {
        MediaFiles.deliver(videoLocalPath, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.video;
    }
}
