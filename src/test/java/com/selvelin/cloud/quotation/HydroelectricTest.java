/*
 * Checks the water and power list of a fixture house in two states. Opened before any layout
 * exists, the screen shows its title and a failure toast. The MJSdk circuit plugin is then opened
 * for the house and its circuit consumables are saved with modifyHouseInfoWithHouseId. Opened
 * again, the screen lists electricity with auxiliary materials ahead of main ones, hides the empty
 * water section and shows the other items.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HydroelectricDetailedActivity;
import com.selvelin.cloud.bean.HousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.jiamm.lib.MJSdk;

/** The water and power material list (水电清单) of a house. */
@RunWith(RobolectricTestRunner.class)
public class HydroelectricTest {

    /**
     * The house travels in the intent under bean_extra; AppDriver.start brings the screen up.
     */
    static Activity open(HousesBean.HouseBean house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HydroelectricDetailedActivity.class);
        intent.putExtra("bean_extra", house);
        return AppDriver.start(intent);
    }

    /**
     * Opens the screen before and after the house's circuits exist, reading the title, the toast
     * and each section.
     */
    @Test
    public void listIsShownBySectionOnceTheHouseHasALayout() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn();
        HousesBean.HouseBean house = fx.house();

        Activity none = open(house);
        assertEquals("水电清单", ((TextView) none.findViewById(R.id.mjsdk_head_title)).getText().toString());
        assertEquals("读取水电清单失败，还没有水电布局", QuotationTest.toast());

        // The water and power editor (opened as BimFragment does) lays out the circuits and hands back their materials.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Receives each callback's JSON answer; the test never reads it.
        String[] reply = new String[1];
        MJSdk.circuitPluginViewWithHouseId(host, house.getId(), "_id", "HOUSE_DESIGN", true, true, json -> reply[0] = json);
        // Electricity has one main and one auxiliary group, water has none, and other has one
        // item, so the water section is hidden and the other two show.
        String consumables = "{\"circuitConsumables\":{"
                + "\"eletric\":{\"zhucai\":[{\"name\":\"电线\",\"unit\":\"米\",\"items\":[{\"spec\":\"BV2.5\",\"count\":182.46,\"unit\":\"米\"}]}],"
                + "\"fucai\":[{\"name\":\"线管\",\"unit\":\"根\",\"items\":[{\"spec\":\"PVC20\",\"count\":40,\"unit\":\"根\"}]}]},"
                + "\"water\":{\"zhucai\":[],\"fucai\":[]},"
                + "\"other\":[{\"spec\":\"开槽\",\"count\":35,\"unit\":\"米\"}]}}";
        MJSdk.modifyHouseInfoWithHouseId(house.getId(), "_id", consumables, json -> reply[0] = json);

        Activity list = open(house);
        // The list loads after start, so the electricity section is waited on before its texts are
        // read.
        AppDriver.waitUntil(() -> list.findViewById(R.id.layout_electricity).getVisibility() == View.VISIBLE);
        List<String> electricity = AppDriver.visibleTexts(list.findViewById(R.id.layout_electricity));
        // Auxiliary materials (fucai) come before the main ones (zhucai).
        int pipe = electricity.indexOf("线管"), wire = electricity.indexOf("电线");
        // Both checks sit in one comparison so a failure shows both results; pipe >= 0 also
        // rejects a missing auxiliary row.
        assertEquals(Arrays.asList(true, true), Arrays.asList(pipe >= 0 && pipe < wire, electricity.contains("BV2.5")));
        assertEquals(View.GONE, list.findViewById(R.id.layout_water).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_other).getVisibility());
        assertEquals(true, AppDriver.visibleTexts(list.findViewById(R.id.layout_other)).contains("开槽"));
    }
}
