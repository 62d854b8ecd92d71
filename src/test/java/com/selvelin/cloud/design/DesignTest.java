/*
 * Drives the home screen's design tab (rb_table_4) for a signed-in designer. It checks three ways
 * to start a smart-design project: uploading an album photo, picking a measured house, and picking
 * a standard room shape. Each path ends in a CommonWebActivity intent whose "url" extra is split
 * by query into decoded parameters. The project is then loaded from the backend by mainId and its
 * imagePath compared with the URL's. upload is shared by two tests, and picture writes the PNG
 * handed back as the album result. Designer.reset runs after every test.
 */
package com.selvelin.cloud.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.activity.HouseActivity;
import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.bean.HousesBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Starting a smart-design project from the home screen's design tab. */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {

    @After
    public void reset() throws ReflectiveOperationException {
        // Runs after every test, including failed ones, so the next test starts from Designer's
        // reset state.
        Designer.reset();
    }

    /** An uploaded floor-plan photo becomes a project on the backend and opens the designer page on it. */
    @Test
    public void uploadedPhotoStartsProjectAndOpensDesigner() throws IOException {
        Designer designer = Designer.signIn(Designer.LI_NA);
        Activity home = designer.openHome();
        home.findViewById(R.id.rb_table_4).performClick();
        // Idling the main looper lets the tab switch finish before ll_design is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = upload(home);
        // query keeps only the decoded values, so the comparisons below work on plain text.
        Map<String, String> query = query(page.getStringExtra("url"));
        assertTrue(page.getStringExtra("url").startsWith("https://app.design-cloud.example/kicmeijia/index.html?"));
        JsonObject project = designer.design(query.get("mainId"));
        assertNotNull("the backend holds the new project", project);
        assertEquals(query.get("imagePath"), project.get("imagePath").getAsString());
        // The image lives under the test backend's files/ path, which shows the photo went through
        // the backend's upload rather than staying local.
        assertTrue(query.get("imagePath").startsWith(AppDriver.backend().baseUrl() + "files/"));
        // Designer.fetch returns the file's bytes, and a nonzero count shows the upload stored
        // content.
        assertTrue("the picture was uploaded", Designer.fetch(query.get("imagePath")).length > 0);
        // businessMobild is the URL's parameter name as the page receives it. It must carry the
        // designer's phone.
        assertEquals(designer.phone, query.get("businessMobild"));
        assertEquals("李娜", query.get("firstName"));
        // Only the length of globalProductId is fixed: 20 characters.
        assertEquals(20, query.get("globalProductId").length());
        // A photo start carries no house id parameter at all.
        assertTrue(!query.containsKey("mearoomAppHouseId"));
    }

    /** A measured house picked from the house list becomes a project on its floor plan, tied to the house. */
    @Test
    public void pickedHouseStartsProjectOnItsPlan() throws IOException {
        Designer designer = Designer.signIn(Designer.LI_NA);
        // The house is created on the backend before Home opens, so the house list has it to show.
        JsonObject house = designer.newHouse("翠湖花园", "5-1102");
        Activity home = designer.openHome();
        home.findViewById(R.id.rb_table_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_design).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ll_design click opens a choice dialog, and tv_my_house is its measured-house entry.
        AppDriver.latestDialog().findViewById(R.id.tv_my_house).performClick();

        Intent pick = Designer.started(home, MeasureHouseListActivity.class);
        // The list is opened with optionType "selectedToDesign", and a pick in this mode leads to
        // the design page.
        assertEquals("selectedToDesign", pick.getStringExtra("optionType"));
        Activity houses = AppDriver.start(pick);
        ListView list = houses.findViewById(R.id.listview);
        String id = house.get("id").getAsString();
        int[] row = {-1};
        // The list fills after the activity starts, so this polls until the created house's row
        // appears. row[0] stays -1 until a match and then holds the last matching index.
        AppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (id.equals(((HousesBean.HouseBean) list.getItemAtPosition(i)).getId())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // A null view is passed, with the matched index as both position and id, as a row tap
        // would give.
        list.performItemClick(null, row[0], row[0]);
        assertTrue(houses.isFinishing());

        Intent page = Designer.started(home, CommonWebActivity.class);
        Map<String, String> query = query(page.getStringExtra("url"));
        assertEquals(id, query.get("mearoomAppHouseId"));
        // The expected plan is the house's thumbUrl with this fixed suffix appended. Both the URL
        // and the saved project must carry it unchanged.
        String plan = house.get("thumbUrl").getAsString() + "164/128/185386/F5F5F5";
        assertEquals(plan, query.get("imagePath"));
        JsonObject project = designer.design(query.get("mainId"));
        assertNotNull("the backend holds the new project", project);
        assertEquals(plan, project.get("imagePath").getAsString());

        // A floor plan uploaded afterwards belongs to no house.
        assertTrue(!query(upload(home).getStringExtra("url")).containsKey("mearoomAppHouseId"));
    }

    /** Uploads a floor-plan photo through the design tab's album entry; answers the designer page it opens. */
    private static Intent upload(Activity home) throws IOException {
        home.findViewById(R.id.ll_design).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.latestDialog().findViewById(R.id.tv_upload).performClick();
        // The album entry starts a pick-for-result request, which the shadow hands back here so
        // its result can be faked.
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.png"));
        // Answers the pick with RESULT_OK and a file Uri, as if a photo had been chosen. The app
        // then uploads it and opens the design page.
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return Designer.started(home, CommonWebActivity.class);
    }

    /** A standard room shape becomes a project on its underlay and opens the designer page with its type. */
    @Test
    public void roomShapeStartsProjectWithItsType() throws IOException {
        Designer designer = Designer.signIn(Designer.LI_NA);
        Activity home = designer.openHome();
        home.findViewById(R.id.rb_table_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_design).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.latestDialog().findViewById(R.id.tv_fixed_house).performClick();

        Activity houses = AppDriver.start(Designer.started(home, HouseActivity.class));
        // tv_bit_space switches the screen to the grid of standard shapes.
        houses.findViewById(R.id.tv_bit_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = houses.findViewById(R.id.bit_rlv_house);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Six shapes in the adapter; visibleTexts then checks that the rectangle's label is on
        // screen.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(grid).contains("矩形"));
        // The fourth shape: the L shape's placeholder image mirrored left to right.
        RecyclerView.ViewHolder mirrored = grid.findViewHolderForAdapterPosition(3);
        ImageView shape = mirrored.itemView.findViewById(R.id.iv_house);
        assertEquals(R.drawable.bit_space_tll, shadowOf(shape.getDrawable()).getCreatedFromResId());
        // A scaleX of -1 is the left-to-right mirror of the placeholder drawable.
        assertEquals(-1f, shape.getScaleX(), 0f);
        mirrored.itemView.findViewById(R.id.iv_house).performClick();
        // The loading dialog holds other taps off until the project is saved.
        assertTrue(AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());

        Intent page = Designer.started(houses, CommonWebActivity.class);
        // The loading dialog is dismissed once the design page has started.
        assertFalse(AppDriver.latestDialog().isShowing());
        Map<String, String> query = query(page.getStringExtra("url"));
        assertTrue(page.getStringExtra("url").startsWith("https://app.designer.example/kicmeijia/index.html?"));
        // The mirrored L shape is sent as housType "trl", and the project's image is this fixed
        // underlay.
        assertEquals("trl", query.get("housType"));
        String underlay = "https://oss.example/filesystem/underlay/singlespacelshaped_6fJZkoCaSMax1Zlan4z/underlay.jpg";
        assertEquals(underlay, query.get("imagePath"));
        JsonObject project = designer.design(query.get("mainId"));
        assertNotNull("the backend holds the new project", project);
        assertEquals(underlay, project.get("imagePath").getAsString());
        assertEquals(designer.phone, query.get("businessMobild"));
    }

    /**
     * Splits everything after the first '?' on '&' and each pair at its first '=', decoding
     * values, but not keys, as UTF-8. For example, "x?a=1&b=c%20d" gives {a=1, b="c d"}. If there
     * is no '?', indexOf gives -1 and the whole string is parsed. Every pair must contain '=', or
     * substring(0, -1) throws. A repeated key keeps its last value, and the LinkedHashMap keeps
     * first-seen key order.
     */
    static Map<String, String> query(String url) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    /**
     * Overwrites the given file with a 400x300 light-grey PNG. The PNG format ignores the quality
     * value of 100, and a nonempty image is enough for the upload.
     */
    private static File picture(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
