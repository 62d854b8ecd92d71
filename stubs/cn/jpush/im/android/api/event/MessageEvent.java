/*
 * Stand-in for JMessage's cn.jpush.im.android.api.event.MessageEvent (Jiguang IM SDK), which no
 * public registry serves. Posted to the registered receivers when a message for the logged-in
 * user arrives.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    /** Description of the delivery result; an arrived message is always "Success". */
    public String getResponseDesc() {
        return "Success";
    }
}
