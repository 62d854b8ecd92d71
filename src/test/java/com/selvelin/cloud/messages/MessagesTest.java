/*
 * Robolectric tests that drive the message centre, single chats and the system message list
 * against a backend that AppDriver.backend starts once per class; incoming chat messages are put
 * in place with JMessageClient.deliverMessage. Each test creates its own account through Session,
 * opens screens with Screens.open, and checks the rendered rows and texts through the Screens
 * helpers. Screens.freshProcess runs before and after every test, and closeAll runs after it, so
 * screens and account state from one test do not carry into the next. fromNetwork delivers a
 * message on a separate thread and joins that thread, while all collects every view of one type
 * from a view tree.
 */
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
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;


import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BrowserImageActivity;
import com.selvelin.cloud.activity.MessageHomeActivity;
import com.selvelin.cloud.activity.SystemMessageListActivity;
import com.selvelin.cloud.activity.WChatActivity;
import com.selvelin.cloud.common.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** Message centre, chat, system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Starting the backend is done once for the whole class; freshProcess then resets the
        // process before the first test.
        AppDriver.backend();
        Screens.freshProcess();
    }

    @Before
    public void freshStart() {
        // Resetting before every test means each one starts from the state freshProcess leaves,
        // whatever the previous test did.
        Screens.freshProcess();
    }

    @After
    public void endProcess() {
        // The screens opened through Screens are closed before the reset, so no activity from one
        // test is still running when the next test starts.
        Screens.closeAll();
        Screens.freshProcess();
    }

    @Test
    public void messageCentreListsChatsAndOpensThem() throws IOException {
        Session me = Session.newAccount();
        String customer = me.customer("陈女士");
        // The message is delivered before the centre opens, so it must appear on the first load
        // with an unread count of 1.
        JMessageClient.deliverMessage(customer, me.phone, new TextContent("请问什么时候量房？"));

        // HomeActivity's layout_message opens the centre with the system row.
        Activity centre = Screens.open(intent(MessageHomeActivity.class).putExtra("boolean_extra", true));
        assertTrue(texts(centre).contains("消息"));
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // With boolean_extra true, row 0 is the system-message row, so the first chat is row 1.
        List<String> chat = rows(list).get(1);
        assertTrue(chat.toString(), chat.contains("陈女士") && chat.contains("请问什么时候量房？") && chat.contains("1"));

        // A message arriving (on the chat service's own thread) while the list is open shows; the
        // list takes it on the main thread.
        int shown = list.getAdapter().getItemCount();
        fromNetwork(me.customer("林先生"), me.phone, "你好");
        // Right after the delivery thread has joined, the count is still unchanged, because the
        // new row only lands when the main thread runs the update; waitUntil then drives the main
        // thread until the row appears.
        assertEquals(shown, list.getAdapter().getItemCount());
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == shown + 1);
        // Advancing one second gives the next message a later time than 林先生's, so 陈女士's chat
        // returns to row 1 with an unread count of 2.
        AppDriver.advance(Duration.ofSeconds(1));
        fromNetwork(customer, me.phone, "在吗");
        chat = rows(list).get(1);
        assertTrue(chat.toString(), chat.contains("在吗") && chat.contains("2"));

        // Tapping a chat row starts WChatActivity with the customer id in string_extra and the
        // display name in string_extra2, which are the same extras the chat tests pass when they
        // open it directly.
        row(list, 1).findViewById(R.id.layout_item).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(customer, next.getStringExtra("string_extra"));
        assertEquals("陈女士", next.getStringExtra("string_extra2"));

        // The system row opens its list from its title area, layout_item_title, not from
        // layout_item.
        row(list, 0).findViewById(R.id.layout_item_title).performClick();
        assertEquals(SystemMessageListActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // Without the system row (boolean_extra false) it is the plain chat list.
        Activity chats = Screens.open(intent(MessageHomeActivity.class).putExtra("boolean_extra", false));
        assertTrue(texts(chats).contains("在线微聊"));
        // With boolean_extra false, row 0 is a chat, and its system title area is hidden.
        assertEquals(View.GONE, row(chats.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.layout_item_title).getVisibility());
    }

    @Test
    public void aChatWithoutMessagesNeverOpensAnotherCustomersChat() throws IOException {
        Session me = Session.newAccount();
        // The first two customers get messages one second apart, so 孙先生's row sits below 周女士's at
        // row 2; the third customer has no messages yet.
        String earlier = me.customer("孙先生");
        String later = me.customer("周女士");
        String fresh = me.customer("吴先生");
        JMessageClient.deliverMessage(earlier, me.phone, new TextContent("你好"));
        AppDriver.advance(Duration.ofSeconds(1));
        JMessageClient.deliverMessage(later, me.phone, new TextContent("在吗"));
        Activity centre = Screens.open(intent(MessageHomeActivity.class).putExtra("boolean_extra", true));
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        assertTrue(rows(list).get(2).contains("孙先生"));

        // A chat opened with a new customer and left without a word, then a message moves the rows.
        AppDriver.advance(Duration.ofSeconds(1));
        // Opening a chat with the new customer creates that conversation without any message,
        // which gives the list an empty row.
        Screens.open(intent(WChatActivity.class).putExtra("string_extra", fresh).putExtra("string_extra2", "吴先生"));
        AppDriver.advance(Duration.ofSeconds(1));
        // The new message from the earlier customer reorders the rows; after that, row 2 must be
        // the empty chat's row and show none of the other chat's text.
        fromNetwork(earlier, me.phone, "方便吗");
        List<String> empty = rows(list).get(2);
        assertTrue(empty.toString(), empty.contains("吴先生") && !empty.contains("你好"));
        row(list, 2).findViewById(R.id.layout_item).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // The tap may start nothing at all, but if it starts a chat, the id it passes must be the
        // empty chat's customer and no other.
        assertTrue(next == null || fresh.equals(next.getStringExtra("string_extra")));
    }

    @Test
    public void chatShowsHistorySendsAndReceives() throws IOException {
        Session me = Session.newAccount();
        String customer = me.customer("刘先生");
        String other = me.customer("王先生");
        JMessageClient.deliverMessage(customer, me.phone, new TextContent("想看看方案"));

        Activity chat = Screens.open(intent(WChatActivity.class)
                .putExtra("string_extra", customer).putExtra("string_extra2", "刘先生"));
        List<String> shown = texts(chat);
        assertTrue(shown.toString(), shown.contains("刘先生") && shown.contains("想看看方案"));
        // Opening the chat brings that conversation's unread count down to 0.
        assertEquals(0, JMessageClient.getSingleConversation(customer).getUnReadMsgCnt());

        ChatInputView input = chat.findViewById(R.id.chat_input);
        input.getInputView().setText("明天上午可以");
        // findText finds the send button by its label inside the input view.
        AppDriver.findText(input, "发送").performClick();
        Conversation conversation = JMessageClient.getSingleConversation(customer);
        // Sending does not finish at once, so the wait holds until the newest message reports
        // send_success; only then are the cleared input and the shown text checked.
        AppDriver.waitUntil(() -> conversation.getLatestMessage().getStatus() == MessageStatus.send_success);
        assertEquals("", input.getInputView().getText().toString());
        assertTrue(texts(chat).contains("明天上午可以"));

        fromNetwork(customer, me.phone, "好的");
        assertTrue(texts(chat).contains("好的"));
        // Another customer's message stays unread in that customer's own conversation.
        fromNetwork(other, me.phone, "我家也要量");
        // The open chat shows only its own customer's messages.
        assertFalse(texts(chat).contains("我家也要量"));
        assertEquals(1, JMessageClient.getSingleConversation(other).getUnReadMsgCnt());

        // The customer got the reply.
        Session.chatLogin(customer, null);
        // After chatLogin switches to the customer, the conversation with me.phone must hold the
        // reply as a received message; logging back in as me.phone afterwards lets the rest of the
        // test run as the account owner.
        boolean got = false;
        for (Message m : JMessageClient.getSingleConversation(me.phone).getAllMessage()) {
            // The cast to TextContent holds because only text messages were exchanged in this
            // conversation.
            got |= m.getDirect() == MessageDirect.receive && "明天上午可以".equals(((TextContent) m.getContent()).getText());
        }
        assertTrue(got);
        Session.chatLogin(me.phone, null);

        // A customer without chat: told so, and the screen closes.
        Activity none = Screens.open(intent(WChatActivity.class).putExtra("string_extra", "o_wx_nochat"));
        // For this customer id the screen reports that chat is not available, shows the toast and
        // finishes itself.
        assertEquals("该客户未开通微聊功能。", lastToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void chatSendsAPhotoAndOpensItLarge() throws IOException {
        Session me = Session.newAccount();
        String customer = me.customer("赵女士");
        // The customer sent a wide picture earlier.
        File wide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(wide)) {
            // A 60x20 bitmap is three times as wide as it is tall, which the viewer check below
            // detects with width > 2 * height.
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JMessageClient.deliverMessage(customer, me.phone, new ImageContent(wide));
        // Registering a back-facing camera 0 with ShadowCamera gives the chat input a camera
        // device to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        Activity chat = Screens.open(intent(WChatActivity.class)
                .putExtra("string_extra", customer).putExtra("string_extra2", "赵女士"));
        ChatInputView input = chat.findViewById(R.id.chat_input);
        // The first tap opens the camera panel; after that, the visible buttons with the same
        // label are collected, and the second one is clicked to take the photo and send it.
        AppDriver.findText(input, "拍照").performClick();
        List<View> camera = new ArrayList<>();
        for (Button button : all(input, Button.class)) {
            if (button.isShown() && "拍照".contentEquals(button.getText())) {
                camera.add(button);
            }
        }
        camera.get(1).performClick();
        Conversation conversation = JMessageClient.getSingleConversation(customer);
        // The wait ends when the newest message in the conversation is an image whose status is
        // send_success.
        AppDriver.waitUntil(() -> conversation.getLatestMessage() != null
                && conversation.getLatestMessage().getContentType() == ContentType.image
                && conversation.getLatestMessage().getStatus() == MessageStatus.send_success);
        Message sent = conversation.getLatestMessage();

        // The test takes row 0 of msg_list as the sent photo; its picture is the shown ImageView
        // with adjustViewBounds set, and the last such view found is used.
        ImageView picture = null;
        for (ImageView view : all(row(chat.findViewById(R.id.msg_list), 0), ImageView.class)) {
            if (view.isShown() && view.getAdjustViewBounds()) {
                picture = view;
            }
        }
        picture.performClick();
        Intent browse = shadowOf(chat).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browse.getComponent().getClassName());
        // The viewer receives the clicked message's id, the customer id and a path list with one
        // entry for each of the two images, and the second path must be a file on disk.
        assertEquals(sent.getId(), browse.getIntExtra("jMessageId", 0));
        assertEquals(customer, browse.getStringExtra("userId"));
        assertEquals(2, browse.getStringArrayListExtra("pathList").size());
        assertTrue(new File(browse.getStringArrayListExtra("pathList").get(1)).isFile());

        // Each page of the viewer shows its own message's picture: one of them the wide one.
        ViewGroup pages = Screens.open(browse).findViewById(R.id.img_browser_viewpager);
        // The pager fills its pages asynchronously, so each poll advances the clock 50 ms and then
        // requires at least one wide page and at least one page that is not wide; two pages
        // showing the same picture would never pass.
        AppDriver.waitUntil(() -> {
            AppDriver.advance(Duration.ofMillis(50));
            List<Boolean> wideShown = new ArrayList<>();
            for (int i = 0; i < pages.getChildCount(); i++) {
                Drawable shown = ((ImageView) pages.getChildAt(i)).getDrawable();
                wideShown.add(shown != null && shown.getIntrinsicWidth() > 2 * shown.getIntrinsicHeight());
            }
            return wideShown.contains(true) && wideShown.contains(false);
        });
    }

    /** A message arriving from the network: the chat service hands it on from its own thread. */
    private static void fromNetwork(String from, String to, String text) {
        Thread network = new Thread(() -> JMessageClient.deliverMessage(from, to, new TextContent(text)));
        network.start();
        try {
            // Joining makes the delivery call finish before the caller goes on, though anything
            // that call posts to the main thread still waits for it to run.
            network.join();
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first and pre-order, so each root comes before its children and children come in
     * layout order; hidden views are included, which is why callers filter the results with
     * isShown.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void systemMessagesShowOrdersAndVisitsAndContactTheOwner() throws IOException {
        // A fixed existing account is signed in, one expected to hold order and visit messages;
        // the list loads over the network, so the test waits for more than one row.
        Session.signIn("13800000001", "123456");
        Activity screen = Screens.open(intent(SystemMessageListActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(texts(screen).contains("系统消息"));
        String all = rows(list).toString();
        assertTrue(all, all.contains("您有新的预约量房订单") && all.contains("陈女士") && all.contains("13611112222"));
        assertTrue(all, all.contains("浏览了您的"));

        View order = null;
        // The loop scans the rows for a visible contact button in the row that shows the order's
        // phone number, and it stops at the first match.
        for (int i = 0; order == null && i < list.getAdapter().getItemCount(); i++) {
            View button = row(list, i).findViewById(R.id.btn_appointment_contact);
            if (button != null && button.isShown() && AppDriver.visibleTexts(row(list, i)).contains("13611112222")) {
                order = button;
            }
        }
        order.performClick();
        // Advancing 50 ms lets the dialog appear before latestDialog is read.
        AppDriver.advance(Duration.ofMillis(50));
        AppDriver.latestDialog().findViewById(R.id.txt_call_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:13611112222", call.getDataString());

        // A refused request (the login ran out) is told, and nothing is listed.
        AccountManager.getInstance().setToken("expired");
        Activity refused = Screens.open(intent(SystemMessageListActivity.class));
        AppDriver.waitUntil(() -> "数据获取失败".equals(lastToast()));
        assertFalse(rows(refused.findViewById(R.id.recycler_view)).toString().contains("订单"));

        // A new account has none yet: the first load leaves the empty notice.
        Session.newAccount();
        Activity empty = Screens.open(intent(SystemMessageListActivity.class));
        // No event marks the end of an empty answer, so the test waits half a second of wall-clock
        // time for the first load to finish.
        long answered = System.currentTimeMillis() + 500;
        AppDriver.waitUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(texts(empty).contains("暂无系统消息"));
        // The first screen, which has rows, must still not show the empty notice.
        assertFalse(texts(screen).contains("暂无系统消息"));
    }
}
