package com.selvelin.cloud.messages;

import static com.selvelin.cloud.messages.Screens.intent;
import static com.selvelin.cloud.messages.Screens.lastToast;
import static com.selvelin.cloud.messages.Screens.row;
import static com.selvelin.cloud.messages.Screens.rows;
import static com.selvelin.cloud.messages.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.MessageHomeActivity;
import com.selvelin.cloud.activity.SystemMessageListActivity;
import com.selvelin.cloud.activity.WChatActivity;
import com.selvelin.cloud.common.manager.AccountManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** J20 message centre, J21 chat, J22 system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
        Screens.freshProcess();
    }

    @After
    public void endProcess() {
        Screens.freshProcess();
    }

    @Test
    public void messageCentreListsChatsAndOpensThem() throws IOException {
        Session me = Session.newAccount();
        String customer = me.customer("陈女士");
        JMessageClient.deliverMessage(customer, me.phone, new TextContent("请问什么时候量房？"));

        // HomeActivity's layout_message opens the centre with the system row.
        Activity centre = AppDriver.start(intent(MessageHomeActivity.class).putExtra("boolean_extra", true));
        assertTrue(texts(centre).contains("消息"));
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        List<String> chat = rows(list).get(1);
        assertTrue(chat.toString(), chat.contains("陈女士") && chat.contains("请问什么时候量房？") && chat.contains("1"));

        // A message arriving while the list is open shows at once.
        JMessageClient.deliverMessage(customer, me.phone, new TextContent("在吗"));
        chat = rows(list).get(1);
        assertTrue(chat.toString(), chat.contains("在吗") && chat.contains("2"));

        row(list, 1).findViewById(R.id.layout_item).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(customer, next.getStringExtra("string_extra"));
        assertEquals("陈女士", next.getStringExtra("string_extra2"));

        row(list, 0).findViewById(R.id.layout_item_title).performClick();
        assertEquals(SystemMessageListActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // Without the system row (boolean_extra false) it is the plain chat list.
        Activity chats = AppDriver.start(intent(MessageHomeActivity.class).putExtra("boolean_extra", false));
        assertTrue(texts(chats).contains("在线微聊"));
        assertEquals(View.GONE, row(chats.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.layout_item_title).getVisibility());
    }

    @Test
    public void chatShowsHistorySendsAndReceives() throws IOException {
        Session me = Session.newAccount();
        String customer = me.customer("刘先生");
        JMessageClient.deliverMessage(customer, me.phone, new TextContent("想看看方案"));

        Activity chat = AppDriver.start(intent(WChatActivity.class)
                .putExtra("string_extra", customer).putExtra("string_extra2", "刘先生"));
        List<String> shown = texts(chat);
        assertTrue(shown.toString(), shown.contains("刘先生") && shown.contains("想看看方案"));
        assertEquals(0, JMessageClient.getSingleConversation(customer).getUnReadMsgCnt());

        ChatInputView input = chat.findViewById(R.id.chat_input);
        input.getInputView().setText("明天上午可以");
        AppDriver.findText(input, "发送").performClick();
        Conversation conversation = JMessageClient.getSingleConversation(customer);
        AppDriver.waitUntil(() -> conversation.getLatestMessage().getStatus() == MessageStatus.send_success);
        assertEquals("", input.getInputView().getText().toString());
        assertTrue(texts(chat).contains("明天上午可以"));

        JMessageClient.deliverMessage(customer, me.phone, new TextContent("好的"));
        assertTrue(texts(chat).contains("好的"));

        // The customer got the reply.
        Session.chatLogin(customer, null);
        boolean got = false;
        for (Message m : JMessageClient.getSingleConversation(me.phone).getAllMessage()) {
            got |= m.getDirect() == MessageDirect.receive && "明天上午可以".equals(((TextContent) m.getContent()).getText());
        }
        assertTrue(got);
        Session.chatLogin(me.phone, null);

        // A customer without chat: told so, and the screen closes.
        Activity none = AppDriver.start(intent(WChatActivity.class).putExtra("string_extra", "o_wx_nochat"));
        assertEquals("该客户未开通微聊功能。", lastToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void systemMessagesShowOrdersAndVisitsAndContactTheOwner() throws IOException {
        Session.signIn("13800000001", "123456");
        Activity screen = AppDriver.start(intent(SystemMessageListActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(texts(screen).contains("系统消息"));
        String all = rows(list).toString();
        assertTrue(all, all.contains("您有新的预约量房订单") && all.contains("陈女士") && all.contains("13611112222"));
        assertTrue(all, all.contains("浏览了您的"));

        View order = null;
        for (int i = 0; order == null && i < list.getAdapter().getItemCount(); i++) {
            View button = row(list, i).findViewById(R.id.btn_appointment_contact);
            if (button != null && button.isShown() && AppDriver.visibleTexts(row(list, i)).contains("13611112222")) {
                order = button;
            }
        }
        order.performClick();
        AppDriver.advance(Duration.ofMillis(50));
        AppDriver.latestDialog().findViewById(R.id.txt_call_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:13611112222", call.getDataString());

        // A refused request (the login ran out) is told, and nothing is listed.
        AccountManager.getInstance().setToken("expired");
        Activity refused = AppDriver.start(intent(SystemMessageListActivity.class));
        AppDriver.waitUntil(() -> "数据获取失败".equals(lastToast()));
        assertFalse(rows(refused.findViewById(R.id.recycler_view)).toString().contains("订单"));
    }
}
