/*
 * Drives data collaboration end to end. A house is created through the API, then found in
 * MeasureHouseListActivity's list and tapped, which opens a dialog asking for a colleague's phone
 * number. The dialog is tried with an empty number, then an unregistered number, then a registered
 * one. The test then signs in as that colleague and checks over the API that the house is theirs
 * to see. The last accepted number is stored in the JIA_PHONE preferences and filled in on the
 * next tap, so these steps must run in this order.
 */
package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.util.GPValues;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A measured house shared with a colleague's account from the "数据协同" list (ShareFileDialog, houseTogther). */
@RunWith(RobolectricTestRunner.class)
public class HouseSynergyTest extends MarketingTestBase {

    /** Creates a house from the house library the way MeasureHouseListActivity does. */
    private static void createHouse(String village) throws Exception {
        // Here the token goes inside the JSON body, unlike queryMyHouseList below, which takes it
        // as a Bearer header.
        JSONObject params = new JSONObject();
        params.put("token", AccountManager.getInstance().getToken());
        params.put("eHouseId", "wh1002");
        params.put("village", village);
        params.put("buildingNo", "5栋");
        params.put("washingRooms", 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        // toBlocking().first() waits for the Observable's first emission, so the house exists on
        // the backend before the list is opened.
        String answer = HHApplication.get(RuntimeEnvironment.getApplication()).getNetComponent().getApiService()
                .createHouse(body).toBlocking().first();
        // Any errorCode other than 0 fails the test before the UI steps start.
        assertEquals(0, new JSONObject(answer).getInt("errorCode"));
    }

    private static EditText phoneField(Dialog dialog) {
        return dialog.findViewById(R.id.edt_shareaccount);
    }

    @Test
    public void houseSharedWithRegisteredColleagueOnly() throws Exception {
        Account.signIn(Account.DESIGNER);
        // The suffix is nanoTime modulo 1,000,000, for example 1234567890123 gives 890123, so this
        // house's label stands apart from the other rows in the list.
        String village = "协同苑" + (System.nanoTime() % 1_000_000);
        createHouse(village);

        // MeasureFragment's "数据协同" entry (IntentUtil.toMeasureHouseListActivity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureHouseListActivity.class)
                .putExtra("titleName", "数据协同").putExtra("optionType", "selectedToSynergy");
        Activity list = open(intent);
        View root = list.getWindow().getDecorView();
        // A row may show the village with its building or the village alone, so either label
        // counts. The wait keeps running the app until the list, which loads asynchronously,
        // contains one of them.
        AppDriver.waitUntil(() -> AppDriver.findText(root, village + " 5栋") != null || AppDriver.findText(root, village) != null);
        View label = AppDriver.findText(root, village + " 5栋") != null ? AppDriver.findText(root, village + " 5栋") : AppDriver.findText(root, village);
        ListView houses = AppDriver.find(root, ListView.class);
        // getPositionForView walks up from the label to its row to get the adapter position.
        // Subtracting the first visible position turns that into a child index; for example,
        // position 7 with first visible 5 is child 2.
        int position = houses.getPositionForView(label);
        houses.performItemClick(houses.getChildAt(position - houses.getFirstVisiblePosition()), position, houses.getItemIdAtPosition(position));

        Dialog dialog = AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        // An empty field only raises a toast and keeps the dialog open.
        click(dialog.findViewById(R.id.tv_confirm));
        assertTrue(toasted("请填写手机号"));
        assertTrue(dialog.isShowing());

        phoneField(dialog).setText("13700000009");
        click(dialog.findViewById(R.id.tv_confirm));
        // Whether the number is registered is checked against the backend, so the test waits for
        // the toast instead of asserting at once.
        AppDriver.waitUntil(() -> toasted("该手机号未注册"));

        // Tapping the row again opens a new dialog, so the test fetches it from latestDialog.
        houses.performItemClick(houses.getChildAt(position - houses.getFirstVisiblePosition()), position, houses.getItemIdAtPosition(position));
        Dialog again = AppDriver.latestDialog();
        phoneField(again).setText("13800000002");
        click(again.findViewById(R.id.tv_confirm));
        // Success shows up as the saved phone. The preference file and the key share the name
        // GPValues.JIA_PHONE, and the empty default keeps equals from failing before anything is
        // written.
        AppDriver.waitUntil(() -> list.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE)
                .getString(GPValues.JIA_PHONE, "").equals("13800000002"));

        // The colleague now sees the house among those shared with them.
        Account.signIn("13800000002");
        // Signing in replaces AccountManager's token, so this query runs as the colleague; the two
        // empty strings fill the remaining query parameters.
        String shared = HHApplication.get(RuntimeEnvironment.getApplication()).getNetComponent().getApiService()
                .queryMyHouseList("Bearer " + AccountManager.getInstance().getToken(), "", "").toBlocking().first();
        assertTrue(shared.contains(village));

        // The next share suggests the last colleague.
        houses.performItemClick(houses.getChildAt(position - houses.getFirstVisiblePosition()), position, houses.getItemIdAtPosition(position));
        // The prefilled number comes from the preference written by the successful share, although
        // the colleague is now the one signed in.
        assertEquals("13800000002", phoneField(AppDriver.latestDialog()).getText().toString());
    }
}
