/*
 * Drives NewHouseActivity under Robolectric, with Houses.signIn first and Houses.cleanUp after
 * every test. The first test fills village and building number, picks the room count in a
 * NumberPicker dialog and submits. It then finishes the measuring step through
 * Houses.measureAndClose and polls the signed-in account's house list until the house appears.
 * Last, it checks the stored fields and asks MJSdk about the house's files. The second test
 * submits with fields missing one at a time and expects one refusal toast per missing field, with
 * no screen started.
 */
package com.selvelin.cloud.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.NewHouseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.jiamm.lib.MJSdk;

/** Part E: new / edit / copy a measurement (NewHouseActivity). */
@RunWith(RobolectricTestRunner.class)
public class NewHouseTest {

    /**
     * JUnit runs this after every test method, even a failed one, so Houses.cleanUp runs whatever
     * the outcome.
     */
    @After
    public void cleanUp() throws ReflectiveOperationException {
        Houses.cleanUp();
    }

    @Test
    public void newMeasurementIsMeasuredAndReachesTheServer() throws Exception {
        Houses me = Houses.signIn();
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewHouseActivity.class));
        // The Intent carries no extras, and the asserted title is the one the screen shows when
        // creating a measurement.
        assertEquals("新建量房", ((TextView) screen.findViewById(R.id.mjsdk_head_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_village)).setText("阳光花园");
        ((EditText) screen.findViewById(R.id.edit_building_no)).setText("3-201");
        screen.findViewById(R.id.txt_room_size).performClick();
        // Clicking the room-size label opens an AlertDialog, which latestDialog fetches as the
        // newest one shown.
        AlertDialog picker = (AlertDialog) AppDriver.latestDialog();
        ((NumberPicker) picker.findViewById(R.id.common_np1)).setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Houses.idle();
        assertEquals("3室1厅1卫", ((TextView) screen.findViewById(R.id.txt_room_size)).getText().toString());

        screen.findViewById(R.id.btn_submit).performClick();
        // The label passed here is the village and building number typed above, joined by a space:
        // 阳光花园 3-201.
        Houses.measureAndClose(screen, "阳光花园 3-201");
        assertTrue(screen.isFinishing());

        // The upload is checked by polling. The AtomicReference carries the found house out of the
        // lambda, which can only capture effectively final locals.
        AtomicReference<JsonObject> onServer = new AtomicReference<>();
        AppDriver.waitUntil(() -> {
            try {
                JsonObject list = me.houseList();
                // An empty myHouses array returns false so waitUntil keeps polling.
                if (list.getAsJsonArray("myHouses").size() == 0) {
                    return false;
                }
                // The first entry is taken, which assumes the fresh account holds only this house.
                onServer.set(list.getAsJsonArray("myHouses").get(0).getAsJsonObject().getAsJsonObject("house"));
                return true;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions from houseList, so they are rethrown
                // as an AssertionError to fail the test.
                throw new AssertionError(e);
            }
        });
        JsonObject house = onServer.get();
        assertEquals("阳光花园", house.get("village").getAsString());
        assertEquals("3-201", house.get("buildingNo").getAsString());
        // The stored beddingRooms must equal the value 3 set on the picker.
        assertEquals(3, house.get("beddingRooms").getAsInt());
        AtomicReference<String> files = new AtomicReference<>();
        // files.get() is read on the next line with no wait, so this relies on the callback having
        // run before startQueryHouseFiles returns.
        MJSdk.startQueryHouseFiles(house.get("id").getAsString(), "_id", files::set);
        assertEquals(0, new JSONObject(files.get()).getInt("errorCode"));
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirHints() throws Exception {
        Houses.signIn();
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewHouseActivity.class));
        // The village may come prefilled from the first place nearby.
        ((EditText) screen.findViewById(R.id.edit_village)).setText("");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写小区名称", Houses.toast());
        ((EditText) screen.findViewById(R.id.edit_village)).setText("阳光花园");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写楼栋号", Houses.toast());
        ((EditText) screen.findViewById(R.id.edit_building_no)).setText("3-201");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择房屋结构", Houses.toast());
        // A refused submit must start no activity and leave the screen open.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
