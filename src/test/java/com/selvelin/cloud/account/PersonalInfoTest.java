/*
 * Edits the personal-information screen that the drawer's user row opens. The first test fills in
 * name, company, experience, sex and city, then saves. It checks the backend's copy,
 * AccountManager's user and the drawer name. The second test swaps in a lapsed token after the
 * profile loads and checks that both saves are refused while the account stays. The third test
 * takes a new photo and checks the uploaded avatar. The request and answerWithPicture helpers act
 * as the camera and crop apps.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import backend.BackendServer;

/** View and edit the personal information, from the drawer's user row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    private static CityBean city(String id, String name) {
        // Only id and name are set, the two values the screen shows and saves.
        CityBean bean = new CityBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedAndShownInTheDrawer() throws Exception {
        BackendServer backend = Accounts.freshStart();
        // An account from Accounts.registered has no name yet, which the drawer shows as 未命名.
        String phone = Accounts.registered("123456");
        String token = Accounts.signIn(phone, "123456");
        Activity home = Accounts.openHome(backend, phone);
        View drawer = home.findViewById(R.id.view_drawer);
        assertEquals("未命名", ((TextView) drawer.findViewById(R.id.txt_name)).getText().toString());

        drawer.findViewById(R.id.layout_user).performClick();
        Activity info = AppDriver.follow(home);
        assertEquals(PersonalInfoActivity.class, info.getClass());
        // The phone field filling in shows the profile has loaded; only then are the fields
        // edited.
        AppDriver.waitUntil(() -> phone.equals(text(info, R.id.txt_phone)));

        Accounts.type(info, R.id.edit_name, "赵六");
        Accounts.type(info, R.id.edit_company, "六号装饰");
        Accounts.type(info, R.id.edit_experience, "5");
        // The sex picker opens on its first choice, 女.
        Accounts.click(info, R.id.ll_sex);
        Dialog picker = AppDriver.latestDialog();
        assertEquals("请选择性别", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        // tv_select takes the current choice without scrolling, so the first choice, 女, is picked.
        picker.findViewById(R.id.tv_select).performClick();
        assertEquals("女", text(info, R.id.txt_sex));
        // The city screen hands back province, city and county.
        Accounts.click(info, R.id.ll_city);
        ShadowActivity.IntentForResult cityRequest = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), cityRequest.intent.getComponent().getClassName());
        // The city screen is opened for a result with boolean_extra set to true.
        assertTrue(cityRequest.intent.getBooleanExtra("boolean_extra", false));
        Intent picked = new Intent();
        // The province, city and county go in bean_extra, bean_extra2 and bean_extra3. The field
        // joins their names with spaces, and the save keeps province 31 and county 15.
        picked.putExtra("bean_extra", city("31", "上海市"));
        picked.putExtra("bean_extra2", city("01", "上海市"));
        picked.putExtra("bean_extra3", city("15", "浦东新区"));
        // receiveResult hands the answer to the screen for the request intent it started.
        shadowOf(info).receiveResult(cityRequest.intent, Activity.RESULT_OK, picked);
        assertEquals("上海市 上海市 浦东新区", text(info, R.id.txt_city));

        Accounts.click(info, R.id.btn_submit);
        Accounts.waitForToast("保存成功。");
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        UserInfoBean.ResultBean saved = Accounts.api().getUserInfo(token, info.getPackageName(), "1.0")
                .toBlocking().first().getResult();
        assertEquals("赵六", saved.getName());
        assertEquals("六号装饰", saved.getCorporation());
        // The sex 女 is saved as 2.
        assertEquals(2, saved.getSex());
        // The text "5" typed into experience is saved as the number 5.
        assertEquals(5, saved.getExperance());
        assertEquals("31", saved.getServer_province());
        assertEquals("15", saved.getServer_county());
        assertEquals("赵六", AccountManager.getInstance().getUser().getName());
        // Home's drawer heard of the change.
        AppDriver.waitUntil(() -> "赵六".equals(((TextView) drawer.findViewById(R.id.txt_name)).getText().toString()));
    }

    /** The sign-in has lapsed: neither the profile nor a new avatar is taken, the screen says so and the account stays. */
    @Test
    public void refusedSavesAreToldAndKeepTheAccount() throws Exception {
        BackendServer backend = Accounts.freshStart();
        String phone = Accounts.registered("123456");
        Accounts.signIn(phone, "123456");
        Activity home = Accounts.openHome(backend, phone);
        home.findViewById(R.id.view_drawer).findViewById(R.id.layout_user).performClick();
        Activity info = AppDriver.follow(home);
        AppDriver.waitUntil(() -> phone.equals(text(info, R.id.txt_phone)));
        // The token is replaced only after the profile has loaded, so the load works and both
        // saves later send a token the backend refuses.
        AccountManager.getInstance().setToken("lapsed");

        Accounts.type(info, R.id.edit_name, "赵六");
        Accounts.click(info, R.id.btn_submit);
        Accounts.waitForToast("保存用户信息失败");
        assertFalse(info.isFinishing());
        // After the refusal the stored user still has the same phone, so the account was not
        // dropped.
        assertEquals(phone, AccountManager.getInstance().getUser().getPhone());

        // The state is set to mounted, so the camera choice is allowed to save the photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Accounts.click(info, R.id.layout_avatar);
        // Item 0 is the new-photo choice, as the next test checks by its text.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answerWithPicture(info, request(info, MediaStore.ACTION_IMAGE_CAPTURE));
        answerWithPicture(info, request(info, "com.android.camera.action.CROP"));
        Accounts.waitForToast("头像上传失败");
        assertEquals(phone, AccountManager.getInstance().getUser().getPhone());
    }

    /** The next start for a result with this action (earlier plain starts are listed there too). */
    private static ShadowActivity.IntentForResult request(Activity info, String action) {
        // getNextStartedActivityForResult also lists plain starts, so entries are skipped until
        // one has the action. If the list runs out, the test fails with a message that names the
        // action.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(info).getNextStartedActivityForResult();
        } while (next != null && !action.equals(next.intent.getAction()));
        if (next == null) {
            throw new AssertionError("no " + action + " request");
        }
        return next;
    }

    /** Plays the camera or crop app: writes a picture where the request asked for it and answers OK. */
    private static void answerWithPicture(Activity info, ShadowActivity.IntentForResult request) throws Exception {
        // The picture goes where the request's EXTRA_OUTPUT points. For a content URI the file
        // path is read from its DATA column; for any other URI its own path is used.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A single-colour 800 by 800 picture; the avatar stored later is 600 wide.
        Bitmap picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        String path = output.getPath();
        if ("content".equals(output.getScheme())) {
            try (android.database.Cursor row = info.getContentResolver().query(output, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                row.moveToFirst();
                path = row.getString(0);
            }
        }
        // Parent folders are created first, because FileOutputStream does not create missing
        // folders.
        new java.io.File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty, since the picture is already at the output location the app
        // chose.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void newPhotoBecomesTheAvatar() throws Exception {
        BackendServer backend = Accounts.freshStart();
        String phone = Accounts.registered("123456");
        String token = Accounts.signIn(phone, "123456");
        Activity home = Accounts.openHome(backend, phone);
        home.findViewById(R.id.view_drawer).findViewById(R.id.layout_user).performClick();
        Activity info = AppDriver.follow(home);

        // A phone with its storage mounted, where the camera can save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Accounts.click(info, R.id.layout_avatar);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first visible text is checked as 拍摄新照片, so clickOnItem(0) is known to take a new
        // photo.
        assertEquals("拍摄新照片", AppDriver.visibleTexts(choices.getWindow().getDecorView()).get(0));
        shadowOf(choices).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answerWithPicture(info, request(info, MediaStore.ACTION_IMAGE_CAPTURE));
        answerWithPicture(info, request(info, "com.android.camera.action.CROP"));

        Accounts.waitForToast("头像上传成功");
        String avatar = Accounts.api().getUserInfo(token, info.getPackageName(), "1.0").toBlocking().first().getResult().getAvatar();
        // The avatar must be a file URL under the test backend's baseUrl.
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "files/"));
        assertEquals(avatar, AccountManager.getInstance().getUser().getAvatar());
        // The stored picture is the photo scaled to 600 x 600.
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // An 800 by 800 picture is stored at width 600; only the width is checked.
            assertEquals(600, stored.getWidth());
        }
    }
}
