/*
 * Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient (Jiguang IM SDK), which no public
 * registry serves. The chat service runs inside this app (model.LocalImServer) instead of on
 * Jiguang's servers: users register and log in against an in-memory user store (login of an
 * unknown user answers 801003 "user not exist"), conversations and messages are kept in memory,
 * sending puts the message into the other user's conversation and answers 0 "Success", and the
 * receivers registered here get MessageEvent, OfflineMessageEvent and NotificationClickEvent
 * through their public onEvent(...) / onEventMainThread(...) methods.
 * deliverMessage(...) is the stand-in's way for another user's message to arrive.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.ImEvents;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String TAG = "JMessageClient";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Gives the service the app context it shows notifications with. */
    public static void init(Context context) {
        LocalImServer.init(context);
        log("init");
    }

    /**
     * From now on event posts reach the receiver's public onEvent(X) methods (on the posting
     * thread) and onEventMainThread(X) methods (on the main thread) whose X accepts the event.
     */
    public static void registerEventReceiver(Object receiver) {
        ImEvents.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImEvents.unregister(receiver);
    }

    /**
     * Registers a new user; it is not logged in by this. Answers 0, 898001 for a taken name or
     * 871301 for a name/password against the rules.
     */
    public static void register(String userName, String password, BasicCallback callback) {
        int code = LocalImServer.register(userName, password);
        log("register " + userName + ": " + code);
        LocalImServer.reply(callback, code);
    }

    /**
     * Logs the user in. Answers 0, 801003 for an unknown user, 801004 for a wrong password. After
     * a successful answer the messages that arrived while the user was logged out are posted as
     * OfflineMessageEvents, one per conversation.
     */
    public static void login(String userName, String password, final BasicCallback callback) {
        final List<OfflineMessageEvent> offline = new ArrayList<>();
        final int code = LocalImServer.login(userName, password, offline);
        log("login " + userName + ": " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(code, LocalImServer.describe(code));
                }
                for (OfflineMessageEvent event : offline) {
                    ImEvents.post(event);
                }
            }
        });
    }

    public static void logout() {
        LocalImServer.logout();
        log("logout");
    }

    /** The logged-in user's info (a copy), or null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        return LocalImServer.myInfo();
    }

    /** Takes over the given field of info (the nickname) into the logged-in user's info. */
    public static void updateMyInfo(UserInfo.Field updateField, UserInfo info, BasicCallback callback) {
        LocalImServer.reply(callback, LocalImServer.updateMyInfo(updateField, info));
    }

    /** Makes the file the logged-in user's avatar (UserInfo.getAvatar gives its path). */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        LocalImServer.reply(callback, LocalImServer.updateAvatar(avatar));
    }

    /** Unread messages over all conversations of the logged-in user (0 when logged out). */
    public static int getAllUnReadMsgCount() {
        return LocalImServer.unreadTotal();
    }

    /** The logged-in user's conversations, most recently active first (empty when logged out). */
    public static List<Conversation> getConversationList() {
        return LocalImServer.conversations();
    }

    /** The logged-in user's conversation with userName, or null when there is none. */
    public static Conversation getSingleConversation(String userName) {
        return LocalImServer.conversation(userName);
    }

    public static Message createSingleTextMessage(String userName, String text) {
        return LocalImServer.createMessage(userName, new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, File imageFile) throws FileNotFoundException {
        return LocalImServer.createMessage(userName, new ImageContent(imageFile));
    }

    public static Message createSingleVoiceMessage(String userName, File voiceFile, int duration) throws FileNotFoundException {
        return LocalImServer.createMessage(userName, new VoiceContent(voiceFile, duration));
    }

    /**
     * appKey names the app the target user belongs to; this service holds the users of this app
     * only, so every target is looked up there.
     */
    public static Message createSingleVideoMessage(String userName, String appKey, Bitmap thumbImage,
                                                   String thumbFormat, File videoFile, String videoFileName,
                                                   int duration) throws IOException {
        return LocalImServer.createMessage(userName,
                new VideoContent(thumbImage, thumbFormat, videoFile, videoFileName, duration));
    }

    /**
     * Sends a message made by createSingle*Message. Its send-complete callback (which may be set
     * right after this call) is told on the main thread: 0 "Success", 871300 when nobody is
     * logged in or 898002 for an unknown target.
     */
    public static void sendMessage(Message message) {
        LocalImServer.send(message);
    }

    /**
     * Stand-in only: a message from fromUserName to toUserName arrives as if sent from another
     * device. Both must be registered. For the logged-in user the message lands in the
     * conversation with the sender (unread count + 1), MessageEvent is posted on this thread and
     * a notification is shown; a logged-out user gets it as OfflineMessageEvent at the next login.
     * Returns the received message, or null when a user is unknown.
     */
    public static Message deliverMessage(String fromUserName, String toUserName, MessageContent content) {
        return LocalImServer.deliver(fromUserName, toUserName, content);
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
