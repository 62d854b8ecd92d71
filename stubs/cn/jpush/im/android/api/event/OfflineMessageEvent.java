/*
 * Stand-in for JMessage's cn.jpush.im.android.api.event.OfflineMessageEvent (Jiguang IM SDK),
 * which no public registry serves. Posted after login, once per conversation, with the messages
 * that arrived for the user while logged out.
 */
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class OfflineMessageEvent {
    private final Conversation conversation;
    private final List<Message> offlineMessages;

    public OfflineMessageEvent(Conversation conversation, List<Message> offlineMessages) {
        this.conversation = conversation;
        this.offlineMessages = new ArrayList<>(offlineMessages);
    }

    public Conversation getConversation() {
        return conversation;
    }

    /** The messages, oldest first. */
    public List<Message> getOfflineMessageList() {
        return new ArrayList<>(offlineMessages);
    }
}
