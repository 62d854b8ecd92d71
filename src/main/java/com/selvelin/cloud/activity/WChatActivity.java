/*
 * Shows a one-to-one chat with the peer whose id arrives in the launching intent, using
 * JMessageClient to store and send messages and the IMUI MessageList and ChatInputView to show and
 * compose them. onCreate reads the peer id and nickname, then initView builds the adapter, hooks
 * up the proximity sensor and headset receiver and replays the stored conversation through
 * initData, and initListener then subscribes to JMessage events and wires the input panel
 * callbacks. Each text, image, voice or video message that is sent, received online or loaded from
 * storage is wrapped in a MyMessage that carries its JMessage id and is pushed to position 0 of
 * the adapter, which is the bottom of the list. Image messages also append to two parallel lists
 * that the image browser gets on click. Proximity readings and headset broadcasts pass values to
 * the adapter's audio setting and hold or release a screen-off wake lock, and onDestroy removes
 * the three registrations made at start.
 */
package com.selvelin.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.model.VideoItem;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.DefaultUser;
import com.selvelin.cloud.bean.MyMessage;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements SensorEventListener for the proximity sensor registered in initView, and
 * View.OnTouchListener so that touches on chat_input close its menu and the soft keyboard.
 */
public class WChatActivity extends BaseActivity implements SensorEventListener, View.OnTouchListener {
    private static final String TAG = "WChatActivity";
    @BindView(R.id.chat_input)
    ChatInputView chat_input;
    /**
     * Peer nickname from the "string_extra2" extra; it replaces the default title when non-empty
     * and is put into the DefaultUser of every bubble this screen sends.
     */
    private String nickName;
    private InputMethodManager mImm;
    private Window mWindow;
    private PowerManager mPowerManager;
    /**
     * Proximity screen-off lock. setScreenOn and the not-playing branch of onSensorChanged release
     * it and set it to null, and setScreenOff creates a new one when it is null.
     */
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Created empty just before initMsgAdapter, which hands it to addToEndChronologically; later
     * messages go straight to the adapter with addToStart, not into this list.
     */
    private List<MyMessage> mData;
    @BindView(R.id.msg_list)
    MessageList msg_list;
    @BindView(R.id.pull_to_refresh_layout)
    PullToRefreshLayout pull_to_refresh_layout;
    private MsgListAdapter<MyMessage> mAdapter;

    /**
     * Receives ACTION_HEADSET_PLUG; registered in initView and unregistered in onDestroy.
     */
    private HeadsetDetectReceiver mReceiver;

    /**
     * Parallel to mMsgIdList: each image message appends its path here and its MyMessage id there
     * in the same step, so index i of one list matches index i of the other when both are passed
     * to BrowserImageActivity.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    /**
     * MyMessage ids of image messages, in the same order as the paths in mPathList.
     */
    private ArrayList<String> mMsgIdList = new ArrayList<>();
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    /**
     * Peer user name from the "string_extra" extra. It is the target of the conversation and of
     * every send, and onEvent uses it to drop messages from other senders.
     */
    private String userId;
    /**
     * Logged-in account. Its phone is compared with sender user names to sort stored messages into
     * SEND_* and RECEIVE_* bubbles, and its avatar is used on the bubbles this screen sends.
     */
    private UserInfoBean.ResultBean userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wchat);
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; initView and initListener touch them, so this has to run
        // first.
        ButterKnife.bind(this);
        // Both extras are read before initView because initData opens the conversation with
        // userId.
        userId = getIntent().getStringExtra("string_extra");
        nickName = getIntent().getStringExtra("string_extra2");

        // initView runs first so that mAdapter exists before any listener that initListener
        // installs can call it.
        initView();
        initListener();
    }

    /**
     * The order of steps matters: userModel is loaded before initMsgAdapter (which reads its
     * phone) and before initData; mData is created before initMsgAdapter uses it; and the adapter
     * exists before initData adds the stored messages.
     */
    private void initView() {
        // Default title, replaced by the nickname when one was passed.
        mjsdk_head_title.setText("会话页");
        if (!TextUtils.isEmpty(nickName)) {
            mjsdk_head_title.setText(nickName);
        }
        userModel = AccountManager.getInstance().getUser();
        mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindow = getWindow();
        // Creates the wake lock and registers this activity for proximity events. Any exception
        // inside is only printed, so the screen still opens without proximity handling.
        registerProximitySensorListener();
        mData = new ArrayList<>();
        initMsgAdapter();
        // Headset plug broadcasts are passed to the adapter through HeadsetDetectReceiver;
        // onDestroy unregisters it.
        mReceiver = new HeadsetDetectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(mReceiver, intentFilter);
        // initData may call finish() when no conversation can be had; control still returns to
        // onCreate, which goes on to initListener, so the registrations undone in onDestroy are
        // made in both cases.
        initData();
    }

    /**
     * Input panel callbacks and JMessage events. Each panel callback builds a MyMessage, sends the
     * matching JMessage when it can be created, broadcasts the unread-count action and adds the
     * bubble at position 0.
     */
    private void initListener() {
        // After this call the onEvent overloads below receive JMessage's online and offline
        // message events; onDestroy unregisters this receiver.
        JMessageClient.registerEventReceiver(this);
        // Touches on the input panel go to this.onTouch, which closes the menu and keyboard on
        // ACTION_DOWN.
        chat_input.setOnTouchListener(this);
        chat_input.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                // An empty input returns false, and no message is built or sent.
                if (input.length() == 0) {
                    return false;
                }
                // The bubble is marked SEND_GOING before sending. The completion callback logs and
                // sets the displayed status from the send result.
                final MyMessage message = new MyMessage(input.toString(),
                        IMessage.MessageType.SEND_TEXT.ordinal());
                // The DefaultUser takes the peer's userId and nickName but the account avatar from
                // userModel.
                DefaultUser defaultUser = new DefaultUser(userId, nickName, userModel.getAvatar());
                message.setUserInfo(defaultUser);
                // Only the local hour and minute are shown, e.g. "14:05"; the bubble carries no
                // date.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                message.setTimeString(sdf.format(new Date()));
                message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
                final Message jMessage = JMessageClient.createSingleTextMessage(userId, input.toString());
                // Storing the JMessage id lets VideoActivity and BrowserImageActivity be handed
                // the message when the bubble is clicked.
                message.setjMessageId(jMessage.getId());
                jMessage.setOnSendCompleteCallback(new RequestCallback() {
                    @Override
                    public void gotResult(int i, String s, Object o) {
                        LogUtil.trace("i = " + i + ",  s=" + s + " o = " + o);
                        message.setMessageStatus(i == 0 ? IMessage.MessageStatus.SEND_SUCCEED
                                : IMessage.MessageStatus.SEND_FAILED);
                        // The result is posted with runOnUiThread, so the adapter is only updated
                        // on the UI thread even when the callback runs on another thread.
                        // updateMessage redraws the same MyMessage object that was added below.
                        activity.runOnUiThread(() -> mAdapter.updateMessage(message));
                    }
                });
                // The completion callback is set before this call, so the send result always
                // reaches it.
                JMessageClient.sendMessage(jMessage);
                // A local broadcast with the "action_update_unread_msg_num" action goes out after
                // each send.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_unread_msg_num"));
                // The bubble is added right after sendMessage, in SEND_GOING state; the callback
                // above changes it later.
                mAdapter.addToStart(message, true);
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {
                // A null or empty selection sends nothing.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Each selected item becomes its own bubble and its own JMessage.
                for (FileItem item : list) {
                    final MyMessage message;
                    Message fMsg = null;
                    if (item.getType() == FileItem.Type.Image) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        // The path and id are appended before the JMessage is created, so the
                        // image browser lists this image even if creating the message fails.
                        mPathList.add(item.getFilePath());
                        mMsgIdList.add(message.getMsgId());
                        try {
                            // On FileNotFoundException fMsg stays null: the bubble is still added,
                            // but it has no JMessage id and nothing is sent.
                            fMsg = JMessageClient.createSingleImageMessage(userId, new File(item.getFilePath()));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (item.getType() == FileItem.Type.Video) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_VIDEO.ordinal());
                        // Video items are cast to VideoItem to read their duration.
                        message.setDuration(((VideoItem)item).getDuration());
                        try {
                            File file = new File(item.getFilePath());
                            // A thumbnail bitmap from Utils.getVideoThumb is sent with the video
                            // as "png", together with the file name and the duration cast to int.
                            Bitmap bitmap = Utils.getVideoThumb(item.getFilePath());
                            fMsg = JMessageClient.createSingleVideoMessage(userId, "YOUR_JMESSAGE_APPKEY", bitmap, "png", file, item.getFileName(), (int) ((VideoItem) item).getDuration());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any type other than image or video throws here and ends the loop; items
                        // earlier in the list have already been sent and added.
                        throw new RuntimeException("Invalid FileItem type. Must be Type.Image or Type.Video");
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    message.setTimeString(sdf.format(new Date()));
                    message.setMediaFilePath(item.getFilePath());
                    DefaultUser defaultUser = new DefaultUser(userId, nickName, userModel.getAvatar());
                    message.setUserInfo(defaultUser);
                    // File bubbles are marked SEND_SUCCEED at once; no send-complete callback is
                    // attached, so this status never changes.
                    message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    // Only a created JMessage is sent and linked to the bubble.
                    if (fMsg != null) {
                        message.setjMessageId(fMsg.getId());
                        JMessageClient.sendMessage(fMsg);
                    }
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_unread_msg_num"));
                    // The bubble is added through runOnUiThread, so the adapter is only touched on
                    // the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addToStart(message, true);
                        }
                    });

                }
            }

            @Override
            public boolean switchToMicrophoneMode() {
                // Each mode switch scrolls to the newest message and returns true.
                scrollToBottom();
                String[] perms = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
                return true;
            }

            @Override
            public boolean switchToGalleryMode() {
                scrollToBottom();
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE"};
                // Reloads the photo grid before the gallery panel is shown.
                chat_input.getSelectPhotoView().updateData();
                return true;
            }

            @Override
            public boolean switchToCameraMode() {
                scrollToBottom();
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                // Camera captures go to a "photo" folder inside the app's internal files
                // directory, named from the current time with the pattern "yyyy-MM-dd-hhmmss" (hh
                // is the 12-hour hour field).
                String path = getFilesDir().getAbsolutePath() + "/photo";
                chat_input.setCameraCaptureFile(path, new SimpleDateFormat("yyyy-MM-dd-hhmmss", Locale.getDefault())
                        .format(new Date()));
                return true;
            }

            @Override
            public boolean switchToEmojiMode() {
                scrollToBottom();
                return true;
            }
        });

        chat_input.setRecordVoiceListener(new RecordVoiceListener() {

            @Override
            public void onStartRecord() {
                // Voice recordings go to a "voice" folder on external storage, which is created
                // with mkdirs when missing; each file is named from the current time with the same
                // timestamp pattern, taken from a Calendar in Locale.CHINA.
                String path = Environment.getExternalStorageDirectory().getPath() + "/voice";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                chat_input.getRecordVoiceButton().setVoiceFilePath(file.getPath(), DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA)) + "");
            }

            @Override
            public void onCancelRecord() {

            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                // Builds a SEND_VOICE bubble from the recorded file and duration and marks it
                // SEND_SUCCEED without waiting for the send result.
                final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                DefaultUser defaultUser = new DefaultUser(userId,nickName, userModel.getAvatar());
                message.setUserInfo(defaultUser);
                message.setMediaFilePath(voiceFile.getPath());
                message.setDuration(duration);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                message.setTimeString(sdf.format(new Date()));
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                try {
                    // If the file cannot be found the exception is only printed; the bubble is
                    // still added below without a JMessage id.
                    Message fMsg = JMessageClient.createSingleVoiceMessage(userId, voiceFile, duration);
                    message.setjMessageId(fMsg.getId());
                    JMessageClient.sendMessage(fMsg);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Same unread-count broadcast and add-at-position-0 as text messages; here
                // addToStart is called directly, with no runOnUiThread.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_unread_msg_num"));
                mAdapter.addToStart(message, true);
            }

            @Override
            public void onPreviewCancel() {

            }

            @Override
            public void onPreviewSend() {

            }
        });

        chat_input.setOnCameraCallbackListener(new OnCameraCallbackListener() {
            @Override
            public void onTakePictureCompleted(String photoPath) {
                // A taken photo is handled like a gallery image: its path and id go into the
                // browser lists, it is marked SEND_SUCCEED, and it is sent as a single image
                // message when the file can be opened.
                final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                message.setTimeString(sdf.format(new Date()));
                message.setMediaFilePath(photoPath);
                mPathList.add(photoPath);
                mMsgIdList.add(message.getMsgId());
                DefaultUser defaultUser = new DefaultUser(userId, nickName, userModel.getAvatar());
                message.setUserInfo(defaultUser);
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                try {
                    Message fMsg = JMessageClient.createSingleImageMessage(userId, new File(photoPath));
                    message.setjMessageId(fMsg.getId());
                    JMessageClient.sendMessage(fMsg);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_unread_msg_num"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addToStart(message, true);
                    }
                });
            }

            @Override
            public void onStartVideoRecord() {

            }

            @Override
            public void onFinishVideoRecord(String videoPath) {

            }

            @Override
            public void onCancelVideoRecord() {

            }
        });


        // Touching the text field scrolls to the newest message and returns false, so the field
        // still gets the touch and can take focus.
        chat_input.getInputView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                return false;
            }
        });

        chat_input.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Loads the stored conversation with userId, creating it if it does not exist, and adds each
     * text, image, voice or video message to the adapter; other content types are skipped.
     */
    public void initData() {
        Conversation conversation = JMessageClient.getSingleConversation(userId);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(userId);
            // If the conversation can neither be found nor created, a toast is shown and the
            // activity finishes before any message is loaded.
            if (conversation == null) {
                ToastUtil.showMessage("该客户未开通微聊功能。");
                finish();
                return;
            }
        }

        // The unread count is reset, and the unread-count action broadcast, only when it was above
        // zero.
        if (conversation.getUnReadMsgCnt() > 0) {
            conversation.setUnReadMessageCnt(0);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_unread_msg_num"));
        }

        List<Message> messageList = conversation.getAllMessage();

        // Each message goes to position 0, so the last message returned by getAllMessage ends up
        // at the bottom. For example, A, B, C in that order leave C at position 0 and A at the
        // top.
        for (final Message message : messageList) {
            String timeString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(message.getCreateTime()));
            switch (message.getContentType()) {
                case text: {
                    // A message counts as sent by this account when its sender user name equals
                    // the account phone; such messages get SEND_* types and the account avatar,
                    // all others get RECEIVE_* types and the sender's own avatar.
                    if (TextUtils.equals(message.getFromUser().getUserName(), userModel.getPhone())) {
                        final MyMessage myMessage = new MyMessage(((TextContent) message.getContent()).getText(), IMessage.MessageType.SEND_TEXT.ordinal());

                        myMessage.setjMessageId(message.getId());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), userModel.getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mAdapter.addToStart(myMessage, true);
                    } else {
                        final MyMessage myMessage = new MyMessage(((TextContent) message.getContent()).getText(), IMessage.MessageType.RECEIVE_TEXT.ordinal());

                        myMessage.setjMessageId(message.getId());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        mAdapter.addToStart(myMessage, true);
                    }
                    break;
                }
                case image: {
                    // The path is appended before the branch and an id is appended in each branch,
                    // so both lists grow by one per image. The local thumbnail path, not the full
                    // image, is used both here and for the bubble.
                    mPathList.add(((ImageContent) message.getContent()).getLocalThumbnailPath());
                    if (TextUtils.equals(message.getFromUser().getUserName(), userModel.getPhone())) {
                        final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        mMsgIdList.add(myMessage.getMsgId());
                        myMessage.setjMessageId(message.getId());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), userModel.getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        myMessage.setMediaFilePath(((ImageContent) message.getContent()).getLocalThumbnailPath());
                        // initData runs on the UI thread from onCreate, so runOnUiThread runs the
                        // add at once and the stored order is kept.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(myMessage, true);
                            }
                        });
                    } else {
                        final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                        mMsgIdList.add(myMessage.getMsgId());
                        myMessage.setjMessageId(message.getId());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        myMessage.setMediaFilePath(((ImageContent) message.getContent()).getLocalThumbnailPath());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(myMessage, true);
                            }
                        });

                    }
                    break;
                }
                case voice: {
                    if (TextUtils.equals(message.getFromUser().getUserName(), userModel.getPhone())) {
                        final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), userModel.getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setjMessageId(message.getId());
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        VoiceContent content = (VoiceContent) message.getContent();
                        // Voice bubbles play from the local file path stored in the VoiceContent.
                        myMessage.setMediaFilePath(content.getLocalPath());
                        myMessage.setDuration(content.getDuration());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(myMessage, true);
                            }
                        });
                    } else {
                        final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setjMessageId(message.getId());
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        VoiceContent content = (VoiceContent) message.getContent();
                        myMessage.setMediaFilePath(content.getLocalPath());
                        myMessage.setDuration(content.getDuration());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(myMessage, true);
                            }
                        });
                    }
                    break;
                }
                case video: {
                    if (TextUtils.equals(message.getFromUser().getUserName(), userModel.getPhone())) {
                        final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.SEND_VIDEO.ordinal());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), userModel.getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setjMessageId(message.getId());
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        VideoContent content = (VideoContent) message.getContent();
                        // Stored video bubbles show the local thumbnail path; the click handler
                        // then opens VideoActivity with the JMessage id.
                        myMessage.setMediaFilePath(content.getThumbLocalPath());
                        myMessage.setDuration(content.getDuration());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(myMessage, true);
                            }
                        });
                    } else {
                        final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VIDEO.ordinal());
                        DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                        myMessage.setUserInfo(defaultUser);
                        myMessage.setjMessageId(message.getId());
                        myMessage.setTimeString(timeString);
                        myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        VideoContent content = (VideoContent) message.getContent();
                        myMessage.setMediaFilePath(content.getThumbLocalPath());
                        myMessage.setDuration(content.getDuration());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.addToStart(myMessage, true);
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    /**
     * Online message events arrive here. Only those from userId are turned into RECEIVE_* items;
     * the others stay unread in their own conversations. Content types other than text,
     * image, voice and video add nothing.
     */
    public void onEvent(MessageEvent event) {
        Message message = event.getMessage();
        // Messages whose sender is not the open peer return here without changing anything.
        if (!userId.equals(message.getFromUser().getUserName())) {
            return;
        }
        // Marks the message read as soon as it is shown; a null callback means the result is not
        // observed.
        message.setHaveRead(null);

        // The time comes from the message's own creation time, not from when it arrived.
        String timeString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(message.getCreateTime()));

        switch (message.getContentType()) {
            case text: {
                final MyMessage myMessage = new MyMessage(((TextContent) message.getContent()).getText(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                myMessage.setjMessageId(message.getId());
                DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                myMessage.setUserInfo(defaultUser);
                myMessage.setTimeString(timeString);
                myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                // Event callbacks may run off the UI thread, so every add in this method goes
                // through runOnUiThread.
                activity.runOnUiThread(() -> mAdapter.addToStart(myMessage, true));
                LogUtil.trace("WChatActivity, " + ((TextContent) message.getContent()).getText());
                break;

            }
            case image: {
                final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                // Received images join the browser lists just like sent ones, using the local
                // thumbnail path.
                mPathList.add(((ImageContent) message.getContent()).getLocalThumbnailPath());
                mMsgIdList.add(myMessage.getMsgId());
                myMessage.setjMessageId(message.getId());
                DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                myMessage.setUserInfo(defaultUser);
                myMessage.setTimeString(timeString);
                myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                myMessage.setMediaFilePath(((ImageContent) message.getContent()).getLocalThumbnailPath());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addToStart(myMessage, true);
                    }
                });
                break;

            }
            case voice: {
                final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                myMessage.setjMessageId(message.getId());
                DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                myMessage.setUserInfo(defaultUser);
                myMessage.setTimeString(timeString);
                myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                VoiceContent content = (VoiceContent) message.getContent();
                myMessage.setMediaFilePath(content.getLocalPath());
                myMessage.setDuration(content.getDuration());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addToStart(myMessage, true);
                    }
                });
                break;

            }
            case video: {
                final MyMessage myMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VIDEO.ordinal());
                myMessage.setjMessageId(message.getId());
                DefaultUser defaultUser = new DefaultUser(message.getFromUser().getUserName(), message.getFromUser().getNickname(), message.getFromUser().getAvatar());
                myMessage.setUserInfo(defaultUser);
                myMessage.setTimeString(timeString);
                final VideoContent videoContent = (VideoContent) message.getContent();
                // With no local video file, an auto-download starts and the item is shown at once
                // as RECEIVE_GOING with the thumbnail. The completion callback later sets
                // RECEIVE_SUCCEED and the downloaded file path (or RECEIVE_FAILED when no file
                // arrives) on the same MyMessage object and refreshes its item.
                if (TextUtils.isEmpty(videoContent.getVideoLocalPath())) {
                    videoContent.autoDownloadWhenMsgReceived(message, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int status, String desc, File file) {
                            if (file != null) {
                                myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                                myMessage.setMediaFilePath(file.getAbsolutePath());
                            } else {
                                myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_FAILED);
                            }
                            // The duration is set again when the download finishes, whether or not
                            // it succeeded.
                            myMessage.setDuration(videoContent.getDuration());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.updateMessage(myMessage);
                                }
                            });
                        }
                    });
                    myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_GOING);
                    myMessage.setMediaFilePath(videoContent.getThumbLocalPath());
                    myMessage.setDuration(videoContent.getDuration());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addToStart(myMessage, true);
                        }
                    });
                } else {
                    // When the video file is already local, the bubble points straight at the
                    // video file, not at the thumbnail.
                    myMessage.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                    myMessage.setMediaFilePath(videoContent.getVideoLocalPath());
                    myMessage.setDuration(videoContent.getDuration());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addToStart(myMessage, true);
                        }
                    });
                }
                break;

            }
        }
    }

    /**
     * Offline messages are only logged with their count and conversation target; they are not
     * added to the list here.
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conversation = event.getConversation();
        List<Message> newMessageList = event.getOfflineMessageList();

        LogUtil.trace(String.format(Locale.SIMPLIFIED_CHINESE,
                "收到%d条来自%s的离线消息。\n",
                newMessageList.size(), conversation.getTargetId()));
    }

    /**
     * Builds the adapter with an image loader that sizes chat pictures, click handlers that open
     * the video and image viewers, and a list that starts with mData and is shown from position 0.
     */
    private void initMsgAdapter() {
        // Size bounds are 60 and 200 density-independent pixels, turned into pixels here; with
        // density 2 they are 120 and 400 px.
        final float density = getResources().getDisplayMetrics().density;
        final float MIN_WIDTH = 60 * density;
        final float MIN_HEIGHT = 60 * density;
        final float MAX_WIDTH = 200 * density;
        final float MAX_HEIGHT = 200 * density;

        /**
         * 这里是实现加载对方头像和聊天图片的地方
         */
        ImageLoader imageLoader = new ImageLoader() {

            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                    // Avatars load from the given string with a placeholder while loading.
                    Glide.with(activity)
                            .load(string)
                            .apply(new RequestOptions().placeholder(R.drawable.jia_add_img))
                            .into(avatarImageView);
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {

                // Loads the picture as a Bitmap so that the ImageView can be resized to the
                // bitmap's scaled size before it is shown.
                Glide.with(WChatActivity.this.getApplicationContext())
                        .asBitmap()
                        .load(string)
                        .apply(new RequestOptions().fitCenter().placeholder(R.drawable.aurora_picture_not_found))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                final int imgWidth = resource.getWidth();
                                final int imgHeight = resource.getHeight();
                                float newWidth;
                                float newHeight;

                                Log.d(TAG, "Image width " + imgWidth + " height: " + imgHeight);
                                float ratio;
                                // Wider pictures are bounded by width. With density 2, an 800x400
                                // picture gives ratio 0.5 and becomes 400x200; a 100x50 picture
                                // gives ratio 1.2 and becomes 120x60; a 300x200 picture stays
                                // 300x200.
                                if (imgWidth > imgHeight) {
                                    newWidth = imgWidth;
                                    if (newWidth > MAX_WIDTH) {
                                        ratio = MAX_WIDTH / newWidth;
                                        float maxHeight = ratio * imgHeight;
                                        newHeight = maxHeight > MIN_HEIGHT ?
                                                maxHeight : MIN_HEIGHT;
                                        newWidth = MAX_WIDTH;
                                    } else if (newWidth < MIN_WIDTH) {
                                        ratio = MIN_WIDTH / newWidth;
                                        float maxHeight = ratio * imgHeight;
                                        newHeight = maxHeight < MAX_HEIGHT ?
                                                maxHeight : MAX_HEIGHT;
                                        newWidth = MIN_WIDTH;
                                    } else {
                                        // integer division of the dimensions, capped at 3
                                        ratio = imgWidth / imgHeight;
                                        ratio = ratio > 3 ? 3 : ratio;
                                        newHeight = imgHeight;
                                    }
                                } else {
                                    // Pictures no wider than they are tall, including square ones,
                                    // are bounded by height. With density 2, a 300x900 picture
                                    // gives ratio 400/900 and becomes about 133x400; a 200x200
                                    // picture gives ratio 1 and stays 200x200.
                                    newHeight = imgHeight;
                                    if (newHeight > MAX_HEIGHT) {
                                        ratio = MAX_HEIGHT / newHeight;
                                        float maxWidth = ratio * imgWidth;
                                        newWidth = maxWidth > MIN_WIDTH ? maxWidth : MIN_WIDTH;
                                        newHeight = MAX_HEIGHT;
                                    } else if (newHeight < MIN_HEIGHT) {
                                        ratio = MIN_HEIGHT / newHeight;
                                        float maxWidth = ratio * imgWidth;
                                        newWidth = maxWidth < MAX_WIDTH ? maxWidth : MAX_WIDTH;
                                        newHeight = MIN_HEIGHT;
                                    } else {
                                        // integer division of the dimensions, capped at 3
                                        ratio = imgHeight / imgWidth;
                                        ratio = ratio > 3 ? 3 : ratio;
                                        newWidth = ratio * imgWidth;
                                    }
                                }

                                // The view's layout size is set to the computed size, with the
                                // fractions dropped.
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) newWidth;
                                params.height = (int) newHeight;
                                imageView.setLayoutParams(params);

                                Matrix matrix = new Matrix();
                                // The scale factors make the new bitmap match the computed size,
                                // e.g. 800x400 to 400x200 scales both axes by 0.5.
                                matrix.postScale(newWidth / imgWidth,
                                        newHeight / imgHeight);

                                Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0,
                                        imgWidth, imgHeight, matrix, true);


                                imageView.setImageBitmap(bitmap1);
                            }
                        });

            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                // Video covers are decoded from the frame at 5,000,000 microseconds (5 seconds)
                // and loaded at an override size of 200x400 px.
                Glide.with(activity)
                        .asBitmap()
                        .load(uri)
                        .apply(new RequestOptions().frame(5000000).override(200, 400))
                        .into(imageCover);
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // The account phone, the same value initData compares sender names with, is the adapter's
        // first argument.
        mAdapter = new MsgListAdapter<>(userModel.getPhone(), holdersConfig, imageLoader);
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                // Video bubbles open VideoActivity only when they have a media path; it gets the
                // JMessage id and the peer id.
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("jMessageId", message.getJMessageId());
                        intent.putExtra("userId", userId);
                        WChatActivity.this.startActivity(intent);
                    }
                } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() ||
                        message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    // Image bubbles open BrowserImageActivity with the clicked msgId, both
                    // parallel lists, the JMessage id and the peer id.
                    Intent intent = new Intent(activity, BrowserImageActivity.class);
                    intent.putExtra("msgId", message.getMsgId());
                    intent.putStringArrayListExtra("pathList", mPathList);
                    intent.putStringArrayListExtra("idList", mMsgIdList);
                    intent.putExtra("jMessageId", message.getJMessageId());
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View view, MyMessage message) {

            }
        });
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
            }
        });
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {

            }
        });
        // mData is empty here, so the list starts empty until initData adds messages.
        mAdapter.addToEndChronologically(mData);
        pull_to_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout frame) {
                // Pull-to-refresh only logs; no older page is loaded.
                Log.i("MessageListActivity", "Loading next page");
            }
        });
        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {

            }
        });
        msg_list.setAdapter(mAdapter);
        // Position 0 holds the newest message, so the list opens at the bottom.
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * The wake lock is created before the sensor is registered, so setScreenOff can acquire it
     * without making a new one on the first call.
     */
    private void registerProximitySensorListener() {
        try {
            mPowerManager = (PowerManager) getSystemService(
                    Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            mSensorManager = (SensorManager) getSystemService(
                    Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Proximity changes have no effect while Bluetooth A2DP or a wired headset is on.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        try {
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            }
            // Only while the adapter's player is playing do proximity readings change the audio
            // setting and the screen.
            if (mAdapter.getMediaPlayer().isPlaying()) {
                // A reading at or above the sensor's maximum range passes 0 to the adapter and
                // releases the wake lock; a closer reading passes 2, replays the current voice
                // message and acquires the screen-off lock.
                if (event.values[0] >= mSensor.getMaximumRange()) {
                    mAdapter.setAudioPlayByEarPhone(0);
                    setScreenOn();
                } else {
                    mAdapter.setAudioPlayByEarPhone(2);
                    ViewHolderController.getInstance().replayVoice();
                    setScreenOff();
                }
            } else {
                // When nothing is playing, a held lock is released and dropped so the screen is
                // not kept off.
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.setReferenceCounted(false);
                    mWakeLock.release();
                    mWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void setScreenOn() {
        if (mWakeLock != null) {
            // Turning off reference counting first means one release frees the lock, however many
            // times setScreenOff acquired it.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    private void setScreenOff() {
        if (mWakeLock == null) {
            // Creates a new lock after an earlier release set the field to null; each near reading
            // during playback acquires it again, with no timeout.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        mWakeLock.acquire();
    }

    /**
     * Passes the "state" extra of headset plug broadcasts straight to the adapter's audio setting.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // Broadcasts without a "state" extra are ignored.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    private void scrollToBottom() {
        // The no-argument Handler posts on the calling thread's looper, and the scroll to position
        // 0, the newest message, runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                msg_list.smoothScrollToPosition(0);
            }
        }, 200);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP calls performClick for the touched view. ACTION_DOWN closes the open menu,
        // hides the soft keyboard, sets adjust-resize mode and clears focus.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            case MotionEvent.ACTION_DOWN:
                if (chat_input.getMenuState() == View.VISIBLE) {
                    chat_input.dismissMenuLayout();
                }

                try {
                    View v2 = getCurrentFocus();
                    // Nothing is hidden when there is no focused view or no input manager; any
                    // exception while hiding is only printed.
                    if (mImm != null && v2 != null) {
                        mImm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                        mWindow.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
        // Returning false leaves the touch to chat_input's own handling as well.
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes the headset receiver, the sensor listener and the JMessage event receiver
        // registered in initView and initListener.
        super.onDestroy();
        unregisterReceiver(mReceiver);
        mSensorManager.unregisterListener(this);
        JMessageClient.unRegisterEventReceiver(this);
    }
}
