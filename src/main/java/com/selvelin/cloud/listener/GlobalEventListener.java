/*
 * Subscribes to JMessage events as soon as it is constructed and, on a notification click, starts
 * MainActivity in a new task with the clicked message's id and the sender's user name and nickname
 * as extras.
 */
package com.selvelin.cloud.listener;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;

import com.selvelin.cloud.MainActivity;

public class GlobalEventListener {
    private Context appContext;
    public GlobalEventListener(Context context) {
        appContext = context;
        // Registering inside the constructor means each instance receives events right away; the
        // stored context is kept to launch the activity later.
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event){
        jumpToActivity(event.getMessage());
    }
    private void jumpToActivity(final Message msg) {
        Intent notificationIntent = new Intent(appContext, MainActivity.class);
        // Required because appContext need not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("boolean_extra", true);
        notificationIntent.putExtra("int_extra2", msg.getId());
        notificationIntent.putExtra("string_extra", msg.getFromUser().getUserName());
        notificationIntent.putExtra("string_extra2", msg.getFromUser().getNickname());
        appContext.startActivity(notificationIntent);
    }
}
