/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.Conversation (Jiguang IM SDK), which no
 * public registry serves. A single chat of the logged-in user with one other user of the stand-in
 * IM service (LocalImServer): its messages, oldest first, and the number of unread ones.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final long createTime;
    private int unReadMsgCnt;

    Conversation(String targetId, long createTime) {
        this.targetId = targetId;
        this.createTime = createTime;
    }

    /**
     * The single conversation of the logged-in user with userName, created when there is none
     * yet. Returns null when nobody is logged in or userName is not a user of the IM service.
     */
    public static Conversation createSingleConversation(String userName) {
        return LocalImServer.createSingleConversation(userName);
    }

    /** The other user's name. */
    public String getTargetId() {
        return targetId;
    }

    /** The other user (a UserInfo). */
    public Object getTargetInfo() {
        return LocalImServer.userInfoOf(targetId);
    }

    public int getUnReadMsgCnt() {
        synchronized (LocalImServer.LOCK) {
            return unReadMsgCnt;
        }
    }

    /**
     * Sets the unread number (0 after the user has looked at the chat). A negative count is
     * refused with false.
     */
    public boolean setUnReadMessageCnt(int count) {
        if (count < 0) {
            return false;
        }
        synchronized (LocalImServer.LOCK) {
            unReadMsgCnt = count;
            if (count == 0) {
                for (Message message : messages) {
                    if (!message.haveRead()) {
                        message.setHaveReadQuietly();
                    }
                }
            }
        }
        return true;
    }

    /** All messages, oldest first (a copy). */
    public List<Message> getAllMessage() {
        synchronized (LocalImServer.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    /** The message with this id, or null. */
    public Message getMessage(int id) {
        synchronized (LocalImServer.LOCK) {
            for (Message message : messages) {
                if (message.getId() == id) {
                    return message;
                }
            }
            return null;
        }
    }

    /** The newest message, or null for an empty conversation. */
    public Message getLatestMessage() {
        synchronized (LocalImServer.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    // Called with LocalImServer.LOCK held.
    void add(Message message) {
        messages.add(message);
        if (!message.haveRead()) {
            unReadMsgCnt++;
        }
    }

    // Called with LocalImServer.LOCK held.
    void readOne() {
        if (unReadMsgCnt > 0) {
            unReadMsgCnt--;
        }
    }

    // Called with LocalImServer.LOCK held: time of the newest message, else of creation.
    long lastActive() {
        return messages.isEmpty() ? createTime : messages.get(messages.size() - 1).getCreateTime();
    }

    @Override
    public String toString() {
        return "Conversation{target='" + targetId + "', messages=" + messages.size()
                + ", unread=" + unReadMsgCnt + "}";
    }
}
