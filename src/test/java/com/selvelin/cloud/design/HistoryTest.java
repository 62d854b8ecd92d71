/*
 * Robolectric tests of the render history list and one design's detail screen. Each test signs in
 * a seeded or freshly registered designer through Designer, starts a screen with AppDriver and
 * polls until its lists have bound. It then checks the views and started intents against what the
 * backend itself reports through Designer's history and detail calls. Designer.reset after each
 * test clears the process-wide state left by the last application. The static layout and cells
 * helpers force a full measure and layout pass and collect the cells of nested grids, and the
 * other tests in this package can reuse them.
 */
package com.selvelin.cloud.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.activity.HistoryActivity;
import com.selvelin.cloud.activity.HistoryDetailActivity;
import com.selvelin.cloud.activity.LookImageActivity;
import com.selvelin.cloud.fragment.EffectPicFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The render history and one design's renders and drawings. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Runs after every test, pass or fail, so the next test's new application does not meet the
     * previous test's Glide setup, broadcast receivers, preference singletons or signed-in
     * account.
     */
    @After
    public void reset() throws ReflectiveOperationException {
        Designer.reset();
    }

    /** The designer's projects grouped by day, unrendered ones marked; a tap opens that project. */
    @Test
    public void historyListsProjectsAndOpensOne() throws IOException {
        // The seeded account has projects from earlier tests' saves as well as the two seeded
        // ones, so the expected count comes from the backend rather than being fixed.
        Designer designer = Designer.signIn(Designer.WITH_DESIGNS);
        int projects = designer.projectCount();
        Activity history = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.cloud_recycler_view);
        // Rows bind only when laid out, so each poll lays the window out again; the cell count
        // matches only once every project's cell is a child of a laid-out grid within the
        // 4000-pixel window.
        AppDriver.waitUntil(() -> {
            layout(history);
            return list.getAdapter() != null && list.getVisibility() == View.VISIBLE && cells(list, R.id.tupian_item_recyclerView).size() == projects;
        });
        assertEquals(View.GONE, history.findViewById(R.id.cloud_list_null).getVisibility());

        // Newest first, the seeded ones last: d_demo_0002 (still rendering, no picture yet) above
        // d_demo_0001 from two days ago.
        List<View> cells = cells(list, R.id.tupian_item_recyclerView);
        // Seeded projects sit at the end of the list, so with projects = 5 index 3 is d_demo_0002,
        // which still shows its render state, and index 4 is d_demo_0001, which does not.
        assertEquals(View.VISIBLE, cells.get(projects - 2).findViewById(R.id.tv_render_state).getVisibility());
        assertEquals(View.GONE, cells.get(projects - 1).findViewById(R.id.tv_render_state).getVisibility());
        List<String> days = new ArrayList<>();
        // Only rows holding a tv_date view are day headers; other children are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View date = list.getChildAt(i).findViewById(R.id.tv_date);
            if (date != null) {
                days.add(((android.widget.TextView) date).getText().toString());
            }
        }
        // One row per day, newest day first.
        assertTrue(days.size() >= 2);
        // The check compares the date texts as strings and needs each strictly greater than the
        // next, so two rows showing the same text would fail it.
        for (int i = 1; i < days.size(); i++) {
            assertTrue(days.toString(), days.get(i - 1).compareTo(days.get(i)) > 0);
        }

        // Tapping the oldest cell's picture must start the detail screen for d_demo_0001, passed
        // as the mainId extra.
        cells.get(projects - 1).findViewById(R.id.image_item_imageView).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d_demo_0001", detail.getStringExtra("mainId"));
    }

    /** Scrolling to the end loads the next page of 20 below the first. */
    @Test
    public void scrollingToEndAppendsNextPage() throws IOException {
        // A newly registered account makes the history hold exactly 21 projects, one more than the
        // first page of 20, so the second page adds exactly one.
        Designer designer = Designer.fresh();
        for (int i = 0; i < 21; i++) {
            designer.newProject("https://oss.example/filesystem/underlay/plan" + i + ".jpg");
        }
        Activity history = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.cloud_recycler_view);
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // Advancing the clock lets the first page's rows bind before they are counted.
        AppDriver.advance(Duration.ofSeconds(1));
        assertEquals(20, roomsShown(list));

        // Scrolling far past the end reaches the list's last row; each poll then advances 500 ms
        // until the appended page brings the count to 21.
        list.smoothScrollBy(0, 100_000);
        AppDriver.waitUntil(() -> {
            AppDriver.advance(Duration.ofMillis(500));
            return roomsShown(list) == 21;
        });
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** The rooms in the history list's rows (all pages loaded so far), each row bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static int roomsShown(RecyclerView list) {
        // Binds a fresh holder for each row whose view type matches position 0's type and sums the
        // item counts of its nested grid; rows of other types are skipped, and an empty adapter
        // gives 0 without reading position 0.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        int rooms = 0;
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItemViewType(i) == rows.getItemViewType(0)) {
                RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
                rows.bindViewHolder(row, i);
                rooms += ((RecyclerView) row.itemView.findViewById(R.id.tupian_item_recyclerView)).getAdapter().getItemCount();
            }
        }
        return rooms;
    }

    /** A designer without projects sees the empty picture. */
    @Test
    public void emptyHistoryShowsEmptyPicture() throws IOException {
        // This account has no projects, so the wait ends only when the empty picture shows and the
        // list is gone.
        Designer.signIn(Designer.ZHANG_WEI);
        Activity history = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        AppDriver.waitUntil(() -> history.findViewById(R.id.cloud_list_null).getVisibility() == View.VISIBLE
                && history.findViewById(R.id.cloud_recycler_view).getVisibility() == View.GONE);
    }

    /**
     * Renders grouped by room, the count still rendering, a render opened large, the construction
     * drawing opened as PDF, and a render deleted on the backend and from the list.
     */
    @Test
    public void detailShowsRendersDrawingsAndDeletes() throws IOException {
        // d_demo_0001 has renders grouped under room names, and its render count text is formatted
        // with 1.
        Designer.signIn(Designer.WITH_DESIGNS);
        Activity detail = openDetail("d_demo_0001");
        RecyclerView rooms = detail.findViewById(R.id.effect_recycler_view);
        AppDriver.waitUntil(() -> rooms.getAdapter() != null && rooms.getVisibility() == View.VISIBLE);
        layout(detail);
        List<String> texts = AppDriver.visibleTexts(rooms);
        assertTrue(texts.toString(), texts.contains("客厅") && texts.contains("主卧"));
        assertEquals(detail.getString(R.string.rendernum, 1),
                ((android.widget.TextView) detail.findViewById(R.id.tv_rendernum)).getText().toString());
        List<View> renders = cells(rooms, R.id.rv_house);
        // The number of render cells must equal the number of jobIds the backend lists under
        // detailList.
        int before = renders.size();
        assertEquals(jobIds("d_demo_0001").size(), before);

        // A render opens large.
        renders.get(0).findViewById(R.id.iv_eff_pic).performClick();
        Intent large = shadowOf(detail).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), large.getComponent().getClassName());
        String jobId = large.getStringExtra("jobid");
        assertTrue(large.getStringExtra("imageUrl").matches(
                "https://pic[2-8]\\.render-host\\.example/filesystem/render/" + jobId + "/output\\.jpg\\?x-oss-process=style/mark_hhj_949x214"));
        assertFalse(AppDriver.start(large).isFinishing());

        // The construction drawing opens in the PDF viewer.
        detail.findViewById(R.id.tv_pdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_pdf).getVisibility());
        detail.findViewById(R.id.iv_pdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.latestDialog().findViewById(R.id.tv_look_pdf).performClick();
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(1, pdf.getIntExtra("type", 0));
        String pdfUrl = Designer.detail("d_demo_0001").getAsJsonObject("data").getAsJsonObject("constructionInfo").get("pdfUrl").getAsString();
        assertEquals(pdfUrl, pdf.getStringExtra("url"));
        Activity viewer = AppDriver.start(pdf);
        assertEquals("file:///android_asset/pdf.html?" + pdfUrl,
                shadowOf(AppDriver.find(viewer.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());

        // A render is saved to the gallery through its menu, then the first one is deleted.
        detail.findViewById(R.id.tv_effpic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        renders.get(0).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.latestDialog().findViewById(R.id.tv_download).performClick();
        // The menu goes away first; a picture Glide holds already is saved within the tap.
        shadowOf(Looper.getMainLooper()).idle();
        File gallery = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        AppDriver.waitUntil(() -> gallery.list() != null && gallery.list().length == 1);
        // The first backend jobId is read before deleting the first cell, so the test relies on
        // cell order following the backend's detailList order.
        String first = jobIds("d_demo_0001").get(0);
        renders.get(0).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.latestDialog().findViewById(R.id.tv_delete).performClick();
        // The list must shrink by one cell and the backend must no longer list the deleted jobId.
        AppDriver.waitUntil(() -> {
            layout(detail);
            return cells(rooms, R.id.rv_house).size() == before - 1;
        });
        assertFalse(jobIds("d_demo_0001").contains(first));
    }

    /** A project still rendering shows the count and no drawing; one with nothing at all closes. */
    @Test
    public void detailWithoutRendersShowsCountOrCloses() throws IOException {
        // d_demo_0002 has no finished renders: its count shows 2, the empty picture shows, the
        // drawing tab shows no PDF area but its own empty picture, and the screen stays open.
        Designer.signIn(Designer.WITH_DESIGNS);
        Activity rendering = openDetail("d_demo_0002");
        AppDriver.waitUntil(() -> rendering.findViewById(R.id.ll_rendernum).getVisibility() == View.VISIBLE);
        assertEquals(rendering.getString(R.string.rendernum, 2),
                ((android.widget.TextView) rendering.findViewById(R.id.tv_rendernum)).getText().toString());
        assertEquals(View.VISIBLE, rendering.findViewById(R.id.effect_list_null).getVisibility());
        rendering.findViewById(R.id.tv_pdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, rendering.findViewById(R.id.rl_pdf).getVisibility());
        assertEquals(View.VISIBLE, rendering.findViewById(R.id.iv_data_null).getVisibility());
        assertFalse(rendering.isFinishing());

        // Signing in as another account replaces the stored account; its new project has neither
        // renders nor a render count, and the detail screen closes itself without starting any
        // other screen.
        String fresh = Designer.signIn(Designer.LI_NA).newProject("https://oss.example/filesystem/underlay/plan.jpg");
        Activity empty = openDetail(fresh);
        AppDriver.waitUntil(empty::isFinishing);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    /** The detail made anew as the screen turns, then its render page's view made anew: the renders show each time. */
    @Test
    public void detailShowsItsRendersWhenRemade() throws IOException {
        Designer.signIn(Designer.WITH_DESIGNS);
        // Setting up and then recreating the activity mimics a screen turn, so the fragment under
        // test belongs to the new activity.
        ActivityController<HistoryDetailActivity> screen = Robolectric.buildActivity(HistoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class).putExtra("mainId", "d_demo_0001")).setup();
        screen.recreate();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        Fragment page = fragments.getFragments().stream().filter(f -> f instanceof EffectPicFragment).findFirst().get();
        AppDriver.waitUntil(() -> ((RecyclerView) page.getView().findViewById(R.id.effect_recycler_view)).getAdapter() != null);
        // Detaching and reattaching with commitNow destroys and rebuilds the fragment's view, so
        // the RecyclerView must be looked up again afterwards and must refill.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        RecyclerView rooms = page.getView().findViewById(R.id.effect_recycler_view);
        AppDriver.waitUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
    }

    private static Activity openDetail(String mainId) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class)
                .putExtra("mainId", mainId));
    }

    /**
     * Flattens the backend detail's detailList and each entry's infoList into jobIds, in the
     * backend's order.
     */
    private static List<String> jobIds(String mainId) throws IOException {
        List<String> ids = new ArrayList<>();
        JsonObject data = Designer.detail(mainId).getAsJsonObject("data");
        for (JsonElement label : data.getAsJsonArray("detailList")) {
            for (JsonElement info : label.getAsJsonObject().getAsJsonArray("infoList")) {
                ids.add(info.getAsJsonObject().get("jobId").getAsString());
            }
        }
        return ids;
    }

    /** Lays the window out as a phone screen would, so the lists bind their rows. */
    static void layout(Activity activity) {
        // Measures and lays out at exactly 1080 by 4000, runs the main looper's posted work such
        // as adapter updates, then lays out again so rows added by that work are placed.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The cells of the grids nested in each row of the list, top to bottom. */
    static List<View> cells(RecyclerView list, int gridId) {
        // Only the attached children of each grid are collected, so cells of rows outside the
        // laid-out area are not included; rows without the grid id are skipped.
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView grid = list.getChildAt(i).findViewById(gridId);
            if (grid != null) {
                for (int j = 0; j < grid.getChildCount(); j++) {
                    cells.add(grid.getChildAt(j));
                }
            }
        }
        return cells;
    }
}
