/*
 * Covers the material calculation screen of a fixture house. Its first tab works out per-room
 * quantities from a submitted needs report, saves them on the backend and reads them back; its
 * second tab runs a free calculation for one material through the SDK's JMMViewActivity. open runs
 * initApp before every screen and starts it through QuotationFixture.screen. rows flattens the
 * expandable list so two openings can be compared whole, and quantity reads the saved quantities,
 * giving null while the backend answers with an error. The process is reset after each test.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.MaterialCalculateActivity;
import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.bean.HousesBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jiamm.lib.JMMViewActivity;

/** Material quantities from the needs report (需求算量, first tab of 材料计算). */
@RunWith(RobolectricTestRunner.class)
public class MaterialQuantityTest {

    /**
     * Resets after each test so saved records and screens from one test do not reach the next.
     */
    @After
    public void reset() {
        QuotationFixture.freshProcess();
    }

    static Activity open(HousesBean.HouseBean house) {
        // SplashActivity sets the SDK up, its resources (the material catalogue) among them.
        HHApplication.getInstance().initApp(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialCalculateActivity.class);
        intent.putExtra("bean_extra", house);
        // The controller is dropped, since these tests only read the started screen.
        return QuotationFixture.screen(intent).get();
    }

    /** Group and child rows as the list's adapter draws them: "room" and "material | 数量：x | 规格：y". */
    static List<String> rows(ExpandableListView list) {
        // Views are built straight from the adapter with no convertView, so groups and children
        // are read whether or not the list has laid them out.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            rows.add(AppDriver.visibleTexts(adapter.getGroupView(g, true, null, list)).toString());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, list);
                // A child row becomes "name | size", for example "木地板 | 数量：20.5㎡", which the
                // assertions match whole.
                rows.add(((TextView) child.findViewById(R.id.txt_room_name)).getText() + " | "
                        + ((TextView) child.findViewById(R.id.txt_room_size)).getText());
            }
        }
        return rows;
    }

    @Test
    public void quantitiesAreCalculatedFromTheReportSavedAndReadBack() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        QuotationTest.submitNeeds(NeedsReportTest.open(house));
        // The report is saved after submitNeeds returns, so the test polls the backend; the
        // IOException is wrapped because the condition cannot throw checked exceptions.
        AppDriver.waitUntil(() -> {
            try {
                return fx.report(house.getId(), "budget") != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // The flag is set on the bean that open puts into the intent, so it must be set before the
        // screen is opened.
        house.setHasDemandR(true);

        Activity calc = open(house);
        assertEquals("材料计算", ((TextView) calc.findViewById(R.id.mjsdk_head_title)).getText().toString());
        ExpandableListView list = calc.findViewById(R.id.expandable_list_view);
        // Two groups are expected, one per room of the submitted report.
        AppDriver.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter().getGroupCount() == 2);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(0).contains("客厅"));
        assertTrue(shown.toString(), shown.contains("木地板 | 数量：20.5㎡"));
        assertTrue(shown.toString(), shown.contains("防滑地砖 | 数量：4.8㎡"));
        assertTrue(shown.toString(), shown.contains("乳胶漆 | 数量：45.6㎡"));
        // A material's specifications open on tap (客厅's 乳胶漆).
        list.performItemClick(null, 2, 0);
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        assertTrue(AppDriver.visibleTexts(AppDriver.latestDialog().getWindow().getDecorView()).contains("请选择主材规格"));
        AppDriver.latestDialog().dismiss();

        // The quantities are saved for the house and are read back from the server next time.
        AppDriver.waitUntil(() -> quantity(fx, house) != null);
        // Read once more after the wait so the array asserted is the saved one.
        JsonArray saved = quantity(fx, house);
        assertEquals("客厅", saved.get(0).getAsJsonObject().get("roomName").getAsString());
        assertEquals(3, saved.get(0).getAsJsonObject().getAsJsonArray("materials").size());
        // With this flag the second opening reads the saved quantities, and its rows must equal
        // the first opening's exactly.
        house.setHasDemandQuantityR(true);
        Activity again = open(house);
        ExpandableListView list2 = again.findViewById(R.id.expandable_list_view);
        AppDriver.waitUntil(() -> list2.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(shown, rows(list2));
    }

    @Test
    public void freeCalculationListsTheMaterialsAndComputesOne() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        Activity calc = open(fx.house());
        calc.findViewById(R.id.indicator_two).performClick();
        calc.findViewById(R.id.add_material).performClick();
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.grid_view) != null);
        GridView materials = AppDriver.latestDialog().findViewById(R.id.grid_view);
        // The add dialog's grid holds eight materials; position 3 is the one tapped.
        assertEquals(8, materials.getAdapter().getCount());
        materials.performItemClick(null, 3, 3);   // 乳胶漆, over the walls
        // The SDK screen is built from the intent the calculation screen started, so it gets that
        // screen's extras.
        Activity sdk = Robolectric.buildActivity(JMMViewActivity.class, shadowOf(calc).getNextStartedActivity()).setup().get();
        AppDriver.waitUntil(() -> AppDriver.latestDialog().findViewById(R.id.tv_select) != null);
        AppDriver.latestDialog().findViewById(R.id.tv_select).performClick();
        String shown = AppDriver.visibleTexts(sdk.getWindow().getDecorView()).toString();
        // The visible texts are the failure message, so a failing run shows what the SDK screen
        // held.
        assertTrue(shown, shown.contains("乳胶漆 哑光") && shown.contains("客厅：46㎡"));
    }

    /**
     * Opening and closing the add dialog before the long press must not change which record the
     * delete prompt names.
     */
    @Test
    public void aFreeRecordStaysTheOneTappedAfterTheAddDialogIsClosed() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity calc = open(house);
        calc.findViewById(R.id.indicator_two).performClick();
        calc.findViewById(R.id.add_material).performClick();
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.grid_view) != null);
        ((GridView) AppDriver.latestDialog().findViewById(R.id.grid_view)).performItemClick(null, 3, 3);   // 乳胶漆
        Robolectric.buildActivity(JMMViewActivity.class, shadowOf(calc).getNextStartedActivity()).setup();
        AppDriver.waitUntil(() -> AppDriver.latestDialog().findViewById(R.id.tv_select) != null);
        AppDriver.latestDialog().findViewById(R.id.tv_select).performClick();

        // The saved record is listed; the add dialog is opened and closed before the record is long-pressed.
        Activity again = open(house);
        again.findViewById(R.id.indicator_two).performClick();
        // The list is looked up inside the second tab's page, the parent of add_material, because
        // the first tab's list has the same id and findViewById on the activity could return it.
        View page = (View) again.findViewById(R.id.add_material).getParent();
        ExpandableListView list = page.findViewById(R.id.expandable_list_view);
        AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        page.findViewById(R.id.add_material).performClick();
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.grid_view) != null);
        AppDriver.latestDialog().dismiss();
        // The group row is built from the adapter and its inner layout_group_item gets the long
        // press.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.layout_group_item).performLongClick();
        AppDriver.waitUntil(() -> AppDriver.latestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("您确定要删除乳胶漆的计算记录吗", ((TextView) AppDriver.latestDialog().findViewById(R.id.tv_content)).getText().toString());
        AppDriver.latestDialog().findViewById(R.id.tv_confirm).performClick();
        // Polls for the toast, since the delete finishes on the backend after the confirm tap.
        AppDriver.waitUntil(() -> "删除成功。".equals(QuotationTest.toast()));
    }

    /** The screen turned: the needs tab keeps its house, and the free tab still adds a material. */
    @Test
    public void bothTabsWorkAfterTheScreenTurns() throws Exception {
        // Signs in and runs initApp directly so the controller is kept for recreate.
        QuotationFixture fx = QuotationFixture.signIn();
        HHApplication.getInstance().initApp(RuntimeEnvironment.getApplication());
        ActivityController<Activity> screen = QuotationFixture.screen(new Intent(RuntimeEnvironment.getApplication(),
                MaterialCalculateActivity.class).putExtra("bean_extra", fx.house()));
        // After recreate the controller holds the new activity, so get() is called only
        // afterwards.
        screen.recreate();
        Activity calc = screen.get();
        View empty = calc.findViewById(R.id.layout_nodata);
        // The house has no needs report, so the first tab shows its empty layout once loading
        // ends.
        AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        calc.findViewById(R.id.indicator_two).performClick();
        calc.findViewById(R.id.add_material).performClick();
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.grid_view) != null);
    }

    /**
     * Gives null whenever errorCode is not 0, so it doubles as the condition the tests poll on.
     */
    static JsonArray quantity(QuotationFixture fx, HousesBean.HouseBean house) {
        try {
            JsonObject reply = fx.post("hh/budget/getDemandQuantity", "houseId", house.getId());
            return reply.get("errorCode").getAsInt() == 0 ? reply.getAsJsonArray("result") : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Without a needs report the empty layout's link starts the report screen and finishes the
     * calculation screen.
     */
    @Test
    public void withoutANeedsReportItLeadsToTheReport() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity calc = open(house);
        View empty = calc.findViewById(R.id.layout_nodata);
        AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The next started activity is taken from the shadow, which records the intent without
        // starting the screen.
        calc.findViewById(R.id.txt_go_need).performClick();
        Intent next = shadowOf(calc).getNextStartedActivity();
        assertEquals(NeedReportByRoomActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(calc.isFinishing());
    }
}
