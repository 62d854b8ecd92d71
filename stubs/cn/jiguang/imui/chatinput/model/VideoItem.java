/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.model.VideoItem (jpush/aurora-imui chat
 * widgets), which no public registry serves. A picked video and its length in seconds.
 */
package cn.jiguang.imui.chatinput.model;

public class VideoItem extends FileItem {
    private final long duration;

    public VideoItem(String filePath, String fileName, long duration) {
        super(filePath, fileName);
        this.type = Type.Video;
        this.duration = duration;
    }

    /** Length in seconds. */
    public long getDuration() {
        return duration;
    }
}
