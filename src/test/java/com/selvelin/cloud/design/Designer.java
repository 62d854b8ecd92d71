package com.selvelin.cloud.design;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.jiamm.lib.MJSdk;

import static org.robolectric.Shadows.shadowOf;

/** A designer signed in on the backend stand-in, stored the way LoginActivity stores it. */
final class Designer {

    /** Seeded account holding the seeded design projects d_demo_0001 (with renders) and d_demo_0002. */
    static final String WITH_DESIGNS = "13800000001";
    /** Seeded accounts with a full profile and no design projects. */
    static final String LI_NA = "13800000002";
    static final String ZHANG_WEI = "13900000003";

    final String phone;
    final String token;

    private Designer(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    /**
     * Robolectric makes a new application per test in the same class loader, and HHApplication.onCreate
     * calls ViewTarget.setTagId, which Glide refuses once a view target has been used: reset Glide, the
     * broadcast manager, the preference singletons and the signed-in account after each test.
     */
    static void reset() throws ReflectiveOperationException {
        // The screens of a finished test stay registered with the process-wide LocalBroadcastManager
        // (HistoryActivity never unregisters), and the preference singletons keep the first test's
        // application: a new test starts with new ones.
        clearStatic(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        clearStatic(com.selvelin.cloud.common.SPUtil.class, "mInstance");
        clearStatic(com.selvelin.cloud.util.SPSurveyDesignVersionUtil.class, "mInstance");
        com.bumptech.glide.Glide.tearDown();
        // AccountManager keeps the signed-in account in statics, which outlive the test's application.
        AccountManager.getInstance().setToken(null);
        AccountManager.getInstance().setUser(null);
        AppDriver.freshProcess();
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Registers a new account (SMS code, then registe) and signs it in. */
    static Designer fresh() throws IOException {
        String phone = "137" + String.format("%08d", new java.util.Random().nextInt(100_000_000));
        call("POST", "hh/user/get/regsms", "phone=" + phone);
        JsonObject registered = call("POST", "hh/user/registe",
                "phone=" + phone + "&smsCode=" + AppDriver.backend().smsCodes.get(phone) + "&password=123456");
        if (registered.get("errorCode").getAsInt() != 0) {
            throw new AssertionError("registration refused: " + registered);
        }
        return signIn(phone);
    }

    /** Signs in through hh/user/login and saves token, user and SDK login as LoginActivity does. */
    static Designer signIn(String phone) throws IOException {
        AppDriver.backend();
        JsonObject login = call("POST", "hh/user/login", "phone=" + phone + "&password=123456");
        if (login.get("errorCode").getAsInt() != 0) {
            throw new AssertionError("login refused: " + login);
        }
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
                Manifest.permission.READ_PHONE_STATE);
        return new Designer(phone, token);
    }

    /** The home screen as the login opens it, once it has loaded and stored the profile. */
    Activity openHome() {
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppDriver.waitUntil(() -> AccountManager.getInstance().getUser().getName() != null);
        return home;
    }

    /** Waits for {@code from} to start an activity of the given type (passing over others it started). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(() -> (found[0] = startedNow(from, type)) != null);
        return found[0];
    }

    /** The first activity of the given type among those {@code from} has started since last asked, or null. */
    static Intent startedNow(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** The backend's history of this designer (clouddesignapi/design/getHistory, first 100). */
    JsonObject history() throws IOException {
        return call("GET", "clouddesignapi/design/getHistory?page=1&pageSize=100&source=measureroomapp&businessMobile=" + phone, null);
    }

    /** How many projects the backend's history holds for this designer. */
    int projectCount() throws IOException {
        int count = 0;
        for (com.google.gson.JsonElement day : history().getAsJsonObject("data").getAsJsonObject("pageInfo").getAsJsonArray("list")) {
            count += day.getAsJsonObject().getAsJsonObject("detail").getAsJsonArray("roomList").size();
        }
        return count;
    }

    /** The project with this mainId in the backend's history, or null. */
    JsonObject design(String mainId) throws IOException {
        for (com.google.gson.JsonElement day : history().getAsJsonObject("data").getAsJsonObject("pageInfo").getAsJsonArray("list")) {
            for (com.google.gson.JsonElement room : day.getAsJsonObject().getAsJsonObject("detail").getAsJsonArray("roomList")) {
                if (room.getAsJsonObject().get("mainId").getAsString().equals(mainId)) {
                    return room.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A new project on a floor-plan picture, saved as the design screens save it; answers its mainId. */
    String newProject(String imagePath) throws IOException {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("imagePath", imagePath)
                .addFormDataPart("source", "measureroomapp")
                .addFormDataPart("businessMobile", phone)
                .addFormDataPart("productId", "d" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 19))
                .addFormDataPart("firstName", "")
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(AppDriver.backend().baseUrl() + "clouddesignapi/house/design/render/saveOrUpdate").post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return reply.get("data").getAsString();
        }
    }

    /** A measured house of this designer on the backend (hh/house/create, as a finished measurement files it). */
    JsonObject newHouse(String village, String buildingNo) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + "hh/house/create").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        JsonObject body = new JsonObject();
        body.addProperty("village", village);
        body.addProperty("buildingNo", buildingNo);
        body.addProperty("beddingRooms", 2);
        body.addProperty("livingRooms", 1);
        body.addProperty("washingRooms", 1);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(read(connection), StandardCharsets.UTF_8)).getAsJsonObject();
        if (reply.get("errorCode").getAsInt() != 0) {
            throw new AssertionError("house refused: " + reply);
        }
        return reply.getAsJsonObject("result");
    }

    /** The backend's copy of one of this designer's houses (hh/house/sync), or null. */
    JsonObject backendHouse(String id) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + "hh/house/sync").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("syncTime=&mergeSharedHouse=".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(read(connection), StandardCharsets.UTF_8)).getAsJsonObject();
        for (com.google.gson.JsonElement item : reply.getAsJsonObject("result").getAsJsonArray("myHouses")) {
            JsonObject house = item.getAsJsonObject().getAsJsonObject("house");
            if (house.get("id").getAsString().equals(id)) {
                return house;
            }
        }
        return null;
    }

    static JsonObject detail(String mainId) throws IOException {
        return call("GET", "clouddesignapi/design/getHistoryDetail?mainId=" + URLEncoder.encode(mainId, "UTF-8"), null);
    }

    static JsonObject call(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(read(connection), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The bytes at a URL the app was handed (an uploaded picture). */
    static byte[] fetch(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            stream.transferTo(bytes);
        }
        return bytes.toByteArray();
    }
}
