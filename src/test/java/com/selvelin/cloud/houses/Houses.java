package com.selvelin.cloud.houses;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import cn.jiamm.lib.JMMViewActivity;
import cn.jiamm.lib.MJSdk;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in state the houses jobs start from, and a look at what the backend stand-in holds. */
final class Houses {

    private static final Random RANDOM = new Random();

    final String phone;
    final String token;

    private Houses(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    /**
     * Sets the SDK up as the splash screen does, registers a new account on the backend stand-in, signs it in, and saves it the way
     * LoginActivity does (token and user through AccountManager, then the SDK's wxLogin). Grants
     * the permissions HomeActivity asks for.
     */
    static Houses signIn() throws IOException {
        String phone = "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
        call("hh/user/get/regsms", null, "phone=" + phone);
        String code = AppDriver.backend().smsCodes.get(phone);
        check(call("hh/user/registe", null, "phone=" + phone + "&smsCode=" + code + "&password=123456"));
        return signIn(phone);
    }

    /** As signIn(), for an account that exists with the password 123456 (the seeded ones have it). */
    static Houses signIn(String phone) throws IOException {
        AppDriver.backend();
        // A fresh install holds no account (AccountManager keeps it in static fields, which outlive
        // the application of an earlier test in this JVM).
        AccountManager.getInstance().setToken("");
        AccountManager.getInstance().setUser(null);
        // The splash screen sets the SDK up on every start, before anyone logs in.
        HHApplication.getInstance().initApp(RuntimeEnvironment.getApplication());
        JsonObject login = check(call("hh/user/login", null, "phone=" + phone + "&password=123456"));
        String token = login.getAsJsonObject("result").get("token").getAsString();

        UserInfoBean.ResultBean user = new UserInfoBean.ResultBean();
        user.setPhone(phone);
        user.setId(phone);
        AccountManager.getInstance().setToken(token);
        AccountManager.getInstance().save(user);
        MJSdkReqBean.SdkWXLogin sdkLogin = new MJSdkReqBean.SdkWXLogin();
        sdkLogin.phone = phone;
        sdkLogin.token = token;
        MJSdk.getInstance().Execute(sdkLogin.getString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        return new Houses(phone, token);
    }

    /**
     * Opens the SDK screen that {@code from} started, checks it shows the text, and closes it with
     * its "完成" button, as the person measuring does when done.
     */
    static void measureAndClose(Activity from, String shows) {
        Intent next = startedIntent(from, JMMViewActivity.class);
        ActivityController<JMMViewActivity> screen = Robolectric.buildActivity(JMMViewActivity.class, next).setup();
        View root = screen.get().getWindow().getDecorView();
        if (!String.join("\n", AppDriver.visibleTexts(root)).contains(shows)) {
            throw new AssertionError("SDK screen shows " + AppDriver.visibleTexts(root));
        }
        AppDriver.findText(root, "完成").performClick();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A house measured with the SDK (its own create call, no screen), once the SDK has handed it to
     * the server. Returns its id.
     */
    String measuredHouse(String village, String buildingNo) throws Exception {
        String[] answer = new String[1];
        MJSdk.createSurveyWithHouseId(null, "", "_id", true, new JSONObject().put("village", village)
                .put("buildingNo", buildingNo).put("beddingRooms", 2).put("livingRooms", 1)
                .put("washingRooms", 1).toString(), json -> answer[0] = json);
        String id = new JSONObject(answer[0]).getJSONObject("identifer").getString("_id");
        AppDriver.waitUntil(() -> {
            try {
                return house(id) != null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        return id;
    }

    /** Leaves the JVM as a fresh process would find it for the next test. */
    static void cleanUp() {
        idle();
        AppDriver.freshProcess();
    }

    /** Clicks the view, or the nearest ancestor that takes clicks (a list row around a text). */
    static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            throw new AssertionError("nothing takes a click at " + view);
        }
        target.performClick();
    }

    /** The next activity of the given class that was started, skipping others started before it. */
    static Activity followTo(Activity from, Class<? extends Activity> type) {
        return AppDriver.start(startedIntent(from, type));
    }

    /** Waits for the start of an activity of the given class, skipping others started before it. */
    static Intent startedIntent(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The text of the latest toast, once the posted toasts are shown. */
    static String toast() {
        idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the main looper has due (dialog button clicks arrive as messages). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account's own houses as the backend lists them (hh/house/sync). */
    JsonObject houseList() throws IOException {
        return check(call("hh/house/sync", token, "syncTime=&mergeSharedHouse=")).getAsJsonObject("result");
    }

    /** The backend's copy of one own house, or null. */
    JsonObject house(String id) throws IOException {
        for (com.google.gson.JsonElement item : houseList().getAsJsonArray("myHouses")) {
            JsonObject house = item.getAsJsonObject().getAsJsonObject("house");
            if (house.get("id").getAsString().equals(id)) {
                return house;
            }
        }
        return null;
    }

    /** A POST of a form (or, when it starts with "{", a JSON body) to the backend stand-in. */
    static JsonObject call(String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", body.startsWith("{") || body.startsWith("[")
                ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            text.write(buffer, 0, n);
        }
        in.close();
        return JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
    }

    static String form(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static JsonObject check(JsonObject reply) {
        if (reply.get("errorCode").getAsInt() != 0) {
            throw new AssertionError("backend refused: " + reply);
        }
        return reply;
    }
}
