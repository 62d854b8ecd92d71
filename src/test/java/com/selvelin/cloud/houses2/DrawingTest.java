/*
 * Tests DrawingActivity, which shows a house's drawings, under Robolectric. In the first test, a
 * house is measured and synced with Houses.synced, and the screen is opened with the extras the
 * house list uses. The sync button asks the server to export drawings. The test then checks the
 * per-room groups, folding, the zoom Intent and the downloaded .dxf file. The second test uses a
 * house created only on the server and expects sync and download both to be refused with toasts
 * and no file. Setup and teardown match CommunityTest: backend once, then freshProcess and a new
 * LocalBroadcastManager around each test.
 */
package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.DrawingActivity;
import com.selvelin.cloud.activity.ZoomImageViewActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.widget.DrawingView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 图纸: a measured house's drawings, exported on the server, shown per room and downloaded as CAD. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // The result is discarded; the call is made once, before any test of the class runs.
        AppDriver.backend();
    }

    @Before
    public void enableClicks() {
        AppDriver.freshProcess();
        // This clears LocalBroadcastManager's static instance, so receivers from earlier tests'
        // screens miss this test's broadcasts.
        Account.freshLocalBroadcasts();
    }

    @After
    public void clearGlide() {
        // freshProcess runs after each test as well as before it.
        AppDriver.freshProcess();
    }

    /** A house measured in the SDK and synced to the server under the SDK's id. */
    private static HousesBean.HouseBean syncedHouse(Account account) throws Exception {
        // The bean below copies this house's id, village and building, so the screen asks the SDK
        // and server about the synced house.
        Houses house = Houses.synced(account, "浦江华庭", "12号楼801", 2, 2, 1);
        HousesBean.HouseBean bean = new HousesBean.HouseBean();
        bean.setId(house.id);
        bean.setVillage("浦江华庭");
        bean.setBuildingNo("12号楼801");
        return bean;
    }

    /** The screen as the house list's "图纸" opens it (IntentUtil.toDrawingActivity(activity, house, "", 1)). */
    private static Activity open(HousesBean.HouseBean house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawingActivity.class);
        intent.putExtra("bean_extra", house);
        intent.putExtra("id_extra", "");
        intent.putExtra("int_extra", 1);
        return AppDriver.start(intent);
    }

    private static List<String> groupTitles(Activity drawing) {
        LinearLayout groups = drawing.findViewById(R.id.layout_drawing);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            // Each child must be a DrawingView whose first child is its title TextView; any other
            // child would fail the cast.
            titles.add(((TextView) ((DrawingView) groups.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    /** A showing dialog with this text (the download's progress dialog may come and go after it). */
    private static Dialog shownDialogWith(String text) {
        // getShownDialogs also lists dialogs already dismissed, so isShowing filters them; the
        // first showing match is returned, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void syncExportsDrawingsShownPerRoomAndDownloadsCad() throws Exception {
        Account account = Account.fresh();
        HousesBean.HouseBean house = syncedHouse(account);
        Activity drawing = open(house);
        assertEquals("原始测量图", ((TextView) drawing.findViewById(R.id.mjsdk_head_title)).getText().toString());
        // Nothing exported yet.
        AppDriver.waitUntil(() -> drawing.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);

        // The sync button asks the server to export, and the groups arrive asynchronously, hence
        // the wait on the child count.
        drawing.findViewById(R.id.btn_synchronization_create_drawing).performClick();
        // A plan thumbnail group first, then one group per room: seven in all.
        List<String> expected = Arrays.asList("原始平面缩略图", "客厅", "餐厅", "主卧", "次卧", "厨房", "卫生间");
        AppDriver.waitUntil(() -> ((LinearLayout) drawing.findViewById(R.id.layout_drawing)).getChildCount() == expected.size());
        assertEquals(expected, groupTitles(drawing));
        assertEquals(View.GONE, drawing.findViewById(R.id.layout_nodata).getVisibility());

        // Opened again, the screen lists the exported pages; a room folds open and an image zooms.
        Activity again = open(house);
        AppDriver.waitUntil(() -> ((LinearLayout) again.findViewById(R.id.layout_drawing)).getChildCount() == expected.size());
        assertEquals(expected, groupTitles(again));
        // Index 1 is 客厅, since index 0 is the thumbnail group.
        DrawingView livingRoom = (DrawingView) ((LinearLayout) again.findViewById(R.id.layout_drawing)).getChildAt(1);
        LinearLayout images = (LinearLayout) livingRoom.getChildAt(2);
        // The third child holds the room's images and stays hidden until the title is tapped.
        assertEquals(View.GONE, images.getVisibility());
        livingRoom.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(5, images.getChildCount()); // four walls and a divider
        images.getChildAt(0).performClick();
        Intent zoom = shadowOf(again).getNextStartedActivity();
        assertEquals(ZoomImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("客厅", zoom.getStringExtra("string_extra"));
        // The zoom Intent carries the room name and a path to that room's first vertical image.
        assertTrue(zoom.getStringExtra("string_extra2").contains("vertical_客厅/1.png"));

        // 下载图纸: the CAD file is saved, then offered to WeChat, the one sharing app installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.nonLocalizedLabel = "微信";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The right header text starts the CAD download, which asks for confirmation first.
        again.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        Dialog ask = AppDriver.latestDialog();
        assertNotNull(AppDriver.findText(ask.getWindow().getDecorView(), "您确定要下载平面图纸的CAD文件吗？"));
        AppDriver.advance(java.time.Duration.ofMillis(100));
        ask.findViewById(R.id.tv_confirm).performClick();
        // The file is expected at pmt_ plus the house id plus .dxf in external storage.
        File cad = new File(Environment.getExternalStorageDirectory(), "pmt_" + house.getId() + ".dxf");
        // The success dialog is found with shownDialogWith, not latestDialog, because the progress
        // dialog may be the latest one shown.
        AppDriver.waitUntil(() -> shownDialogWith("图纸下载成功") != null);
        assertTrue(cad.isFile());
        String text = new String(Files.readAllBytes(cad.toPath()), StandardCharsets.UTF_8);
        // The file must name the room and the house, and end with the EOF marker that closes a DXF
        // file.
        assertTrue(text.contains("客厅") && text.contains("浦江华庭 12号楼801") && text.endsWith("EOF\n"));
        View done = shownDialogWith("图纸下载成功").getWindow().getDecorView();
        // The success dialog states the full path of the saved file.
        assertNotNull(AppDriver.findText(done, "文件位置：" + cad.getPath()));
    }

    @Test
    public void houseTheSdkDoesNotHoldCannotSyncOrDownload() throws Exception {
        Account account = Account.fresh();
        // Known to the server only (created there, never measured on this device).
        JSONObject body = new JSONObject();
        body.put("village", "世纪新城");
        body.put("buildingNo", "2号楼1102");
        body.put("beddingRooms", 4);
        body.put("livingRooms", 2);
        body.put("washingRooms", 2);
        // postJson sends the account's bearer token, and the server's id is read from result.id.
        String id = account.postJson("hh/house/create", body.toString()).getAsJsonObject("result").get("id").getAsString();
        HousesBean.HouseBean house = new HousesBean.HouseBean();
        house.setId(id);
        house.setVillage("世纪新城");
        Activity drawing = open(house);
        AppDriver.waitUntil(() -> drawing.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);

        drawing.findViewById(R.id.btn_synchronization_create_drawing).performClick();
        // Sync is refused with a toast, because the SDK holds no measurement for this id.
        assertTrue(Account.lastToast().startsWith("正在加载，"));
        assertEquals(View.VISIBLE, drawing.findViewById(R.id.layout_nodata).getVisibility());
        // No group may be added after the refusal.
        assertEquals(0, ((LinearLayout) drawing.findViewById(R.id.layout_drawing)).getChildCount());

        AppDriver.advance(java.time.Duration.ofMillis(100));
        drawing.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        AppDriver.advance(java.time.Duration.ofMillis(100));
        AppDriver.latestDialog().findViewById(R.id.tv_confirm).performClick();
        // The download is refused too.
        assertTrue(Account.lastToast().startsWith("图纸文件下载失败，"));
        // A refused download leaves no .dxf file behind.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "pmt_" + id + ".dxf").exists());
    }
}
