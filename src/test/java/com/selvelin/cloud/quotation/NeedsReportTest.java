/*
 * Drives the room-by-room needs report screen against the backend and checks what it saves, sends
 * and shows. `open` starts the screen through `QuotationFixture.screen`, so `returnTo` can later
 * pause and resume it, and waits for the room blocks to load; `row` and `collect` find the
 * clickable row behind a label. The first test toggles choices and submits, then follows the
 * result to the next screen, the local copy, the house broadcast and the server report. The other
 * tests check that reopening picks the local or the server copy by its `isEditSynch` flag, and
 * that other items picked from the template list reach the report and the prices.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaoJiaActivity;
import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.ReportInfoModel;
import com.selvelin.cloud.util.SPNeedReportUtil;
import com.selvelin.cloud.widget.ReportRoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The needs report (确认施工项目), room by room. */
@RunWith(RobolectricTestRunner.class)
public class NeedsReportTest {

    static Activity open(HousesBean.HouseBean house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeedReportByRoomActivity.class);
        intent.putExtra("bean_extra", house);
        // Going through `QuotationFixture.screen` keeps the controller in its map, which
        // `returnTo` needs to pause and resume this screen when a result comes back.
        Activity activity = QuotationFixture.screen(intent).get();
        LinearLayout rooms = activity.findViewById(R.id.layout_room);
        // The room blocks are still missing when setup returns, so this polls until `layout_room`
        // holds five children; the tests then index children 1 to 3 directly.
        AppDriver.waitUntil(() -> rooms.getChildCount() == 2 + 2 + 1);
        return activity;
    }

    /** The row (material or item) of a report block whose text starts with the given one. */
    static View row(View block, String text) {
        // Exactly one match is required, so a prefix that fits two labels fails here rather than
        // clicking the wrong row; the parent is returned so the click lands on the row's container
        // instead of its label.
        List<View> found = new ArrayList<>();
        collect(block, text, found);
        assertEquals("rows starting with " + text, 1, found.size());
        return (View) found.get(0).getParent();
    }

    private static void collect(View view, String text, List<View> found) {
        // `EditText` is excluded because it is a `TextView` whose typed text could match the
        // prefix; `isShown` drops labels hidden inside collapsed or inactive parts of the block.
        if (view instanceof android.widget.TextView && !(view instanceof EditText)
                && ((android.widget.TextView) view).getText().toString().startsWith(text) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    @Test
    public void roomChoicesAreSavedAndLeadToThePrices() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        // The receiver is registered before the screen opens, so the broadcast sent after
        // submitting is captured in this list.
        List<Intent> broadcasts = QuotationFixture.houseUpdates();

        Activity activity = open(house);
        LinearLayout rooms = activity.findViewById(R.id.layout_room);
        // Rooms in the order of R.array.rooms, then the door/window block.
        ReportRoomView living = (ReportRoomView) rooms.getChildAt(1);
        ReportRoomView bath = (ReportRoomView) rooms.getChildAt(2);
        ReportRoomView doors = (ReportRoomView) rooms.getChildAt(3);
        assertEquals("客厅", living.getTitle());
        assertEquals("卫生间", bath.getTitle());
        assertEquals("门/窗/垭口", doors.getTitle());
        // Kitchens and bathrooms are offered their own materials.
        assertTrue(AppDriver.visibleTexts(bath).contains("防滑地砖"));
        assertFalse(AppDriver.visibleTexts(bath).contains("木地板"));

        // Wallpaper instead of paint in the living room, no skirting, a description.
        row(living, "墙纸").performClick();
        row(living, "踢脚线安装").performClick();
        ((EditText) AppDriver.find(living, EditText.class)).setText("客厅做吊顶");
        activity.findViewById(R.id.btn_submit).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaoJiaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boolean_extra", false));
        assertEquals(house.getId(), ((HousesBean.HouseBean) next.getSerializableExtra("bean_extra")).getId());
        assertTrue(activity.isFinishing());

        // The local copy is kept under `reportInfo_` plus the house id; `isEditSynch` becomes 1
        // only once the upload is confirmed, so waiting on it orders the broadcast and server
        // checks after the upload.
        String key = "reportInfo_" + house.getId();
        AppDriver.waitUntil(() -> JSON.parseObject(SPNeedReportUtil.getInstance(activity).getSP(key), ReportInfoModel.class).isEditSynch == 1);
        assertEquals(1, broadcasts.size());
        assertEquals(1, broadcasts.get(0).getIntExtra("hasDemandR", -1));
        assertEquals(0, broadcasts.get(0).getIntExtra("hasQuotationR", -1));

        JsonObject report = fx.report(house.getId(), "budget");
        JsonArray roomArray = report.getAsJsonArray("roomArray");
        // Two rooms, as in the fixture survey; the living room comes first even though the survey
        // lists the bathroom first with `seqNo` 2.
        assertEquals(2, roomArray.size());
        JsonObject room = roomArray.get(0).getAsJsonObject();
        assertEquals("客厅", room.get("reqName").getAsString());
        assertEquals("1", room.get("roomSeqNo").getAsString());
        assertEquals("客厅做吊顶", room.get("reqDesc").getAsString());
        assertEquals("0f1c5a3e9b7d4c21a8e6f2d4b3c5a7e9", room.get("roomElementId").getAsString());
        JsonObject floor = room.getAsJsonArray("floorArray").get(0).getAsJsonObject();
        assertEquals("木地板", floor.get("materialName").getAsString());
        // `ids` keeps array order, so this also checks that levelling comes before laying.
        assertEquals("[\"dc_floor_level\",\"dc_floor_wood_lay\"]", ids(floor));
        JsonObject wall = room.getAsJsonArray("wallArray").get(0).getAsJsonObject();
        assertEquals("墙纸", wall.get("materialName").getAsString());
        assertEquals(2, wall.get("positionType").getAsInt());
        assertEquals("[\"dc_wall_putty\",\"dc_wall_paper\"]", ids(wall));
        JsonObject bathFloor = roomArray.get(1).getAsJsonObject().getAsJsonArray("floorArray").get(0).getAsJsonObject();
        assertEquals("防滑地砖", bathFloor.get("materialName").getAsString());
        assertEquals(2, bathFloor.get("spaceType").getAsInt());
        assertEquals("房门", report.getAsJsonObject("doorInfo").get("materialName").getAsString());
        assertEquals("[\"dc_window_sill\",\"dc_window_cover\"]", ids(report.getAsJsonObject("windowInfo")));
        // The survey's `yakouList` is empty, so no `yakouInfo` is sent.
        assertNull(report.get("yakouInfo"));
    }

    /**
     * Collects the `id` of each `basicMaterialArray` entry in order; `toString` gives compact
     * JSON, for example two entries render as `["a","b"]`.
     */
    static String ids(JsonObject material) {
        JsonArray ids = new JsonArray();
        for (com.google.gson.JsonElement item : material.getAsJsonArray("basicMaterialArray")) {
            ids.add(item.getAsJsonObject().get("id"));
        }
        return ids.toString();
    }

    @Test
    public void savedReportIsShownAgainAndUnsentEditsWin() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity first = open(house);
        ReportRoomView living = (ReportRoomView) ((LinearLayout) first.findViewById(R.id.layout_room)).getChildAt(1);
        row(living, "墙纸").performClick();
        first.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitUntil(() -> {
            // `report` throws the checked `IOException`, which the lambda cannot throw, so it is
            // wrapped as an `AssertionError` to fail the test.
            try {
                return fx.report(house.getId(), "budget") != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // Another device: nothing stored locally, the house says it has a report; the server copy is shown.
        SPNeedReportUtil.getInstance(first).setSP("reportInfo_" + house.getId(), "");
        // With the local key emptied and `hasDemandR` set, the screen has only the server copy to
        // show.
        house.setHasDemandR(true);
        Activity again = open(house);
        ReportRoomView shown = (ReportRoomView) ((LinearLayout) again.findViewById(R.id.layout_room)).getChildAt(1);
        AppDriver.waitUntil(() -> shown.getCheckedWallMaterial() != null && "墙纸".equals(shown.getCheckedWallMaterial().name));

        // An edit saved locally but not confirmed (isEditSynch 0) is shown instead of the server copy.
        ReportInfoModel local = JSON.parseObject(SPNeedReportUtil.getInstance(first).getSP("reportInfo_" + house.getId()), ReportInfoModel.class);
        local.roomArray.get(0).wallArray.clear();
        local.isEditSynch = 0;
        SPNeedReportUtil.getInstance(first).setSP("reportInfo_" + house.getId(), JSON.toJSONString(local));
        Activity third = open(house);
        ReportRoomView edited = (ReportRoomView) ((LinearLayout) third.findViewById(R.id.layout_room)).getChildAt(1);
        // A fixed advance rather than `waitUntil` is used, because the expected null wall choice
        // already holds before loading finishes and polling for it would pass too early.
        AppDriver.advance(java.time.Duration.ofMillis(300));
        assertNull(edited.getCheckedWallMaterial());
        assertEquals("木地板", edited.getCheckedFloorMaterial().name);
    }

    /** Other items picked from the templates for one room go into the report and the quotation. */
    @Test
    public void otherItemsArePickedPerRoomAndCountedOnce() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity needs = open(house);
        LinearLayout rooms = needs.findViewById(R.id.layout_room);
        // Child 2 is the bathroom block; its 添加 starts the template picker for a result.
        AppDriver.findText(rooms.getChildAt(2), "添加").performClick();   // 卫生间
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(needs).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        assertEquals(2, request.intent.getIntExtra("int_extra", -1));
        assertFalse(request.intent.getBooleanExtra("boolean_extra", true));

        Activity select = AppDriver.start(request.intent);
        android.widget.ExpandableListView list = select.findViewById(R.id.list_view);
        AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        // Submitting with nothing picked must show a toast and keep the picker open.
        select.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择一个施工项", QuotationTest.toast());
        assertFalse(select.isFinishing());
        // Multiple choice: a second tap takes an item out again.
        for (String name : new String[]{"闭水试验", "拆除旧地面", "水路改造", "拆除旧地面"}) {
            QuotationTest.clickChild(list, name);
        }
        AppDriver.advance(java.time.Duration.ofMillis(10));
        select.findViewById(R.id.btn_submit).performClick();
        assertTrue(select.isFinishing());
        // Delivers the picker's result code and intent to the needs screen between a pause and a
        // resume, as when it returns to the front.
        QuotationFixture.returnTo(needs, request.intent, select);
        ReportRoomView bath = (ReportRoomView) rooms.getChildAt(2);
        assertEquals(2, bath.getCheckedOtherRoadWork().size());
        assertTrue(AppDriver.visibleTexts(bath).contains("闭水试验（项）"));
        assertTrue(((ReportRoomView) rooms.getChildAt(1)).getCheckedOtherRoadWork().isEmpty());

        Activity baojia = QuotationTest.submitNeeds(needs);
        LinearLayout priced = baojia.findViewById(R.id.linear_layout);
        // The same child index 2 on the price screen holds the bathroom's items; 水路改造 with a count
        // of 1 shows that each picked item is counted once.
        AppDriver.waitUntil(() -> QuotationTest.priced(priced.getChildAt(2), "闭水试验", "200.0"));
        assertEquals("1", QuotationTest.number(priced.getChildAt(2), "水路改造").getText().toString());
        JsonArray others = fx.report(house.getId(), "budget").getAsJsonArray("roomArray").get(1).getAsJsonObject().getAsJsonArray("otherNeedArray");
        assertEquals(2, others.size());
        assertEquals(6, others.get(0).getAsJsonObject().get("positionType").getAsInt());
    }
}
