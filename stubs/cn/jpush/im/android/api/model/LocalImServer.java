/*
 * Part of the stand-in for JMessage (Jiguang IM SDK), which no public registry serves: the chat
 * service itself, run inside this app instead of on Jiguang's servers. It keeps, in memory, the
 * registered users (name, password, nickname, avatar), which one is logged in, every user's
 * conversations and the messages that arrived for a user while logged out. Sending routes a
 * message to the other user's side at once; an arrival for the logged-in user fires MessageEvent
 * and shows a notification whose tap fires NotificationClickEvent; arrivals for a logged-out user
 * come as OfflineMessageEvent at that user's next login. Stand-in internal; the app uses
 * JMessageClient and Conversation.
 */
package cn.jpush.im.android.api.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import cn.jpush.im.android.api.NotificationClickReceiver;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ImEvents;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

public final class LocalImServer {
    public static final int SUCCESS = 0;
    /** Login with a user name nobody registered. */
    public static final int ERROR_USER_NOT_EXIST = 801003;
    /** Login with the wrong password. */
    public static final int ERROR_INVALID_PASSWORD = 801004;
    /** Register with a user name already taken. */
    public static final int ERROR_USER_EXIST = 898001;
    /** A message to a user name nobody registered. */
    public static final int ERROR_TARGET_NOT_EXIST = 898002;
    /** A call that needs a logged-in user. */
    public static final int ERROR_NOT_LOGIN = 871300;
    /** User name or password against the rules (4 to 128 bytes; a name starts with a letter or digit
     * and holds only letters, digits and _ . - @). */
    public static final int ERROR_INVALID_PARAMETER = 871301;
    /** A file argument that does not exist. */
    public static final int ERROR_FILE_NOT_EXIST = 871310;

    static final Object LOCK = new Object();

    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9_.@-]*");
    private static final String CHANNEL_ID = "jmessage";

    private static final Map<String, Account> accounts = new HashMap<>();
    private static Account current;
    private static int lastMessageId;
    private static Context appContext;

    private static final class Account {
        final String password;
        final UserInfo info;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final List<Message> offline = new ArrayList<>();

        Account(String userName, String password) {
            this.password = password;
            this.info = new UserInfo(userName, "", null);
        }
    }

    private LocalImServer() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            appContext = context.getApplicationContext();
        }
    }

    public static String describe(int code) {
        switch (code) {
            case SUCCESS:
                return "Success";
            case ERROR_USER_NOT_EXIST:
                return "user not exist";
            case ERROR_INVALID_PASSWORD:
                return "invalid password";
            case ERROR_USER_EXIST:
                return "user exist";
            case ERROR_TARGET_NOT_EXIST:
                return "target user not exist";
            case ERROR_NOT_LOGIN:
                return "user not login";
            case ERROR_INVALID_PARAMETER:
                return "invalid parameter";
            case ERROR_FILE_NOT_EXIST:
                return "file not exist";
            default:
                return "error " + code;
        }
    }

    /** Hands code and its description to the callback (if any) on the main thread. */
    public static void reply(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, describe(code));
            }
        });
    }

    // ---------------------------------------------------------------- users

    public static int register(String userName, String password) {
        if (!validName(userName) || !validPassword(password)) {
            return ERROR_INVALID_PARAMETER;
        }
        synchronized (LOCK) {
            if (accounts.containsKey(userName)) {
                return ERROR_USER_EXIST;
            }
            accounts.put(userName, new Account(userName, password));
            return SUCCESS;
        }
    }

    /**
     * Logs the user in (replacing whoever was logged in). On success the messages that arrived
     * while the user was logged out are returned grouped by conversation, for the caller to post
     * as OfflineMessageEvents after the login callback.
     */
    public static int login(String userName, String password, List<OfflineMessageEvent> offlineEvents) {
        if (!validName(userName) || !validPassword(password)) {
            return ERROR_INVALID_PARAMETER;
        }
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            if (account == null) {
                return ERROR_USER_NOT_EXIST;
            }
            if (!account.password.equals(password)) {
                return ERROR_INVALID_PASSWORD;
            }
            current = account;
            Map<Conversation, List<Message>> byConversation = new LinkedHashMap<>();
            for (Message message : account.offline) {
                List<Message> list = byConversation.get(message.conversation());
                if (list == null) {
                    list = new ArrayList<>();
                    byConversation.put(message.conversation(), list);
                }
                list.add(message);
            }
            account.offline.clear();
            for (Map.Entry<Conversation, List<Message>> entry : byConversation.entrySet()) {
                offlineEvents.add(new OfflineMessageEvent(entry.getKey(), entry.getValue()));
            }
            return SUCCESS;
        }
    }

    public static void logout() {
        synchronized (LOCK) {
            current = null;
        }
    }

    /** A copy of the logged-in user's info, or null when nobody is logged in. */
    public static UserInfo myInfo() {
        synchronized (LOCK) {
            return current == null ? null : current.info.copy();
        }
    }

    public static int updateMyInfo(UserInfo.Field field, UserInfo info) {
        synchronized (LOCK) {
            if (current == null) {
                return ERROR_NOT_LOGIN;
            }
            if (field == null || info == null) {
                return ERROR_INVALID_PARAMETER;
            }
            // nickname is the only editable field this service keeps, so both fields take it.
            current.info.setNickname(info.getNickname());
            return SUCCESS;
        }
    }

    public static int updateAvatar(File avatar) {
        synchronized (LOCK) {
            if (current == null) {
                return ERROR_NOT_LOGIN;
            }
            if (avatar == null || !avatar.isFile()) {
                return ERROR_FILE_NOT_EXIST;
            }
            current.info.setAvatar(avatar.getAbsolutePath());
            return SUCCESS;
        }
    }

    /** A copy of the user's current info; a bare one (name only) for an unknown name. */
    static UserInfo userInfoOf(String userName) {
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            return account == null ? new UserInfo(userName, "", null) : account.info.copy();
        }
    }

    private static boolean validName(String userName) {
        if (userName == null || !USER_NAME.matcher(userName).matches()) {
            return false;
        }
        int bytes = userName.getBytes(StandardCharsets.UTF_8).length;
        return bytes >= 4 && bytes <= 128;
    }

    private static boolean validPassword(String password) {
        if (password == null) {
            return false;
        }
        int bytes = password.getBytes(StandardCharsets.UTF_8).length;
        return bytes >= 4 && bytes <= 128;
    }

    // ---------------------------------------------------------------- conversations

    /** The logged-in user's conversations, the most recently active first. */
    public static List<Conversation> conversations() {
        synchronized (LOCK) {
            if (current == null) {
                return new ArrayList<>();
            }
            List<Conversation> list = new ArrayList<>(current.conversations.values());
            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    return Long.compare(b.lastActive(), a.lastActive());
                }
            });
            return list;
        }
    }

    public static Conversation conversation(String targetUserName) {
        synchronized (LOCK) {
            return current == null ? null : current.conversations.get(targetUserName);
        }
    }

    static Conversation createSingleConversation(String targetUserName) {
        synchronized (LOCK) {
            if (current == null || targetUserName == null || !accounts.containsKey(targetUserName)) {
                return null;
            }
            return conversationOf(current, targetUserName);
        }
    }

    public static int unreadTotal() {
        synchronized (LOCK) {
            if (current == null) {
                return 0;
            }
            int total = 0;
            for (Conversation conversation : current.conversations.values()) {
                total += conversation.getUnReadMsgCnt();
            }
            return total;
        }
    }

    // Called with LOCK held.
    private static Conversation conversationOf(Account account, String targetUserName) {
        Conversation conversation = account.conversations.get(targetUserName);
        if (conversation == null) {
            conversation = new Conversation(targetUserName, System.currentTimeMillis());
            account.conversations.put(targetUserName, conversation);
        }
        return conversation;
    }

    // ---------------------------------------------------------------- messages

    /**
     * A new outgoing message of the logged-in user to targetUserName, stored at the end of that
     * conversation with status created. With nobody logged in, or an unknown target, the message
     * belongs to no stored conversation and sending it fails.
     */
    public static Message createMessage(String targetUserName, MessageContent content) {
        synchronized (LOCK) {
            String from = current == null ? "" : current.info.getUserName();
            Conversation conversation = null;
            if (current != null && targetUserName != null && accounts.containsKey(targetUserName)) {
                conversation = conversationOf(current, targetUserName);
            }
            if (conversation == null) {
                conversation = new Conversation(targetUserName, System.currentTimeMillis());
            }
            Message message = new Message(++lastMessageId, conversation, from, content,
                    System.currentTimeMillis(), MessageDirect.send, MessageStatus.created);
            conversation.add(message);
            return message;
        }
    }

    /**
     * Sends an outgoing message: status send_going, then on the main thread send_success (it is
     * now in the target's conversation) or send_fail, and the message's send-complete callback is
     * told the result.
     */
    public static void send(final Message message) {
        synchronized (LOCK) {
            message.setStatus(MessageStatus.send_going);
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                int code;
                synchronized (LOCK) {
                    Account sender = accounts.get(message.fromUserName());
                    String target = message.conversation().getTargetId();
                    if (current == null || sender != current) {
                        code = ERROR_NOT_LOGIN;
                    } else if (!accounts.containsKey(target)) {
                        code = ERROR_TARGET_NOT_EXIST;
                    } else {
                        code = SUCCESS;
                        // The target is logged out (one user is logged in per app), so the
                        // message waits for the target's next login.
                        arrive(message.fromUserName(), target, message.getContent());
                    }
                    message.setStatus(code == SUCCESS ? MessageStatus.send_success : MessageStatus.send_fail);
                }
                BasicCallback callback;
                synchronized (LOCK) {
                    callback = message.onSendCompleteCallback();
                }
                if (callback != null) {
                    callback.gotResult(code, describe(code));
                }
            }
        });
    }

    /**
     * A message from one registered user to another, as the service would route it from another
     * device: stored as sent in the sender's conversation and as received in the target's. For
     * the logged-in target, MessageEvent is posted on the calling thread and a notification is
     * shown; otherwise the message waits for the target's next login. Returns the target's copy,
     * or null when either user is unknown.
     */
    public static Message deliver(String fromUserName, String toUserName, MessageContent content) {
        Message arrived;
        boolean online;
        synchronized (LOCK) {
            Account sender = accounts.get(fromUserName);
            if (sender == null || !accounts.containsKey(toUserName) || content == null) {
                return null;
            }
            Conversation sent = conversationOf(sender, toUserName);
            Message copy = new Message(++lastMessageId, sent, fromUserName, content,
                    System.currentTimeMillis(), MessageDirect.send, MessageStatus.send_success);
            sent.add(copy);
            arrived = arrive(fromUserName, toUserName, content);
            online = accounts.get(toUserName) == current;
        }
        if (online) {
            announce(arrived);
        }
        return arrived;
    }

    // Called with LOCK held: the target's received copy; kept for the next login when the target
    // is logged out. For a message to oneself there is no second copy (returns null).
    private static Message arrive(String fromUserName, String toUserName, MessageContent content) {
        if (fromUserName.equals(toUserName)) {
            return null;
        }
        Account target = accounts.get(toUserName);
        Conversation conversation = conversationOf(target, fromUserName);
        Message received = new Message(++lastMessageId, conversation, fromUserName, content,
                System.currentTimeMillis(), MessageDirect.receive, MessageStatus.receive_success);
        conversation.add(received);
        if (target != current) {
            target.offline.add(received);
        }
        return received;
    }

    private static void announce(Message arrived) {
        if (arrived == null) {
            return;
        }
        showNotification(arrived);
        ImEvents.post(new MessageEvent(arrived));
    }

    /** A message of the logged-in user's conversation with peer, or null. */
    public static Message findMessage(String peer, int id) {
        Conversation conversation = conversation(peer);
        return conversation == null ? null : conversation.getMessage(id);
    }

    private static void showNotification(Message message) {
        Context context;
        synchronized (LOCK) {
            context = appContext;
        }
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        UserInfo from = message.getFromUser();
        String title = from.getNickname().isEmpty() ? from.getUserName() : from.getNickname();
        String text;
        switch (message.getContentType()) {
            case text:
                text = ((TextContent) message.getContent()).getText();
                break;
            case image:
                text = "[图片]";
                break;
            case voice:
                text = "[语音]";
                break;
            case video:
                text = "[视频]";
                break;
            default:
                text = "[文件]";
                break;
        }
        Intent intent = new Intent(context, NotificationClickReceiver.class)
                .putExtra(NotificationClickReceiver.EXTRA_PEER, from.getUserName())
                .putExtra(NotificationClickReceiver.EXTRA_MESSAGE_ID, message.getId());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent tap = PendingIntent.getBroadcast(context, message.getId(), intent, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(message.getCreateTime())
                .setAutoCancel(true)
                .setContentIntent(tap);
        // One notification per conversation; a newer message replaces the older one.
        manager.notify(CHANNEL_ID, from.getUserName().hashCode(), builder.build());
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
