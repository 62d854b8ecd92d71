/*
 * Robolectric tests of the house-type library reached from the home screen. They cover picking a
 * village and house type, filing a copied measurement, filtering villages by search text, and
 * switching city through the picker. Each test signs in through Houses, drives the screens with
 * AppDriver and Houses helpers and, where it checks a result, reads it back from the backend.
 * Houses.cleanUp runs after each test.
 */
package com.selvelin.cloud.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.HouseTypeListActivity;
import com.selvelin.cloud.activity.NewHouseActivity;
import com.selvelin.cloud.activity.SearchListActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Parts B, F and E: 户型库 → village → house type → 复制量房 → a measured copy. */
@RunWith(RobolectricTestRunner.class)
public class CopyFromLibraryTest {

    /**
     * Runs after every test so the next one starts without the previous test's state.
     */
    @After
    public void cleanUp() throws ReflectiveOperationException {
        Houses.cleanUp();
    }

    /** The home screen's 户型库, once it lists 阳光花园. */
    private static Activity library(Activity home) {
        // The library entry is only tapped once it is on screen; the search screen must carry the
        // library title and list the seeded village before it is used.
        AppDriver.waitUntil(() -> home.findViewById(R.id.measure_library) != null
                && home.findViewById(R.id.measure_library).isShown());
        home.findViewById(R.id.measure_library).performClick();
        Activity search = Houses.followTo(home, SearchListActivity.class);
        assertEquals("户型库", ((TextView) search.findViewById(R.id.mjsdk_head_title)).getText().toString());
        AppDriver.waitUntil(() -> AppDriver.findText(search.getWindow().getDecorView(), "阳光花园") != null);
        return search;
    }

    @Test
    public void copyingALibraryHouseTypeMeasuresANewHouse() throws Exception {
        Houses me = Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Activity search = library(home);
        Houses.tap(AppDriver.findText(search.getWindow().getDecorView(), "阳光花园"));

        // The house-type text sits inside its row, so the walk climbs parent views until one
        // contains the select button; tapping it must finish the type list.
        Activity types = Houses.followTo(search, HouseTypeListActivity.class);
        AppDriver.waitUntil(() -> AppDriver.findText(types.getWindow().getDecorView(), "户型：A户型 三室两厅两卫") != null);
        View row = AppDriver.findText(types.getWindow().getDecorView(), "户型：A户型 三室两厅两卫");
        while (row.findViewById(R.id.btn_selected_house_type) == null) {
            row = (View) row.getParent();
        }
        Houses.tap(row.findViewById(R.id.btn_selected_house_type));
        assertTrue(types.isFinishing());
        Houses.idle();

        // The copy screen is looked for among activities the home screen started, with the village
        // already filled in; submitting without a building number must show the building-number
        // toast.
        Activity copy = Houses.followTo(home, NewHouseActivity.class);
        assertEquals("复制量房", ((TextView) copy.findViewById(R.id.mjsdk_head_title)).getText().toString());
        assertEquals("阳光花园", ((EditText) copy.findViewById(R.id.edit_village)).getText().toString());
        copy.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写楼栋号", Houses.toast());
        ((EditText) copy.findViewById(R.id.edit_building_no)).setText("5-1201");
        // The room-size picker is accepted with its positive button as is, so the copy is
        // submitted with the picker's default rooms.
        copy.findViewById(R.id.txt_room_size).performClick();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Houses.idle();
        copy.findViewById(R.id.btn_submit).performClick();

        Houses.measureAndClose(copy, "阳光花园 5-1201");
        AppDriver.waitUntil(copy::isFinishing);

        // The backend must then hold exactly one house for this designer, linked to the library
        // type wh1001, with the typed building number and 2 bedrooms.
        JsonArray mine = me.houseList().getAsJsonArray("myHouses");
        assertEquals(1, mine.size());
        JsonObject house = mine.get(0).getAsJsonObject().getAsJsonObject("house");
        assertEquals("wh1001", house.get("eHouseId").getAsString());
        assertEquals("5-1201", house.get("buildingNo").getAsString());
        assertEquals(2, house.get("beddingRooms").getAsInt());
    }

    @Test
    public void aNewSearchListsOnlyItsOwnVillages() throws Exception {
        Houses.signIn();
        Activity search = library(AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)));
        View list = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.edit_content)).setText("阳光");
        AppDriver.waitUntil(() -> AppDriver.findText(list, "世纪新城") == null);
        ((EditText) search.findViewById(R.id.edit_content)).setText("浦江");
        AppDriver.waitUntil(() -> AppDriver.findText(list, "浦江华庭") != null && AppDriver.findText(list, "阳光花园") == null);
    }

    @Test
    public void aVillageOfAnotherCityListsItsHouseTypes() throws Exception {
        Houses me = Houses.signIn();
        // The service region set in personal info: 上海市; the home screen stores the profile.
        Houses.call("hh/user/update", me.token, "{\"server_province\":\"31\",\"server_city\":\"01\"}");
        // SplashActivity seeds the city picker from the bundled asset.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSP("CityList",
                Utils.inputStreamToString(RuntimeEnvironment.getApplication().getAssets().open("CityList.json")));
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Waits until the home screen has stored the updated profile, so the library opens for
        // that region.
        AppDriver.waitUntil(() -> "31".equals(AccountManager.getInstance().getUser().getServer_province()));
        Activity search = library(home);

        search.findViewById(R.id.txt_city).performClick();
        Intent pick = Houses.startedIntent(search, SelectCityActivity.class);
        Activity cities = AppDriver.start(pick);
        // Picks the province row, then the city row, by name from the picker's adapter.
        for (String name : new String[]{"浙江省", "杭州市"}) {
            ListView rows = cities.findViewById(R.id.list_view);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (name.equals(((CityBean) rows.getAdapter().getItem(i)).getName())) {
                    rows.performItemClick(null, i, i);
                    break;
                }
            }
        }
        // The picker's result is handed to the search screen by hand, which must then list the
        // picked city's village and its house types.
        shadowOf(search).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        AppDriver.waitUntil(() -> AppDriver.findText(search.getWindow().getDecorView(), "西溪湿地公寓") != null);
        Houses.tap(AppDriver.findText(search.getWindow().getDecorView(), "西溪湿地公寓"));
        Activity types = Houses.followTo(search, HouseTypeListActivity.class);
        AppDriver.waitUntil(() -> AppDriver.findText(types.getWindow().getDecorView(), "户型：两室两厅一卫") != null);
    }
}
