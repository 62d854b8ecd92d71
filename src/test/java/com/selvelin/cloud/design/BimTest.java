package com.selvelin.cloud.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaoJiaActivity;
import com.selvelin.cloud.activity.NeedReportByRoomActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.util.SPSurveyDesignVersionUtil;
import com.selvelin.cloud.common.SPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import cn.jiamm.lib.JMMViewActivity;
import cn.jiamm.lib.MJSdk;

/** The house design workspace (home screen, BIM tab). */
@RunWith(RobolectricTestRunner.class)
public class BimTest {

    @After
    public void reset() throws ReflectiveOperationException {
        Designer.reset();
    }

    /**
     * Entries need a chosen house; once one is chosen it is shown and stored, its layout needs a design
     * first, and the layout entry opens the SDK's design screen, which makes the house's design file.
     */
    @Test
    public void chosenHouseOpensLayoutDesign() throws IOException, JSONException {
        Designer designer = Designer.signIn(Designer.ZHANG_WEI);
        Activity home = designer.openHome();
        tap(home.findViewById(R.id.rb_table_3));
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_house).getVisibility());
        tap(home.findViewById(R.id.view_layout));
        assertEquals("请先选择一套量房", toast());

        HousesBean.HouseBean house = chooseNewHouse(home, designer);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_house_info).getVisibility());
        assertEquals("金桂苑 3-201", ((TextView) home.findViewById(R.id.txt_house_name)).getText().toString());
        assertEquals(house.getId(), SPUtil.getInstance(home).getSP("houseId"));

        // No layout yet: the drawing entry of the tile's list refuses.
        tap(popupEntry(home, R.id.view_layout, "布局图纸"));
        assertEquals("您还没有布局", toast());

        tap(home.findViewById(R.id.view_layout));
        Designer.started(home, JMMViewActivity.class);
        assertTrue(tags(house.getId()).contains("HOUSE_DESIGN"));

        // The model-house survey, once closed, files its rooms on the backend as the house's model house.
        tap(home.findViewById(R.id.view_model_house_design));
        ActivityController<JMMViewActivity> survey =
                Robolectric.buildActivity(JMMViewActivity.class, Designer.started(home, JMMViewActivity.class)).setup();
        tap(AppDriver.findText(survey.get().getWindow().getDecorView(), "完成"));
        assertTrue(survey.get().isFinishing());
        survey.pause().stop().destroy(); // what Android does with a finishing activity
        AppDriver.waitUntil(() -> {
            try {
                String modelHouse = designer.backendHouse(house.getId()).get("exampleHouse").getAsString();
                return modelHouse.startsWith("{") && new JSONObject(modelHouse).has("areaList");
            } catch (IOException | JSONException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The rules over a chosen house: the budget entry follows the house's reports (as the report screens
     * update them), a layout made before the survey changed asks whether to merge the new survey, and
     * water and power offers the smart layout only while the house has none.
     */
    @Test
    public void budgetFollowsReportsAndChangedSurveyAsksToMerge() throws IOException, JSONException {
        Designer designer = Designer.signIn(Designer.ZHANG_WEI);
        Activity home = designer.openHome();
        tap(home.findViewById(R.id.rb_table_3));
        HousesBean.HouseBean house = chooseNewHouse(home, designer);

        tap(home.findViewById(R.id.view_budget));
        Designer.started(home, NeedReportByRoomActivity.class);
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("action_update_house").putExtra("hasDemandR", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info(house.getId()).getBoolean("hasDemandR"));
        tap(home.findViewById(R.id.view_budget));
        Intent budget = Designer.started(home, BaoJiaActivity.class);
        assertEquals(house.getId(), ((HousesBean.HouseBean) budget.getSerializableExtra("bean_extra")).getId());

        // A first layout, then the survey is measured again.
        tap(home.findViewById(R.id.view_layout));
        Designer.started(home, JMMViewActivity.class);
        MJSdk.modifyHouseInfoWithHouseId(house.getId(), "_id",
                "{\"areaList\":[{\"name\":\"客厅\",\"area\":20.5}]}", null);

        tap(home.findViewById(R.id.view_layout));
        assertNull(Designer.startedNow(home, JMMViewActivity.class));
        Dialog merge = AppDriver.latestDialog();
        assertTrue(merge.isShowing());
        assertTrue(AppDriver.visibleTexts(merge.getWindow().getDecorView()).toString().contains("是否要将修改后的量尺数据合并"));
        tap(merge.findViewById(R.id.tv_confirm));
        Designer.started(home, JMMViewActivity.class);
        assertEquals(2, SPSurveyDesignVersionUtil.getInstance(home).getSP("surveyDesignVersion_" + house.getId()));

        // Merged: the next layout opens without asking.
        tap(home.findViewById(R.id.view_layout));
        Designer.started(home, JMMViewActivity.class);
        assertTrue(merge == AppDriver.latestDialog() && !merge.isShowing());

        // Water and power: without a circuit layout yet, the smart layout is offered first.
        tap(home.findViewById(R.id.view_hydroelectric));
        Dialog smart = AppDriver.latestDialog();
        assertTrue(AppDriver.visibleTexts(smart.getWindow().getDecorView()).contains("您是否需要做一键智能水电布局 ?"));
        tap(smart.findViewById(R.id.tv_confirm));
        Designer.started(home, JMMViewActivity.class);
        tap(home.findViewById(R.id.view_hydroelectric));
        Designer.started(home, JMMViewActivity.class);
        assertTrue(smart == AppDriver.latestDialog());
    }

    /**
     * A measured house, on the backend and in the SDK under the same id as a synced measurement is,
     * picked from the house list (which broadcasts it and closes).
     */
    private static HousesBean.HouseBean chooseNewHouse(Activity home, Designer designer) throws IOException, JSONException {
        String id = designer.newHouse("金桂苑", "3-201").get("id").getAsString();
        String[] created = new String[1];
        MJSdk.createSurveyWithHouseId(home, id, "_id", true, "{\"village\":\"金桂苑\",\"buildingNo\":\"3-201\"}",
                result -> created[0] = result);
        String info = new JSONObject(created[0]).getJSONObject("result").getJSONObject("info").toString();
        HousesBean.HouseBean house = JSON.parseObject(info, HousesBean.HouseBean.class);
        LocalBroadcastManager.getInstance(home).sendBroadcast(
                new Intent("action_selected_house_data").putExtra("house", (Serializable) house));
        shadowOf(Looper.getMainLooper()).idle();
        return house;
    }

    private static JSONObject info(String houseId) throws JSONException {
        String[] answer = new String[1];
        MJSdk.startQueryHouseFiles(houseId, "_id", result -> answer[0] = result);
        return new JSONObject(answer[0]).getJSONObject("result").getJSONObject("info");
    }

    /** A tap, and the main looper run after it as between a person's taps (ButterKnife ignores a tap until then). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, once ToastUtil's handler has shown it. */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The tags of the SDK's files of a house. */
    private static String tags(String houseId) throws JSONException {
        String[] answer = new String[1];
        MJSdk.startQueryHouseFiles(houseId, "_id", result -> answer[0] = result);
        JSONArray files = new JSONObject(answer[0]).getJSONObject("result").getJSONArray("files");
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < files.length(); i++) {
            tags.append(files.getJSONObject(i).getString("tag")).append(' ');
        }
        return tags.toString();
    }

    /** Opens a tile's "more" list and answers its entry with the given text. */
    private static View popupEntry(Activity home, int tileId, String text) {
        ViewGroup tile = home.findViewById(tileId);
        for (int i = 0; i < tile.getChildCount(); i++) {
            View child = tile.getChildAt(i);
            if (child instanceof ImageView && child.hasOnClickListeners()) {
                tap(child);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : windowRoots()) {
            View entry = AppDriver.findText(root, text);
            if (entry != null) {
                return entry;
            }
        }
        throw new AssertionError("no list entry " + text);
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
