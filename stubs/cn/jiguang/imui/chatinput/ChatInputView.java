/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.chatinput.ChatInputView (jpush/aurora-imui chat
 * widgets), which no public registry serves. The chat screen's input bar, built in code:
 *  - a text field and a "发送" button: the text goes to OnMenuClickListener.onSendTextMessage and
 *    the field is cleared when that accepts it (returns true);
 *  - a row of menu buttons 语音 / 图片 / 拍照 / 表情: each asks the listener (switchTo...Mode) and,
 *    when allowed, opens its panel below (tapping the open one closes it): the hold-to-talk
 *    RecordVoiceButton, the SelectPhotoView gallery list, a take-picture button, or a row of
 *    emoji that go into the text field.
 * The picture is taken with the device camera to the file set by setCameraCaptureFile and handed
 * to OnCameraCallbackListener.onTakePictureCompleted.
 */
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;

/**
 * Builds all of its views in code instead of inflating a layout. Its camera panel is a single
 * button that opens the back camera onto an off-screen texture and shoots at once, so no preview
 * is shown and no video can be recorded. Aurora IMUI's camera panel instead shows a live camera
 * preview before the shot.
 */
public class ChatInputView extends LinearLayout {
    private static final String TAG = "ChatInputView";
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😉", "😢", "😡", "👍", "👏", "🙏", "❤", "🎉"};

    private final EditText inputView;
    private final FrameLayout menuLayout;
    private final RecordVoiceButton recordVoiceButton;
    private final SelectPhotoView selectPhotoView;
    private final View cameraPanel;
    private final View emojiPanel;

    private OnMenuClickListener menuClickListener;
    private OnCameraCallbackListener cameraCallbackListener;
    private String cameraDir;
    private String cameraFileName;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        inputView.setHint("输入消息");
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(inputView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recordVoiceButton = new RecordVoiceButton(context);
        selectPhotoView = new SelectPhotoView(context);
        Button takePicture = new Button(context);
        takePicture.setText("拍照");
        takePicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        cameraPanel = takePicture;
        emojiPanel = buildEmojiPanel(context);

        LinearLayout menuRow = new LinearLayout(context);
        menuRow.setOrientation(HORIZONTAL);
        addMenuItem(menuRow, "语音", recordVoiceButton);
        addMenuItem(menuRow, "图片", selectPhotoView);
        addMenuItem(menuRow, "拍照", cameraPanel);
        addMenuItem(menuRow, "表情", emojiPanel);
        addView(menuRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        menuLayout = new FrameLayout(context);
        int panelHeight = (int) (220 * context.getResources().getDisplayMetrics().density);
        for (View panel : new View[]{recordVoiceButton, selectPhotoView, cameraPanel, emojiPanel}) {
            panel.setVisibility(GONE);
            menuLayout.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        menuLayout.setVisibility(GONE);
        addView(menuLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
    }

    private View buildEmojiPanel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(HORIZONTAL);
        for (final String emoji : EMOJI) {
            Button button = new Button(context);
            button.setText(emoji);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(inputView.getSelectionStart(), 0);
                    int end = Math.max(inputView.getSelectionEnd(), 0);
                    inputView.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            panel.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return panel;
    }

    private void addMenuItem(LinearLayout row, String label, final View panel) {
        Button item = new Button(getContext());
        item.setText(label);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuLayout.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE) {
                    dismissMenuLayout();
                } else if (menuClickListener != null && allowed(panel)) {
                    showPanel(panel);
                }
            }
        });
        row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private boolean allowed(View panel) {
        if (panel == recordVoiceButton) {
            return menuClickListener.switchToMicrophoneMode();
        } else if (panel == selectPhotoView) {
            return menuClickListener.switchToGalleryMode();
        } else if (panel == cameraPanel) {
            return menuClickListener.switchToCameraMode();
        }
        return menuClickListener.switchToEmojiMode();
    }

    private void showPanel(View panel) {
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            View child = menuLayout.getChildAt(i);
            child.setVisibility(child == panel ? VISIBLE : GONE);
        }
        menuLayout.setVisibility(VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    private void sendText() {
        if (menuClickListener == null) {
            return;
        }
        CharSequence text = inputView.getText();
        if (menuClickListener.onSendTextMessage(text)) {
            inputView.setText("");
        }
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
        selectPhotoView.setMenuClickListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        recordVoiceButton.setRecordVoiceListener(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        this.cameraCallbackListener = listener;
    }

    public EditText getInputView() {
        return inputView;
    }

    /** The album button of the gallery panel; its click is the app's to set. */
    public Button getSelectAlbumBtn() {
        return selectPhotoView.getAlbumButton();
    }

    public SelectPhotoView getSelectPhotoView() {
        return selectPhotoView;
    }

    public RecordVoiceButton getRecordVoiceButton() {
        return recordVoiceButton;
    }

    /** Where the next picture goes: directory path and file name (".jpg" is added). */
    public void setCameraCaptureFile(String path, String fileName) {
        this.cameraDir = path;
        this.cameraFileName = fileName;
    }

    /** VISIBLE while a panel (voice, gallery, camera, emoji) is open, else GONE. */
    public int getMenuState() {
        return menuLayout.getVisibility();
    }

    public void dismissMenuLayout() {
        menuLayout.setVisibility(GONE);
    }

    @SuppressWarnings("deprecation")
    private void takePicture() {
        File dir = cameraDir != null ? new File(cameraDir) : new File(getContext().getFilesDir(), "photo");
        String name = cameraFileName != null ? cameraFileName : "photo_" + System.currentTimeMillis();
        final File photo = new File(dir, name + ".jpg");
        // The frames go to this texture, which is never attached to any view. It is released in
        // onPictureTaken or, on failure, in the catch block.
        final SurfaceTexture preview = new SurfaceTexture(0);
        Camera camera = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewTexture(preview);
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    cam.release();
                    preview.release();
                    if (data == null) {
                        return;
                    }
                    try (OutputStream out = new FileOutputStream(photo)) {
                        out.write(data);
                    } catch (IOException e) {
                        Log.e(TAG, "cannot write " + photo, e);
                        return;
                    }
                    if (cameraCallbackListener != null) {
                        cameraCallbackListener.onTakePictureCompleted(photo.getAbsolutePath());
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            // No camera, camera busy or no CAMERA permission.
            Log.e(TAG, "cannot take a picture", e);
            if (camera != null) {
                camera.release();
            }
            preview.release();
            Toast.makeText(getContext(), "相机不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
