/*
 * Part of the stand-in for JMessage (Jiguang IM SDK), which no public registry serves: receives
 * the tap on a message notification of the stand-in IM service and posts NotificationClickEvent
 * with that message to the registered receivers. Needs a manifest entry:
 * <receiver android:name="cn.jpush.im.android.api.NotificationClickReceiver" android:exported="false" />
 */
package cn.jpush.im.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.event.ImEvents;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.LocalImServer;
import cn.jpush.im.android.api.model.Message;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String EXTRA_PEER = "jmessage_peer";
    public static final String EXTRA_MESSAGE_ID = "jmessage_message_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = LocalImServer.findMessage(intent.getStringExtra(EXTRA_PEER),
                intent.getIntExtra(EXTRA_MESSAGE_ID, -1));
        // Nothing to open when the user has logged out since.
        if (message != null) {
            ImEvents.post(new NotificationClickEvent(message));
        }
    }
}
