/*
 * Stand-in for Aurora IMUI's record-voice button (cn.jiguang.imui.chatinput.record.RecordVoiceButton,
 * jpush/aurora-imui chat widgets), which no public registry serves; the app reaches it only through
 * ChatInputView.getRecordVoiceButton(). Hold to record, release to send, slide up off the button
 * to cancel. Pressing tells the RecordVoiceListener onStartRecord first (the app sets the file
 * path there), then records AAC audio to <path>/<name>.m4a with MediaRecorder; releasing gives
 * onFinishRecord(file, seconds), a recording under one second or a cancel gives onCancelRecord.
 */
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;

public class RecordVoiceButton extends Button {
    private static final String TAG = "RecordVoiceButton";
    private static final String TEXT_IDLE = "按住 说话";
    private static final String TEXT_RECORDING = "松开 发送，上滑 取消";
    private static final String TEXT_CANCEL = "松开手指 取消发送";

    private RecordVoiceListener listener;
    private String voiceDir;
    private String voiceName;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;
    private boolean cancel;

    public RecordVoiceButton(Context context) {
        super(context);
        setText(TEXT_IDLE);
    }

    void setRecordVoiceListener(RecordVoiceListener listener) {
        this.listener = listener;
    }

    /** Where the next recording goes: directory path and file name (".m4a" is added). */
    public void setVoiceFilePath(String path, String fileName) {
        this.voiceDir = path;
        this.voiceName = fileName;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the top of the button cancels.
                cancel = event.getY() < 0;
                setText(recorder == null ? TEXT_IDLE : cancel ? TEXT_CANCEL : TEXT_RECORDING);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                stopRecording(cancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                stopRecording(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        cancel = false;
        if (listener != null) {
            listener.onStartRecord();
        }
        File dir = voiceDir != null ? new File(voiceDir) : getContext().getCacheDir();
        String name = voiceName != null ? voiceName : "voice_" + System.currentTimeMillis();
        voiceFile = new File(dir, name + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
            startTime = System.currentTimeMillis();
            setText(TEXT_RECORDING);
        } catch (IOException | RuntimeException e) {
            // No microphone or no RECORD_AUDIO permission.
            Log.e(TAG, "cannot record to " + voiceFile, e);
            mediaRecorder.release();
            recorder = null;
        }
    }

    private void stopRecording(boolean cancelled) {
        setText(TEXT_IDLE);
        if (recorder == null) {
            if (listener != null) {
                listener.onCancelRecord();
            }
            return;
        }
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data.
            recorded = false;
        }
        recorder.release();
        recorder = null;
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (cancelled || !recorded || seconds < 1 || !voiceFile.isFile()) {
            voiceFile.delete();
            if (listener != null) {
                listener.onCancelRecord();
            }
        } else if (listener != null) {
            listener.onFinishRecord(voiceFile, seconds);
        }
    }
}
