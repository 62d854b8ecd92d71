/*
 * Stand-in for JMessage's cn.jpush.im.android.api.content.VoiceContent (Jiguang IM SDK), which no
 * public registry serves. A voice message body: the recorded file and its length in seconds.
 */
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {
    private final String localPath;
    private final int duration;

    public VoiceContent(File voiceFile, int duration) throws FileNotFoundException {
        this.localPath = MediaFiles.requireFile(voiceFile).getAbsolutePath();
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
