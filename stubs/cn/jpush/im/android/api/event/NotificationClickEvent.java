/*
 * Stand-in for JMessage's cn.jpush.im.android.api.event.NotificationClickEvent (Jiguang IM SDK),
 * which no public registry serves. Posted when the user taps the notification the IM service
 * showed for an arrived message.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
