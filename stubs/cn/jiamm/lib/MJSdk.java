// Stand-in for cn.jiamm.lib.MJSdk, the entry point of the jiamm measuring SDK (not served by any
// registry). The real SDK drives a laser meter, a floor-plan / 3D engine and its own server sync;
// this stand-in keeps the SDK's local data (houses with their info, files, measured rooms and
// area list, photos, material calculations; the logged-in user; registered listeners) in
// MJSdkStore and answers the app's requests over it. Its screens (JMMViewActivity,
// com.jiamm.imagenote.JMMPhotoGridActivity) only show that data and hand back their result.
// Like the real SDK's sync, it sends each house it creates or changes to the app's server
// (apiUrl + hh/house/create under the house's _id), so the server's house list matches.
//
// Every answer is one JSON text {errorCode, errorMessage, result:{...}, identifer:{_id}}.
// errorCode 0 is success; positive codes are errors with errorMessage; negative codes are the
// SDK's notices (see the CODE_* constants).
package cn.jiamm.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.jiamm.imagenote.JMMPhotoGridActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MJSdk {

    private static final String TAG = "MJSdk";

    /** Error codes (errorCode > 0, errorMessage says what went wrong). */
    public static final int ERR_FAILED = 1;
    public static final int ERR_NOT_FOUND = 2;
    public static final int ERR_BAD_REQUEST = 3;
    public static final int ERR_UNKNOWN_METHOD = 4;
    public static final int ERR_NOT_LOGGED_IN = 5;
    public static final int ERR_NOT_INITED = 6;
    public static final int ERR_EXISTS = 7;

    /** Notices (errorCode < 0). */
    public static final int CODE_VIEW_CLOSED = -1000;
    public static final int CODE_HOUSE_ADDED = -1002;
    public static final int CODE_NEED_SPECIFICATION = -1100;
    public static final int CODE_IMAGE_CAPTURED = -1209;
    public static final int CODE_MODEL_HOUSE_DONE = -1301;

    /** Views of the survey editor that the stand-in treats specially. */
    static final String VIEW_THUMB_IMAGE = "survey_thumbImage";
    static final String VIEW_MODEL_HOUSE = "survey_model_house_view";
    static final String VIEW_SURVEY_2D = "survey_2d";

    static final int MODE_SURVEY = 1;
    static final int MODE_DESIGN = 2;
    static final int MODE_CIRCUIT = 3;
    static final int MODE_BIRDVIEW = 4;
    static final int MODE_CALC = 5;
    static final int MODE_PHOTOS = 6;

    /** Gets the SDK's answers to the method calls. */
    public interface CallBackToAppListener {
        void onEvent(String json);
    }

    /**
     * Gets the SDK's events: {"event":"event_sync_house_complete","identifer":{"_id":..},
     * "exceptionError":{"errorCode":0,"errorMessage":""}} after a house sync.
     */
    public interface MessageListener {
        void onSdkEvent(String json);
    }

    private static final MJSdk INSTANCE = new MJSdk();

    public static MJSdk getInstance() {
        return INSTANCE;
    }

    /** The SDK screen in front (a measuring, design, calculation or photo screen), else null. */
    public JMMViewBaseActivity pSdkBaseActivity;

    private final MJSdkStore store = new MJSdkStore();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextSessionId = 1;

    private Context appContext;
    private String apiUrl;
    private String resPath;
    private String userPhone;
    private String userToken;
    private JSONArray materials;
    /** Hands house changes to the app's server one at a time, off the caller's thread. */
    private final ExecutorService uploader = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mjsdk-upload");
        thread.setDaemon(true);
        return thread;
    });

    private MJSdk() {
    }

    // region set-up and Execute ------------------------------------------------------------

    /**
     * Takes the application context and keeps the SDK data in <files dir>/mjsdk from then on.
     * Calling it again with the same app does no harm. Called for another files dir (a new app
     * instance, as in a fresh test) it starts over: the data is read from that dir and the
     * previous login, settings, open screens and listeners are dropped.
     */
    public static void InitEnv(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = new File(app.getFilesDir(), "mjsdk");
        synchronized (INSTANCE) {
            INSTANCE.appContext = app;
            if (dir.equals(INSTANCE.store.dir())) {
                return;
            }
            INSTANCE.store.attach(dir);
            INSTANCE.apiUrl = null;
            INSTANCE.resPath = null;
            INSTANCE.materials = null;
            INSTANCE.userPhone = null;
            INSTANCE.userToken = null;
            INSTANCE.sessions.clear();
            INSTANCE.listeners.clear();
            INSTANCE.pSdkBaseActivity = null;
        }
    }

    public boolean IsInited() {
        synchronized (this) {
            return appContext != null;
        }
    }

    /**
     * Answers one request {"ns":..,"cmd":.., ...} at once. Served: user/config,
     * user/copyResDirectory, user/wxLogin, user/logout, user/get_token, house/delete_house,
     * photo/query_photos, photo/create_photo. Anything else answers ERR_UNKNOWN_METHOD.
     */
    public String Execute(String json) {
        JSONObject req;
        try {
            req = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return reply(ERR_BAD_REQUEST, "请求格式错误", null, null);
        }
        String method = req.optString("ns") + "/" + req.optString("cmd");
        synchronized (this) {
            try {
                switch (method) {
                    case "user/config":
                        return config(req);
                    case "user/copyResDirectory":
                        return copyResDirectory(req);
                    case "user/wxLogin":
                        return wxLogin(req);
                    case "user/logout":
                        userPhone = null;
                        userToken = null;
                        return ok(null, null);
                    case "user/get_token":
                        return getToken();
                    case "house/delete_house":
                        return deleteHouse(req);
                    case "photo/query_photos":
                        return queryPhotos(req);
                    case "photo/create_photo":
                        return createPhoto(req);
                    default:
                        return reply(ERR_UNKNOWN_METHOD, "不支持的请求：" + method, null, null);
                }
            } catch (JSONException e) {
                return reply(ERR_BAD_REQUEST, "请求格式错误：" + e.getMessage(), null, null);
            }
        }
    }

    /**
     * Takes the api address (new houses get their thumbnail address from it). The SDK data stays
     * in the app's files dir (see InitEnv) whatever storagePath says.
     */
    private String config(JSONObject req) {
        apiUrl = req.optString("apiUrl", null);
        return ok(null, null);
    }

    private String copyResDirectory(JSONObject req) {
        String path = req.optString("resPath");
        if (TextUtils.isEmpty(path) || !new File(path).isDirectory()) {
            return reply(ERR_NOT_FOUND, "资源目录不存在：" + path, null, null);
        }
        resPath = path;
        materials = null;
        return ok(null, null);
    }

    private String wxLogin(JSONObject req) {
        String phone = req.optString("phone");
        String token = req.optString("token");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return reply(ERR_BAD_REQUEST, "手机号或token为空", null, null);
        }
        userPhone = phone;
        userToken = token;
        return ok(null, null);
    }

    /** The SDK identifies its user by the phone the app logged in with. */
    private String getToken() throws JSONException {
        if (userToken == null) {
            return reply(ERR_NOT_LOGGED_IN, "未登录", null, null);
        }
        JSONObject result = new JSONObject();
        result.put("userId", userPhone);
        result.put("token", userToken);
        return ok(result, null);
    }

    private String deleteHouse(JSONObject req) {
        JSONObject identifer = req.optJSONObject("identifer");
        String id = identifer == null ? "" : identifer.optString("_id");
        if (TextUtils.isEmpty(id)) {
            return reply(ERR_BAD_REQUEST, "缺少房屋_id", null, null);
        }
        boolean local = store.removeHouse(id);
        if (local) {
            store.save();
        }
        if (!serverDelete(id) && !local) {
            return reply(ERR_NOT_FOUND, "房屋不存在", null, id);
        }
        return ok(null, id);
    }

    /**
     * Deletes the house on the app's server too (apiUrl + hh/house/delete with its _id), after the
     * changes sent before it; true when the server deleted it within 5 s.
     */
    private boolean serverDelete(String id) {
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(userToken)) {
            return false;
        }
        String address = apiAddress("hh/house/delete");
        String token = userToken;
        try {
            String body = new JSONObject().put("_id", id).toString();
            return uploader.submit(() -> {
                String text = answerText(post(address, "application/json; charset=utf-8", token, body));
                if (text == null) {
                    return false;
                }
                return new JSONObject(text).optInt("errorCode", -1) == 0;
            }).get(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "house delete on the server failed: " + e.getMessage());
            return false;
        }
    }

    /** cond {houseId?, elementIdentifer?}: the photos filed under both (an absent one matches all). */
    private String queryPhotos(JSONObject req) throws JSONException {
        JSONObject cond = req.optJSONObject("cond");
        String houseId = cond == null ? null : cond.optString("houseId", null);
        String element = cond == null ? null : cond.optString("elementIdentifer", null);
        JSONArray all = store.photos();
        JSONArray photos = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (houseId != null && !houseId.equals(entry.optString("houseId", null))) {
                continue;
            }
            if (element != null && !element.equals(entry.optString("elementIdentifer"))) {
                continue;
            }
            photos.put(entry.getJSONObject("photo"));
        }
        JSONObject result = new JSONObject();
        result.put("photos", photos);
        return ok(result, houseId);
    }

    /**
     * Copies the file at tempImageUrl into the SDK's photo folder and files it under cond. The
     * photo's url is the file:// address of that copy, as nothing is uploaded anywhere.
     */
    private String createPhoto(JSONObject req) throws JSONException {
        JSONObject cond = req.optJSONObject("cond");
        String element = cond == null ? "" : cond.optString("elementIdentifer");
        if (TextUtils.isEmpty(element)) {
            return reply(ERR_BAD_REQUEST, "缺少elementIdentifer", null, null);
        }
        String houseId = cond.optString("houseId", null);
        String source = req.optString("tempImageUrl");
        if (source.startsWith("file://")) {
            source = source.substring("file://".length());
        }
        File sourceFile = new File(source);
        if (TextUtils.isEmpty(source) || !sourceFile.isFile()) {
            return reply(ERR_NOT_FOUND, "图片不存在：" + source, null, houseId);
        }
        File copy = sourceFile;
        File dir = store.dir();
        if (dir != null) {
            String name = sourceFile.getName();
            int dot = name.lastIndexOf('.');
            copy = new File(new File(dir, "photos"), newId() + (dot >= 0 ? name.substring(dot) : ".jpg"));
            try {
                copyFile(sourceFile, copy);
            } catch (IOException e) {
                return reply(ERR_FAILED, "保存图片失败：" + e.getMessage(), null, houseId);
            }
        }
        JSONObject info = req.optJSONObject("photoInfo");
        JSONObject photo = new JSONObject();
        photo.put("catchePath", copy.getPath());
        photo.put("url", "file://" + copy.getPath());
        String name = info == null ? "" : info.optString("name");
        photo.put("name", TextUtils.isEmpty(name) ? sourceFile.getName() : name);
        JSONArray notes = info == null ? null : info.optJSONArray("notes");
        photo.put("notes", notes == null ? new JSONArray() : notes);
        photo.put("createTime", System.currentTimeMillis());
        JSONObject entry = new JSONObject();
        if (houseId != null) {
            entry.put("houseId", houseId);
        }
        entry.put("elementIdentifer", element);
        entry.put("photo", photo);
        store.photos().put(entry);
        store.save();
        JSONObject result = new JSONObject();
        result.put("photo", photo);
        return ok(result, houseId);
    }

    // endregion

    // region user settings and listeners -------------------------------------------------------

    public void regMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Whether doors and windows are measured in three dimensions (a setting kept by the SDK). */
    public boolean getTreesMeasureState(CallBackToAppListener listener) {
        boolean on;
        synchronized (this) {
            on = store.treesMeasure();
        }
        deliver(listener, stateReply(on));
        return on;
    }

    public void isTreesMeasure(boolean on, CallBackToAppListener listener) {
        synchronized (this) {
            store.setTreesMeasure(on);
            store.save();
        }
        deliver(listener, stateReply(on));
    }

    private static String stateReply(boolean on) {
        return ok(result("state", on), null);
    }

    /**
     * Drops the SDK's local record of a house (e.g. one whose sharing was withdrawn). True when no
     * record of it is left afterwards; false only for an empty id.
     */
    public boolean delBaseInfoRecord(String houseId, CallBackToAppListener listener) {
        if (TextUtils.isEmpty(houseId)) {
            deliver(listener, reply(ERR_BAD_REQUEST, "缺少房屋_id", null, null));
            return false;
        }
        synchronized (this) {
            if (store.removeHouse(houseId)) {
                store.save();
            }
        }
        deliver(listener, ok(null, houseId));
        return true;
    }

    // endregion

    // region houses ----------------------------------------------------------------------

    /**
     * Creates a house from houseJson (village, buildingNo, room counts, location...) with a new
     * _id (or houseId when one is given) and a HOUSE_SURVEY file, answers 0 with identifer._id and
     * result.info, then, unless createOnly, opens the measuring screen. When that screen closes the
     * listener gets CODE_HOUSE_ADDED and then CODE_VIEW_CLOSED.
     */
    public static void createSurveyWithHouseId(Activity activity, String houseId, String idKey,
                                               boolean createOnly, String houseJson,
                                               CallBackToAppListener listener) {
        INSTANCE.createHouse(activity, houseId, createOnly, houseJson, null, null, false, listener);
    }

    /**
     * Like createSurveyWithHouseId, but the new house starts as a copy of the template house: its
     * info (overlaid with houseJson) and measured rooms; withDesign also copies the design files.
     */
    public static void createSurveyFromTemplateId(Activity activity, String houseId, String idKey,
                                                  boolean createOnly, String houseJson,
                                                  String templateId, String templateIdKey,
                                                  boolean withDesign, CallBackToAppListener listener) {
        if (TextUtils.isEmpty(templateId)) {
            deliver(listener, reply(ERR_BAD_REQUEST, "缺少模板房屋", null, null));
            return;
        }
        INSTANCE.createHouse(activity, houseId, createOnly, houseJson, templateId, templateIdKey,
                withDesign, listener);
    }

    private void createHouse(Activity activity, String houseId, boolean createOnly, String houseJson,
                             String templateId, String templateIdKey, boolean withDesign,
                             CallBackToAppListener listener) {
        Session session = null;
        String answer;
        synchronized (this) {
            try {
                JSONObject fields = TextUtils.isEmpty(houseJson) ? new JSONObject() : new JSONObject(houseJson);
                if (!TextUtils.isEmpty(houseId) && store.findHouse(houseId, "_id") != null) {
                    deliver(listener, reply(ERR_EXISTS, "房屋已存在", null, houseId));
                    return;
                }
                JSONObject template = null;
                if (templateId != null) {
                    template = store.findHouse(templateId, templateIdKey);
                    if (template == null) {
                        deliver(listener, reply(ERR_NOT_FOUND, "模板房屋不存在", null, null));
                        return;
                    }
                }
                String id = TextUtils.isEmpty(houseId) ? newId() : houseId;
                JSONObject house = newHouse(id);
                JSONObject info = house.getJSONObject("info");
                if (template != null) {
                    copyTemplate(template, house, withDesign);
                }
                merge(fields, house);
                info.put("_id", id);
                info.put("id", id);
                store.putHouse(house);
                store.save();
                upload(house);
                JSONObject result = new JSONObject();
                result.put("info", info);
                answer = ok(result, id);
                if (!createOnly) {
                    session = newSession(MODE_SURVEY, id, VIEW_SURVEY_2D, surveyFileId(house), listener);
                    // Only a new measurement tells the app "house added"; a copy does not.
                    session.createdHouse = template == null;
                }
            } catch (JSONException e) {
                deliver(listener, reply(ERR_BAD_REQUEST, "房屋信息格式错误", null, null));
                return;
            }
        }
        deliver(listener, answer);
        if (session != null) {
            openView(activity, session, JMMViewActivity.class, null);
        }
    }

    private JSONObject newHouse(String id) throws JSONException {
        String now = now();
        JSONObject info = new JSONObject();
        info.put("_id", id);
        info.put("id", id);
        info.put("village", "");
        info.put("buildingNo", "");
        info.put("beddingRooms", 0);
        info.put("livingRooms", 0);
        info.put("washingRooms", 0);
        info.put("measureState", 1);
        // Thumbnails are served beside the SDK's api; the app appends "<w>/<h>/<colour>/<colour>".
        info.put("thumbUrl", (apiUrl == null ? "" : apiUrl) + "hh/house/thumb/" + id + "/");
        info.put("createdAt", now);
        info.put("updatedAt", now);
        JSONObject house = new JSONObject();
        house.put("info", info);
        JSONArray files = new JSONArray();
        files.put(newFile(MJSdkStore.TAG_SURVEY, "量房"));
        house.put("files", files);
        JSONObject survey = new JSONObject();
        for (String key : MJSdkStore.SURVEY_KEYS) {
            survey.put(key, new JSONArray());
        }
        house.put("survey", survey);
        house.put("surveyVersion", 1);
        house.put("designSurveyVersion", -1);
        house.put("circuit", false);
        house.put("calculations", new JSONArray());
        return house;
    }

    private static JSONObject newFile(String tag, String name) throws JSONException {
        JSONObject file = new JSONObject();
        file.put("_id", newId());
        file.put("tag", tag);
        file.put("name", name);
        file.put("createdAt", now());
        return file;
    }

    private static void copyTemplate(JSONObject template, JSONObject house, boolean withDesign)
            throws JSONException {
        JSONObject info = house.getJSONObject("info");
        JSONObject source = template.getJSONObject("info");
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("_id") && !key.equals("id") && !key.equals("thumbUrl")
                    && !key.equals("createdAt") && !key.equals("updatedAt")) {
                info.put(key, source.get(key));
            }
        }
        house.put("survey", new JSONObject(template.getJSONObject("survey").toString()));
        if (withDesign) {
            JSONArray files = house.getJSONArray("files");
            JSONArray sourceFiles = template.getJSONArray("files");
            for (int i = 0; i < sourceFiles.length(); i++) {
                JSONObject file = sourceFiles.getJSONObject(i);
                if (!MJSdkStore.TAG_SURVEY.equals(file.optString("tag"))) {
                    JSONObject copy = new JSONObject(file.toString());
                    copy.put("_id", newId());
                    files.put(copy);
                }
            }
            house.put("designSurveyVersion", template.optInt("designSurveyVersion", -1) < 0 ? -1 : 1);
            house.put("circuit", template.optBoolean("circuit"));
            if (template.has("circuitConsumables")) {
                house.put("circuitConsumables", template.get("circuitConsumables"));
            }
        }
    }

    /**
     * Writes fields into the house: areaList, doorList, windowList and yakouList replace the
     * measured data (and raise the survey version), circuitConsumables replaces the circuit
     * material list, every other key goes into the info. _id and id are never changed.
     */
    private static void merge(JSONObject fields, JSONObject house) throws JSONException {
        JSONObject info = house.getJSONObject("info");
        JSONObject survey = house.getJSONObject("survey");
        boolean surveyChanged = false;
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = fields.get(key);
            if (isSurveyKey(key)) {
                if (!(value instanceof JSONArray)) {
                    throw new JSONException(key + " must be an array");
                }
                survey.put(key, value);
                surveyChanged = true;
            } else if (key.equals("circuitConsumables")) {
                house.put(key, value);
            } else if (!key.equals("_id") && !key.equals("id")) {
                info.put(key, value);
            }
        }
        if (surveyChanged) {
            house.put("surveyVersion", house.optInt("surveyVersion", 1) + 1);
        }
        info.put("updatedAt", now());
    }

    private static boolean isSurveyKey(String key) {
        for (String surveyKey : MJSdkStore.SURVEY_KEYS) {
            if (surveyKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The house named by id, or, for the "_id" key, a new record for it: a house the app knows
     * from its server but the SDK has not seen yet is taken in, with the server's info, when it is
     * first written to.
     */
    private JSONObject adoptHouse(String id, String idKey) throws JSONException {
        return adoptHouse(id, idKey, null);
    }

    /** adoptHouse with the server's copy already at hand (null: ask the server). */
    private JSONObject adoptHouse(String id, String idKey, JSONObject known) throws JSONException {
        JSONObject house = store.findHouse(id, idKey);
        if (house == null && !TextUtils.isEmpty(id)
                && (TextUtils.isEmpty(idKey) || "_id".equals(idKey))) {
            house = newHouse(id);
            JSONObject server = known != null ? known : serverHouse(id);
            if (server != null) {
                JSONObject info = house.getJSONObject("info");
                for (String key : new String[]{"village", "buildingNo", "beddingRooms", "livingRooms",
                        "washingRooms", "memoInfo", "createdAt", "updatedAt"}) {
                    if (server.has(key)) {
                        info.put(key, server.get(key));
                    }
                }
            }
            store.putHouse(house);
        }
        return house;
    }

    /**
     * The server's copy of a house of the logged-in user (own or shared with it), as its house list
     * (apiUrl + hh/house/sync) gives it; null without a login, when the server does not answer
     * within 5 s or does not list the house. Asked on the upload thread, after the changes sent
     * before.
     */
    private JSONObject serverHouse(String id) {
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(userToken)) {
            return null;
        }
        String address = apiAddress("hh/house/sync");
        String token = userToken;
        try {
            return uploader.submit(() -> {
                String text = answerText(post(address, "application/x-www-form-urlencoded", token,
                        "syncTime=&mergeSharedHouse=true"));
                if (text == null) {
                    return null;
                }
                JSONObject reply = new JSONObject(text);
                JSONObject result = reply.optJSONObject("result");
                JSONArray mine = result == null ? null : result.optJSONArray("myHouses");
                for (int i = 0; mine != null && i < mine.length(); i++) {
                    JSONObject house = mine.getJSONObject(i).optJSONObject("house");
                    if (house != null && id.equals(house.optString("id"))) {
                        return house;
                    }
                }
                return null;
            }).get(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "house lookup failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Merges the JSON object json into the house (see merge) and answers 0 with result.info. This
     * is also how a house is handed its measured rooms: {"areaList":[{name,seqNo,area,
     * wallfaceArea,...}], "doorList":[{width,height}], ...}.
     */
    public static void modifyHouseInfoWithHouseId(String houseId, String idKey, String json,
                                                  CallBackToAppListener listener) {
        String answer;
        synchronized (INSTANCE) {
            try {
                JSONObject house = INSTANCE.adoptHouse(houseId, idKey);
                if (house == null) {
                    answer = reply(ERR_NOT_FOUND, "房屋不存在", null, houseId);
                } else {
                    merge(TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json), house);
                    INSTANCE.store.save();
                    INSTANCE.upload(house);
                    JSONObject result = new JSONObject();
                    result.put("info", house.getJSONObject("info"));
                    answer = ok(result, idOf(house));
                }
            } catch (JSONException e) {
                answer = reply(ERR_BAD_REQUEST, "房屋信息格式错误：" + e.getMessage(), null, houseId);
            }
        }
        deliver(listener, answer);
    }

    /**
     * Answers result {info, files:[{_id, tag, name, ...}]}. A house the SDK has not seen yet but
     * the server lists for the user (shared with it, or created there) is taken in first.
     */
    public static void startQueryHouseFiles(String houseId, String idKey, CallBackToAppListener listener) {
        String answer;
        synchronized (INSTANCE) {
            JSONObject house = INSTANCE.knownHouse(houseId, idKey);
            if (house == null) {
                answer = notFound(houseId);
            } else {
                JSONObject result = new JSONObject();
                try {
                    result.put("info", house.getJSONObject("info"));
                    result.put("files", house.getJSONArray("files"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                answer = ok(result, idOf(house));
            }
        }
        deliver(listener, answer);
    }

    /**
     * The house, or one the SDK has not seen yet but the server lists for the user (shared with it,
     * or created there), taken in with the server's info; null when neither has it.
     */
    private JSONObject knownHouse(String houseId, String idKey) {
        JSONObject house = store.findHouse(houseId, idKey);
        if (house == null && !TextUtils.isEmpty(houseId) && "_id".equals(idKey)) {
            try {
                JSONObject server = serverHouse(houseId);
                if (server != null) {
                    house = adoptHouse(houseId, idKey, server);
                    store.save();
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return house;
    }

    /**
     * Answers result {areaList:[rooms..., {name:"总计", area, wallfaceArea}], doorList, windowList,
     * yakouList, doorAmount, windowAmount, yakouAmount}. The 总计 row sums the rooms (2 decimals).
     */
    public static void getAreaListWithHouseId(String houseId, String idKey, CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            JSONObject survey = house.getJSONObject("survey");
            JSONObject result = new JSONObject();
            result.put("areaList", areaListWithTotal(survey.getJSONArray("areaList")));
            result.put("doorList", survey.getJSONArray("doorList"));
            result.put("windowList", survey.getJSONArray("windowList"));
            result.put("yakouList", survey.getJSONArray("yakouList"));
            result.put("doorAmount", survey.getJSONArray("doorList").length());
            result.put("windowAmount", survey.getJSONArray("windowList").length());
            result.put("yakouAmount", survey.getJSONArray("yakouList").length());
            return ok(result, idOf(house));
        });
    }

    private static JSONArray areaListWithTotal(JSONArray rooms) throws JSONException {
        JSONArray list = new JSONArray();
        double area = 0;
        double wallface = 0;
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            if ("总计".equals(room.optString("name"))) {
                continue;
            }
            list.put(room);
            area += room.optDouble("area", 0);
            wallface += room.optDouble("wallfaceArea", 0);
        }
        JSONObject total = new JSONObject();
        total.put("name", "总计");
        total.put("seqNo", 0);
        total.put("area", format2(area));
        total.put("wallfaceArea", format2(wallface));
        list.put(total);
        return list;
    }

    /**
     * Keeps the house as it is stored (all changes are written at once), answers 0 and then sends
     * the event_sync_house_complete event.
     */
    public static void manualSyncHouseFileData(String houseId, String idKey, CallBackToAppListener listener) {
        INSTANCE.sync(houseId, idKey, listener);
    }

    public static void singleSyncHouseFileData(String houseId, String idKey, CallBackToAppListener listener) {
        INSTANCE.sync(houseId, idKey, listener);
    }

    private void sync(String houseId, String idKey, CallBackToAppListener listener) {
        String id;
        synchronized (this) {
            JSONObject house = knownHouse(houseId, idKey);
            if (house == null) {
                deliver(listener, notFound(houseId));
                return;
            }
            store.save();
            upload(house);
            id = idOf(house);
        }
        deliver(listener, ok(null, id));
        try {
            JSONObject event = new JSONObject();
            event.put("event", "event_sync_house_complete");
            event.put("identifer", new JSONObject().put("_id", id));
            event.put("exceptionError", new JSONObject().put("errorCode", 0).put("errorMessage", ""));
            sendEvent(event.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the house's info to the app's server as the real SDK's sync does: a POST of {_id,
     * village, buildingNo, beddingRooms, livingRooms, washingRooms} to apiUrl + "hh/house/create"
     * with the logged-in token, which creates the server's copy under the same _id or updates it.
     * Nothing is sent before user/config and user/wxLogin. A refusal (say, a house that has no
     * village yet) leaves the server's copy as it was; the local house is kept either way.
     */
    private void upload(JSONObject house) {
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(userToken)) {
            return;
        }
        JSONObject info = house.optJSONObject("info");
        JSONObject body = new JSONObject();
        try {
            body.put("_id", idOf(house));
            body.put("village", info.optString("village"));
            body.put("buildingNo", info.optString("buildingNo"));
            body.put("beddingRooms", info.optInt("beddingRooms"));
            body.put("livingRooms", info.optInt("livingRooms"));
            body.put("washingRooms", info.optInt("washingRooms"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String address = apiAddress("hh/house/create");
        String token = userToken;
        String text = body.toString();
        uploader.execute(() -> {
            try {
                HttpURLConnection connection = post(address, "application/json; charset=utf-8", token, text);
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    in.close();
                }
                connection.disconnect();
            } catch (IOException e) {
                Log.w(TAG, "house upload failed: " + e.getMessage());
            }
        });
    }

    /** apiUrl + path, with one '/' between them. */
    private String apiAddress(String path) {
        return apiUrl + (apiUrl.endsWith("/") ? "" : "/") + path;
    }

    /** POSTs body to address with the user's token; the connection's answer is not read yet. */
    private static HttpURLConnection post(String address, String contentType, String token, String body)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /** The text the server answered, or null for an HTTP error status. */
    private static String answerText(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() >= 400) {
            return null;
        }
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
        }
        return text.toString("UTF-8");
    }

    private void sendEvent(String json) {
        for (MessageListener listener : listeners) {
            listener.onSdkEvent(json);
        }
    }

    /**
     * Answers result {url} with the path, relative to the api address, where the server keeps the
     * CAD drawing (cadType: structure, mark, makecorrection, furniture, hydropowe) of the house's
     * file fileId (empty: the survey): "vendor/get/drawingCad/<houseId>/<fileId|null>/<cadType>.dxf".
     */
    public static void cadDrawingsDownloadUrl(String houseId, String idKey, String fileId, String cadType,
                                              CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            if (TextUtils.isEmpty(cadType)) {
                return reply(ERR_BAD_REQUEST, "缺少图纸类型", null, houseId);
            }
            if (!TextUtils.isEmpty(fileId) && fileById(house, fileId) == null) {
                return reply(ERR_NOT_FOUND, "文件不存在", null, idOf(house));
            }
            return ok(result("url", "vendor/get/drawingCad/" + idOf(house) + "/"
                    + (TextUtils.isEmpty(fileId) ? "null" : fileId) + "/" + cadType + ".dxf"), idOf(house));
        });
    }

    // endregion

    // region screens ---------------------------------------------------------------------

    /** Opens the measuring screen on the house's survey. Closing it answers CODE_VIEW_CLOSED. */
    public static void editSurveyViewWithHouseId(Activity activity, String houseId, String idKey,
                                                 CallBackToAppListener listener) {
        editSurveyViewWithHouseId(activity, houseId, idKey, VIEW_SURVEY_2D, MJSdkStore.TAG_SURVEY, "", listener);
    }

    /**
     * Opens the measuring screen in view on the house file fileId, which is a file _id or a tag
     * (empty: HOUSE_SURVEY). A tag the house has no file for is created when option holds
     * {"permitCreated":true} (answer 0 with result.createdFileId). View survey_thumbImage renders
     * the floor plan and answers CODE_IMAGE_CAPTURED with result.path; view
     * survey_model_house_view answers CODE_MODEL_HOUSE_DONE with result.data (the measured data)
     * when it closes; the others answer CODE_VIEW_CLOSED.
     */
    public static void editSurveyViewWithHouseId(Activity activity, String houseId, String idKey,
                                                 String view, String fileId, String option,
                                                 CallBackToAppListener listener) {
        Session session;
        String created = null;
        synchronized (INSTANCE) {
            try {
                JSONObject house = INSTANCE.adoptHouse(houseId, idKey);
                if (house == null) {
                    deliver(listener, notFound(houseId));
                    return;
                }
                JSONObject options = TextUtils.isEmpty(option) ? new JSONObject() : new JSONObject(option);
                String target = TextUtils.isEmpty(fileId) ? MJSdkStore.TAG_SURVEY : fileId;
                JSONObject file = fileById(house, target);
                if (file == null) {
                    file = fileWithTag(house, target);
                }
                if (file == null) {
                    if (!MJSdkStore.TAG_SURVEY.equals(target) && !options.optBoolean("permitCreated")) {
                        deliver(listener, reply(ERR_NOT_FOUND, "文件不存在：" + target, null, idOf(house)));
                        return;
                    }
                    file = newFile(target, target);
                    house.getJSONArray("files").put(file);
                    created = file.getString("_id");
                }
                INSTANCE.store.save();
                session = INSTANCE.newSession(MODE_SURVEY, idOf(house),
                        TextUtils.isEmpty(view) ? VIEW_SURVEY_2D : view, file.getString("_id"), listener);
            } catch (JSONException e) {
                deliver(listener, reply(ERR_BAD_REQUEST, "参数格式错误：" + e.getMessage(), null, houseId));
                return;
            }
        }
        if (created != null) {
            deliver(listener, ok(result("createdFileId", created), session.houseId));
        }
        INSTANCE.openView(activity, session, JMMViewActivity.class, null);
    }

    /** Opens the 3D view of the house's survey. Closing it answers CODE_VIEW_CLOSED. */
    public static void previewBirdViewWithHouseId(Activity activity, String houseId, String idKey,
                                                  CallBackToAppListener listener) {
        openForHouse(activity, houseId, idKey, listener,
                house -> INSTANCE.newSession(MODE_BIRDVIEW, idOf(house), null, surveyFileId(house), listener));
    }

    /** Opens the 3D view of a design file (empty id: the house's HOUSE_DESIGN file). */
    public static void previewDesignBirdViewWithHouseId(Activity activity, String houseId, String idKey,
                                                        String designFileId, CallBackToAppListener listener) {
        openForHouse(activity, houseId, idKey, listener, house -> {
            JSONObject file = TextUtils.isEmpty(designFileId)
                    ? fileWithTag(house, MJSdkStore.TAG_DESIGN) : fileById(house, designFileId);
            if (file == null) {
                deliver(listener, reply(ERR_NOT_FOUND, "还没有设计文件", null, idOf(house)));
                return null;
            }
            return INSTANCE.newSession(MODE_BIRDVIEW, idOf(house), null, file.optString("_id"), listener);
        });
    }

    /**
     * Answers result {versionAgreed, surveyVertion}: whether the design was made on the current
     * survey (true while there is no design yet) and the survey's version.
     */
    public static void surveyDesignVersionCompareWithHouseId(String houseId, String idKey,
                                                             CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            int surveyVersion = house.optInt("surveyVersion", 1);
            int designVersion = house.optInt("designSurveyVersion", -1);
            JSONObject result = new JSONObject();
            result.put("versionAgreed", designVersion < 0 || designVersion == surveyVersion);
            result.put("surveyVertion", surveyVersion);
            return ok(result, idOf(house));
        });
    }

    /**
     * Opens the layout (design) screen on fileId: a file _id, or the tag HOUSE_DESIGN, whose file
     * is created when missing. isMerge (or a first design) takes the current survey into the
     * design. Closing the screen answers CODE_VIEW_CLOSED.
     */
    public static void editDesignViewWithHouseId(Activity activity, String houseId, String idKey,
                                                 String fileId, boolean isMerge, boolean editEnable,
                                                 CallBackToAppListener listener) {
        openForHouse(activity, houseId, idKey, listener, house -> {
            JSONObject file = INSTANCE.designFile(house, fileId, isMerge);
            if (file == null) {
                deliver(listener, reply(ERR_NOT_FOUND, "文件不存在：" + fileId, null, idOf(house)));
                return null;
            }
            Session session = INSTANCE.newSession(MODE_DESIGN, idOf(house), null, file.getString("_id"), listener);
            session.readOnly = !editEnable;
            return session;
        });
    }

    /**
     * The design file named by fileId (a file _id; empty or a tag: the house's file with that tag,
     * created when missing), with the survey taken over when isMerge or on a first design. Saves.
     */
    private JSONObject designFile(JSONObject house, String fileId, boolean isMerge) throws JSONException {
        String target = TextUtils.isEmpty(fileId) ? MJSdkStore.TAG_DESIGN : fileId;
        JSONObject file = fileById(house, target);
        if (file == null && (MJSdkStore.TAG_DESIGN.equals(target) || !looksLikeId(target))) {
            file = fileWithTag(house, target);
            if (file == null) {
                file = newFile(target, "设计方案");
                house.getJSONArray("files").put(file);
            }
        }
        if (file == null) {
            return null;
        }
        if (isMerge || house.optInt("designSurveyVersion", -1) < 0) {
            house.put("designSurveyVersion", house.optInt("surveyVersion", 1));
        }
        store.save();
        return file;
    }

    /** File tags are upper-case words (HOUSE_DESIGN); file ids are the SDK's hex ids. */
    private static boolean looksLikeId(String value) {
        return !value.matches("[A-Z_]+");
    }

    /** Answers result {isCircuit}: whether the house has a water and power layout. */
    public static void getCircuitLayoutStateWithHouseId(String houseId, String idKey,
                                                        CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener,
                house -> ok(result("isCircuit", house.optBoolean("circuit")), idOf(house)));
    }

    /**
     * Opens the water and power plugin on the design file fileTag (created when missing); from
     * then on the house has a circuit layout. Answers 0 once the screen is up and
     * CODE_VIEW_CLOSED when it closes. isCircuit is the app's view of whether a layout existed.
     */
    public static void circuitPluginViewWithHouseId(Activity activity, String houseId, String idKey,
                                                    String fileTag, boolean isMerge, boolean isCircuit,
                                                    CallBackToAppListener listener) {
        openForHouse(activity, houseId, idKey, listener, house -> {
            JSONObject file = INSTANCE.designFile(house, fileTag, isMerge);
            if (file == null) {
                deliver(listener, reply(ERR_NOT_FOUND, "文件不存在：" + fileTag, null, idOf(house)));
                return null;
            }
            house.put("circuit", true);
            INSTANCE.store.save();
            return INSTANCE.newSession(MODE_CIRCUIT, idOf(house), null, file.getString("_id"), listener);
        });
    }

    /**
     * Answers result {data:{eletric:{zhucai:[],fucai:[]}, water:{zhucai:[],fucai:[]}, other:[]}}:
     * the circuit materials handed to the house (modifyHouseInfoWithHouseId with
     * "circuitConsumables"), empty lists when none were. Error when the house has no circuit
     * layout yet.
     */
    public static void queryCircuitConsumablesListWithHouseId(String houseId, String idKey, String fileTag,
                                                              CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            if (!house.optBoolean("circuit")) {
                return reply(ERR_NOT_FOUND, "还没有水电布局", null, idOf(house));
            }
            JSONObject data = house.optJSONObject("circuitConsumables");
            if (data == null) {
                data = new JSONObject();
                data.put("eletric", new JSONObject().put("zhucai", new JSONArray()).put("fucai", new JSONArray()));
                data.put("water", new JSONObject().put("zhucai", new JSONArray()).put("fucai", new JSONArray()));
                data.put("other", new JSONArray());
            }
            return ok(result("data", data), idOf(house));
        });
    }

    /** Opens the photo list of the free measurement of user phone ("user_<phone>"). */
    public static void freedomPhotoList(Activity activity, String phone, CallBackToAppListener listener) {
        Session session;
        synchronized (INSTANCE) {
            session = INSTANCE.newSession(MODE_PHOTOS, null, null, null, listener);
        }
        Intent extras = new Intent();
        extras.putExtra(JMMPhotoGridActivity.EXTRA_ELEMENT, "user_" + phone);
        extras.putExtra(JMMPhotoGridActivity.EXTRA_TITLE, "随意量");
        INSTANCE.openView(activity, session, JMMPhotoGridActivity.class, extras);
    }

    /** Opens the site photos of a house ("house_<id>"). */
    public static void editPhotoList(Activity activity, String houseId, String idKey, CallBackToAppListener listener) {
        Session session;
        synchronized (INSTANCE) {
            JSONObject house = INSTANCE.store.findHouse(houseId, idKey);
            String id = house == null ? houseId : idOf(house);
            session = INSTANCE.newSession(MODE_PHOTOS, id, null, null, listener);
        }
        Intent extras = new Intent();
        extras.putExtra(JMMPhotoGridActivity.EXTRA_HOUSE_ID, session.houseId);
        extras.putExtra(JMMPhotoGridActivity.EXTRA_ELEMENT, "house_" + session.houseId);
        extras.putExtra(JMMPhotoGridActivity.EXTRA_TITLE, "现场照片");
        INSTANCE.openView(activity, session, JMMPhotoGridActivity.class, extras);
    }

    // endregion

    // region material calculation ------------------------------------------------------------

    /**
     * The material catalogue: the JSON array in <resPath>/calculate/materials.json (the app copies
     * its assets/res there and names the folder with user/copyResDirectory). Each entry:
     * {_id, name, icon, unit, specifications:[..], specification, surface:"floor"|"wall"|"ceiling"}.
     * Empty when the file is missing.
     */
    private JSONArray materials() {
        if (materials != null) {
            return materials;
        }
        materials = new JSONArray();
        if (resPath == null) {
            return materials;
        }
        File file = new File(new File(resPath, "calculate"), "materials.json");
        if (!file.isFile()) {
            return materials;
        }
        try {
            materials = new JSONArray(MJSdkStore.readText(file));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read the material catalogue " + file, e);
        }
        return materials;
    }

    private JSONObject material(String id) {
        JSONArray all = materials();
        for (int i = 0; i < all.length(); i++) {
            JSONObject material = all.optJSONObject(i);
            if (material != null && id != null && id.equals(material.optString("_id"))) {
                return material;
            }
        }
        return null;
    }

    /** Answers result {materials:[...]}: the whole catalogue for an empty id, else that material. */
    public static void queryCalculateDataWithMaterialId(String materialId, CallBackToAppListener listener) {
        String answer;
        synchronized (INSTANCE) {
            JSONArray found;
            if (TextUtils.isEmpty(materialId)) {
                found = INSTANCE.materials();
            } else {
                found = new JSONArray();
                JSONObject material = INSTANCE.material(materialId);
                if (material != null) {
                    found.put(material);
                }
            }
            if (found.length() == 0 && !TextUtils.isEmpty(materialId)) {
                answer = reply(ERR_NOT_FOUND, "未找到主材：" + materialId, null, null);
            } else {
                answer = ok(result("materials", found), null);
            }
        }
        deliver(listener, answer);
    }

    /**
     * Computes the amounts of json = [{roomName, roomSeqNo, materials:[{materialId, materialName,
     * specification, amount}]}] over the measured rooms (matched by seqNo, else by name) and answers
     * result {calculations} in the same shape with amount and unit filled in; see amountFor.
     */
    public static void calculatePackageWithHouseId(String houseId, String idKey, String fileTag, String json,
                                                   CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            try {
                JSONArray request = TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
                JSONArray rooms = house.getJSONObject("survey").getJSONArray("areaList");
                JSONArray calculations = new JSONArray();
                for (int i = 0; i < request.length(); i++) {
                    JSONObject entry = request.getJSONObject(i);
                    JSONObject room = findRoom(rooms, entry.optInt("roomSeqNo", -1), entry.optString("roomName"));
                    JSONArray items = entry.optJSONArray("materials");
                    JSONArray computed = new JSONArray();
                    for (int j = 0; items != null && j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        JSONObject material = INSTANCE.material(item.optString("materialId"));
                        String spec = item.optString("specification");
                        if (TextUtils.isEmpty(spec) && material != null) {
                            spec = material.optString("specification");
                        }
                        JSONObject out = new JSONObject(item.toString());
                        out.put("specification", spec);
                        out.put("amount", room == null ? 0 : amountFor(surfaceArea(room, material), spec));
                        out.put("unit", unitFor(material, spec));
                        computed.put(out);
                    }
                    JSONObject out = new JSONObject();
                    out.put("roomName", entry.optString("roomName"));
                    out.put("roomSeqNo", entry.optInt("roomSeqNo"));
                    out.put("materials", computed);
                    calculations.put(out);
                }
                JSONObject result = new JSONObject();
                result.put("calculations", calculations);
                return ok(result, idOf(house));
            } catch (JSONException e) {
                return reply(ERR_BAD_REQUEST, "算量参数格式错误：" + e.getMessage(), null, houseId);
            }
        });
    }

    /** Answers result {calculate:[records]}: the house's saved calculations (one id, or all). */
    public static void queryCalculateAmountWithHouseId(String houseId, String idKey, String fileTag, String calcId,
                                                       CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            JSONArray all = house.optJSONArray("calculations");
            JSONArray found = new JSONArray();
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject record = all.optJSONObject(i);
                if (record != null && (TextUtils.isEmpty(calcId) || calcId.equals(record.optString("_id")))) {
                    found.put(record);
                }
            }
            return ok(result("calculate", found), idOf(house));
        });
    }

    /**
     * Opens the calculation screen for catalogue material calcId. When the material offers
     * specifications the screen first asks for one (CODE_NEED_SPECIFICATION, result
     * {_id, specifications}; the app answers with calculateChooseSpecificationComplete); otherwise
     * it computes with the material's own specification and answers 0 with result.calculate.
     * Closing the screen answers CODE_VIEW_CLOSED.
     */
    public static void calculateMaterialAmountWithHouseId(Activity activity, String houseId, String idKey,
                                                          String fileTag, String calcId, boolean editEnable,
                                                          CallBackToAppListener listener) {
        openForHouse(activity, houseId, idKey, listener, house -> {
            if (INSTANCE.material(calcId) == null) {
                deliver(listener, reply(ERR_NOT_FOUND, "未找到主材：" + calcId, null, idOf(house)));
                return null;
            }
            Session session = INSTANCE.newSession(MODE_CALC, idOf(house), null, null, listener);
            session.calcId = calcId;
            session.readOnly = !editEnable;
            return session;
        });
    }

    /**
     * The specification chosen for the open calculation screen of calcId: computes the material
     * for every measured room, saves the record in the house and answers 0 with result.calculate.
     */
    public void calculateChooseSpecificationComplete(String specification, String calcId,
                                                     CallBackToAppListener listener) {
        Session session = null;
        String answer;
        synchronized (this) {
            for (Session open : sessions.values()) {
                if (open.mode == MODE_CALC && open.activity != null && TextUtils.equals(open.calcId, calcId)) {
                    session = open;
                }
            }
            if (session == null) {
                answer = reply(ERR_NOT_FOUND, "没有打开的算量界面", null, null);
            } else {
                answer = saveCalculation(session, specification);
            }
        }
        if (session != null && session.activity != null) {
            session.activity.refresh();
        }
        deliver(listener, answer);
    }

    /** Computes and stores the record of session's material with the given specification. */
    private String saveCalculation(Session session, String specification) {
        JSONObject house = store.findHouse(session.houseId, "_id");
        JSONObject material = material(session.calcId);
        if (house == null || material == null) {
            return reply(ERR_NOT_FOUND, "房屋或主材不存在", null, session.houseId);
        }
        try {
            JSONObject record = new JSONObject(material.toString());
            record.remove("surface");
            record.put("specification", specification == null ? "" : specification);
            record.put("unit", unitFor(material, specification));
            JSONArray amounts = new JSONArray();
            JSONArray rooms = house.getJSONObject("survey").getJSONArray("areaList");
            for (int i = 0; i < rooms.length(); i++) {
                JSONObject room = rooms.getJSONObject(i);
                if ("总计".equals(room.optString("name"))) {
                    continue;
                }
                double area = surfaceArea(room, material);
                JSONObject amount = new JSONObject();
                amount.put("name", room.optString("name"));
                amount.put("seqNo", room.optInt("seqNo"));
                amount.put("area", Double.parseDouble(format2(area)));
                amount.put("amount", (int) Math.ceil(amountFor(area, specification)));
                amount.put("unit", unitFor(material, specification));
                amount.put("specification", specification == null ? "" : specification);
                amounts.put(amount);
            }
            record.put("materialAmountList", amounts);
            JSONArray all = house.optJSONArray("calculations");
            JSONArray kept = new JSONArray();
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject old = all.getJSONObject(i);
                if (!session.calcId.equals(old.optString("_id"))) {
                    kept.put(old);
                }
            }
            kept.put(record);
            house.put("calculations", kept);
            store.save();
            JSONObject result = new JSONObject();
            result.put("calculate", record);
            return ok(result, session.houseId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the house's calculation record calcId. */
    public static void delMaterialCalculateWithHouseId(String houseId, String idKey, String fileTag, String calcId,
                                                       CallBackToAppListener listener) {
        answerForHouse(houseId, idKey, listener, house -> {
            JSONArray all = house.optJSONArray("calculations");
            JSONArray kept = new JSONArray();
            boolean removed = false;
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject record = all.optJSONObject(i);
                if (record != null && TextUtils.equals(calcId, record.optString("_id"))) {
                    removed = true;
                } else {
                    kept.put(record);
                }
            }
            if (!removed) {
                return reply(ERR_NOT_FOUND, "算量记录不存在", null, idOf(house));
            }
            house.put("calculations", kept);
            INSTANCE.store.save();
            return ok(null, idOf(house));
        });
    }

    private static JSONObject findRoom(JSONArray rooms, int seqNo, String name) throws JSONException {
        JSONObject byName = null;
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            if (seqNo >= 0 && room.has("seqNo") && room.optInt("seqNo") == seqNo) {
                return room;
            }
            if (byName == null && !TextUtils.isEmpty(name) && name.equals(room.optString("name"))) {
                byName = room;
            }
        }
        return byName;
    }

    /** The area the material covers in the room: wall face for wall materials, else the floor. */
    private static double surfaceArea(JSONObject room, JSONObject material) {
        String surface = material == null ? "floor" : material.optString("surface", "floor");
        double area = "wall".equals(surface) ? room.optDouble("wallfaceArea", 0) : room.optDouble("area", 0);
        return Double.isNaN(area) || area < 0 ? 0 : area;
    }

    private static final Pattern SIZE = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*[xX*×]\\s*(\\d+(?:\\.\\d+)?)");

    /**
     * Pieces for a specification naming a size in mm ("800x800": ceil(area / 0.64)), otherwise the
     * area itself in square metres (2 decimals). For example 12.5 ㎡ with "600*600" gives 35.
     */
    static double amountFor(double area, String specification) {
        if (area <= 0) {
            return 0;
        }
        if (specification != null) {
            Matcher m = SIZE.matcher(specification);
            if (m.find()) {
                double piece = Double.parseDouble(m.group(1)) * Double.parseDouble(m.group(2)) / 1e6;
                if (piece > 0) {
                    return Math.ceil(area / piece - 1e-9);
                }
            }
        }
        return Double.parseDouble(format2(area));
    }

    private static String unitFor(JSONObject material, String specification) {
        if (material != null && !TextUtils.isEmpty(material.optString("unit"))) {
            return material.optString("unit");
        }
        return specification != null && SIZE.matcher(specification).find() ? "块" : "㎡";
    }

    // endregion

    // region sessions (the SDK screens) --------------------------------------------------------

    /** One opened SDK screen and the listener that gets its answers. */
    static final class Session {
        final int id;
        final int mode;
        final String houseId;
        final String view;
        final String fileId;
        final CallBackToAppListener listener;
        String calcId;
        boolean readOnly;
        /** The screen was opened on a house it just created: closing it reports CODE_HOUSE_ADDED. */
        boolean createdHouse;
        JMMViewActivity activity;

        Session(int id, int mode, String houseId, String view, String fileId, CallBackToAppListener listener) {
            this.id = id;
            this.mode = mode;
            this.houseId = houseId;
            this.view = view;
            this.fileId = fileId;
            this.listener = listener;
        }
    }

    private Session newSession(int mode, String houseId, String view, String fileId, CallBackToAppListener listener) {
        Session session = new Session(nextSessionId++, mode, houseId, view, fileId, listener);
        sessions.put(session.id, session);
        return session;
    }

    synchronized Session session(int id) {
        return sessions.get(id);
    }

    /**
     * Starts the screen from the calling activity (or, without one, from the application as a new
     * task). Without either the SDK was never set up: the listener gets ERR_NOT_INITED.
     */
    private void openView(Activity activity, Session session, Class<? extends Activity> screen, Intent extras) {
        Context from = activity;
        if (from == null) {
            synchronized (this) {
                from = appContext;
            }
        }
        if (from == null) {
            synchronized (this) {
                sessions.remove(session.id);
            }
            deliver(session.listener, reply(ERR_NOT_INITED, "SDK未初始化", null, session.houseId));
            return;
        }
        Intent intent = new Intent(from, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(JMMViewBaseActivity.EXTRA_SESSION, session.id);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Called once by JMMViewActivity when its screen is up: the answers due at opening. */
    void onViewOpened(Session session, JMMViewActivity activity) {
        String answer = null;
        synchronized (this) {
            session.activity = activity;
            if (session.mode == MODE_SURVEY && VIEW_THUMB_IMAGE.equals(session.view)) {
                answer = capture(session);
            } else if (session.mode == MODE_CIRCUIT) {
                answer = ok(null, session.houseId);
            } else if (session.mode == MODE_CALC) {
                JSONObject material = material(session.calcId);
                JSONArray specifications = material == null ? null : material.optJSONArray("specifications");
                if (specifications != null && specifications.length() > 0) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("_id", session.calcId);
                        result.put("specifications", specifications);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    answer = reply(CODE_NEED_SPECIFICATION, "请选择主材规格", result, session.houseId);
                } else {
                    answer = saveCalculation(session, material == null ? "" : material.optString("specification"));
                }
            }
        }
        deliver(session.listener, answer);
    }

    /** Called by JMMViewBaseActivity when an SDK screen is finishing: the closing answers. */
    void onViewClosed(Session session) {
        String survey = null;
        synchronized (this) {
            sessions.remove(session.id);
            session.activity = null;
            if (session.mode == MODE_SURVEY && VIEW_MODEL_HOUSE.equals(session.view)) {
                JSONObject house = store.findHouse(session.houseId, "_id");
                survey = house == null ? "{}" : house.optJSONObject("survey").toString();
            }
        }
        if (survey != null) {
            deliver(session.listener, reply(CODE_MODEL_HOUSE_DONE, "", result("data", survey), session.houseId));
            return;
        }
        if (session.createdHouse) {
            deliver(session.listener, reply(CODE_HOUSE_ADDED, "", null, session.houseId));
        }
        deliver(session.listener, reply(CODE_VIEW_CLOSED, "", null, session.houseId));
    }

    /** Text the screen shows: the house and its measured rooms, or the calculation. */
    synchronized String describe(Session session) {
        StringBuilder text = new StringBuilder();
        JSONObject house = session.houseId == null ? null : store.findHouse(session.houseId, "_id");
        if (house == null) {
            return "房屋不存在";
        }
        JSONObject info = house.optJSONObject("info");
        text.append(info.optString("village")).append(' ').append(info.optString("buildingNo")).append('\n');
        text.append(String.format(Locale.US, "%d室%d厅%d卫", info.optInt("beddingRooms"),
                info.optInt("livingRooms"), info.optInt("washingRooms"))).append('\n');
        if (session.readOnly) {
            text.append("（只读）\n");
        }
        if (session.mode == MODE_CALC) {
            JSONArray all = house.optJSONArray("calculations");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject record = all.optJSONObject(i);
                if (record == null || !TextUtils.equals(session.calcId, record.optString("_id"))) {
                    continue;
                }
                text.append(record.optString("name")).append(' ').append(record.optString("specification")).append('\n');
                JSONArray amounts = record.optJSONArray("materialAmountList");
                for (int j = 0; amounts != null && j < amounts.length(); j++) {
                    JSONObject amount = amounts.optJSONObject(j);
                    text.append(amount.optString("name")).append("：").append(amount.optInt("amount"))
                            .append(amount.optString("unit")).append('\n');
                }
            }
            return text.toString();
        }
        JSONArray rooms = house.optJSONObject("survey").optJSONArray("areaList");
        if (rooms == null || rooms.length() == 0) {
            text.append("尚未测量房间");
        }
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            JSONObject room = rooms.optJSONObject(i);
            text.append(room.optString("name")).append("：").append(room.optString("area")).append("㎡\n");
        }
        return text.toString();
    }

    /**
     * The floor plan as a picture: a plain sheet listing the house and its measured rooms (the
     * real SDK draws the plan with its engine). Answers CODE_IMAGE_CAPTURED with result.path.
     */
    private String capture(Session session) {
        File dir = store.dir() != null ? new File(store.dir(), "capture")
                : appContext != null ? new File(appContext.getCacheDir(), "mjsdk_capture") : null;
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return reply(ERR_FAILED, "生成彩图失败：没有存储目录", null, session.houseId);
        }
        String[] lines = describe(session).split("\n");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 60 + i * 44, paint);
        }
        File file = new File(dir, session.houseId + "_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return reply(ERR_FAILED, "生成彩图失败：" + e.getMessage(), null, session.houseId);
        } finally {
            bitmap.recycle();
        }
        return reply(CODE_IMAGE_CAPTURED, "", result("path", file.getPath()), session.houseId);
    }

    // endregion

    // region helpers ------------------------------------------------------------------------

    private static void deliver(CallBackToAppListener listener, String json) {
        if (listener != null && json != null) {
            listener.onEvent(json);
        }
    }

    /** The rest of an answer about a house that was found. */
    private interface HouseAnswer {
        String answer(JSONObject house) throws JSONException;
    }

    /**
     * Looks the house up under the lock (see knownHouse) and answers notFound when there is none, else
     * what body answers for it. A JSONException from body is a slip of the stand-in: IllegalStateException.
     */
    private static void answerForHouse(String houseId, String idKey, CallBackToAppListener listener,
                                       HouseAnswer body) {
        String answer;
        synchronized (INSTANCE) {
            JSONObject house = INSTANCE.knownHouse(houseId, idKey);
            if (house == null) {
                answer = notFound(houseId);
            } else {
                try {
                    answer = body.answer(house);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        deliver(listener, answer);
    }

    /** Opens a session on a house that was found; null when it has already answered an error. */
    private interface HouseSession {
        Session open(JSONObject house) throws JSONException;
    }

    /**
     * Looks the house up under the lock (notFound when there is none), has body open the session
     * and then starts the JMMViewActivity screen on it.
     */
    private static void openForHouse(Activity activity, String houseId, String idKey,
                                     CallBackToAppListener listener, HouseSession body) {
        Session session;
        synchronized (INSTANCE) {
            JSONObject house = INSTANCE.store.findHouse(houseId, idKey);
            if (house == null) {
                deliver(listener, notFound(houseId));
                return;
            }
            try {
                session = body.open(house);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (session == null) {
                return;
            }
        }
        INSTANCE.openView(activity, session, JMMViewActivity.class, null);
    }

    /** A result object holding one value. */
    private static JSONObject result(String key, Object value) {
        JSONObject result = new JSONObject();
        try {
            result.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static String ok(JSONObject result, String houseId) {
        return reply(0, "", result, houseId);
    }

    private static String notFound(String houseId) {
        return reply(ERR_NOT_FOUND, "房屋数据不存在", null, houseId);
    }

    /** {errorCode, errorMessage, result (always an object), identifer:{_id} when a house is named}. */
    static String reply(int code, String message, JSONObject result, String houseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", code);
            json.put("errorMessage", message == null ? "" : message);
            json.put("result", result == null ? new JSONObject() : result);
            if (!TextUtils.isEmpty(houseId)) {
                json.put("identifer", new JSONObject().put("_id", houseId));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static String idOf(JSONObject house) {
        return house.optJSONObject("info").optString("_id");
    }

    private static JSONObject fileById(JSONObject house, String fileId) {
        return fileWhere(house, "_id", fileId);
    }

    /** The first file with the tag, else null. */
    private static JSONObject fileWithTag(JSONObject house, String tag) {
        return fileWhere(house, "tag", tag);
    }

    /** The house's first file whose field key equals value, else null. */
    private static JSONObject fileWhere(JSONObject house, String key, String value) {
        JSONArray files = house.optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file != null && value.equals(file.optString(key))) {
                return file;
            }
        }
        return null;
    }

    private static String surveyFileId(JSONObject house) {
        JSONObject file = fileWithTag(house, MJSdkStore.TAG_SURVEY);
        return file == null ? "" : file.optString("_id");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String format2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static void copyFile(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    // endregion
}
