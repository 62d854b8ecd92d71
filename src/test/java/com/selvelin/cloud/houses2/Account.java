package com.selvelin.cloud.houses2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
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
import java.util.Random;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** A signed-in account, set up on the backend stand-in and stored the way LoginActivity stores it. */
final class Account {

    static final String SEEDED_PHONE = "13800000001";
    private static final Random RANDOM = new Random();

    final String phone;
    final String token;

    private Account(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    /** Registers a fresh account (SMS code, then registe) and signs it in. */
    static Account fresh() throws IOException {
        BackendServer backend = AppDriver.backend();
        String phone = "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
        post("hh/user/get/regsms", "phone", phone);
        post("hh/user/registe", "phone", phone, "smsCode", backend.smsCodes.get(phone), "password", "abc123");
        return signIn(phone, "abc123");
    }

    /** Signs in through hh/user/login and saves token and user as LoginActivity.loginCallback and sdkLogin do. */
    static Account signIn(String phone, String password) throws IOException {
        JsonObject reply = post("hh/user/login", "phone", phone, "password", password);
        String token = reply.getAsJsonObject("result").get("token").getAsString();
        UserInfoBean.ResultBean user = new UserInfoBean.ResultBean();
        user.setPhone(phone);
        user.setId(phone);
        AccountManager.getInstance().setToken(token);
        AccountManager.getInstance().save(user);
        MJSdkReqBean.SdkWXLogin login = new MJSdkReqBean.SdkWXLogin();
        login.phone = phone;
        login.token = token;
        cn.jiamm.lib.MJSdk.getInstance().Execute(login.getString());
        // SplashActivity seeds the city picker from the bundled asset.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSP("CityList",
                Utils.inputStreamToString(RuntimeEnvironment.getApplication().getAssets().open("CityList.json")));
        return new Account(phone, token);
    }

    /** The profile as the home screen's getUserInfo stores it (AccountManager.save of hh/user/get's result). */
    Account withProfile() throws IOException {
        JsonObject reply = post("hh/user/get", "token", token);
        AccountManager.getInstance().save(new com.google.gson.Gson().fromJson(reply.get("result"), UserInfoBean.ResultBean.class));
        return this;
    }

    /** The home screen as the login opens it, with its permissions granted and the guide seen. */
    static Activity openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** A form POST to the backend stand-in; answers the JSON envelope, failing on a refusal. */
    static JsonObject post(String path, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString(), null);
    }

    /** A JSON POST of this account (Authorization: Bearer token), as the measuring SDK's sync sends a house. */
    JsonObject postJson(String path, String json) throws IOException {
        return send(path, "application/json", json, "Bearer " + token);
    }

    private static JsonObject send(String path, String type, String body, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        boolean ok = reply.has("errorCode") ? reply.get("errorCode").getAsInt() == 0 : reply.get("code").getAsInt() == 1;
        if (!ok) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply;
    }

    /**
     * LocalBroadcastManager is one static instance per process; screens of earlier tests that never
     * unregister (CommunityMarketActivity) would still get this test's broadcasts. A fresh one per
     * test, as in a fresh process.
     */
    static void freshLocalBroadcasts() {
        setStatic(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the toast shown last, once the main looper has shown the queued ones. */
    static String lastToast() {
        AppDriver.advance(java.time.Duration.ofMillis(10));
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
