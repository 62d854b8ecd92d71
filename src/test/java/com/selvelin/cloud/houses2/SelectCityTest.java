/*
 * Runs the city picker with boolean_extra true, which adds a county level below the cities.
 * Tapping a province lists its cities, and the header's back at the city level returns to the
 * provinces without closing. Beijing is tapped as a province and then as its city to reach its
 * districts. Picking one finishes the picker with RESULT_OK and three CityBeans: province, city
 * and county under bean_extra, bean_extra2 and bean_extra3.
 */
package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.bean.CityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 选择城市 with its county step (MineMsgActivity's IntentUtil.toSelectCityActivity(activity, true)). */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
    }

    @Before
    public void enableClicks() {
        AppDriver.freshProcess();
        Account.freshLocalBroadcasts();
    }

    @After
    public void clearGlide() {
        AppDriver.freshProcess();
    }

    /**
     * Names are read from the adapter, not from views, so rows that are not laid out count too.
     * The list keeps adapter order, which lets the exact comparison below work.
     */
    private static List<String> rows(Activity picker) {
        ListView list = picker.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CityBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void countyStepReturnsAllThreeAndBackStepsUpOneLevel() throws IOException {
        Account.fresh();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        intent.putExtra("boolean_extra", true);
        Activity picker = AppDriver.start(intent);
        assertEquals("选择城市", ((TextView) picker.findViewById(R.id.mjsdk_head_title)).getText().toString());
        assertTrue(rows(picker).containsAll(List.of("北京市", "上海市", "广东省", "浙江省")));

        // The header's back at the city level returns to the provinces instead of closing.
        CommunityTest.tapRow(picker, "广东省");
        // Guangdong must list exactly these two cities, in this order.
        assertEquals(List.of("广州市", "深圳市"), rows(picker));
        picker.findViewById(R.id.mjsdk_nav_left).performClick();
        assertFalse(picker.isFinishing());
        assertTrue(rows(picker).contains("浙江省"));

        // Beijing is a province and also its only city under the same name, so two taps on the
        // same name go down two levels.
        CommunityTest.tapRow(picker, "北京市");
        CommunityTest.tapRow(picker, "北京市");
        assertFalse(picker.isFinishing());
        assertTrue(rows(picker).containsAll(List.of("东城区", "朝阳区", "海淀区")));
        CommunityTest.tapRow(picker, "朝阳区");
        // Picking a county is the last step and finishes the picker.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The ids are compared as strings, so a leading zero such as in "05" must be kept.
        assertEquals("11", ((CityBean) result.getSerializableExtra("bean_extra")).getId());
        assertEquals("北京市", ((CityBean) result.getSerializableExtra("bean_extra2")).getName());
        assertEquals("朝阳区", ((CityBean) result.getSerializableExtra("bean_extra3")).getName());
        assertEquals("05", ((CityBean) result.getSerializableExtra("bean_extra3")).getId());
    }
}
