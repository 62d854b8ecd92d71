package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.MaterialCalculateActivity;
import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.bean.HousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J5: material quantities from the needs report (需求算量, first tab of 材料计算). */
@RunWith(RobolectricTestRunner.class)
public class MaterialQuantityTest {

    static Activity open(HousesBean.HouseBean house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialCalculateActivity.class);
        intent.putExtra("bean_extra", house);
        return QuotationFixture.screen(intent).get();
    }

    /** Group and child rows as the list's adapter draws them: "room" and "material | 数量：x | 规格：y". */
    static List<String> rows(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            rows.add(AppDriver.visibleTexts(adapter.getGroupView(g, true, null, list)).toString());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, list);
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
        AppDriver.waitUntil(() -> {
            try {
                return fx.report(house.getId(), "budget") != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        house.setHasDemandR(true);

        Activity calc = open(house);
        assertEquals("材料计算", ((TextView) calc.findViewById(R.id.mjsdk_head_title)).getText().toString());
        ExpandableListView list = calc.findViewById(R.id.expandable_list_view);
        AppDriver.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter().getGroupCount() == 2);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(0).contains("客厅"));
        assertTrue(shown.toString(), shown.contains("木地板 | 数量：20.5㎡"));
        assertTrue(shown.toString(), shown.contains("防滑地砖 | 数量：4.8㎡"));

        // The quantities are saved for the house and are read back from the server next time.
        AppDriver.waitUntil(() -> quantity(fx, house) != null);
        JsonArray saved = quantity(fx, house);
        assertEquals("客厅", saved.get(0).getAsJsonObject().get("roomName").getAsString());
        assertEquals(3, saved.get(0).getAsJsonObject().getAsJsonArray("materials").size());
        house.setHasDemandQuantityR(true);
        Activity again = open(house);
        ExpandableListView list2 = again.findViewById(R.id.expandable_list_view);
        AppDriver.waitUntil(() -> list2.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(shown, rows(list2));
    }

    static JsonArray quantity(QuotationFixture fx, HousesBean.HouseBean house) {
        try {
            JsonObject reply = fx.post("hh/budget/getDemandQuantity", "houseId", house.getId());
            return reply.get("errorCode").getAsInt() == 0 ? reply.getAsJsonArray("result") : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutANeedsReportItLeadsToTheReport() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity calc = open(house);
        View empty = calc.findViewById(R.id.layout_nodata);
        AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        calc.findViewById(R.id.txt_go_need).performClick();
        Intent next = shadowOf(calc).getNextStartedActivity();
        assertEquals(NeedReportByRoomActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(calc.isFinishing());
    }
}
