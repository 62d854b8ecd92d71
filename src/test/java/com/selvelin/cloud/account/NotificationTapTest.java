/*
 * Follows a chat notification from delivery to the screen it opens. Two chat users are registered,
 * the message is delivered to the signed-in one, and the shown notification's content intent is
 * sent. The test then checks that MainActivity is started with the message ID and the sender's
 * phone. It also checks that MainActivity hands the same three extras to HomeActivity and
 * finishes.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.MainActivity;
import com.selvelin.cloud.activity.HomeActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping a chat message's notification leads to that conversation. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    @Test
    public void tapOpensTheSendersConversation() throws Exception {
        Accounts.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        JMessageClient.register("13600009001", "JMESSAGE_PASSWORD_PLACEHOLDER", null);
        JMessageClient.register("13600009002", "JMESSAGE_PASSWORD_PLACEHOLDER", null);
        JMessageClient.login("13600009001", "JMESSAGE_PASSWORD_PLACEHOLDER", null);
        // Idling the main looper lets the queued login work run before a message arrives for
        // 13600009001.
        shadowOf(Looper.getMainLooper()).idle();
        // The sender is 13600009002, the phone the tap must open.
        Message message = JMessageClient.deliverMessage("13600009002", "13600009001", new TextContent("明天上午量房"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Sending the content intent plays the tap; the next idle lets the start it causes run.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // No activity is open yet, so the start is read from the application's shadow.
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("boolean_extra", false));
        assertEquals(message.getId(), tapped.getIntExtra("int_extra2", 0));
        assertEquals("13600009002", tapped.getStringExtra("string_extra"));

        // MainActivity gets the tapped intent and passes on boolean_extra, int_extra2 and
        // string_extra unchanged.
        Activity main = AppDriver.start(tapped);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boolean_extra", false));
        assertEquals(message.getId(), next.getIntExtra("int_extra2", 0));
        assertEquals("13600009002", next.getStringExtra("string_extra"));
        assertTrue(main.isFinishing());
    }
}
