/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.messages.ViewHolderController (jpush/aurora-imui chat
 * widgets), which no public registry serves. Plays the voice messages of the chat list, one at a
 * time, on the list adapter's MediaPlayer, and can play the current one again from its start
 * (replayVoice), e.g. after the output moved between speaker and earpiece.
 */
package cn.jiguang.imui.messages;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class ViewHolderController {
    private static final String TAG = "ViewHolderController";
    private static final ViewHolderController INSTANCE = new ViewHolderController();

    private MediaPlayer player;
    private String voicePath;
    private boolean earPhone;

    private ViewHolderController() {
    }

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    /** Plays path on player; playing the voice that is playing now stops it instead. */
    synchronized void playVoice(MediaPlayer player, String path, boolean earPhone) {
        if (this.player == player && path != null && path.equals(voicePath) && player.isPlaying()) {
            player.stop();
            voicePath = null;
            return;
        }
        this.player = player;
        this.voicePath = path;
        this.earPhone = earPhone;
        start();
    }

    synchronized void setEarPhone(boolean earPhone) {
        this.earPhone = earPhone;
    }

    /** Plays the voice last started again from its beginning, on the current output. */
    public synchronized void replayVoice() {
        if (player != null && voicePath != null) {
            start();
        }
    }

    private void start() {
        try {
            player.reset();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(earPhone ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(voicePath);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + voicePath, e);
            voicePath = null;
        }
    }
}
