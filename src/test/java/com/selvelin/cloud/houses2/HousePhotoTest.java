/*
 * Checks the colour-plan screen end to end for a house made through the SDK. The screen opens with
 * the house id and survey-file id as extras and first shows its empty state. A tap leads into the
 * SDK editor, and once the app finishes it the screen shows a bitmap. The test then asks the SDK
 * for the photo stored under the survey file, opens the screen again to see the stored plan, and
 * checks that tapping it starts the zoom screen with the title and the stored cache path.
 */
package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiamm.bean.MJSdkPhotoReq;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HousePhotoActivity;
import com.selvelin.cloud.activity.ZoomImageViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.jiamm.lib.MJSdk;

/** 户型彩图: the colour floor plan of a measured house, made in the SDK's editor and kept as a photo. */
@RunWith(RobolectricTestRunner.class)
public class HousePhotoTest {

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

    /** The screen as HouseListFragment's "户型彩图" opens it (IntentUtil.toOpenHousePhotoActivity). */
    private static Activity open(Houses house) {
        // The house id goes in "string_extra" and the survey-file id in "string_extra2". Both come
        // from Houses.measured, so the second is null when the SDK listed no HOUSE_SURVEY file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoActivity.class);
        intent.putExtra("string_extra", house.id);
        intent.putExtra("string_extra2", house.surveyFileId);
        return AppDriver.start(intent);
    }

    @Test
    public void editorMakesColourPlanThatIsKeptAndZoomed() throws Exception {
        Account.fresh();
        Houses house = Houses.measured("阳光花园", "3号楼502", 3, 2, 2);
        Activity photo = open(house);
        assertEquals("户型彩图", ((TextView) photo.findViewById(R.id.mjsdk_head_title)).getText().toString());
        // With no plan yet, the no-data view is shown and the plan view is gone. After the editor
        // closes, the two swap.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.house_caitu_no_data).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.house_caitu_view).getVisibility());

        // The SDK's editor renders the plan, hands back its path and is closed by the app.
        photo.findViewById(R.id.btn_house_caitu).performClick();
        // The editor is the activity the click started. The wait polls until the app finishes it,
        // and only after that is the plan view expected.
        Activity editor = AppDriver.follow(photo);
        AppDriver.waitUntil(editor::isFinishing);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.house_caitu_view).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.house_caitu_no_data).getVisibility());
        // Requiring a BitmapDrawable, rather than any drawable, shows that a decoded bitmap was
        // set on the image.
        assertTrue(((ImageView) photo.findViewById(R.id.house_caitu)).getDrawable() instanceof BitmapDrawable);

        // Kept as the photo "彩图" of the house's survey file, so the screen shows it when opened again.
        MJSdkPhotoReq.MJSdkPhotoQueryReq query = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        query.cond.houseId = house.id;
        // The SDK stores the plan under "thumb_image_" joined with the survey-file id. For an id
        // "f1" the query looks for "thumb_image_f1".
        query.cond.elementIdentifer = "thumb_image_" + house.surveyFileId;
        // Execute takes the request as a JSON string, and its reply lists the matches under
        // result.photos.
        JSONArray photos = new JSONObject(MJSdk.getInstance().Execute(query.getString())).getJSONObject("result").getJSONArray("photos");
        // Exactly one match shows that one editor run stored one plan, not duplicates.
        assertEquals(1, photos.length());
        assertEquals("彩图", photos.getJSONObject(0).getString("name"));
        // "catchePath" is the key as the SDK spells it. This path must be the one the zoom screen
        // receives below.
        String kept = photos.getJSONObject(0).getString("catchePath");

        // A second launch with the same extras has only the SDK's stored photo to show, since
        // nothing else carries over from the first screen.
        Activity again = open(house);
        assertEquals(View.VISIBLE, again.findViewById(R.id.house_caitu_view).getVisibility());
        assertTrue(((ImageView) again.findViewById(R.id.house_caitu)).getDrawable() instanceof BitmapDrawable);

        again.findViewById(R.id.house_caitu).performClick();
        // getNextStartedActivity removes the intent Robolectric recorded for the tap; the zoom
        // activity itself is not launched.
        Intent zoom = shadowOf(again).getNextStartedActivity();
        assertEquals(ZoomImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets its title in "string_extra" and the stored image path in
        // "string_extra2".
        assertEquals("户型彩图", zoom.getStringExtra("string_extra"));
        assertEquals(kept, zoom.getStringExtra("string_extra2"));
    }
}
