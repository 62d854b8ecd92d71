/*
 * Robolectric tests of MeasureHouseListActivity and of the actions on each row's "more" sheet:
 * editing base info, deleting, sharing, syncing, copying, withdrawing a share, the area list and
 * order submission. Houses are created through the SDK or by direct backend calls, and the list is
 * opened by intent. Rows are driven by clicks, and each outcome is checked where it lands: the
 * toast, the list adapter, the SDK, or the backend's house list read back through Houses. The
 * helpers myHouses, moreSheet and sharedRow open the list and return only once the expected row
 * text is shown.
 */
package com.selvelin.cloud.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.AreaListActivity;
import com.selvelin.cloud.activity.HouseOtherInfoActivity;
import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.util.GPValues;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jiamm.lib.MJSdk;

/** Parts C and D: the house lists and the house's base info. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    /**
     * Resets the static account and SDK state after every test, so each test starts from the
     * sign-in it does itself.
     */
    @After
    public void cleanUp() throws ReflectiveOperationException {
        Houses.cleanUp();
    }

    /** MeasureFragment's "我的量房", once the list shows the row of the house. */
    private static Activity myHouses(String row) {
        // Sends the same extras as MeasureFragment, then waits for the row, whose text is the
        // village and building joined by a space (for example "阳光花园 3-201"), because the list
        // loads asynchronously.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureHouseListActivity.class);
        // A bare null would match more than one putExtra overload, so the cast picks one; the key
        // is then present with a null value.
        intent.putExtra("bean_extra", (HousesBean.HouseBean) null);
        intent.putExtra("titleName", "我的量房");
        intent.putExtra("optionType", "selectedToMeasure");
        Activity list = AppDriver.start(intent);
        AppDriver.waitUntil(() -> AppDriver.findText(list.getWindow().getDecorView(), row) != null);
        return list;
    }

    @Test
    public void myHousesListsMeasuredHousesAndTapOpensMeasuring() throws Exception {
        Houses me = Houses.signIn();
        me.measuredHouse("阳光花园", "3-201");
        me.measuredHouse("碧水湾", "8-1102");
        // The second house created is awaited, because it is the one shown at the top of the list.
        Activity list = myHouses("碧水湾 8-1102");
        ListView rows = AppDriver.find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(2, rows.getAdapter().getCount());
        // Newest first.
        assertEquals("碧水湾", ((HousesBean.HouseBean) rows.getAdapter().getItem(0)).getVillage());

        // Position 1 is the older house. Tapping it must open the SDK's measuring screen, which
        // measureAndClose checks for the row text and then closes.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Houses.measureAndClose(list, "阳光花园 3-201");
    }

    @Test
    public void editingBaseInfoSavesTheClientOnTheServer() throws Exception {
        Houses me = Houses.signIn();
        String id = me.measuredHouse("阳光花园", "3-201");
        Activity list = myHouses("阳光花园 3-201");
        AppDriver.findText(list.getWindow().getDecorView(), "阳光花园 3-201");
        // The only row is child 0; its tv_ismore opens the sheet whose edite item starts the base
        // info screen.
        View row = AppDriver.find(list.getWindow().getDecorView(), ListView.class).getChildAt(0);
        row.findViewById(R.id.tv_ismore).performClick();
        Dialog sheet = AppDriver.latestDialog();
        sheet.findViewById(R.id.edite).performClick();
        // The start is asynchronous. The intent is peeked rather than taken, so AppDriver.follow
        // can still start the activity from it.
        AppDriver.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).peekNextStartedActivity();
        assertEquals(HouseOtherInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = AppDriver.follow(list);
        assertEquals("阳光花园", ((EditText) info.findViewById(R.id.edt_house_community)).getText().toString());
        // The server refuses a house without its community; the screen stays open.
        ((EditText) info.findViewById(R.id.edt_house_community)).setText("");
        // A save with an empty community is refused with a toast, and the screen must stay open.
        info.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        AppDriver.waitUntil(() -> "请填写小区名称".equals(Houses.toast()));
        assertFalse(info.isFinishing());
        ((EditText) info.findViewById(R.id.edt_house_community)).setText("阳光花园");
        ((EditText) info.findViewById(R.id.edt_house_building)).setText("3-202");
        ((EditText) info.findViewById(R.id.edt_name)).setText("李女士");
        ((EditText) info.findViewById(R.id.edt_phone)).setText("13912345678");
        // With valid fields the screen finishes only after the save is accepted, and then the
        // success toast is checked.
        info.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        AppDriver.waitUntil(info::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // The backend copy shows the new building number and the client name and phone under
        // memoInfo. beddingRooms is still the 2 that measuredHouse created, so the save kept a
        // field the screen never edited.
        JsonObject house = me.house(id);
        assertEquals("3-202", house.get("buildingNo").getAsString());
        assertEquals("李女士", house.getAsJsonObject("memoInfo").get("clientName").getAsString());
        assertEquals("13912345678", house.getAsJsonObject("memoInfo").get("clientPhone").getAsString());
        assertEquals(2, house.get("beddingRooms").getAsInt());
    }

    /** Text typed into the base info outlasts leaving the app and coming back before saving. */
    @Test
    public void baseInfoEditsOutlastLeavingTheApp() throws Exception {
        Houses me = Houses.signIn();
        me.measuredHouse("阳光花园", "3-201");
        Activity list = myHouses("阳光花园 3-201");
        moreSheet(list, 0).findViewById(R.id.edite).performClick();
        // Built with an ActivityController rather than AppDriver, so the test can step the
        // lifecycle itself.
        ActivityController<HouseOtherInfoActivity> info = Robolectric.buildActivity(HouseOtherInfoActivity.class,
                Houses.startedIntent(list, HouseOtherInfoActivity.class)).setup();
        ((EditText) info.get().findViewById(R.id.edt_house_community)).setText("碧水湾");
        // Pause, stop, restart, start and resume mimic leaving the app and coming back without the
        // activity being destroyed.
        info.pause().stop().restart().start().resume();
        assertEquals("碧水湾", ((EditText) info.get().findViewById(R.id.edt_house_community)).getText().toString());
    }

    /** Opens the "more" sheet of the list's row at the position. */
    private static Dialog moreSheet(Activity list, int position) {
        // position is an index among the attached row views, which matches the adapter position
        // while the list is scrolled to the top.
        ListView rows = AppDriver.find(list.getWindow().getDecorView(), ListView.class);
        rows.getChildAt(position).findViewById(R.id.tv_ismore).performClick();
        // Returns the newest dialog, taken to be the sheet the click just opened.
        return AppDriver.latestDialog();
    }

    @Test
    public void deletingAHouseDropsItFromListSdkAndServer() throws Exception {
        Houses me = Houses.signIn();
        String kept = me.measuredHouse("阳光花园", "3-201");
        // The newer house sits in row 0, so that row is the one deleted and the older house is
        // kept.
        String gone = me.measuredHouse("碧水湾", "8-1102");
        Activity list = myHouses("碧水湾 8-1102");
        moreSheet(list, 0).findViewById(R.id.delete).performClick();
        Houses.idle();
        Dialog confirm = AppDriver.latestDialog();
        assertEquals("确定删除碧水湾 8-1102", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // toast() idles the looper first, so the toast posted by the confirm click is visible
        // here.
        assertEquals("删除成功", Houses.toast());

        ListView rows = AppDriver.find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(1, rows.getAdapter().getCount());
        // The deleted house must be gone from the list's adapter and from the backend, while the
        // other house survives.
        assertNull(me.house(gone));
        assertNotNull(me.house(kept));
        String[] files = new String[1];
        // files[0] is read right after the call, so the callback must have run before it returns;
        // a non-zero errorCode shows the SDK no longer holds the house.
        MJSdk.startQueryHouseFiles(gone, "_id", json -> files[0] = json);
        assertNotEquals(0, new JSONObject(files[0]).getInt("errorCode"));
    }

    @Test
    public void sharingAHouseListsItForTheReceiver() throws Exception {
        Houses other = Houses.signIn();
        // Signing in again replaces the app's account, so the app now runs as me; the first
        // account's token still works for direct backend calls.
        Houses me = Houses.signIn();
        String id = me.measuredHouse("阳光花园", "3-201");
        Activity list = myHouses("阳光花园 3-201");

        moreSheet(list, 0).findViewById(R.id.synergy).performClick();
        Houses.idle();
        Dialog share = AppDriver.latestDialog();
        share.findViewById(R.id.tv_confirm).performClick();
        // Confirming with an empty phone is refused with a toast, and the share dialog stays
        // shown.
        assertEquals("请填写手机号", Houses.toast());
        assertTrue(share.isShowing());
        ((EditText) share.findViewById(R.id.edt_shareaccount)).setText("13700000000");
        share.findViewById(R.id.tv_confirm).performClick();
        // A number the backend has not registered is refused.
        AppDriver.waitUntil(() -> "该手机号未注册".equals(Houses.toast()));

        // Opens the sheet and the share dialog again for the second attempt.
        moreSheet(list, 0).findViewById(R.id.synergy).performClick();
        Houses.idle();
        share = AppDriver.latestDialog();
        ((EditText) share.findViewById(R.id.edt_shareaccount)).setText(other.phone);
        share.findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitUntil(() -> "共享成功".equals(Houses.toast()));
        // A successful share also stores the receiver's phone in the JIA_PHONE preferences.
        assertEquals(other.phone, list.getSharedPreferences(GPValues.JIA_PHONE, 0).getString(GPValues.JIA_PHONE, ""));

        // The receiver's first shared house must be this house, with the sender's phone as the
        // from userName.
        JsonObject shared = other.houseList().getAsJsonArray("sharedHouses").get(0).getAsJsonObject().getAsJsonObject("house");
        assertEquals(id, shared.get("id").getAsString());
        assertEquals(me.phone, shared.getAsJsonObject("from").get("userName").getAsString());
    }

    @Test
    public void syncingAHouseReportsSuccess() throws Exception {
        Houses me = Houses.signIn();
        me.measuredHouse("阳光花园", "3-201");
        Activity list = myHouses("阳光花园 3-201");
        // Syncing asks for confirmation first; the success toast follows the confirm click.
        moreSheet(list, 0).findViewById(R.id.sync).performClick();
        Houses.idle();
        Dialog confirm = AppDriver.latestDialog();
        assertEquals("确定要同步该房屋吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals("同步成功", Houses.toast());
    }

    /**
     * Another account creates and shares a house (碧水湾 8-1102, client 张先生) with the signed-in
     * one; opens 我的量房 on its shared tab and returns that house's row.
     */
    private static View sharedRow(Houses other, Houses me) throws Exception {
        // The share is made directly on the backend with the sender's token, so the app learns of
        // it only when the list loads.
        Houses.call("hh/house/share/to/other", other.token, "houseId=" + sharedHouse(other) + "&receiver=" + me.phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureHouseListActivity.class);
        intent.putExtra("titleName", "我的量房");
        intent.putExtra("optionType", "selectedToMeasure");
        Activity list = AppDriver.start(intent);
        // indicator_two switches the list to its shared tab, where the row is then awaited.
        list.findViewById(R.id.indicator_two).performClick();
        Houses.idle();
        AppDriver.waitUntil(() -> AppDriver.findText(list.getWindow().getDecorView(), "碧水湾 8-1102") != null);
        View row = AppDriver.findText(list.getWindow().getDecorView(), "碧水湾 8-1102");
        // Climbs from the text view up to the row view directly under the ListView. Callers can
        // then find tv_ismore inside the row and take its context as the list activity.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static String sharedHouse(Houses other) throws Exception {
        // Houses.call sends a body starting with "{" as JSON. The counts are 3 bedrooms, 1 living
        // room and no washroom.
        JsonObject created = Houses.call("hh/house/create", other.token,
                "{\"village\":\"碧水湾\",\"buildingNo\":\"8-1102\",\"beddingRooms\":3,\"livingRooms\":1}");
        String id = created.getAsJsonObject("result").get("id").getAsString();
        // The update takes an array of partial houses keyed by _id and sets only the client name
        // under memoInfo.
        Houses.call("hh/house/update", other.token, "[{\"_id\":\"" + id + "\",\"memoInfo\":{\"clientName\":\"张先生\"}}]");
        return id;
    }

    @Test
    public void aSharedHousesBaseInfoComesFromTheServer() throws Exception {
        Houses other = Houses.signIn();
        Houses me = Houses.signIn();
        View row = sharedRow(other, me);
        // The row's context is the list activity, which followTo needs as the source of the
        // started intent.
        Activity list = (Activity) row.getContext();
        row.findViewById(R.id.tv_ismore).performClick();
        AppDriver.latestDialog().findViewById(R.id.edite).performClick();
        Activity info = Houses.followTo(list, HouseOtherInfoActivity.class);
        assertEquals("碧水湾", ((EditText) info.findViewById(R.id.edt_house_community)).getText().toString());
        assertEquals("张先生", ((EditText) info.findViewById(R.id.edt_name)).getText().toString());
        // The structure text is built from the created counts: 3 bedrooms, 1 living room and 0
        // washrooms give "3室1厅0卫".
        assertEquals("3室1厅0卫", ((TextView) info.findViewById(R.id.edt_house_struct)).getText().toString());
    }

    @Test
    public void aSharedHousesAreaListOpens() throws Exception {
        Houses other = Houses.signIn();
        Houses me = Houses.signIn();
        View row = sharedRow(other, me);
        row.findViewById(R.id.tv_ismore).performClick();
        AppDriver.latestDialog().findViewById(R.id.area_list).performClick();
        Activity areas = Houses.followTo((Activity) row.getContext(), AreaListActivity.class);
        assertEquals("面积清单", ((TextView) areas.findViewById(R.id.mjsdk_head_title)).getText().toString());
    }

    @Test
    public void withdrawingASharedHouseDropsItFromTheSharedTab() throws Exception {
        Houses other = Houses.signIn();
        Houses me = Houses.signIn();
        View row = sharedRow(other, me);
        // A shared row shows the sender's phone.
        assertNotNull(AppDriver.findText(row, other.phone));
        // The ListView is kept so its adapter can be checked after the withdrawn row is gone.
        ListView shared = (ListView) row.getParent();
        row.findViewById(R.id.tv_ismore).performClick();
        AppDriver.latestDialog().findViewById(R.id.cancel).performClick();
        AppDriver.waitUntil(() -> "撤销成功".equals(Houses.toast()));
        assertEquals(0, shared.getAdapter().getCount());
        // The withdrawal must empty the shared tab and also the receiver's sharedHouses on the
        // backend.
        assertEquals(0, me.houseList().getAsJsonArray("sharedHouses").size());
    }

    @Test
    public void copyingAHouseMeasuresTheCopy() throws Exception {
        Houses me = Houses.signIn();
        me.measuredHouse("阳光花园", "3-201");
        Activity list = myHouses("阳光花园 3-201");
        moreSheet(list, 0).findViewById(R.id.copy).performClick();
        Houses.idle();
        Dialog copy = AppDriver.latestDialog();
        assertEquals("阳光花园", ((EditText) copy.findViewById(R.id.edt_community)).getText().toString());
        // The copy dialog is prefilled with the village, and with the building number plus "_复制".
        assertEquals("3-201_复制", ((EditText) copy.findViewById(R.id.edt_building)).getText().toString());
        copy.findViewById(R.id.edt_housestruct).performClick();
        Houses.idle();
        android.app.AlertDialog picker = (android.app.AlertDialog) AppDriver.latestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.common_np1)).setValue(4);
        // Sets the first picker to 4 bedrooms and confirms, so the copy must differ from the
        // original's 2.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Houses.idle();
        copy.findViewById(R.id.tv_confirm).performClick();
        assertEquals("复制成功", Houses.toast());
        // The SDK screen for the copy must show its new name and "4室" on a new line.
        Houses.measureAndClose(list, "阳光花园 3-201_复制\n4室");
        assertTrue(list.isFinishing());

        // The backend learns of the copy asynchronously; the lambda cannot throw a checked
        // IOException, so the exception is rethrown as an AssertionError.
        AppDriver.waitUntil(() -> {
            try {
                return me.houseList().getAsJsonArray("myHouses").size() == 2;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // Index 1 is taken as the copy, relying on the backend listing own houses in creation
        // order.
        JsonObject copied = me.houseList().getAsJsonArray("myHouses").get(1).getAsJsonObject().getAsJsonObject("house");
        assertEquals("3-201_复制", copied.get("buildingNo").getAsString());
        assertEquals(4, copied.get("beddingRooms").getAsInt());
    }

    @Test
    public void submittingAnOrderNumberHandsTheHouseToTheOrder() throws Exception {
        // The seeded measurer, who has accepted order BO20240310007.
        Houses me = Houses.signIn("13800000001");
        // The house goes to the seeded account, because the order number is checked against the
        // orders that account holds.
        me.measuredHouse("翠湖苑", "6-301");
        // The signature the home screen fetches at start; the order host wants it.
        GPValues.sign = Houses.call("app/authority/hhappSign", null, "appId=" + Utils.getMd5DeviceId())
                .getAsJsonObject("data").get("sign").getAsString();
        Activity list = myHouses("翠湖苑 6-301");
        moreSheet(list, 0).findViewById(R.id.submit_orderid).performClick();
        Houses.idle();
        Dialog sheet = AppDriver.latestDialog();
        ((EditText) sheet.findViewById(R.id.edt_orderid)).setText("BO20240310007");
        // The success toast appears only after the order host accepts the house for the order.
        sheet.findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitUntil(() -> "订单上传成功".equals(Houses.toast()));
    }
}
