// Part of the stand-in for cn.jiamm.lib.MJSdk, the jiamm measuring SDK (not served by any
// registry): the SDK's local data. One JSON file, <files dir>/mjsdk/store.json, holds
//   {"houses":{"<_id>":HOUSE,...}, "photos":[PHOTO_ENTRY,...], "treesMeasure":false}
// HOUSE = {"info":{_id,id,village,buildingNo,beddingRooms,livingRooms,washingRooms,memoInfo,
//           thumbUrl,measureState,createdAt,updatedAt,...},
//          "files":[{_id,tag,name,createdAt}],
//          "survey":{"areaList":[],"doorList":[],"windowList":[],"yakouList":[]},
//          "surveyVersion":1, "designSurveyVersion":-1, "circuit":false,
//          "circuitConsumables":{...}|absent, "calculations":[RECORD,...]}
// PHOTO_ENTRY = {"houseId":..|absent, "elementIdentifer":.., "photo":{catchePath,url,name,notes,
//           createTime}}
// Before the SDK knows the app's files dir (MJSdk.InitEnv) the data only lives in memory.
package cn.jiamm.lib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

class MJSdkStore {

    private static final String TAG = "MJSdkStore";

    static final String TAG_SURVEY = "HOUSE_SURVEY";
    static final String TAG_DESIGN = "HOUSE_DESIGN";

    /** Keys of a house's survey data (the measured rooms, doors, windows and openings). */
    static final String[] SURVEY_KEYS = {"areaList", "doorList", "windowList", "yakouList"};

    private JSONObject root = emptyRoot();
    private File file;

    private static JSONObject emptyRoot() {
        JSONObject root = new JSONObject();
        try {
            root.put("houses", new JSONObject());
            root.put("photos", new JSONArray());
            root.put("treesMeasure", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return root;
    }

    /**
     * Keeps the data in dir/store.json from now on: what the file holds replaces the data in
     * memory (an empty store when there is no file yet).
     */
    void attach(File dir) {
        File target = new File(dir, "store.json");
        JSONObject loaded = read(target);
        root = loaded != null ? loaded : emptyRoot();
        file = target;
    }

    private static JSONObject read(File target) {
        if (!target.isFile()) {
            return null;
        }
        try {
            JSONObject loaded = new JSONObject(readText(target));
            if (loaded.optJSONObject("houses") == null) {
                loaded.put("houses", new JSONObject());
            }
            if (loaded.optJSONArray("photos") == null) {
                loaded.put("photos", new JSONArray());
            }
            return loaded;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read " + target, e);
            return null;
        }
    }

    /** The whole file as UTF-8 text. */
    static String readText(File source) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] data = new byte[(int) source.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        }
    }

    /** The folder the store file sits in; null while the data only lives in memory. */
    File dir() {
        return file == null ? null : file.getParentFile();
    }

    /**
     * Writes the whole store. Goes through a temporary file so a crash mid-write leaves the old
     * file intact.
     */
    void save() {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + temp, e);
            return;
        }
        if (!temp.renameTo(file)) {
            Log.w(TAG, "cannot replace " + file);
        }
    }

    JSONObject houses() {
        return root.optJSONObject("houses");
    }

    JSONArray photos() {
        return root.optJSONArray("photos");
    }

    boolean treesMeasure() {
        return root.optBoolean("treesMeasure", false);
    }

    void setTreesMeasure(boolean on) {
        try {
            root.put("treesMeasure", on);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The house whose idKey field equals id: "_id" (or an empty key) looks the id up directly,
     * any other key is compared against the house info. null when there is none.
     */
    JSONObject findHouse(String id, String idKey) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        if (idKey == null || idKey.isEmpty() || "_id".equals(idKey)) {
            return houses().optJSONObject(id);
        }
        JSONObject houses = houses();
        for (Iterator<String> it = houses.keys(); it.hasNext(); ) {
            JSONObject house = houses.optJSONObject(it.next());
            if (house != null && id.equals(house.optJSONObject("info").optString(idKey, null))) {
                return house;
            }
        }
        return null;
    }

    void putHouse(JSONObject house) throws JSONException {
        houses().put(house.getJSONObject("info").getString("_id"), house);
    }

    /** Removes the house and every photo filed under it; false when there was no such house. */
    boolean removeHouse(String id) {
        if (houses().remove(id) == null) {
            return false;
        }
        JSONArray photos = photos();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < photos.length(); i++) {
            JSONObject entry = photos.optJSONObject(i);
            if (entry != null && !id.equals(entry.optString("houseId", null))) {
                kept.put(entry);
            }
        }
        try {
            root.put("photos", kept);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
