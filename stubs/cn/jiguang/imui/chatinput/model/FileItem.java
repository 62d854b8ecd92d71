/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.model.FileItem (jpush/aurora-imui chat
 * widgets), which no public registry serves. A picture or video the user picked in
 * ChatInputView's gallery panel.
 */
package cn.jiguang.imui.chatinput.model;

public class FileItem {

    public enum Type {
        Image,
        Video
    }

    private final String filePath;
    private final String fileName;
    protected Type type = Type.Image;

    public FileItem(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
