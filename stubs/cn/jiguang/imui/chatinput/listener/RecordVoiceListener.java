/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.listener.RecordVoiceListener
 * (jpush/aurora-imui chat widgets), which no public registry serves. Told about a voice recording
 * on ChatInputView's record button: started (the app sets the file path then), finished with the
 * file and its length in seconds, or cancelled. The preview calls belong to a listen-before-send
 * step the stand-in record button does not have.
 */
package cn.jiguang.imui.chatinput.listener;

import java.io.File;

public interface RecordVoiceListener {

    void onStartRecord();

    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();
}
