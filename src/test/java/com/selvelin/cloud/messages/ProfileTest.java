/*
 * Robolectric tests for the profile form, the two company screens and the style picker, run
 * against the backend that AppDriver starts once per class. Each test creates a new account with
 * Session, fills a screen through its views, and answers the album, crop and city screens with
 * ShadowActivity.receiveResult instead of running them. Each result is then checked in the locally
 * stored AccountManager user, in the server copy read back through profile, or in both.
 * uploadAvatar and pickLogo script the dialog and the album pick, photo writes the PNG files they
 * hand over, and freshProcess runs before and after each test.
 */
package com.selvelin.cloud.messages;

import static com.selvelin.cloud.messages.Screens.intent;
import static com.selvelin.cloud.messages.Screens.lastToast;
import static com.selvelin.cloud.messages.Screens.row;
import static com.selvelin.cloud.messages.Screens.tap;
import static com.selvelin.cloud.messages.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CompanyInfoActivity;
import com.selvelin.cloud.activity.EditCompanyInfoActivity;
import com.selvelin.cloud.activity.MineMsgActivity;
import com.selvelin.cloud.activity.StyleListActivity;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.common.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Complete my profile, edit company info, pick preferred styles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
        Screens.freshProcess();
    }

    @Before
    public void freshStart() {
        Screens.freshProcess();
    }

    @After
    public void endProcess() {
        // Only the reset runs after each test here; these screens are started with AppDriver.start
        // rather than Screens.open.
        Screens.freshProcess();
    }

    @Test
    public void completingTheProfileSavesItOnTheServer() throws IOException {
        Session me = Session.newAccount();
        // HomeActivity opens it with boolean_extra true while the profile has empty fields.
        Activity screen = AppDriver.start(intent(MineMsgActivity.class).putExtra("boolean_extra", true));
        assertTrue(texts(screen).contains("完善信息"));
        // The profile is loaded from the server and stored.
        AppDriver.waitUntil(() -> AccountManager.getInstance().getUser().getSmartUserId() != null);
        // In this mode the back arrow is hidden and the back key does not finish the screen, so
        // the form cannot be left before it is completed.
        assertEquals(View.GONE, screen.findViewById(R.id.mjsdk_nav_left).getVisibility());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());

        View confirm = screen.findViewById(R.id.tv_confirm);
        // Submitting the empty form is rejected, and the name is the first field checked.
        tap(confirm);
        assertEquals("请填写用户姓名", lastToast());

        ((TextView) screen.findViewById(R.id.edt_name)).setText("周杰");
        // pick takes the first entry of each picker; the server later stores these entries as 装修公司
        // and 设计师.
        pick(screen, R.id.edt_hangye);
        pick(screen, R.id.edt_job);
        // Typed the way a keyboard does (a plain TextView gives it no input connection).
        screen.findViewById(R.id.edt_company).onCreateInputConnection(new EditorInfo()).commitText("杰出装饰", 1);
        // With the name, industry, job and company filled, the next field checked is the service
        // city.
        tap(confirm);
        assertEquals("请选择服务城市", lastToast());

        tap(screen.findViewById(R.id.txt_city));
        // The city picker is started for a result with request code 22; its answer carries three
        // CityBeans in bean_extra to bean_extra3, and the field shows their names joined by single
        // spaces.
        ShadowActivity.IntentForResult city = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(22, city.requestCode);
        shadowOf(screen).receiveResult(city.intent, Activity.RESULT_OK, new Intent()
                .putExtra("bean_extra", city("31", "上海市"))
                .putExtra("bean_extra2", city("01", "上海市"))
                .putExtra("bean_extra3", city("15", "浦东新区")));
        assertEquals("上海市 上海市 浦东新区", ((TextView) screen.findViewById(R.id.txt_city)).getText().toString());

        uploadAvatar(screen);
        tap(confirm);
        // A valid submit finishes the screen at once and updates the local user's name, while the
        // server copy is polled until it shows the name.
        assertTrue(screen.isFinishing());
        assertEquals("周杰", AccountManager.getInstance().getUser().getName());
        AppDriver.waitUntil(() -> "周杰".equals(profile(me).get("name").getAsString()));
        JsonObject saved = profile(me);
        assertEquals("装修公司", saved.get("industry").getAsString());
        assertEquals("设计师", saved.get("career").getAsString());
        assertEquals("杰出装饰", saved.get("corporation").getAsString());
        assertEquals("浦东新区", saved.get("server_countyName").getAsString());
        // The avatar uploaded before the submit stays in the stored account.
        assertEquals(saved.get("avatar").getAsString(), AccountManager.getInstance().getUser().getAvatar());
    }

    @Test
    public void aNewAvatarIsCroppedAndUploaded() throws IOException {
        Session me = Session.newAccount();
        // Opened from the profile page (no boolean_extra): an ordinary screen with a way back.
        Activity screen = AppDriver.start(intent(MineMsgActivity.class));
        assertTrue(texts(screen).contains("个人信息"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mjsdk_nav_left).getVisibility());
        AppDriver.waitUntil(() -> AccountManager.getInstance().getUser().getSmartUserId() != null);
        uploadAvatar(screen);
        String avatar = profile(me).get("avatar").getAsString();
        // Reading one byte from the avatar URL shows that the upload can be fetched back, not just
        // that it was recorded.
        assertTrue(new URL(avatar).openStream().read() != -1);
        assertEquals(avatar, AccountManager.getInstance().getUser().getAvatar());
    }

    @Test
    public void editingTheCompanyUploadsTheLogoAndSaves() throws IOException {
        Session me = Session.newAccount();
        Activity screen = AppDriver.start(intent(EditCompanyInfoActivity.class));
        assertTrue(texts(screen).contains("编辑公司信息"));
        View submit = screen.findViewById(R.id.btn_submit);
        ((TextView) screen.findViewById(R.id.txt_name)).setText("   ");
        submit.performClick();
        assertEquals("请填写公司名称", lastToast());

        ((TextView) screen.findViewById(R.id.txt_name)).setText("木白家居");
        ((TextView) screen.findViewById(R.id.edit_introduction)).setText("全屋定制");
        pickLogo(screen, "logo.png");

        submit.performClick();
        // Saving does not finish at once, so the test waits until the screen finishes and then
        // checks for RESULT_OK.
        AppDriver.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject saved = profile(me);
        assertEquals("木白家居", saved.get("corporation").getAsString());
        assertEquals("全屋定制", saved.get("corporationDesc").getAsString());
        assertTrue(new URL(saved.get("corporationLogo").getAsString()).openStream().read() != -1);
        assertEquals("木白家居", AccountManager.getInstance().getUser().getCorporation());
        assertEquals(saved.get("corporationLogo").getAsString(), AccountManager.getInstance().getUser().getCorporationLogo());

        // The company setting screen, reopened, keeps the next logo it uploads too.
        screen = AppDriver.start(intent(CompanyInfoActivity.class));
        // A different file is picked the second time, and after saving, the stored user's logo
        // must match the one on the server.
        pickLogo(screen, "logo2.png");
        tap(screen.findViewById(R.id.btn_submit));
        AppDriver.waitUntil(screen::isFinishing);
        assertEquals(profile(me).get("corporationLogo").getAsString(), AccountManager.getInstance().getUser().getCorporationLogo());
    }

    @Test
    public void companySettingSavesTheNameWithoutALogo() throws IOException {
        // HomeFragment's 公司设置 opens it without extras.
        Session me = Session.newAccount();
        Activity screen = AppDriver.start(intent(CompanyInfoActivity.class));
        ((TextView) screen.findViewById(R.id.txt_name)).setText("杭州木白设计");
        tap(screen.findViewById(R.id.btn_submit));
        AppDriver.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("杭州木白设计", profile(me).get("corporation").getAsString());
        // With no logo picked, the server keeps corporationLogo as an empty string.
        assertEquals("", profile(me).get("corporationLogo").getAsString());
    }

    @Test
    public void stylesArePickedUpToThree() {
        // PersonalInfoActivity sends the stored styles.
        Activity screen = AppDriver.start(intent(StyleListActivity.class)
                .putStringArrayListExtra("bean_extra", new ArrayList<>(Arrays.asList("现代简约"))));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The extra preselects 现代简约, so row 0 must be that style: tapping it clears the only
        // choice, and 完成 then refuses with the empty-choice toast.
        assertEquals(10, list.getAdapter().getItemCount());
        TextView done = screen.findViewById(R.id.mjsdk_nav_right_txt);
        assertEquals("完成", done.getText().toString());

        row(list, 0).findViewById(R.id.layout_item).performClick();
        done.performClick();
        assertEquals("请选择擅长风格", lastToast());
        assertFalse(screen.isFinishing());

        // Rows 1 to 4 are tapped; the first three are accepted and the fourth hits the limit of
        // three with a toast, so the result is rows 1 to 3 in the order they were tapped.
        for (int i = 1; i <= 4; i++) {
            row(list, i).findViewById(R.id.layout_item).performClick();
        }
        assertEquals("最多选择3个擅长风格", lastToast());
        done.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("北欧", "新中式", "美式"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("bean_extra"));
    }

    /** Picks a photo from the album for the avatar, crops it and waits for the upload. */
    private static void uploadAvatar(Activity screen) throws IOException {
        tap(screen.findViewById(R.id.iv_profile));
        AppDriver.advance(Duration.ofMillis(50));
        // Item 1 of the photo dialog opens the album, and the album answers with me.png.
        shadowOf((AlertDialog) AppDriver.latestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(screen, "me.png"))));

        // The crop screen writes its square where it was told to.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // (A MediaStore entry on this Android version: the store then hands out the crop.)
        shadowOf(screen.getContentResolver()).registerInputStream(output,
                new java.io.FileInputStream(photo(screen, "cropped.png")));
        // The crop answer carries no intent; the screen reads the crop from the output uri,
        // uploads it and toasts success, which ends the wait.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppDriver.waitUntil(() -> "头像上传成功".equals(lastToast()));
    }

    /** Picks a logo from the album on a company screen. */
    private static void pickLogo(Activity screen, String name) throws IOException {
        screen.findViewById(R.id.layout_logo).performClick();
        AppDriver.advance(Duration.ofMillis(50));
        shadowOf((AlertDialog) AppDriver.latestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(screen, name))));
    }

    /** Opens a text picker and takes its first choice. */
    private static void pick(Activity screen, int field) {
        tap(screen.findViewById(field));
        // tv_select confirms the picker's current choice, which is its first entry since nothing
        // was scrolled.
        AppDriver.latestDialog().findViewById(R.id.tv_select).performClick();
    }

    private static CityBean city(String id, String name) {
        CityBean bean = new CityBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    /**
     * Writes an 800x800 solid blue PNG into the activity's cache directory, overwriting any
     * earlier file with the same name.
     */
    private static File photo(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The IOException is wrapped as an AssertionError so that the call also works inside lambdas
     * such as the waitUntil condition.
     */
    private static JsonObject profile(Session session) {
        try {
            return session.profile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
