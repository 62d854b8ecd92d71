/*
 * Edits the construction items of the floor material from a house's needs report, then checks the
 * backend price book and the rebuilt report. Results between screens are passed by hand: the
 * intents the screens start are read from their shadows, the child screens are started directly,
 * and receiveResult or QuotationFixture.returnTo hands each result back. The test changes one item
 * through EditNeedInfoActivity, where each of the three fields is required, and deletes another
 * after a prompt. itemRow finds an editor row by its name text, and items turns a getMaterialCItem
 * reply into "name price" strings.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.EditNeedActivity;
import com.selvelin.cloud.activity.EditNeedInfoActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.RoomMaterialRoadWorkBean;
import com.selvelin.cloud.widget.ReportRoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Editing the construction items of a material and changing one item, from the needs report. */
@RunWith(RobolectricTestRunner.class)
public class EditNeedTest {

    /**
     * Matches on the exact name text; when no row matches it throws, so a renamed item fails here
     * with its name.
     */
    static View itemRow(Activity edit, String name) {
        LinearLayout items = edit.findViewById(R.id.layout_item);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.txt_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * Joins name and price of each result.cItems entry with a space; the list's toString gives
     * text such as "[木地板铺装 45, 踢脚线安装(含线) 20.5]".
     */
    static String items(JsonObject book) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : book.getAsJsonObject("result").getAsJsonArray("cItems")) {
            names.add(item.getAsJsonObject().get("name").getAsString() + " " + item.getAsJsonObject().get("price").getAsString());
        }
        return names.toString();
    }

    @Test
    public void itemsChangedAndDeletedReachThePriceBookAndTheReport() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity needs = NeedsReportTest.open(house);
        LinearLayout rooms = needs.findViewById(R.id.layout_room);
        AppDriver.findText(rooms.getChildAt(1), "编辑施工项").performClick();   // the floor's
        ShadowActivity.IntentForResult editRequest = shadowOf(needs).getNextStartedActivityForResult();
        assertEquals(EditNeedActivity.class.getName(), editRequest.intent.getComponent().getClassName());
        // The editor is started for a result with request code 1; the same intent is later used to
        // return to the report.
        assertEquals(1, editRequest.requestCode);

        ActivityController<Activity> editScreen = QuotationFixture.screen(editRequest.intent);
        Activity edit = editScreen.get();
        LinearLayout list = edit.findViewById(R.id.layout_item);
        // The three items load from the backend after start, so the list is waited on before rows
        // are looked up.
        AppDriver.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("* 客厅- 地面 - 木地板 *", ((TextView) edit.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("18/米", ((TextView) itemRow(edit, "踢脚线安装").findViewById(R.id.txt_price)).getText().toString());

        // Change the skirting item; each field is required.
        itemRow(edit, "踢脚线安装").findViewById(R.id.txt_edit).performClick();
        ShadowActivity.IntentForResult infoRequest = shadowOf(edit).getNextStartedActivityForResult();
        Activity info = AppDriver.start(infoRequest.intent);
        assertEquals(EditNeedInfoActivity.class, info.getClass());
        EditText name = info.findViewById(R.id.edit_name), price = info.findViewById(R.id.edit_price), desc = info.findViewById(R.id.edit_info);
        assertEquals("18", price.getText().toString());
        // Row i blanks exactly inputs[i], so each submit must be refused with that input's hint as
        // the toast; for example row 1 blanks price and expects price's hint. The screen stays
        // open each time.
        String[][] fields = {{"", "20.5", "含踢脚线"}, {"踢脚线安装(含线)", "", "含踢脚线"}, {"踢脚线安装(含线)", "20.5", ""}};
        EditText[] inputs = {name, price, desc};
        for (int i = 0; i < fields.length; i++) {
            for (int f = 0; f < 3; f++) {
                inputs[f].setText(fields[i][f]);
            }
            info.findViewById(R.id.btn_submit).performClick();
            assertEquals(inputs[i].getHint().toString(), QuotationTest.toast());
            assertTrue(!info.isFinishing());
        }
        // After the loop the fields still hold row 2, where only the description is empty; filling
        // it makes all three valid.
        desc.setText("含踢脚线");
        info.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitUntil(info::isFinishing);
        assertEquals("修改成功。", QuotationTest.toast());
        // Back on the item list: the result, then the list is in front again.
        editScreen.pause();
        shadowOf(edit).receiveResult(infoRequest.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        editScreen.resume();
        // The changed row is found under its new name and shows the new price with the same unit.
        assertEquals("20.5/米", ((TextView) itemRow(edit, "踢脚线安装(含线)").findViewById(R.id.txt_price)).getText().toString());

        // Delete the levelling item after the prompt.
        itemRow(edit, "地面找平").findViewById(R.id.txt_name).performClick();
        android.app.Dialog prompt = AppDriver.latestDialog();
        assertEquals("您确定要删除 地面找平 施工项吗？", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // Keeps the confirm tap from falling in the same instant as the tap that opened the
        // prompt.
        AppDriver.advance(Duration.ofMillis(10));
        prompt.findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("删除成功。", QuotationTest.toast());
        // The wood floor's price book lost the levelling item and holds the renamed, repriced
        // skirting item.
        assertEquals("[木地板铺装 45, 踢脚线安装(含线) 20.5]", items(fx.post("hh/budget/getMaterialCItem", "pId", "mat_floor_wood")));
        // The tiles keep their levelling item.
        assertEquals("[地面找平 25, 地砖铺贴 65, 踢脚线安装(含线) 20.5]", items(fx.post("hh/budget/getMaterialCItem", "pId", "mat_floor_tile")));

        // Back in the needs report the rooms are rebuilt from the changed list.
        edit.finish();
        // Hands the editor's result back to the needs report with the request intent it was
        // started with.
        QuotationFixture.returnTo(needs, editRequest.intent, edit);
        ReportRoomView living = (ReportRoomView) rooms.getChildAt(1);
        List<String> floor = new ArrayList<>();
        for (RoomMaterialRoadWorkBean.Ext.BasicDecoration item : living.getCheckedFloorRoadWork()) {
            floor.add(item.name);
        }
        assertEquals("[木地板铺装, 踢脚线安装(含线)]", floor.toString());
        assertEquals(2 + 2 + 1, rooms.getChildCount());
    }
}
