/*
 * Four tests of the marketing screen's community code and the picker that swaps it. Each signs in
 * a different seeded phone and adds its communities through the app's API first. codeView finds
 * the MarketingCodeFragment's view. The tests cover paging (20 per page plus a tail cell), a
 * search with no match refreshed by pulling, the share refusal for a community without houses
 * before picking another code, and recreating the screen.
 */
package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.MarketCodeChangeActivity;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.fragment.MarketingCodeFragment;
import com.selvelin.cloud.model.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The community QR code and picking another community's code. */
@RunWith(RobolectricTestRunner.class)
public class CommunityCodeTest extends MarketingTestBase {

    /** Adds a community through the app's API; with a house from the library when withHouse. */
    private static String addCommunity(UserInfoBean.ResultBean user, String village, boolean withHouse) {
        // The request uses the token AccountManager holds from signIn and the user's service
        // province and city. The new community's id is the response result.
        ApiService api = HHApplication.get(RuntimeEnvironment.getApplication()).getNetComponent().getApiService();
        String token = AccountManager.getInstance().getToken();
        String id = api.addCommunity(token, user.getServer_provinceName(), user.getServer_cityName(), village)
                .toBlocking().first().getResult();
        // The house step asserts error code 0, so a refused add fails the test right here.
        if (withHouse) {
            assertEquals(0, api.addHouse(token, id, "[\"wh1001\"]", false).toBlocking().first().getErrorCode());
        }
        return id;
    }

    private static View codeView(Activity market) {
        // Returns null until the fragment is attached and until its view exists, which is what the
        // callers' waitUntil polls for.
        for (Fragment fragment : ((FragmentActivity) market).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketingCodeFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** More than a page of communities: scrolling to the end adds the next page below the first. */
    @Test
    public void loadingMoreCodesKeepsTheFirstPage() {
        UserInfoBean.ResultBean user = Account.signIn("13800000002");
        // 22 communities are more than the first page of 20.
        for (int i = 0; i < 22; i++) {
            addCommunity(user, "小区" + i, false);
        }
        Activity market = open(CommunityMarketActivity.class);
        AppDriver.waitUntil(() -> codeView(market) != null);
        click(codeView(market).findViewById(R.id.changeCode));
        Activity change = AppDriver.start(shadowOf(market).getNextStartedActivityForResult().intent);
        RecyclerView codes = change.findViewById(R.id.recycler_view);
        // The first page of 20 codes plus the tail cell.
        assertEquals(20 + 1, codes.getAdapter().getItemCount());
        // A very large scroll reaches the end of the list, which should request the next page.
        codes.smoothScrollBy(0, 100_000);
        // Each poll moves the clock 500 ms so the scroll and the load can go on. A final count of
        // 22 + 1 means page two was added after page one, not put in its place.
        AppDriver.waitUntil(() -> {
            AppDriver.advance(java.time.Duration.ofMillis(500));
            return codes.getAdapter().getItemCount() == 22 + 1;
        });
    }

    /** A finger drawing the list down from its top and lifting. */
    private static void pull(RecyclerView list) {
        // All four events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        // Each step is {action, y} with x fixed at 100: down and a first move at y 10, then a move
        // and lift at y 1500. That is a 1490-px drag from near the top.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_MOVE, 1500}, {MotionEvent.ACTION_UP, 1500}}) {
            list.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], 100, step[1], 0));
        }
    }

    /** A search that matches nothing empties the codes; each pull fetches them again. */
    @Test
    public void searchWithoutMatchesEmptiesTheCodesAndEachPullFetchesThem() {
        UserInfoBean.ResultBean user = Account.signIn("13900000005");
        addCommunity(user, "松园", false);
        Activity market = open(CommunityMarketActivity.class);
        AppDriver.waitUntil(() -> codeView(market) != null);
        click(codeView(market).findViewById(R.id.changeCode));
        Activity change = AppDriver.start(shadowOf(market).getNextStartedActivityForResult().intent);
        RecyclerView codes = change.findViewById(R.id.recycler_view);
        // The nanoTime suffix (0 to 999999) makes a name that earlier data is unlikely to contain,
        // so the first search finds nothing.
        String later = "竹园" + System.nanoTime() % 1_000_000;
        ((EditText) change.findViewById(R.id.edit_content)).setText(later);
        click(change.findViewById(R.id.search_button));
        // Only the list's tail cell.
        AppDriver.waitUntil(() -> codes.getAdapter().getItemCount() == 1);
        // This community is added after the search, so only a new fetch can show it.
        addCommunity(user, later + "东", false);
        pull(codes);
        // One match plus the tail cell.
        AppDriver.waitUntil(() -> codes.getAdapter().getItemCount() == 1 + 1);
        addCommunity(user, later + "西", false);
        // Pulls again on every poll until the second new community appears as a second match.
        AppDriver.waitUntil(() -> {
            pull(codes);
            return codes.getAdapter().getItemCount() == 2 + 1;
        });
    }

    @Test
    public void communityCodeNeedsHousesAndAnotherCodeCanBePicked() {
        UserInfoBean.ResultBean user = Account.signIn("13900000003");
        // One stamp for both names keeps them apart from communities made by earlier runs.
        String stamp = Long.toString(System.nanoTime() % 1_000_000);
        String withHouse = "翠湖苑" + stamp;
        addCommunity(user, withHouse, true);
        String empty = "枫林湾" + stamp;
        addCommunity(user, empty, false);

        // The newest community comes first and is shown; it has no house yet, so nothing can be shared.
        Activity market = open(CommunityMarketActivity.class);
        AppDriver.waitUntil(() -> codeView(market) != null);
        View code = codeView(market);
        // The empty community was added last, so it is the one expected on the screen.
        AppDriver.waitUntil(() -> empty.contentEquals(((TextView) code.findViewById(R.id.txt_name)).getText()));
        click(code.findViewById(R.id.btn_share));
        // Sharing is refused with a toast because this community has no house.
        assertTrue(toasted("你还没有创建户型，无法分享。"));

        // The list of codes is searched by name and a code is picked.
        click(code.findViewById(R.id.changeCode));
        // The ForResult record keeps the exact intent, which is reused below to deliver the
        // picker's result.
        ShadowActivity.IntentForResult started = shadowOf(market).getNextStartedActivityForResult();
        assertEquals(MarketCodeChangeActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not launch the recorded intent, so the picker is started from it by
        // hand.
        Activity change = AppDriver.start(started.intent);
        RecyclerView codes = change.findViewById(R.id.recycler_view);
        ((EditText) change.findViewById(R.id.edit_content)).setText(withHouse);
        click(change.findViewById(R.id.search_button));
        // One match, then the list's tail cell.
        AppDriver.waitUntil(() -> {
            // The holder is null until position 0 is laid out, so the check tests for null before
            // reading the name.
            RecyclerView.ViewHolder first = codes.findViewHolderForAdapterPosition(0);
            return codes.getAdapter().getItemCount() == 1 + 1 && first != null
                    && withHouse.contentEquals(((TextView) first.itemView.findViewById(R.id.txt_name)).getText());
        });
        // Tapping a code's image picks that community and finishes the picker.
        click(codes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_qrcode));
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        Intent picked = shadowOf(change).getResultIntent();
        // The picked community comes back as a Serializable CommunityBean under "bean_extra".
        assertEquals(withHouse, ((CommunityBean) picked.getSerializableExtra("bean_extra")).getVillage());

        // Back on the marketing screen the picked community's code is shown, saved and shared.
        shadowOf(market).receiveResult(started.intent, Activity.RESULT_OK, picked);
        // The same fragment view, found before the pick, now shows the picked community.
        assertEquals(withHouse, ((TextView) code.findViewById(R.id.txt_name)).getText().toString());
        click(code.findViewById(R.id.btn_download));
        assertTrue(toasted("保存成功"));
        // The saved file is "my_two_code_" plus the signed-in phone, under Utils.getMySystemPath.
        assertTrue(new File(Utils.getMySystemPath() + "my_two_code_13900000003.jpg").length() > 0);
        click(code.findViewById(R.id.btn_share));
        Dialog share = AppDriver.latestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.txt_wechat));
        assertFalse(share.isShowing());
    }

    /** When the screen turns: the marketing screen is made anew with its code tab. */
    @Test
    public void codeScreenIsMadeAnewWhenTheScreenTurns() {
        UserInfoBean.ResultBean user = Account.signIn("13900000004");
        addCommunity(user, "桂花园" + System.nanoTime() % 1_000_000, true);
        // A controller is used so that recreate can be called on the activity later.
        ActivityController<CommunityMarketActivity> market = Robolectric.buildActivity(CommunityMarketActivity.class).setup();
        AppDriver.waitUntil(() -> codeView(market.get()) != null);
        Activity before = market.get();
        market.recreate();
        // recreate must yield a new activity instance.
        assertTrue(market.get() != before);
        // The code fragment must be found again in the new instance.
        AppDriver.waitUntil(() -> codeView(market.get()) != null);
    }
}
