/*
 * Robolectric tests that sign an account in through Houses, start HomeActivity, and drive its
 * header, drawer, banner and tab views by clicking them. Each test checks what follows: the
 * activities started, the dialogs shown, a stored preference, or the SDK's login state. Content
 * loads asynchronously, so each test waits with AppDriver.waitUntil before it clicks. Houses.idle
 * runs the main looper so that dialog clicks and toasts take effect. The account and SDK live in
 * static state that outlasts one test, so the @After hook resets the process and each test builds
 * its own signed-in state.
 */
package com.selvelin.cloud.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.activity.NormalWebActivity;
import com.selvelin.cloud.activity.StatisticsActivity;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.activity.MineMsgActivity;
import com.selvelin.cloud.fragment.MeasureFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiamm.lib.MJSdk;

/** Part A: the home shell after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit runs this after every test, including failed ones, so one test's static account and
     * SDK state never reach the next test in the same JVM.
     */
    @After
    public void cleanUp() throws ReflectiveOperationException {
        Houses.cleanUp();
    }

    @Test
    public void startUpShowsMeasureTabAndAsksForMissingProfile() throws Exception {
        // signIn with no argument registers a new random account and saves it with only a phone
        // and an id, so the home screen finds the profile incomplete.
        Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Once layout_add_house is shown, the measuring tab has been added and laid out; looking
        // up its views any earlier can return null.
        AppDriver.waitUntil(() -> home.findViewById(R.id.layout_add_house) != null && home.findViewById(R.id.layout_add_house).isShown());
        assertEquals("智能量房", ((TextView) home.findViewById(R.id.mjsdk_head_title)).getText().toString());
        // Keeps the last fragment in layout_content that is not hidden; if none qualifies, shown
        // stays null and the instanceof check below fails.
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.layout_content) {
                shown = f;
            }
        }
        assertTrue(shown instanceof MeasureFragment);
        // startedIntent drains the started-activity queue until it meets MineMsgActivity, skipping
        // anything started before it, and waits if that activity has not started yet.
        Intent next = Houses.startedIntent(home, MineMsgActivity.class);
        assertTrue(next.getBooleanExtra("boolean_extra", false));
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() throws Exception {
        Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppDriver.waitUntil(() -> home.findViewById(R.id.layout_add_house) != null && home.findViewById(R.id.layout_add_house).isShown());
        // The guide overlay holds the drawer until it is tapped away.
        assertFalse(home.findViewById(R.id.nav_left).isEnabled());
        // Dismissing the guide also stores "true" under headGuid, which the next assertion reads
        // back through SPUtil.
        home.findViewById(R.id.txt_guide).performClick();
        Houses.idle();
        assertEquals("true", SPUtil.getInstance(home).getSP("headGuid"));
        home.findViewById(R.id.nav_left).performClick();
        Houses.idle();
        home.findViewById(R.id.txt_logout).performClick();
        // latestDialog is the confirmation that the logout click just opened.
        Dialog confirm = AppDriver.latestDialog();
        assertEquals("您是否要退出当前账号 ?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        Houses.idle();
        confirm.findViewById(R.id.tv_confirm).performClick();

        // Confirming finishes the home activity and queues LoginActivity, but the account is
        // cleared asynchronously, so the empty user is awaited rather than asserted.
        assertTrue(home.isFinishing());
        Houses.startedIntent(home, LoginActivity.class);
        AppDriver.waitUntil(() -> AccountManager.getInstance().userEmpty());
        // Asks the SDK for its token; a non-zero errorCode shows the logout also ended the SDK's
        // login.
        String sdkUser = MJSdk.getInstance().Execute(new MJSdkReqBean.SdkGetTokenReq().getString());
        assertNotEquals(0, new JSONObject(sdkUser).getInt("errorCode"));
    }

    @Test
    public void tappingABannerWithAnAddressOpensIt() throws Exception {
        Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The measuring tab, which holds the banner, is added once the profile has loaded.
        AppDriver.waitUntil(() -> {
            // Waits for exactly two banner pages and at least one attached page view;
            // getChildAt(0) below would return null before the pages are laid out.
            ViewPager pages = AppDriver.find(home.findViewById(R.id.view_pager_banner), ViewPager.class);
            return pages != null && pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getChildCount() > 0;
        });
        ViewPager pages = AppDriver.find(home.findViewById(R.id.view_pager_banner), ViewPager.class);
        // The first attached page is clicked; its banner carries an address, so NormalWebActivity
        // must receive -1 in int_extra and the address in string_extra.
        pages.getChildAt(0).performClick();
        Intent web = Houses.startedIntent(home, NormalWebActivity.class);
        assertEquals(-1, web.getIntExtra("int_extra", 0));
        assertEquals("https://app.store.example/#/order", web.getStringExtra("string_extra"));
    }

    @Test
    public void headerButtonsOpenCourseMessagesAndTheServiceCall() throws Exception {
        Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppDriver.waitUntil(() -> home.findViewById(R.id.layout_add_house) != null && home.findViewById(R.id.layout_add_house).isShown());
        // Each header button starts its own activity, and each is checked right after its tap so
        // the queue is drained in the order the activities were started.
        home.findViewById(R.id.img_course).performClick();
        Houses.idle();
        Houses.startedIntent(home, com.selvelin.cloud.activity.CustomerCourseActivity.class);
        home.findViewById(R.id.layout_message).performClick();
        Houses.idle();
        Houses.startedIntent(home, com.selvelin.cloud.activity.MessageHomeActivity.class);
        // The right nav button asks before calling; the call can start because signIn granted
        // CALL_PHONE.
        home.findViewById(R.id.mjsdk_nav_right).performClick();
        Houses.idle();
        Dialog confirm = AppDriver.latestDialog();
        assertEquals("您是否需要致电示例公司24小时服务电话12345678901", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The call intent is implicit and has no component, so it is taken straight off the queue.
        // startedIntent compares component class names and cannot match it.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678901", call.getDataString());
    }

    @Test
    public void marketingCardShowsTodaysVisitorsAsTheStatisticsDo() throws Exception {
        // Signs in a seeded account that the backend already holds, rather than a new one, so that
        // its visitor statistics have data.
        Houses.signIn("13800000001");
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The tab switch waits until the profile has loaded a name.
        AppDriver.waitUntil(() -> AccountManager.getInstance().getUser().getName() != null);
        // rb_table_1 switches to the tab that holds the marketing card with txt_visitor_count.
        home.findViewById(R.id.rb_table_1).performClick();
        Houses.idle();
        TextView card = home.findViewById(R.id.txt_visitor_count);
        home.findViewById(R.id.txt_statistics).performClick();
        // followTo starts the activity whose intent home queued, so both screens stay live and
        // their texts are compared as they load.
        Activity stats = Houses.followTo(home, StatisticsActivity.class);
        TextView today = stats.findViewById(R.id.txt_today);
        // The wait below requires a non-zero total, so a statistics screen still showing its
        // initial "0" cannot pass by matching a card that also shows "0".
        TextView total = stats.findViewById(R.id.txt_total);
        // 今日访客 on the card is the statistics screen's count of today's visitors.
        AppDriver.waitUntil(() -> !"0".contentEquals(total.getText()) && today.getText().toString().contentEquals(card.getText()));
    }

    @Test
    public void freeMeasuringOpensTheAccountsPhotoNotes() throws Exception {
        Houses me = Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppDriver.waitUntil(() -> home.findViewById(R.id.at_will_measure) != null && home.findViewById(R.id.at_will_measure).isShown());
        // Free measuring opens the photo notes grid keyed to this account: "user_" followed by the
        // account's phone.
        home.findViewById(R.id.at_will_measure).performClick();
        Intent photos = Houses.startedIntent(home, com.jiamm.imagenote.JMMPhotoGridActivity.class);
        assertEquals("user_" + me.phone, photos.getStringExtra(com.jiamm.imagenote.JMMPhotoGridActivity.EXTRA_ELEMENT));
    }
}
