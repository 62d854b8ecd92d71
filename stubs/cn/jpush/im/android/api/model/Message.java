/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.Message (Jiguang IM SDK), which no public
 * registry serves. One message of a conversation of the stand-in IM service (LocalImServer):
 * id (unique in this process), sender, content, creation time, direction and status.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final int id;
    private final Conversation conversation;
    private final String fromUserName;
    private final MessageContent content;
    private final long createTime;
    private final MessageDirect direct;
    private MessageStatus status;
    private boolean haveRead;
    private BasicCallback onSendCompleteCallback;

    Message(int id, Conversation conversation, String fromUserName, MessageContent content,
            long createTime, MessageDirect direct, MessageStatus status) {
        this.id = id;
        this.conversation = conversation;
        this.fromUserName = fromUserName;
        this.content = content;
        this.createTime = createTime;
        this.direct = direct;
        this.status = status;
        // The local user's own messages count as read.
        this.haveRead = direct == MessageDirect.send;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    /** The sender as the service knows it now (nickname and avatar included). */
    public UserInfo getFromUser() {
        return LocalImServer.userInfoOf(fromUserName);
    }

    /** Creation time in milliseconds since the epoch. */
    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        synchronized (LocalImServer.LOCK) {
            return status;
        }
    }

    /**
     * Marks a received message as read; it then no longer counts in its conversation's unread
     * number. The callback (may be null) gets 0 "Success".
     */
    public void setHaveRead(BasicCallback callback) {
        synchronized (LocalImServer.LOCK) {
            if (!haveRead) {
                haveRead = true;
                conversation.readOne();
            }
        }
        LocalImServer.reply(callback, 0);
    }

    /**
     * The callback told when JMessageClient.sendMessage has finished with this message. It may be
     * set right after sendMessage: the result is handed over later on the main thread.
     */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        synchronized (LocalImServer.LOCK) {
            onSendCompleteCallback = callback;
        }
    }

    Conversation conversation() {
        return conversation;
    }

    String fromUserName() {
        return fromUserName;
    }

    boolean haveRead() {
        return haveRead;
    }

    void setHaveReadQuietly() {
        haveRead = true;
    }

    void setStatus(MessageStatus status) {
        this.status = status;
    }

    BasicCallback onSendCompleteCallback() {
        return onSendCompleteCallback;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", from='" + fromUserName + "', type=" + getContentType()
                + ", direct=" + direct + ", status=" + status + "}";
    }
}
