package com.selvelin.cloud.quotation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import cn.jiamm.lib.MJSdk;

/**
 * The state the quotation screens start from: a freshly registered and signed-in account (saved the way
 * LoginActivity saves it), the catalogues SplashActivity seeds from the assets, and a measured house known
 * both to the backend stand-in and to the measuring SDK stand-in.
 */
final class QuotationFixture {

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    final BackendServer backend;
    final String phone;
    final String token;

    private QuotationFixture(BackendServer backend, String phone, String token) {
        this.backend = backend;
        this.phone = phone;
        this.token = token;
    }

    /**
     * Static state a new process would not have, left by an earlier test in this class loader: Glide refuses
     * the tag id Application.onCreate sets once any picture was loaded, and a ButterKnife click whose
     * re-enable message was dropped with the last test's looper keeps every later click ignored.
     */
    static void freshProcess() {
        AppDriver.freshProcess();
    }

    /** Registers a new account through the backend's SMS registration, signs it in and seeds the app. */
    static QuotationFixture signIn() throws Exception {
        BackendServer backend = AppDriver.backend();
        String phone = String.format("139%08d", SEQ.incrementAndGet() % 100000000);
        ok(call(backend, "hh/user/get/regsms", null, null, "phone", phone));
        ok(call(backend, "hh/user/registe", null, null, "phone", phone, "smsCode", backend.smsCodes.get(phone), "password", "secret1"));
        return signIn(phone, "secret1");
    }

    /** Signs an existing account in and seeds the app as LoginActivity and SplashActivity do. */
    static QuotationFixture signIn(String phone, String password) throws Exception {
        freshProcess();
        BackendServer backend = AppDriver.backend();
        JsonObject login = ok(call(backend, "hh/user/login", null, null, "phone", phone, "password", password));
        String token = login.getAsJsonObject("result").get("token").getAsString();

        UserInfoBean.ResultBean user = new UserInfoBean.ResultBean();
        user.phone = phone;
        user.id = phone;
        AccountManager.getInstance().setToken(token);
        AccountManager.getInstance().save(user);

        Application app = RuntimeEnvironment.getApplication();
        MJSdk.InitEnv(app);
        for (String key : new String[]{"MaterialRoadWork", "RoomElement", "IndividualNeed"}) {
            try (InputStream in = app.getAssets().open(key + ".json")) {
                SPUtil.getInstance(app).setSP(key, Utils.inputStreamToString(in));
            }
        }
        return new QuotationFixture(backend, phone, token);
    }

    /** Rooms as the SDK measures them; openings in mm. */
    static final String SURVEY = "{\"areaList\":["
            + "{\"name\":\"卫生间\",\"seqNo\":2,\"area\":\"4.8\",\"wallfaceArea\":\"22.4\",\"floorRound\":\"8.8\",\"ceillingRound\":\"8.8\"},"
            + "{\"name\":\"客厅\",\"seqNo\":1,\"area\":\"20.5\",\"wallfaceArea\":\"45.6\",\"floorRound\":\"18.2\",\"ceillingRound\":\"18.2\"}],"
            + "\"doorList\":[{\"width\":900,\"height\":2100}],\"windowList\":[{\"width\":1500,\"height\":1400}],\"yakouList\":[]}";

    /** A measured house: created on the backend (as the app's house creation does), then handed its rooms in the SDK. */
    HousesBean.HouseBean house() throws IOException {
        String body = "{\"village\":\"锦绣花园\",\"buildingNo\":\"3-502\",\"beddingRooms\":2,\"livingRooms\":1,\"washingRooms\":1}";
        JsonObject created = ok(call(backend, "hh/house/create", token, body));
        HousesBean.HouseBean house = new Gson().fromJson(created.get("result"), HousesBean.HouseBean.class);
        String[] reply = new String[1];
        MJSdk.modifyHouseInfoWithHouseId(house.getId(), "_id", SURVEY, json -> reply[0] = json);
        if (!reply[0].contains("\"errorCode\":0")) {
            throw new AssertionError(reply[0]);
        }
        return house;
    }

    private static final Map<Activity, ActivityController<Activity>> SCREENS =
            new WeakHashMap<>();

    /** The activity that from started last, opened with its controller kept. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return screen(next).get();
    }

    /** A screen opened here comes back to the front: it is paused, gets the result of the one it started, and resumes. */
    static void returnTo(Activity caller, Intent request, Activity finished) {
        ActivityController<Activity> controller = SCREENS.get(caller);
        if (controller != null) {
            controller.pause();
        }
        shadowOf(caller).receiveResult(request,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        if (controller != null) {
            controller.resume();
        }
    }

    /** Opens a screen and keeps its controller, for screens that are left and come back to the front. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> screen(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller =
                    (ActivityController<Activity>)
                    (ActivityController<?>) Robolectric.buildActivity(type, intent).setup();
            SCREENS.put(controller.get(), controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The "action_update_house" broadcasts (house flags for BimFragment) sent from now on. */
    static java.util.List<Intent> houseUpdates() {
        java.util.List<Intent> received = new java.util.ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        received.add(intent);
                    }
                }, new android.content.IntentFilter("action_update_house"));
        return received;
    }

    /** A signed-in form request to the backend: its whole envelope. */
    JsonObject post(String path, String... form) throws IOException {
        String[] withToken = new String[form.length + 2];
        withToken[0] = "token";
        withToken[1] = token;
        System.arraycopy(form, 0, withToken, 2, form.length);
        return call(backend, path, null, null, withToken);
    }

    /** The report of the given type ("budget"/"quotation") the backend holds for the house, or null. */
    JsonObject report(String houseId, String type) throws IOException {
        JsonObject reply = post("hh/budget/getReport", "houseId", houseId, "reportType", type);
        JsonElement result = reply.get("result");
        if (reply.get("errorCode").getAsInt() != 0 || result == null || !result.isJsonObject()) {
            return null;
        }
        return result.getAsJsonObject();
    }

    static JsonObject ok(JsonObject envelope) {
        if (envelope.get("errorCode").getAsInt() != 0) {
            throw new AssertionError(envelope.toString());
        }
        return envelope;
    }

    /** POST: a JSON body (bearer token) when json is given, else the form fields. */
    static JsonObject call(BackendServer backend, String path, String bearer, String json, String... form) throws IOException {
        return callWithHeaders(backend, path, Collections.<String, String>emptyMap(), bearer, json, form);
    }

    static JsonObject callWithHeaders(BackendServer backend, String path, Map<String, String> headers, String bearer, String json,
                           String... form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        headers.forEach(connection::setRequestProperty);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        byte[] body;
        if (json != null) {
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            body = json.getBytes(StandardCharsets.UTF_8);
        } else {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            body = text.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (bearer != null) {
            connection.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }
}
