package com.selvelin.cloud.quotation;

import android.app.Application;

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

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /** Registers a new account through the backend's SMS registration, signs it in and seeds the app. */
    static QuotationFixture signIn() throws IOException {
        BackendServer backend = AppDriver.backend();
        String phone = String.format("139%08d", SEQ.incrementAndGet() % 100000000);
        ok(call(backend, "hh/user/get/regsms", null, null, "phone", phone));
        ok(call(backend, "hh/user/registe", null, null, "phone", phone, "smsCode", backend.smsCodes.get(phone), "password", "secret1"));
        return signIn(phone, "secret1");
    }

    /** Signs an existing account in and seeds the app as LoginActivity and SplashActivity do. */
    static QuotationFixture signIn(String phone, String password) throws IOException {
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

    /**
     * A measured house: created on the backend (as the app's house creation does), then handed its rooms,
     * doors, windows and openings in the SDK (mm for the openings). Rooms: [name, seqNo, area, wallfaceArea,
     * floorRound, ceillingRound].
     */
    HousesBean.HouseBean house(String[][] rooms, int[][] doors, int[][] windows, int[][] yakous) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("village", "锦绣花园");
        body.addProperty("buildingNo", "3-502");
        body.addProperty("beddingRooms", 2);
        body.addProperty("livingRooms", 1);
        body.addProperty("washingRooms", 1);
        JsonObject created = ok(call(backend, "hh/house/create", token, body.toString()));
        HousesBean.HouseBean house = new Gson().fromJson(created.get("result"), HousesBean.HouseBean.class);

        JsonObject survey = new JsonObject();
        survey.addProperty("village", house.getVillage());
        survey.addProperty("buildingNo", house.getBuildingNo());
        com.google.gson.JsonArray areaList = new com.google.gson.JsonArray();
        for (String[] room : rooms) {
            JsonObject area = new JsonObject();
            area.addProperty("name", room[0]);
            area.addProperty("seqNo", Integer.parseInt(room[1]));
            area.addProperty("area", room[2]);
            area.addProperty("wallfaceArea", room[3]);
            area.addProperty("floorRound", room[4]);
            area.addProperty("ceillingRound", room[5]);
            areaList.add(area);
        }
        survey.add("areaList", areaList);
        survey.add("doorList", openings(doors));
        survey.add("windowList", openings(windows));
        survey.add("yakouList", openings(yakous));
        String[] reply = new String[1];
        MJSdk.modifyHouseInfoWithHouseId(house.getId(), "_id", survey.toString(), json -> reply[0] = json);
        if (!reply[0].contains("\"errorCode\":0")) {
            throw new AssertionError(reply[0]);
        }
        return house;
    }

    private static com.google.gson.JsonArray openings(int[][] sizes) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int[] size : sizes) {
            JsonObject opening = new JsonObject();
            opening.addProperty("width", size[0]);
            opening.addProperty("height", size[1]);
            list.add(opening);
        }
        return list;
    }

    private static final java.util.Map<android.app.Activity, org.robolectric.android.controller.ActivityController<android.app.Activity>> SCREENS =
            new java.util.WeakHashMap<>();

    /** The activity that from started last, opened with its controller kept. */
    static android.app.Activity follow(android.app.Activity from) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return screen(next).get();
    }

    /** A screen opened here comes back to the front: it is paused, gets the result of the one it started, and resumes. */
    static void returnTo(android.app.Activity caller, android.content.Intent request, android.app.Activity finished) {
        org.robolectric.android.controller.ActivityController<android.app.Activity> controller = SCREENS.get(caller);
        if (controller != null) {
            controller.pause();
        }
        org.robolectric.Shadows.shadowOf(caller).receiveResult(request,
                org.robolectric.Shadows.shadowOf(finished).getResultCode(), org.robolectric.Shadows.shadowOf(finished).getResultIntent());
        if (controller != null) {
            controller.resume();
        }
    }

    /** Opens a screen and keeps its controller, for screens that are left and come back to the front. */
    @SuppressWarnings("unchecked")
    static org.robolectric.android.controller.ActivityController<android.app.Activity> screen(android.content.Intent intent) {
        try {
            Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<android.app.Activity> controller =
                    (org.robolectric.android.controller.ActivityController<android.app.Activity>)
                    (org.robolectric.android.controller.ActivityController<?>) org.robolectric.Robolectric.buildActivity(type, intent).setup();
            SCREENS.put(controller.get(), controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
        return callWithHeaders(backend, path, java.util.Collections.<String, String>emptyMap(), bearer, json, form);
    }

    static JsonObject callWithHeaders(BackendServer backend, String path, java.util.Map<String, String> headers, String bearer, String json,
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
