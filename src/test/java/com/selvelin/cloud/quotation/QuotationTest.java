/*
 * Robolectric tests that take a signed-in account from a submitted needs report to the quotation
 * screen (BaoJiaActivity), change item rows there, submit, and check three things: the screens,
 * the copy kept through SPBaoJiaUtil, and the quotation the fixture reports for the house. Each
 * item row is found through the text that shows its name; that text's parent LinearLayout holds
 * the price EditText at child 1 and the quantity EditText at child 2, which priced, price and
 * number all rely on. Submitting drains intents queued earlier, clicks submit, waits for the next
 * started activity and follows it to BaoJiaInfoActivity. Extra items go through the dialog behind
 * txt_other_baojia, whose name field starts SelectNeedItemActivity for a result, driven here by
 * pick and clickChild; every test signs in through QuotationFixture before opening any screen.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaoJiaActivity;
import com.selvelin.cloud.activity.BaoJiaInfoActivity;
import com.selvelin.cloud.activity.SelectNeedItemActivity;
import com.selvelin.cloud.bean.BaoJiaBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.dialog.InfoDialog;
import com.selvelin.cloud.util.SPBaoJiaUtil;
import com.selvelin.cloud.widget.BaoJiaRoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Making a quotation, editing it, viewing it, and the extra-item dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    /** The needs report with its defaults, submitted: the quotation screen it opens, priced. */
    static Activity quotationFromNeedsReport(HousesBean.HouseBean house) {
        Activity baojia = submitNeeds(NeedsReportTest.open(house));
        // The wait reads children 1 and 3, which the first test uses as the living room and the
        // doors-and-windows block; a child that is missing or not yet a BaoJiaRoomView makes
        // priced return false, so the loop keeps polling instead of failing.
        LinearLayout rooms = baojia.findViewById(R.id.linear_layout);
        // Prices come from the account's template once the report defaults are applied.
        AppDriver.waitUntil(() -> priced(rooms.getChildAt(1), "地面找平", "25.0") && priced(rooms.getChildAt(3), "门套制作", "85.0"));
        return baojia;
    }

    static Activity submitNeeds(Activity needs) {
        // Each getNextStartedActivity call consumes one queued intent, so this empty loop drains
        // them all; otherwise the intent followed after the click could be a picker opened while
        // the report was being filled in.
        while (shadowOf(needs).getNextStartedActivity() != null) {
            // drop the pickers started earlier
        }
        AppDriver.advance(java.time.Duration.ofMillis(10));
        needs.findViewById(R.id.btn_submit).performClick();
        // Asserting the class makes a wrong intent fail here rather than later in a cast or a
        // missing view.
        Activity baojia = QuotationFixture.follow(needs);
        assertEquals(BaoJiaActivity.class, baojia.getClass());
        return baojia;
    }

    /**
     * Used as a polling condition, so it returns false rather than failing when the room or the
     * item is absent. The price must match as text, so "25.0" matches but "25" does not.
     */
    static boolean priced(View room, String name, String price) {
        View text = room instanceof BaoJiaRoomView ? AppDriver.findText(room, name) : null;
        return text != null && price.equals(((EditText) ((LinearLayout) text.getParent()).getChildAt(1)).getText().toString());
    }

    /**
     * The row is the parent of the view whose text is the item name; the assertion carries the
     * name as its message when no such text exists in the view.
     */
    static LinearLayout item(View room, String name) {
        View text = AppDriver.findText(room, name);
        assertNotNull(name, text);
        return (LinearLayout) text.getParent();
    }

    static EditText price(View room, String name) {
        // Child 1 of the row is the price field, the same position priced reads.
        return (EditText) item(room, name).getChildAt(1);
    }

    static EditText number(View room, String name) {
        // Child 2 of the row is the quantity field.
        return (EditText) item(room, name).getChildAt(2);
    }

    /** Submits the quotation and waits for the server's answer (the info screen is started then). */
    static void submit(Activity baojia) {
        // Drained for the same reason as in submitNeeds, so that the peek below can only see an
        // intent started by this submit.
        while (shadowOf(baojia).getNextStartedActivity() != null) {
            // drop the pickers started earlier
        }
        AppDriver.advance(java.time.Duration.ofMillis(100));
        baojia.findViewById(R.id.btn_submit).performClick();
        // Peeks rather than takes, so the intent stays queued for submitted or a test to follow.
        AppDriver.waitUntil(() -> shadowOf(baojia).peekNextStartedActivity() != null);
    }

    static Activity submitted(Activity baojia) {
        submit(baojia);
        Activity info = AppDriver.follow(baojia);
        assertEquals(BaoJiaInfoActivity.class, info.getClass());
        // The quotation screen must be finishing once the info screen starts, so the two screens
        // do not both stay open.
        assertTrue(baojia.isFinishing());
        return info;
    }

    static JsonObject room(JsonObject quotation, String name) {
        // Rooms are matched by their display name; the first room with that name wins.
        for (JsonElement room : quotation.getAsJsonArray("roomArray")) {
            if (name.equals(room.getAsJsonObject().get("name").getAsString())) {
                return room.getAsJsonObject();
            }
        }
        // A missing room fails the test here instead of returning null to the caller.
        throw new AssertionError("no room " + name);
    }

    static JsonObject saved(JsonArray positions, String id) {
        // Only the first entry of a position array such as floorArray or wallArray is searched,
        // and within it only basicMaterialArray, for the item with this id.
        for (JsonElement item : positions.get(0).getAsJsonObject().getAsJsonArray("basicMaterialArray")) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + id);
    }

    /**
     * The template's prices are used together with the needs report's default quantities; one item
     * is left out and one price is changed, and the result is checked both in the local copy and
     * in the reported quotation.
     */
    @Test
    public void quantitiesFromTheNeedsReportArePricedAndSaved() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        // Taken before any screen opens and read after the submit, where one of the collected
        // broadcasts must carry hasQuotationR 1.
        List<Intent> broadcasts = QuotationFixture.houseUpdates();
        Activity baojia = quotationFromNeedsReport(house);
        assertEquals("确认施工价格", ((TextView) baojia.findViewById(R.id.mjsdk_head_title)).getText().toString());
        LinearLayout rooms = baojia.findViewById(R.id.linear_layout);
        // On the editing screen, children 1, 2 and 3 are the living room, the bathroom and the
        // doors and windows.
        View living = rooms.getChildAt(1), bath = rooms.getChildAt(2), doors = rooms.getChildAt(3);

        // Default quantities: floor area, floor perimeter for "米", 1 for "个", 1.8 x perimeter for
        // wall waterproofing, (perimeter/0.4-4) x 0.16 for the edge ceiling, openings in metres.
        assertEquals("18.2", number(living, "踢脚线安装").getText().toString());
        // Edge ceiling from the living room's perimeter 18.2: 18.2 / 0.4 = 45.5, minus 4 is 41.5,
        // times 0.16 is 6.64.
        assertEquals("6.64", number(living, "边棚吊顶").getText().toString());
        assertEquals("1", number(bath, "地漏安装").getText().toString());
        // 1.8 times a bathroom floor perimeter of 8.8 gives 15.84.
        assertEquals("15.84", number(bath, "墙面防水").getText().toString());
        assertEquals("22.4", number(bath, "阳角条安装").getText().toString());
        assertEquals("5.1", number(doors, "门套制作").getText().toString());
        assertEquals("4.3", number(doors, "窗套制作").getText().toString());

        // Leave out the skirting, paint at 30 instead of 28.
        AppDriver.findText(living, "踢脚线安装").performClick();
        assertFalse(price(living, "踢脚线安装").isEnabled());
        price(living, "乳胶漆涂刷").setText("30");
        submit(baojia);
        // The local copy is kept under "baojiaInfo_" followed by the house id, as JSON that
        // fastjson reads back into a BaoJiaBean.
        BaoJiaBean local = JSON.parseObject(SPBaoJiaUtil.getInstance(baojia).getSP("baojiaInfo_" + house.getId()), BaoJiaBean.class);
        assertEquals(1, local.getIsEditSynch());
        // The same total as the report's: 5618.1 + 4666.8 + 1080.5 = 11365.4.
        assertEquals(11365.4, local.getTotalPrice(), 0.001);
        assertTrue(broadcasts.stream().anyMatch(b -> b.getIntExtra("hasQuotationR", -1) == 1));
        // The info screen is the activity that submit waited for.
        assertEquals(BaoJiaInfoActivity.class, AppDriver.follow(baojia).getClass());

        JsonObject quotation = fx.report(house.getId(), "quotation");
        // 客厅 20.5x(25+45) + 45.6x(22+30) + 6.64x110 + 18.2x20 + 20.5x35 = 5618.1
        assertEquals(5618.1, room(quotation, "客厅").get("totalPrice").getAsDouble(), 0.001);
        // 卫生间 4.8x(75+70) + 60 + 15.84x70 + 22.4x(80+15) + 4.8x130 + 50 = 4666.8
        assertEquals(4666.8, room(quotation, "卫生间").get("totalPrice").getAsDouble(), 0.001);
        // + doors 0.9x120 + 5.1x85, windows 1.5x130 + 4.3x80 = 1080.5
        assertEquals(11365.4, quotation.get("totalPrice").getAsDouble(), 0.001);
        // Living room floor 20.5 plus bathroom floor 4.8 gives 25.3, the areas used in the price
        // sums above.
        assertEquals(25.3, quotation.get("totalSize").getAsDouble(), 0.001);
        JsonObject skirting = saved(room(quotation, "客厅").getAsJsonArray("floorArray"), "dc_skirting");
        assertFalse(skirting.get("isCount").getAsBoolean());
        assertEquals("18.2", skirting.get("num").getAsString());
        // The paint price typed as 30 is saved in the living room's wallArray.
        assertEquals(30, saved(room(quotation, "客厅").getAsJsonArray("wallArray"), "dc_wall_paint").get("price").getAsDouble(), 0);
    }

    /** Picks the named item in the SelectNeedItemActivity the caller started for a result and returns the result. */
    static void pick(Activity caller, String name) {
        // This takes the pending for-result request, so each pick consumes one. The caller must
        // already have clicked a view that starts SelectNeedItemActivity.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity select = AppDriver.start(request.intent);
        assertEquals(SelectNeedItemActivity.class, select.getClass());
        ExpandableListView list = select.findViewById(R.id.list_view);
        // The list's adapter is checked for at least one group before any row is searched.
        AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        clickChild(list, name);
        select.findViewById(R.id.btn_submit).performClick();
        assertTrue(select.isFinishing());
        // The select screen's result goes back to the caller together with the request intent that
        // started it.
        QuotationFixture.returnTo(caller, request.intent, select);
    }

    static String toast() {
        // The clock moves on 50 ms before the read. If no new toast was shown, the text returned
        // is that of an earlier toast.
        AppDriver.advance(java.time.Duration.ofMillis(50));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void extraItemsAreCheckedThenAddedToTheTotal() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity baojia = quotationFromNeedsReport(house);

        String[][] tries = {{null, ""}, {"垃圾清运", ""}, {"垃圾清运", "0"}, {"垃圾清运", "1"}};
        String[] refusals = {baojia.getString(R.string.add_other_baojia_dialog_edit_name_hint), "请输入增项的数量", "数量必须大于0"};
        for (int i = 0; i < tries.length; i++) {
            baojia.findViewById(R.id.txt_other_baojia).performClick();
            Dialog dialog = AppDriver.latestDialog();
            if (tries[i][0] != null) {
                dialog.findViewById(R.id.edit_name).performClick();
                pick(baojia, tries[i][0]);
                assertEquals(tries[i][0], ((TextView) dialog.findViewById(R.id.edit_name)).getText().toString());
            }
            ((EditText) dialog.findViewById(R.id.edit_number)).setText(tries[i][1]);
            dialog.findViewById(R.id.confirm_button).performClick();
            // The fourth try, at i = 3, has no refusal, so it is only expected to add the item.
            if (i < refusals.length) {
                assertEquals(refusals[i], toast());
                assertEquals(View.GONE, baojia.findViewById(R.id.layout_other).getVisibility());
            }
        }
        // (Room views have a layout_other_item of their own.)
        LinearLayout others = baojia.findViewById(R.id.layout_other).findViewById(R.id.layout_other_item);
        assertEquals(View.VISIBLE, baojia.findViewById(R.id.layout_other).getVisibility());
        assertEquals(2, others.getChildCount());
        // The added item carries the template price 800.0; with quantity 2 it makes the 1600
        // checked below.
        assertEquals("800.0", price(others, "垃圾清运").getText().toString());
        number(others, "垃圾清运").setText("2");
        submitted(baojia);

        JsonObject quotation = fx.report(house.getId(), "quotation");
        // 800 × 2 = 1600.
        assertEquals(1600, quotation.get("otherTotalPrice").getAsDouble(), 0.001);
        JsonObject other = quotation.getAsJsonArray("other").get(0).getAsJsonObject();
        assertEquals("垃圾清运", other.get("name").getAsString());
        assertEquals("oth_garbage", other.get("id").getAsString());
        assertEquals("2", other.get("num").getAsString());
        // 11601.8 for the rooms, doors and windows at their defaults, plus the extra item.
        assertEquals(13201.8, quotation.get("totalPrice").getAsDouble(), 0.001);
    }

    @Test
    public void aRefusedExtraItemKeepsTheDialogAndItsInput() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        Activity baojia = quotationFromNeedsReport(fx.house());
        baojia.findViewById(R.id.txt_other_baojia).performClick();
        Dialog dialog = AppDriver.latestDialog();
        dialog.findViewById(R.id.edit_name).performClick();
        pick(baojia, "垃圾清运");
        // The quantity field takes decimals, so a lone "." can be typed.
        ((EditText) dialog.findViewById(R.id.edit_number)).setText(".");
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("数量必须大于0", toast());
        AppDriver.advance(java.time.Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
        assertEquals("垃圾清运", ((TextView) dialog.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("2");
        dialog.findViewById(R.id.confirm_button).performClick();
        AppDriver.advance(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        LinearLayout others = baojia.findViewById(R.id.layout_other).findViewById(R.id.layout_other_item);
        assertEquals("2", number(others, "垃圾清运").getText().toString());
    }

    @Test
    public void aPriceOrQuantityLeftAsASignCountsAsZero() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity baojia = quotationFromNeedsReport(house);
        baojia.findViewById(R.id.txt_other_baojia).performClick();
        Dialog dialog = AppDriver.latestDialog();
        dialog.findViewById(R.id.edit_name).performClick();
        pick(baojia, "垃圾清运");
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("1");
        dialog.findViewById(R.id.confirm_button).performClick();
        // The price and quantity fields take signed decimals: a bare "-" or "." is left in them.
        LinearLayout rooms = baojia.findViewById(R.id.linear_layout);
        price(rooms.getChildAt(1), "乳胶漆涂刷").setText("-");
        LinearLayout others = baojia.findViewById(R.id.layout_other).findViewById(R.id.layout_other_item);
        number(others, "垃圾清运").setText(".");
        submitted(baojia);

        JsonObject quotation = fx.report(house.getId(), "quotation");
        // The extra item's quantity "." makes the extra total 0, not 800.
        assertEquals(0, quotation.get("otherTotalPrice").getAsDouble(), 0.001);
        // 11601.8 at the defaults, less the paint's 45.6 x 28.
        assertEquals(10325.0, quotation.get("totalPrice").getAsDouble(), 0.001);
    }

    /** Taps the row of the named quotation as the list's adapter draws it. */
    static void clickChild(ExpandableListView list, String name) {
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child view is built straight from the adapter with no view to reuse, so a
                // row can be found and clicked without the list being laid out.
                View row = adapter.getChildView(g, c, false, null, list);
                TextView text = row.findViewById(R.id.txt_name);
                // A row whose layout_item is not visible is skipped even when its name matches.
                if (row.findViewById(R.id.layout_item).getVisibility() == View.VISIBLE && name.contentEquals(text.getText())) {
                    row.findViewById(R.id.layout_item).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void quotationIsShownOnlineAndFromTheLocalCopyOffline() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity baojia = quotationFromNeedsReport(house);
        Activity info = submitted(baojia);
        // The total's text is empty until the screen has its data, so the checks wait for it.
        AppDriver.waitUntil(() -> text(info, R.id.txt_total_price).length() > 0);
        assertEquals("生成报价单", text(info, R.id.mjsdk_head_title));
        assertEquals("锦绣花园 3-502", text(info, R.id.txt_address));
        assertEquals("面积：25.3㎡", text(info, R.id.txt_total_size));
        // 11601.8, the total at the defaults, is shown with a thousands separator and two
        // decimals.
        assertEquals("总报价：11,601.80元", text(info, R.id.txt_total_price));
        LinearLayout list = info.findViewById(R.id.linear_layout);
        // On the info screen the living room is child 2 and the bathroom child 3, one place later
        // than on the editing screen.
        BaoJiaRoomView living = (BaoJiaRoomView) list.getChildAt(2);
        assertEquals("客厅", living.getTitle());
        assertTrue(AppDriver.visibleTexts(living).contains("5,854.50元"));
        assertEquals("18.2", number(living, "踢脚线安装").getText().toString());
        // The info screen shows the quantity but does not let it be edited.
        assertFalse(number(living, "踢脚线安装").isEnabled());
        assertTrue(AppDriver.visibleTexts(list.getChildAt(4)).contains("门/窗/垭口"));
        // The room's name shows the descriptions of its items.
        living.findViewById(R.id.txt_room_name).performClick();
        AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof InfoDialog);
        assertTrue(AppDriver.visibleTexts(AppDriver.latestDialog().getWindow().getDecorView()).contains("客厅"));
        assertTrue(AppDriver.visibleTexts(AppDriver.latestDialog().getWindow().getDecorView()).toString()
                .contains("地面 地面找平：\n水泥砂浆找平"));

        // Without a network the screen shows the copy it keeps.
        shadowOf((android.net.ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent again = new Intent(info, BaoJiaInfoActivity.class).putExtra("bean_extra", house);
        Activity offline = AppDriver.start(again);
        assertEquals("总报价：11,601.80元", text(offline, R.id.txt_total_price));
        assertEquals("卫生间", ((BaoJiaRoomView) ((LinearLayout) offline.findViewById(R.id.linear_layout)).getChildAt(3)).getTitle());
    }

    @Test
    public void editingAQuotationReplacesTheSavedOne() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();
        Activity first = quotationFromNeedsReport(house);
        Activity info = submitted(first);
        AppDriver.waitUntil(() -> text(info, R.id.txt_total_price).length() > 0);

        AppDriver.advance(java.time.Duration.ofMillis(10));
        info.findViewById(R.id.txt_two_step).performClick();
        Activity edit = AppDriver.follow(info);
        assertEquals(BaoJiaActivity.class, edit.getClass());
        // The default passed to getBooleanExtra is true, so reading false proves the extra was set
        // to false.
        assertFalse(edit.getIntent().getBooleanExtra("boolean_extra", true));
        assertTrue(info.isFinishing());
        LinearLayout rooms = edit.findViewById(R.id.linear_layout);
        // Waits until the saved price 28.0 is loaded back into the living room's paint row.
        AppDriver.waitUntil(() -> priced(rooms.getChildAt(1), "乳胶漆涂刷", "28.0"));
        assertEquals("45.6", number(rooms.getChildAt(1), "乳胶漆涂刷").getText().toString());
        assertEquals("5.1", number(rooms.getChildAt(3), "门套制作").getText().toString());

        // 4.4 more square metres of paint at 28: 11601.8 + 123.2.
        number(rooms.getChildAt(1), "乳胶漆涂刷").setText("50");
        Activity shown = submitted(edit);
        JsonObject quotation = fx.report(house.getId(), "quotation");
        // 11601.8 + (50 − 45.6) × 28 = 11601.8 + 123.2 = 11725.0.
        assertEquals(11725.0, quotation.get("totalPrice").getAsDouble(), 0.001);
        // The living room's floor perimeter is kept as 18.2 through the edit.
        assertEquals("18.2", room(quotation, "客厅").get("roomFloorRound").getAsString());
        assertEquals("50", saved(room(quotation, "客厅").getAsJsonArray("wallArray"), "dc_wall_paint").get("num").getAsString());
        // The new info screen shows the new total once its data arrives.
        AppDriver.waitUntil(() -> text(shown, R.id.txt_total_price).equals("总报价：11,725.00元"));
    }
}
