/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.listener.OnMenuClickListener
 * (jpush/aurora-imui chat widgets), which no public registry serves. ChatInputView's calls to the
 * app: send text (true = accepted, the input is cleared), send picked files, and the four menu
 * buttons (true = open that panel).
 */
package cn.jiguang.imui.chatinput.listener;

import java.util.List;

import cn.jiguang.imui.chatinput.model.FileItem;

public interface OnMenuClickListener {

    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode();

    boolean switchToCameraMode();

    boolean switchToEmojiMode();
}
