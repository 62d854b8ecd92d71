/*
 * Opens the house library without extras for a fresh account with a profile and waits for a sample
 * listing. Tapping its image shows a loading dialog while the design project is made. Then a web
 * screen starts, and its URL query carries the image path, the phone, a product id and a main id.
 * The test ends by asking the backend for the phone's design history and expects the same mainId
 * and image there.
 */
package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.activity.HouseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** 智能设计 from a sample house: the house library grid, and a tap starts a design project on it. */
@RunWith(RobolectricTestRunner.class)
public class SampleHouseTest {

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

    @Test
    public void tappedSampleHouseOpensItsDesignProject() throws IOException {
        Account account = Account.fresh().withProfile();
        // DesignFragment's upload dialog, choice 1, starts the screen without extras.
        Activity houses = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HouseActivity.class));
        assertEquals("智能设计", ((TextView) houses.findViewById(R.id.mjsdk_head_title)).getText().toString());
        View root = houses.getWindow().getDecorView();
        // The grid loads asynchronously, so the test polls until the listing's label appears.
        AppDriver.waitUntil(() -> AppDriver.findText(root, "三室两厅 118㎡") != null);
        assertEquals(View.GONE, houses.findViewById(R.id.house_list_null).getVisibility());

        // The label's parent is the item view holding iv_house. The tap goes to that image, not to
        // the text.
        View item = (View) AppDriver.findText(root, "三室两厅 118㎡").getParent();
        item.findViewById(R.id.iv_house).performClick();
        // The loading dialog holds other taps off until the project is saved.
        assertTrue(AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        // peekNextStartedActivity leaves the intent recorded, so getNextStartedActivity below
        // still returns it.
        AppDriver.waitUntil(() -> shadowOf(houses).peekNextStartedActivity() != null);
        // By the time the web screen is started, the loading dialog has been closed.
        assertFalse(AppDriver.latestDialog().isShowing());
        Intent web = shadowOf(houses).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        Uri page = Uri.parse(web.getStringExtra("url"));
        assertEquals("app.cloud-house.example", page.getHost());
        // imagePath must end with the image file of the tapped listing, house_lib_2.png.
        assertTrue(page.getQueryParameter("imagePath").endsWith("static/house_lib_2.png"));
        // The page reads the phone from "businessMobild", spelled as shown, and it must be the
        // account's phone.
        assertEquals(account.phone, page.getQueryParameter("businessMobild"));
        String productId = page.getQueryParameter("globalProductId");
        // The product id must be 20 characters long and start with "d".
        assertEquals(20, productId.length());
        assertTrue(productId.startsWith("d"));

        // The project the server now holds for the phone is the one the page opens.
        com.google.gson.JsonObject history = Account.post("clouddesignapi/design/getHistory",
                "businessMobile", account.phone, "source", "measureroomapp", "current", "1", "pageSize", "10");
        // Matching the quoted key and value, so "\"mainId\":\"X\"", keeps a mainId that is only a
        // prefix of another from passing.
        assertTrue(history.get("data").toString().contains("\"mainId\":\"" + page.getQueryParameter("mainId") + "\""));
        assertTrue(history.get("data").toString().contains("house_lib_2.png"));
    }
}
