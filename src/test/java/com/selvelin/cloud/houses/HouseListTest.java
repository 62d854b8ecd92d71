package com.selvelin.cloud.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HouseOtherInfoActivity;
import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.bean.HousesBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Parts C and D: the house lists and the house's base info. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    @After
    public void forgetGlide() throws ReflectiveOperationException {
        Houses.forgetGlide();
    }

    /** MeasureFragment's "我的量房", once the list shows the row of the house. */
    private static Activity myHouses(String row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureHouseListActivity.class);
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
        Activity list = myHouses("碧水湾 8-1102");
        ListView rows = AppDriver.find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(2, rows.getAdapter().getCount());
        // Newest first.
        assertEquals("碧水湾", ((HousesBean.HouseBean) rows.getAdapter().getItem(0)).getVillage());

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Houses.measureAndClose(list, "阳光花园 3-201");
    }

    @Test
    public void editingBaseInfoSavesTheClientOnTheServer() throws Exception {
        Houses me = Houses.signIn();
        String id = me.measuredHouse("阳光花园", "3-201");
        Activity list = myHouses("阳光花园 3-201");
        AppDriver.findText(list.getWindow().getDecorView(), "阳光花园 3-201");
        View row = AppDriver.find(list.getWindow().getDecorView(), ListView.class).getChildAt(0);
        row.findViewById(R.id.tv_ismore).performClick();
        Dialog sheet = AppDriver.latestDialog();
        sheet.findViewById(R.id.edite).performClick();
        AppDriver.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).peekNextStartedActivity();
        assertEquals(HouseOtherInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = AppDriver.follow(list);
        assertEquals("阳光花园", ((EditText) info.findViewById(R.id.edt_house_community)).getText().toString());
        ((EditText) info.findViewById(R.id.edt_house_building)).setText("3-202");
        ((EditText) info.findViewById(R.id.edt_name)).setText("李女士");
        ((EditText) info.findViewById(R.id.edt_phone)).setText("13912345678");
        info.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        AppDriver.waitUntil(info::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        JsonObject house = me.house(id);
        assertEquals("3-202", house.get("buildingNo").getAsString());
        assertEquals("李女士", house.getAsJsonObject("memoInfo").get("clientName").getAsString());
        assertEquals("13912345678", house.getAsJsonObject("memoInfo").get("clientPhone").getAsString());
        assertEquals(2, house.get("beddingRooms").getAsInt());
    }
}
