/*
 * Tests CommunityMarketActivity and the screens it starts, under Robolectric. Each test creates an
 * account with Account.fresh. Most add communities directly through hh/village/add, then drive the
 * market, its add dialog, SelectCityActivity and the house-type screens. A child screen is started
 * with AppDriver.start from the Intent its parent asked for. Its result is then passed back by
 * hand through receiveResult, innermost screen first. A community row is found by walking the
 * visible view tree for a tv_name label with its name. Every test starts and ends with
 * AppDriver.freshProcess, and also begins with a new LocalBroadcastManager instance.
 */
package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.common.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/** 小区爆破营销: the community list, adding and deleting communities and their house types. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // The result is discarded; the call is made once, before any test of the class runs.
        AppDriver.backend();
    }

    @Before
    public void enableClicks() {
        AppDriver.freshProcess();
        // This clears LocalBroadcastManager's static instance, so market screens left registered
        // by earlier tests do not receive this test's broadcasts.
        Account.freshLocalBroadcasts();
    }

    @After
    public void clearGlide() {
        // freshProcess runs on both sides of each test, so no test starts from another's
        // leftovers.
        AppDriver.freshProcess();
    }

    static CommunityMarketActivity openMarket() {
        Activity market = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CommunityMarketActivity.class));
        // waitUntil polls until a view with id list_null can be found, so callers get a market
        // whose layout holds it.
        AppDriver.waitUntil(() -> market.findViewById(R.id.list_null) != null);
        return (CommunityMarketActivity) market;
    }

    static View root(Activity activity) {
        // The decor view is the window's root, so searches from it cover every view of the
        // activity's window, not only the content view.
        return activity.getWindow().getDecorView();
    }

    /** Opens the add dialog from the header button. */
    static Dialog openAddDialog(CommunityMarketActivity market) {
        market.findViewById(R.id.mjsdk_nav_right4).performClick();
        // DialogFragment.show commits its transaction asynchronously, so the looper is advanced
        // before the fragment is looked up by tag; before that, findFragmentByTag would return
        // null.
        AppDriver.advance(java.time.Duration.ofMillis(100));
        DialogFragment fragment = (DialogFragment) market.getFragmentManager().findFragmentByTag("add_community");
        return fragment.getDialog();
    }

    /** Taps the province/city row, picks 上海市/上海市 in SelectCityActivity and hands its result back. */
    static void pickCity(CommunityMarketActivity market, Dialog dialog) {
        dialog.findViewById(R.id.txt_select_provincecity).performClick();
        // This removes the recorded request from the shadow's queue, so each pending request can
        // be read once.
        ShadowActivity.IntentForResult request = shadowOf(market).getNextStartedActivityForResult();
        // The market must ask for the city picker with request code 22; the same Intent is later
        // used to pass the result back.
        assertEquals(22, request.requestCode);
        assertEquals(SelectCityActivity.class.getName(), request.intent.getComponent().getClassName());
        // Starting the picker from the recorded Intent gives it the same extras the market sent.
        Activity picker = AppDriver.start(request.intent);
        // The first tap picks the province and the second the city; both rows read 上海市.
        tapRow(picker, "上海市");
        tapRow(picker, "上海市");
        assertTrue(picker.isFinishing());
        // The picker's result code and result Intent are delivered to the market, which fills the
        // dialog's province and city.
        shadowOf(market).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void tapRow(Activity picker, String name) {
        ListView list = picker.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no convertView, so the view clicked is
            // not one attached to the list.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                // Position and id are both passed as i; the loop stops at the first row whose
                // text1 matches.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Reached only when no adapter row has this text.
        throw new AssertionError("no row " + name);
    }

    /** The row of the community in 我的小区 (its name label), once the list shows it. */
    static View row(CommunityMarketActivity market, String village) {
        // The 我的小区 tab is clicked on every call so the list is shown and reloaded before
        // searching.
        market.findViewById(R.id.indicator_two).performClick();
        AppDriver.waitUntil(() -> nameLabel(root(market), village) != null);
        // The label is searched for again and its parent, the row, is returned.
        return (View) nameLabel(root(market), village).getParent();
    }

    /** The shown tv_name label with this text, or null. */
    static View nameLabel(View view, String text) {
        // isShown is false when this view or any ancestor is not visible, so lists in hidden tabs
        // are skipped.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the CharSequence directly, without building a String.
        if (view.getId() == R.id.tv_name && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // The search is depth-first in child order and returns the first match.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = nameLabel(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addsCommunityWithPickedCity() throws IOException {
        Account.fresh();
        CommunityMarketActivity market = openMarket();
        // A new account has only the sample community, which 我的小区 counts as none.
        market.findViewById(R.id.indicator_two).performClick();
        AppDriver.advance(java.time.Duration.ofMillis(100));
        // The guide layer shows on the first visit to the tab.
        assertEquals(View.VISIBLE, market.findViewById(R.id.guid_layer).getVisibility());
        market.findViewById(R.id.guid_button).performClick();
        assertEquals(View.GONE, market.findViewById(R.id.guid_layer).getVisibility());
        // Tapping the guide button hides the layer and stores "true" under explodeMarkingGuid in
        // SPUtil.
        assertEquals("true", SPUtil.getInstance(market).getSP("explodeMarkingGuid"));

        Dialog dialog = openAddDialog(market);
        pickCity(market, dialog);
        // The dialog's province label must show the city picker's result.
        assertEquals("上海市", ((TextView) dialog.findViewById(R.id.txt_province)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_community)).setText("阳光花园");
        dialog.findViewById(R.id.tv_confirm).performClick();

        View row = row(market, "阳光花园");
        // A community with no house types shows 尚未添加户型 in its tv_go label.
        assertEquals("尚未添加户型", ((TextView) row.findViewById(R.id.tv_go)).getText().toString());
    }

    /** Hands the result the child finished with to its caller, as Android does. */
    static void handBack(Activity caller, ShadowActivity.IntentForResult request, Activity child) {
        // Checking that the child finished first makes a child that never set its result fail
        // here, not deliver an empty one.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static View ancestor(View view, int id) {
        // The caller must pass a view that has an ancestor, or itself, with this id; the loop
        // climbs parents until it finds one.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A community of the account, added on the backend as the add dialog does. */
    static void addCommunity(Account account, String village) throws IOException {
        // Province and city are both 上海市, the same values pickCity selects. Account.post fails the
        // test if the backend refuses.
        Account.post("hh/village/add", "token", account.token, "provinceName", "上海市", "cityName", "上海市", "village", village);
    }

    @Test
    public void addsLibraryHouseTypesAndDeletesOne() throws IOException {
        Account account = Account.fresh();
        addCommunity(account, "阳光花园");
        CommunityMarketActivity market = openMarket();
        row(market, "阳光花园").performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(market).getNextStartedActivityForResult();
        // Tapping a community row must start the add screen with request code 26.
        assertEquals(26, toAdd.requestCode);
        Activity add = AppDriver.start(toAdd.intent);
        assertEquals("添加户型", ((TextView) add.findViewById(R.id.mjsdk_head_title)).getText().toString());

        // 搜索户型库: the library's villages, then the house types of one.
        add.findViewById(R.id.add_house_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(add).getNextStartedActivityForResult();
        Activity search = AppDriver.start(toSearch.intent);
        // The test waits for the village's 3户 label, showing the library list has loaded.
        AppDriver.waitUntil(() -> AppDriver.findText(root(search), "3户") != null);
        assertEquals("阳光花园", ((TextView) search.findViewById(R.id.mjsdk_head_title)).getText().toString());
        // The climb from the 3户 label to the layout_item row gives a view that also holds the
        // village name and takes the click.
        View village = ancestor(AppDriver.findText(root(search), "3户"), R.id.layout_item);
        assertNotNull(AppDriver.findText(village, "阳光花园"));
        village.performClick();
        ShadowActivity.IntentForResult toTypes = shadowOf(search).getNextStartedActivityForResult();
        Activity types = AppDriver.start(toTypes.intent);
        AppDriver.waitUntil(() -> AppDriver.findText(root(types), "户型：A户型 三室两厅两卫") != null);
        for (String doorModel : new String[]{"户型：A户型 三室两厅两卫", "户型：B户型 两室两厅一卫"}) {
            View item = (View) AppDriver.findText(root(types), doorModel).getParent();
            // The climb goes up from the label's parent until a view contains the select button of
            // that house type.
            while (item.findViewById(R.id.btn_selected_house_type) == null) {
                item = (View) item.getParent();
            }
            item.findViewById(R.id.btn_selected_house_type).performClick();
            // The looper is advanced after each pick so the selection is applied before the next
            // one.
            AppDriver.advance(java.time.Duration.ofMillis(50));
        }
        types.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        // Results are passed back innermost first, types to search to add to market, so each
        // parent has its child's result before it finishes itself.
        handBack(search, toTypes, types);
        handBack(add, toSearch, search);
        handBack(market, toAdd, add);

        View row = row(market, "阳光花园");
        // Two types were picked, so the row must show 2套户型.
        AppDriver.waitUntil(() -> "2套户型".contentEquals(((TextView) row(market, "阳光花园").findViewById(R.id.tv_go)).getText()));

        // 户型列表 groups them by door model; one is deleted in batch mode.
        row(market, "阳光花园").performClick();
        // follow opens the screen the market started when its row was tapped.
        Activity list = AppDriver.follow(market);
        LinearLayout container = list.findViewById(R.id.house_container);
        // Each door-model group adds three children to house_container, so two groups give 6;
        // after one is deleted there are 3.
        AppDriver.waitUntil(() -> container.getChildCount() == 6);
        assertNotNull(AppDriver.findText(container, "A户型 三室两厅两卫"));
        assertNotNull(AppDriver.findText(container, "B户型 两室两厅一卫"));
        list.findViewById(R.id.batch_manager).performClick();
        list.findViewById(R.id.del_house).performClick();
        // Deleting in batch mode with nothing selected is refused with a toast and no dialog.
        assertEquals("还没选择删除的户型", Account.lastToast());
        // img_qrcode_0_selected selects the first house type.
        container.findViewById(R.id.img_qrcode_0_selected).performClick();
        list.findViewById(R.id.del_house).performClick();
        Dialog confirm = AppDriver.latestDialog();
        // The confirm text counts the selection: one type picked, so 确认删除1个户型？.
        assertNotNull(AppDriver.findText(confirm.getWindow().getDecorView(), "确认删除1个户型？"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitUntil(() -> container.getChildCount() == 3);
        // The market row must drop to 1套户型 after the delete.
        AppDriver.waitUntil(() -> "1套户型".contentEquals(((TextView) row(market, "阳光花园").findViewById(R.id.tv_go)).getText()));
    }

    @Test
    public void longPressDeletesCommunity() throws IOException {
        Account account = Account.fresh();
        // Two communities are added so the test can check that only the long-pressed one goes.
        addCommunity(account, "浦江华庭");
        addCommunity(account, "世纪新城");
        CommunityMarketActivity market = openMarket();
        row(market, "浦江华庭").performLongClick();
        Dialog confirm = AppDriver.latestDialog();
        assertNotNull(AppDriver.findText(confirm.getWindow().getDecorView(), "确定删除< 浦江华庭 >这个小区 ?"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitUntil(() -> {
            // Each poll clicks the tab again so the list reloads from the server before the label
            // is searched for.
            market.findViewById(R.id.indicator_two).performClick();
            return nameLabel(root(market), "浦江华庭") == null;
        });
        assertNotNull(row(market, "世纪新城"));
    }

    /**
     * Real touch events are sent here, because performLongClick alone would not show whether the
     * lifted finger also fires a click.
     */
    @Test
    public void longPressOpensOnlyTheDeleteDialog() throws IOException {
        Account account = Account.fresh();
        addCommunity(account, "浦江华庭");
        CommunityMarketActivity market = openMarket();
        View row = row(market, "浦江华庭");
        // A finger held on the row past the long-press time, then lifted.
        long down = SystemClock.uptimeMillis();
        row.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The looper runs past the long-press timeout by 200 ms, so the row's long-press callback
        // fires while the finger is still down.
        AppDriver.advance(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The UP event reuses the DOWN event's down time, so the two form one gesture.
        row.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.advance(java.time.Duration.ofMillis(100));
        assertNotNull(AppDriver.findText(AppDriver.latestDialog().getWindow().getDecorView(), "确定删除< 浦江华庭 >这个小区 ?"));
        // No add screen may have been requested, which proves the release after the long press did
        // not also count as a tap.
        assertNull(shadowOf(market).getNextStartedActivityForResult());
    }

    @Test
    public void addDialogRefusesMissingCityOrNameAndReportsServerRefusal() throws IOException {
        Account account = Account.fresh();
        // The community is added on the backend first, so the later add through the dialog meets a
        // duplicate.
        addCommunity(account, "世纪新城");
        CommunityMarketActivity market = openMarket();
        Dialog dialog = openAddDialog(market);
        EditText name = dialog.findViewById(R.id.edt_community);
        name.setText("世纪新城");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // With no city picked, confirming is refused and the dialog stays open.
        assertEquals("还没选择省市", Account.lastToast());
        assertTrue(dialog.isShowing());

        pickCity(market, dialog);
        name.setText("");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // With a city but an empty name, a different toast refuses the confirm.
        assertEquals("请填写小区名称", Account.lastToast());
        assertTrue(dialog.isShowing());

        // The server already holds this community for the account.
        name.setText("世纪新城");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The refusal comes from the server asynchronously, so waitUntil polls lastToast, which
        // advances the looper 10 ms on each call.
        AppDriver.waitUntil(() -> "添加小区失败".equals(Account.lastToast()));
        assertNotNull(row(market, "世纪新城"));
    }

    @Test
    public void addsOwnMeasuredHousesFromTheMeasureList() throws Exception {
        Account account = Account.fresh();
        addCommunity(account, "浦江华庭");
        // Only the first house's id is kept, because only that house is picked below.
        String first = Houses.synced(account, "浦江华庭", "12号楼801", 2, 1, 1).id;
        Houses.synced(account, "浦江华庭", "5号楼302", 3, 2, 1);
        CommunityMarketActivity market = openMarket();
        row(market, "浦江华庭").performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(market).getNextStartedActivityForResult();
        Activity add = AppDriver.start(toAdd.intent);

        // 本地量房: the account's own houses, several picked at once.
        add.findViewById(R.id.add_house_locale).performClick();
        ShadowActivity.IntentForResult toList = shadowOf(add).getNextStartedActivityForResult();
        // The measure list is requested with code 27.
        assertEquals(27, toList.requestCode);
        Activity list = AppDriver.start(toList.intent);
        assertEquals("量房列表", ((TextView) list.findViewById(R.id.mjsdk_head_title)).getText().toString());
        AppDriver.waitUntil(() -> AppDriver.findText(root(list), "浦江华庭 12号楼801") != null);
        list.findViewById(R.id.more_selected_btn).performClick();
        // Confirming with no house picked is refused with 请选择户型图.
        assertEquals("请选择户型图", Account.lastToast());
        View picked = (View) AppDriver.findText(root(list), "浦江华庭 12号楼801").getParent();
        // The climb goes up from the label's parent until a view holds the tv_ismore toggle of
        // that house.
        while (picked.findViewById(R.id.tv_ismore) == null) {
            picked = (View) picked.getParent();
        }
        picked.findViewById(R.id.tv_ismore).performClick();
        AppDriver.advance(java.time.Duration.ofMillis(100));
        list.findViewById(R.id.more_selected_btn).performClick();
        // The result holds only the picked house's id, not the 5号楼302 house.
        assertEquals(java.util.List.of(first), shadowOf(list).getResultIntent().getStringArrayListExtra("bean_extra"));
        handBack(add, toList, list);
        handBack(market, toAdd, add);
        AppDriver.waitUntil(() -> "1套户型".contentEquals(((TextView) row(market, "浦江华庭").findViewById(R.id.tv_go)).getText()));

        // Its house list shows the measured house under its structure.
        row(market, "浦江华庭").performClick();
        Activity types = AppDriver.follow(market);
        LinearLayout container = types.findViewById(R.id.house_container);
        // One group gives three children; the house synced with counts 2, 1, 1 is listed under
        // 2室1厅1卫.
        AppDriver.waitUntil(() -> container.getChildCount() == 3);
        assertNotNull(AppDriver.findText(container, "2室1厅1卫"));
    }

    @Test
    public void measuresNewHouseTypeForTheCommunity() throws Exception {
        Account account = Account.fresh();
        addCommunity(account, "世纪新城");
        CommunityMarketActivity market = openMarket();
        row(market, "世纪新城").performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(market).getNextStartedActivityForResult();
        Activity add = AppDriver.start(toAdd.intent);

        // 去量房: the community and a 2室1厅1卫 default are filled in; the building must be typed.
        add.findViewById(R.id.to_measure_house).performClick();
        Dialog dialog = AppDriver.latestDialog();
        assertEquals("世纪新城", ((EditText) dialog.findViewById(R.id.edt_community)).getText().toString());
        // The dialog comes prefilled with the community name and a 2室1厅1卫 structure.
        assertEquals("2室1厅1卫", ((TextView) dialog.findViewById(R.id.edt_housestruct)).getText().toString());
        AppDriver.advance(java.time.Duration.ofMillis(100));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // An empty building field is refused before anything is created.
        assertEquals("请填写楼栋号", Account.lastToast());
        ((EditText) dialog.findViewById(R.id.edt_building)).setText("7号楼");
        AppDriver.advance(java.time.Duration.ofMillis(100));
        dialog.findViewById(R.id.tv_confirm).performClick();

        // The SDK's measuring screen opens on the new house; closing it hands the house back.
        org.robolectric.android.controller.ActivityController<cn.jiamm.lib.JMMViewActivity> measuring =
                org.robolectric.Robolectric.buildActivity(cn.jiamm.lib.JMMViewActivity.class, shadowOf(add).getNextStartedActivity()).setup();
        AppDriver.findText(root(measuring.get()), "完成").performClick();
        // The measuring screen is taken through pause, stop and destroy, which leads the add
        // screen to finish.
        measuring.pause().stop().destroy();
        AppDriver.waitUntil(add::isFinishing);
        Intent result = shadowOf(add).getResultIntent();
        java.util.List<String> ids = result.getStringArrayListExtra("bean_extra");
        // The result must carry exactly one house id, with boolean_extra set to true.
        assertEquals(1, ids.size());
        assertTrue(result.getBooleanExtra("boolean_extra", false));
        String[] answer = new String[1];
        cn.jiamm.lib.MJSdk.startQueryHouseFiles(ids.get(0), "_id", json -> answer[0] = json);
        // The SDK's reply for the new id must hold the typed building and the default 2 bedrooms.
        org.json.JSONObject info = new org.json.JSONObject(answer[0]).getJSONObject("result").getJSONObject("info");
        assertEquals("世纪新城", info.getString("village"));
        assertEquals("7号楼", info.getString("buildingNo"));
        assertEquals(2, info.getInt("beddingRooms"));
        // The string_extra of the result must equal the id of the CommunityBean the market passed
        // in, linking the new house to the community.
        assertEquals(((com.selvelin.cloud.bean.CommunityBean) toAdd.intent.getSerializableExtra("bean_extra")).getId(),
                result.getSerializableExtra("string_extra"));
    }
}
