/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener
 * (jpush/aurora-imui chat widgets), which no public registry serves. Told when ChatInputView's
 * camera panel has taken a picture (its file path). The video calls belong to video recording,
 * which the stand-in camera panel does not offer.
 */
package cn.jiguang.imui.chatinput.listener;

public interface OnCameraCallbackListener {

    void onTakePictureCompleted(String photoPath);

    void onStartVideoRecord();

    void onFinishVideoRecord(String videoPath);

    void onCancelVideoRecord();
}
