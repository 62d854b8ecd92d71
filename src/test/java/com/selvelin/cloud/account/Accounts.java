package com.selvelin.cloud.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.response.BaseResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** What the account tests share: a clean account state per test, the backend's view, the last toast. */
final class Accounts {

    private Accounts() {
    }

    /**
     * AccountManager and SPUtil cache the signed-in user and the preferences of an earlier test's
     * Application in static fields; a fresh process would start without them.
     */
    static BackendServer freshStart() throws Exception {
        setStatic(AccountManager.class, "instance", null);
        setStatic(AccountManager.class, "user", null);
        setStatic(AccountManager.class, "moreInfo", null);
        setStatic(SPUtil.class, "mInstance", null);
        return AppDriver.backend();
    }

    /**
     * Static leftovers a real process would not keep between runs, which a following test's app
     * would trip over: the main looper's queue is dropped at the end of a test, so ButterKnife's
     * queued click re-enable never runs and every later bound click would be ignored; and Glide
     * remembers an image request, so the next HHApplication.onCreate (ViewTarget.setTagId) throws.
     */
    static void tidy() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.freshProcess();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static ApiService api() {
        return HHApplication.get(RuntimeEnvironment.getApplication()).getNetComponent().getApiService();
    }

    private static int lastPhone = 1000;

    /**
     * A new account registered on the backend the way RegisterActivity does it (SMS code, then
     * submit); the backend lives as long as the test JVM, so each call takes a phone of its own.
     */
    static synchronized String registered(String password) throws Exception {
        String phone = "1360000" + (++lastPhone);
        BackendServer backend = AppDriver.backend();
        Accounts.api().getCode(phone).toBlocking().first();
        BaseResponse reply = api().registe(phone, backend.smsCodes.get(phone), password, "",
                RuntimeEnvironment.getApplication().getPackageName()).toBlocking().first();
        if (reply.getErrorCode() != 0) {
            throw new AssertionError(reply.getErrorMessage());
        }
        return phone;
    }

    /** Logs in on the backend and keeps phone and token the way LoginActivity.loginCallback does. */
    static String signIn(String phone, String password) throws Exception {
        BaseResponse reply = api().login(phone, password, RuntimeEnvironment.getApplication().getPackageName())
                .toBlocking().first();
        String token = new org.json.JSONObject(com.alibaba.fastjson.JSON.toJSONString(reply.getResult())).getString("token");
        UserInfoBean.ResultBean user = new UserInfoBean.ResultBean();
        user.setPhone(phone);
        user.setId(phone);
        AccountManager.getInstance().setToken(token);
        AccountManager.getInstance().save(user);
        return token;
    }

    /** The backend's push devices of an account (read from its state; no endpoint lists them). */
    @SuppressWarnings("unchecked")
    static List<JsonObject> devices(BackendServer backend, String phone) throws Exception {
        Field field = BackendServer.class.getDeclaredField("devices");
        field.setAccessible(true);
        return ((Map<String, List<JsonObject>>) field.get(backend)).get(phone);
    }

    /**
     * Opens Home the way the splash screen does after a sign-in, with the permissions Home asks for
     * already granted, and waits until it has registered this device, read the switches and loaded the profile.
     */
    static Activity openHome(BackendServer backend, String phone) throws Exception {
        Activity home = startHome();
        String device = AccountManager.getInstance().getRegistrationID();
        AppDriver.waitUntil(() -> {
            try {
                List<JsonObject> devices = devices(backend, phone);
                return devices != null && devices.stream().anyMatch(d -> d.get("device_token").getAsString().equals(device))
                        && !SPUtil.getInstance(home).getSP("controlCancelBtn").isEmpty()
                        && AccountManager.getInstance().getUser().getName() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // What Home opened by itself (e.g. the profile form for an incomplete profile) is not asked about.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    static Activity startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("boolean_extra", false);
        intent.putExtra("int_extra2", 0);
        return AppDriver.start(intent);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the given text (background requests answer on the main looper). */
    static void waitForToast(String text) {
        AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
