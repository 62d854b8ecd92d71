/*
 * Holds the two ids a test needs for a measured house: the SDK's house _id and the _id of its
 * HOUSE_SURVEY file. measured creates the house through the SDK and then lists its files to find
 * the survey file. synced also posts the same fields to the backend under that _id.
 */
package com.selvelin.cloud.houses2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiamm.lib.MJSdk;

/** Houses made through the measuring SDK's own calls, as the app's new-measurement screens make them. */
final class Houses {

    final String id;
    final String surveyFileId;

    private Houses(String id, String surveyFileId) {
        this.id = id;
        this.surveyFileId = surveyFileId;
    }

    /** createSurveyWithHouseId (without opening the measuring screen), then the house's HOUSE_SURVEY file. */
    static Houses measured(String village, String buildingNo, int bedrooms, int livingRooms, int washingRooms) throws JSONException {
        JSONObject house = new JSONObject();
        house.put("village", village);
        house.put("buildingNo", buildingNo);
        house.put("beddingRooms", bedrooms);
        house.put("livingRooms", livingRooms);
        house.put("washingRooms", washingRooms);
        // The one-slot array lets each callback lambda hand its JSON back. The code reads
        // answer[0] straight after each call, so the callback must already have run by then.
        String[] answer = new String[1];
        MJSdk.createSurveyWithHouseId(null, "", "_id", true, house.toString(), json -> answer[0] = json);
        // The new house's id is read from "identifer"._id, with the key spelled as the SDK returns
        // it.
        String id = new JSONObject(answer[0]).getJSONObject("identifer").getString("_id");
        MJSdk.startQueryHouseFiles(id, "_id", json -> answer[0] = json);
        JSONArray files = new JSONObject(answer[0]).getJSONObject("result").getJSONArray("files");
        String survey = null;
        // If several files are tagged HOUSE_SURVEY, the last one wins. If none is, survey stays
        // null and is stored as null.
        for (int i = 0; i < files.length(); i++) {
            if ("HOUSE_SURVEY".equals(files.getJSONObject(i).getString("tag"))) {
                survey = files.getJSONObject(i).getString("_id");
            }
        }
        return new Houses(id, survey);
    }

    /** A measured house that the SDK's sync has also sent to the server (hh/house/create under its _id). */
    static Houses synced(Account account, String village, String buildingNo, int bedrooms, int livingRooms, int washingRooms) throws Exception {
        // The house is measured first so that the server row is created under the _id the SDK
        // assigned.
        Houses house = measured(village, buildingNo, bedrooms, livingRooms, washingRooms);
        JSONObject body = new JSONObject();
        body.put("_id", house.id);
        body.put("village", village);
        body.put("buildingNo", buildingNo);
        // "beddingRooms" is the same key measured sends to the SDK, so both sides hold the same
        // room counts.
        body.put("beddingRooms", bedrooms);
        body.put("livingRooms", livingRooms);
        body.put("washingRooms", washingRooms);
        account.postJson("hh/house/create", body.toString());
        return house;
    }
}
