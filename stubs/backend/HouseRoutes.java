/*
 * Part of the backend stand-in (see BackendServer): measured houses and their sharing, thumbnails and
 * exported drawings, the marketing communities with their house types, the house library (warehouse),
 * the home banner and the sample-house list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer.Envelope;
import backend.BackendServer.Raw;
import backend.BackendServer.Refused;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import static backend.BackendServer.intField;
import static backend.BackendServer.intParam;
import static backend.BackendServer.require;
import static backend.BackendServer.stamp;
import static backend.BackendServer.text;

final class HouseRoutes {

    /** Drawing kinds (DrawingActivity's cadType) and the title of each one's whole-house page. */
    private static final Map<String, String> DRAWING_TYPES = new LinkedHashMap<>();

    static {
        DRAWING_TYPES.put("structure", "原始结构图");
        DRAWING_TYPES.put("mark", "原始标注图");
        DRAWING_TYPES.put("makecorrection", "户型拆改图");
        DRAWING_TYPES.put("furniture", "平面布局图");
        DRAWING_TYPES.put("hydropowe", "水电改造图");
    }

    private static final String[] MEMO_FIELDS = {"clientName", "clientPhone", "clientAddress", "clientTime", "clientNote"};
    private static final String SHARE_PAGE = "https://share.example/pages/guidanceManual/marketing/index.html?villageId=%s&userId=%s";

    private final BackendServer s;
    /** Communities of each account, oldest first. */
    private final Map<String, List<JsonObject>> communities = new ConcurrentHashMap<>();
    /** Exported drawing pages by "houseId/fileId/type". */
    private final Map<String, JsonArray> drawings = new ConcurrentHashMap<>();

    HouseRoutes(BackendServer s) {
        this.s = s;
        s.route("hh/house/sync", this::sync);
        s.route("hh/house/create", this::create);
        s.route("hh/house/update", this::update);
        s.route("hh/house/share/to/other", this::share);
        s.route("hh/house/share/remove", this::unshare);
        s.route("hh/xgt/save", this::saveModelHouse);
        s.prefixRoute("hh/house/thumb/", Envelope.RAW, this::thumbnail);
        s.route("hh/vendor/export/drawingImgs", Envelope.RAW, this::exportDrawings);
        s.prefixRoute("vendor/get/drawingImgs/", Envelope.RAW, this::drawingList);
        s.prefixRoute("hh/vendor/drawing/", Envelope.RAW, this::drawingPage);
        s.route("hh/village/list", this::communityList);
        s.route("hh/village/add", this::addCommunity);
        s.route("hh/village/delete", this::deleteCommunity);
        s.route("hh/village/addHouse", this::addCommunityHouses);
        s.route("hh/village/houseList", this::communityHouses);
        s.route("hh/village/delHouse", this::deleteCommunityHouses);
        s.prefixRoute("hh/village/code/", Envelope.RAW, this::communityCode);
        s.route("hh/warehouse/villages", this::warehouseVillages);
        s.route("hh/warehouse/houseList", this::warehouseHouses);
        s.route("hh/app/banner", r -> {
            s.userOf(r);
            return s.catalogue("banners");
        });
        s.route("filesystem/resources/default_house.json", Envelope.RAW,
                r -> Raw.json(BackendServer.withBase(s.catalogue("house_lib"), r.base)));
    }

    // region houses

    /**
     * The account's own houses (oldest first; the app shows them reversed) and the houses shared with
     * it, each as {house:{...}}. syncTime (ms) limits both to houses changed after it;
     * mergeSharedHouse=true lists the shared ones among the own ones.
     */
    private Object sync(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String phone = text(user, "phone");
        long since = 0;
        if (!r.param("syncTime").trim().isEmpty()) {
            try {
                since = (long) Double.parseDouble(r.param("syncTime").trim());
            } catch (NumberFormatException e) {
                throw new Refused(4, "syncTime应为毫秒时间");
            }
        }
        JsonArray mine = new JsonArray();
        JsonArray shared = new JsonArray();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject house : s.houses.values()) {
            if (text(house, "_owner").equals(phone) && house.get("_ts").getAsLong() > since) {
                own.add(house);
            }
        }
        own.sort((a, b) -> Long.compare(a.get("_created").getAsLong(), b.get("_created").getAsLong()));
        for (JsonObject house : own) {
            mine.add(wrap(view(house, r.base)));
        }
        synchronized (s.shares) {
            for (JsonObject share : s.shares) {
                JsonObject house = s.houses.get(text(share, "houseId"));
                if (house == null || !text(share, "to").equals(phone) || house.get("_ts").getAsLong() <= since) {
                    continue;
                }
                JsonObject view = view(house, r.base);
                JsonObject from = new JsonObject();
                from.addProperty("userName", s.displayName(text(share, "from")));
                view.add("from", from);
                shared.add(wrap(view));
            }
        }
        JsonObject result = new JsonObject();
        if ("true".equalsIgnoreCase(r.param("mergeSharedHouse"))) {
            mine.addAll(shared);
            shared = new JsonArray();
        }
        result.add("myHouses", mine);
        result.add("sharedHouses", shared);
        result.addProperty("syncTime", System.currentTimeMillis());
        return result;
    }

    private static JsonObject wrap(JsonObject house) {
        JsonObject item = new JsonObject();
        item.add("house", house);
        return item;
    }

    /** What the app sees of a house: its fields plus the thumbnail address (sizes and colours appended by the app). */
    static JsonObject view(JsonObject house, String base) {
        JsonObject view = house.deepCopy();
        view.addProperty("thumbUrl", base + "hh/house/thumb/" + text(house, "id") + "/");
        return view;
    }

    /**
     * Creates a house of the signed-in account (token in the Authorization header or in the body), copied
     * from a library house type when eHouseId is given: fields not sent are taken from it. A client that
     * already gave the house an id (the measuring SDK) sends it as "_id"; sending it again updates it.
     */
    private Object create(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        if (r.json == null) {
            throw new Refused(4, "缺少房屋信息");
        }
        JsonObject body = r.json;
        JsonObject template = null;
        if (!text(body, "eHouseId").isEmpty()) {
            template = warehouseHouse(text(body, "eHouseId"));
        }
        String id = text(body, "_id");
        JsonObject house;
        long now = System.currentTimeMillis();
        if (!id.isEmpty()) {
            if (!id.matches("[A-Za-z0-9_-]{1,64}")) {
                throw new Refused(4, "房屋id无效");
            }
            house = s.houses.get(id);
            if (house != null && !text(house, "_owner").equals(text(user, "phone"))) {
                throw new Refused(409, "房屋id已被占用");
            }
        } else {
            id = BackendServer.newId("h");
            house = null;
        }
        String village = firstNonEmpty(text(body, "village"), text(template, "village"));
        String buildingNo = firstNonEmpty(text(body, "buildingNo"), text(template, "buildingNo"));
        if (village.isEmpty()) {
            throw new Refused(4, "请填写小区名称");
        }
        if (buildingNo.isEmpty()) {
            throw new Refused(4, "请填写楼栋号");
        }
        int[] rooms = new int[3];
        String[] roomFields = {"beddingRooms", "livingRooms", "washingRooms"};
        for (int i = 0; i < 3; i++) {
            rooms[i] = intField(body, roomFields[i]);
            if (rooms[i] == 0 && template != null) {
                rooms[i] = intField(template, roomFields[i]);
            }
            checkRooms(rooms[i]);
        }
        if (rooms[0] + rooms[1] == 0) {
            throw new Refused(4, "请填写房屋结构信息");
        }
        if (house == null) {
            house = new JsonObject();
            house.addProperty("id", id);
            house.addProperty("_owner", text(user, "phone"));
            house.addProperty("_created", now);
            house.addProperty("createdAt", stamp(now));
            house.addProperty("exampleHouse", "");
            house.addProperty("payState", 0);
            house.addProperty("hasDemandR", false);
            house.addProperty("hasQuotationR", false);
            house.addProperty("hasDemandQuantityR", false);
            house.add("memoInfo", new JsonObject());
            s.houses.put(id, house);
        }
        // An update (the measuring SDK sending the house again) keeps the library house it was copied from.
        if (!text(body, "eHouseId").isEmpty() || !house.has("eHouseId")) {
            house.addProperty("eHouseId", text(body, "eHouseId"));
        }
        house.addProperty("village", village);
        house.addProperty("buildingNo", buildingNo);
        for (int i = 0; i < 3; i++) {
            house.addProperty(roomFields[i], rooms[i]);
        }
        touch(house);
        return view(house, r.base);
    }

    private static void checkRooms(int count) throws Refused {
        if (count < 0 || count > 20) {
            throw new Refused(4, "房间数量无效");
        }
    }

    static void touch(JsonObject house) {
        long now = System.currentTimeMillis();
        house.addProperty("_ts", now);
        house.addProperty("updatedAt", stamp(now));
    }

    /** A JSON array [{_id, village?, buildingNo?, *Rooms?, memoInfo?}], each a house of the account; all or nothing. */
    private Object update(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        if (r.body == null || !r.body.isJsonArray() || r.body.getAsJsonArray().size() == 0) {
            throw new Refused(4, "缺少房屋信息");
        }
        List<JsonObject> targets = new ArrayList<>();
        for (JsonElement element : r.body.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                throw new Refused(4, "房屋信息格式错误");
            }
            JsonObject change = element.getAsJsonObject();
            targets.add(s.houseOf(user, text(change, "_id"), true));
            if (change.has("village") && text(change, "village").trim().isEmpty()) {
                throw new Refused(4, "请填写小区名称");
            }
            for (String field : new String[]{"beddingRooms", "livingRooms", "washingRooms"}) {
                checkRooms(intField(change, field));
            }
            if (change.has("memoInfo") && !change.get("memoInfo").isJsonObject() && !change.get("memoInfo").isJsonNull()) {
                throw new Refused(4, "memoInfo格式错误");
            }
        }
        JsonArray changes = r.body.getAsJsonArray();
        for (int i = 0; i < targets.size(); i++) {
            JsonObject house = targets.get(i);
            JsonObject change = changes.get(i).getAsJsonObject();
            for (String field : new String[]{"village", "buildingNo"}) {
                if (change.has(field) && !change.get(field).isJsonNull()) {
                    house.addProperty(field, text(change, field).trim());
                }
            }
            for (String field : new String[]{"beddingRooms", "livingRooms", "washingRooms"}) {
                if (change.has(field) && !change.get(field).isJsonNull()) {
                    house.addProperty(field, intField(change, field));
                }
            }
            if (change.has("memoInfo") && change.get("memoInfo").isJsonObject()) {
                JsonObject memo = house.getAsJsonObject("memoInfo");
                JsonObject sent = change.getAsJsonObject("memoInfo");
                for (String field : MEMO_FIELDS) {
                    if (sent.has(field) && !sent.get(field).isJsonNull()) {
                        memo.addProperty(field, text(sent, field));
                    }
                }
            }
            touch(house);
        }
        return new Reply(null, "保存成功");
    }

    /** Shares one of the account's houses with the account of the phone number receiver. */
    private Object share(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject house = s.houseOf(user, r.param("houseId"), true);
        String receiver = s.requirePhone(r, "receiver");
        String phone = text(user, "phone");
        if (receiver.equals(phone)) {
            throw new Refused(4, "不能共享给自己");
        }
        if (!s.users.containsKey(receiver)) {
            throw new Refused(2, "该手机号未注册");
        }
        synchronized (s.shares) {
            for (JsonObject share : s.shares) {
                if (text(share, "houseId").equals(text(house, "id")) && text(share, "to").equals(receiver)) {
                    throw new Refused(3, "已共享给该用户");
                }
            }
        }
        long now = System.currentTimeMillis();
        JsonObject share = new JsonObject();
        share.addProperty("houseId", text(house, "id"));
        share.addProperty("from", phone);
        share.addProperty("to", receiver);
        share.addProperty("createdAt", stamp(now));
        s.shares.add(share);
        JsonObject message = new JsonObject();
        message.addProperty("type", "share");
        message.addProperty("text", s.displayName(phone) + " 向您共享了房屋：" + text(house, "village") + " " + text(house, "buildingNo"));
        message.addProperty("name", s.displayName(phone));
        message.addProperty("phone", phone);
        message.addProperty("time", stamp(now));
        s.notify(receiver, message, now);
        return new Reply(null, "共享成功");
    }

    /** The receiver drops a house shared with it; the owner withdraws every share of the house. */
    private Object unshare(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String houseId = require(r, "houseId", "缺少房屋id");
        String phone = text(user, "phone");
        JsonObject house = s.houses.get(houseId);
        boolean owner = house != null && text(house, "_owner").equals(phone);
        boolean removed = s.shares.removeIf(share -> text(share, "houseId").equals(houseId)
                && (owner || text(share, "to").equals(phone)));
        if (!removed) {
            throw new Refused(404, "没有这条共享记录");
        }
        return "撤销成功";
    }

    /** Keeps the model-house room images the measuring SDK produced (ybjRoomImgs) on the house. */
    private Object saveModelHouse(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject house = s.houseOf(user, r.param("houseId"), false);
        String images = require(r, "ybjRoomImgs", "缺少样板间图片");
        house.addProperty("exampleHouse", images);
        touch(house);
        return "保存成功";
    }

    /** hh/house/thumb/<houseId>/<width>/<height>/<wall colour>/<background colour>: a PNG plan of the house. */
    private Object thumbnail(Request r) throws Refused {
        String[] parts = r.path.substring("hh/house/thumb/".length()).split("/");
        JsonObject house = s.houses.get(parts[0]);
        if (house == null) {
            house = warehouseHouse(parts[0]);
        }
        int width = parts.length > 1 ? size(parts[1]) : 200;
        int height = parts.length > 2 ? size(parts[2]) : 200;
        Color fg = parts.length > 3 ? Images.color(parts[3]) : new Color(0x333333);
        Color bg = parts.length > 4 ? Images.color(parts[4]) : Color.WHITE;
        if (fg == null || bg == null) {
            throw new Refused(400, "颜色格式错误");
        }
        return new Raw("image/png", Images.housePlan(width, height, fg, bg, intField(house, "beddingRooms"),
                intField(house, "livingRooms"), intField(house, "washingRooms")));
    }

    private static int size(String text) throws Refused {
        try {
            int value = Integer.parseInt(text);
            if (value > 0 && value <= Images.MAX_SIDE) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused(400, "尺寸无效");
    }

    // endregion

    // region drawings

    /**
     * Exports the drawings of one kind for a house at width x height: the whole-house pages (for
     * makecorrection a 拆改前 and a 拆改后 page) and, except for makecorrection, four wall elevations per
     * room under "vertical_<room>/". Answers the JSON array of page URLs, as drawingImgs does afterwards.
     */
    private Object exportDrawings(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject house = s.houseOf(user, r.param("houseId"), false);
        String type = require(r, "type", "缺少图纸类型");
        if (!DRAWING_TYPES.containsKey(type)) {
            throw new Refused(400, "未知的图纸类型");
        }
        int width = size(r.param("width").trim());
        int height = size(r.param("height").trim());
        String fileId = fileKey(r.param("fileId"));
        String prefix = r.base + "hh/vendor/drawing/" + text(house, "id") + "/" + fileId + "/" + type + "/" + width + "x" + height + "/";
        JsonArray pages = new JsonArray();
        if (type.equals("makecorrection")) {
            pages.add(prefix + "拆改前.png");
            pages.add(prefix + "拆改后.png");
        } else {
            pages.add(prefix + DRAWING_TYPES.get(type) + ".png");
            for (String room : roomNames(intField(house, "beddingRooms"), intField(house, "livingRooms"), intField(house, "washingRooms"))) {
                for (int wall = 1; wall <= 4; wall++) {
                    pages.add(prefix + "vertical_" + room + "/" + wall + ".png");
                }
            }
        }
        drawings.put(text(house, "id") + "/" + fileId + "/" + type, pages);
        return Raw.json(pages);
    }

    /** vendor/get/drawingImgs/<houseId>/<fileId or null>/<type>: the pages last exported ([] before any). */
    private Object drawingList(Request r) throws Refused {
        String[] parts = r.path.substring("vendor/get/drawingImgs/".length()).split("/");
        if (parts.length != 3 || !DRAWING_TYPES.containsKey(parts[2])) {
            throw new Refused(400, "图纸地址无效");
        }
        if (!s.houses.containsKey(parts[0])) {
            throw new Refused(404, "房屋不存在");
        }
        JsonArray pages = drawings.get(parts[0] + "/" + fileKey(parts[1]) + "/" + parts[2]);
        return Raw.json(pages == null ? new JsonArray() : pages);
    }

    /** hh/vendor/drawing/<houseId>/<fileId>/<type>/<w>x<h>/<page>: one exported page as PNG. */
    private Object drawingPage(Request r) throws Refused {
        String[] parts = r.path.substring("hh/vendor/drawing/".length()).split("/", 5);
        if (parts.length != 5) {
            throw new Refused(404, "图纸不存在");
        }
        JsonArray pages = drawings.get(parts[0] + "/" + parts[1] + "/" + parts[2]);
        String wanted = "hh/vendor/drawing/" + r.path.substring("hh/vendor/drawing/".length());
        boolean exported = false;
        if (pages != null) {
            for (JsonElement page : pages) {
                if (page.getAsString().endsWith(wanted)) {
                    exported = true;
                }
            }
        }
        JsonObject house = s.houses.get(parts[0]);
        if (!exported || house == null) {
            throw new Refused(404, "图纸不存在");
        }
        String[] size = parts[3].split("x");
        int width = size(size[0]);
        int height = size.length > 1 ? size(size[1]) : width;
        boolean elevation = parts[4].startsWith("vertical_");
        int variant = parts[4].hashCode() & 0xff;
        return new Raw("image/png", Images.drawing(width, height, elevation, intField(house, "beddingRooms"),
                intField(house, "livingRooms"), intField(house, "washingRooms"), variant));
    }

    private static String fileKey(String fileId) {
        String id = fileId == null ? "" : fileId.trim();
        return id.isEmpty() ? "null" : id;
    }

    /** Room names of a house in the app's naming (they start with the entries of R.array.rooms). */
    static List<String> roomNames(int bedrooms, int livingRooms, int washingRooms) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < livingRooms; i++) {
            names.add(i == 0 ? "客厅" : i == 1 ? "餐厅" : "客厅" + i);
        }
        for (int i = 0; i < bedrooms; i++) {
            names.add(i == 0 ? "主卧" : i == 1 ? "次卧" : "次卧" + i);
        }
        names.add("厨房");
        if (washingRooms == 1) {
            names.add("卫生间");
        } else {
            for (int i = 0; i < washingRooms; i++) {
                names.add(i == 0 ? "主卫" : i == 1 ? "次卫" : "次卫" + i);
            }
        }
        return names;
    }

    // endregion

    // region communities

    private List<JsonObject> communitiesOf(JsonObject user) {
        return communities.computeIfAbsent(text(user, "phone"), k -> new ArrayList<>());
    }

    private JsonObject community(JsonObject user, String id) throws Refused {
        for (JsonObject community : communitiesOf(user)) {
            if (text(community, "id").equals(id)) {
                return community;
            }
        }
        throw new Refused(404, "小区不存在");
    }

    private JsonObject communityView(JsonObject community) {
        JsonObject view = new JsonObject();
        view.addProperty("id", text(community, "id"));
        view.addProperty("village", text(community, "village"));
        view.addProperty("provinceName", text(community, "provinceName"));
        view.addProperty("cityName", text(community, "cityName"));
        view.addProperty("houseNum", liveHouses(community).size());
        view.addProperty("sample", false);
        view.addProperty("villageCodeUrl", "{base}hh/village/code/" + text(community, "id"));
        return view;
    }

    /** The community's houses that still exist (a measured house may have been deleted since). */
    private List<JsonObject> liveHouses(JsonObject community) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement element : community.getAsJsonArray("_houses")) {
            JsonObject entry = element.getAsJsonObject();
            String id = text(entry, "id");
            if (entry.get("local").getAsBoolean() ? s.houses.containsKey(id) : warehouseOrNull(id) != null) {
                live.add(entry);
            }
        }
        return live;
    }

    /**
     * The account's communities whose name contains village, newest first, one page. An account without
     * any gets the sample community (sample=true) so the marketing screen can show what a QR code is.
     */
    private Object communityList(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String filter = r.param("village").trim();
        List<JsonObject> all = new ArrayList<>(communitiesOf(user));
        if (all.isEmpty() && filter.isEmpty()) {
            JsonArray sample = new JsonArray();
            sample.add(s.catalogue("sample_community"));
            return sample;
        }
        List<JsonObject> matching = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (text(all.get(i), "village").contains(filter)) {
                matching.add(all.get(i));
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject community : BackendServer.page(matching, intParam(r, "page", 1), intParam(r, "limit", 20))) {
            result.add(communityView(community));
        }
        return result;
    }

    private Object addCommunity(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String provinceName = require(r, "provinceName", "还没选择省份");
        String cityName = require(r, "cityName", "还没选择城市");
        String village = require(r, "village", "请填写小区名称");
        checkProvinceCity(provinceName, cityName);
        List<JsonObject> list = communitiesOf(user);
        for (JsonObject community : list) {
            if (text(community, "village").equals(village) && text(community, "cityName").equals(cityName)) {
                throw new Refused(3, "该小区已添加");
            }
        }
        JsonObject community = new JsonObject();
        String id = BackendServer.newId("v");
        community.addProperty("id", id);
        community.addProperty("village", village);
        community.addProperty("provinceName", provinceName);
        community.addProperty("cityName", cityName);
        community.addProperty("createdAt", stamp(System.currentTimeMillis()));
        community.add("_houses", new JsonArray());
        list.add(community);
        return id;
    }

    private void checkProvinceCity(String provinceName, String cityName) throws Refused {
        JsonObject cities = s.catalogue("provinces").getAsJsonObject();
        for (Map.Entry<String, JsonElement> province : cities.getAsJsonObject("province").entrySet()) {
            if (!province.getValue().getAsString().equals(provinceName)) {
                continue;
            }
            JsonObject provinceCities = cities.getAsJsonObject("city").getAsJsonObject(province.getKey());
            if (provinceCities != null) {
                for (Map.Entry<String, JsonElement> city : provinceCities.entrySet()) {
                    if (city.getValue().getAsString().equals(cityName)) {
                        return;
                    }
                }
            }
            throw new Refused(4, "城市不存在");
        }
        throw new Refused(4, "省份不存在");
    }

    private Object deleteCommunity(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject community = community(user, require(r, "villageId", "缺少小区id"));
        communitiesOf(user).remove(community);
        return "删除成功";
    }

    /**
     * Adds house types to a community: the account's own measured houses (isLocalHouse=true) or house
     * types of the library; houseIds is a JSON array of ids. Ids already there are skipped.
     */
    private Object addCommunityHouses(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject community = community(user, require(r, "villageId", "缺少小区id"));
        boolean local = "true".equalsIgnoreCase(r.param("isLocalHouse"));
        List<String> ids = idList(r);
        JsonArray entries = community.getAsJsonArray("_houses");
        List<String> present = new ArrayList<>();
        for (JsonElement entry : entries) {
            present.add(text(entry.getAsJsonObject(), "id"));
        }
        List<JsonObject> added = new ArrayList<>();
        for (String id : ids) {
            JsonObject source = local ? s.houseOf(user, id, false) : warehouseHouse(id);
            if (present.contains(id)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("local", local);
            entry.addProperty("doorModel", local ? doorModel(source) : text(source, "doorModel"));
            added.add(entry);
            present.add(id);
        }
        for (JsonObject entry : added) {
            entries.add(entry);
        }
        return "已添加" + added.size() + "套户型";
    }

    private static List<String> idList(Request r) throws Refused {
        JsonElement parsed = BackendServer.jsonParam(r, "houseIds", "请选择户型");
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            throw new Refused(4, "请选择户型");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : parsed.getAsJsonArray()) {
            if (!id.isJsonPrimitive() || id.getAsString().isEmpty()) {
                throw new Refused(4, "户型id无效");
            }
            ids.add(id.getAsString());
        }
        return ids;
    }

    static String doorModel(JsonObject house) throws Refused {
        return intField(house, "beddingRooms") + "室" + intField(house, "livingRooms") + "厅" + intField(house, "washingRooms") + "卫";
    }

    /** The community's house types grouped by door model: [{doorModel, houses:[{id, thumbUrl}]}]. */
    private Object communityHouses(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject community = community(user, require(r, "villageId", "缺少小区id"));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject entry : liveHouses(community)) {
            JsonObject house = new JsonObject();
            house.addProperty("id", text(entry, "id"));
            house.addProperty("thumbUrl", r.base + "hh/house/thumb/" + text(entry, "id") + "/");
            groups.computeIfAbsent(text(entry, "doorModel"), k -> new JsonArray()).add(house);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("doorModel", group.getKey());
            item.add("houses", group.getValue());
            result.add(item);
        }
        return result;
    }

    private Object deleteCommunityHouses(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject community = community(user, require(r, "villageId", "缺少小区id"));
        List<String> ids = idList(r);
        JsonArray entries = community.getAsJsonArray("_houses");
        int before = entries.size();
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (ids.contains(text(entries.get(i).getAsJsonObject(), "id"))) {
                entries.remove(i);
            }
        }
        if (entries.size() == before) {
            throw new Refused(404, "这些户型不在该小区中");
        }
        return "已删除" + (before - entries.size()) + "套户型";
    }

    /** hh/village/code/<communityId>: the QR code of the community's share page, as PNG. */
    private Object communityCode(Request r) throws Refused {
        String id = r.path.substring("hh/village/code/".length());
        String owner = null;
        if (id.equals(text(s.catalogue("sample_community").getAsJsonObject(), "id"))) {
            owner = "";
        }
        for (Map.Entry<String, List<JsonObject>> entry : communities.entrySet()) {
            for (JsonObject community : entry.getValue()) {
                if (text(community, "id").equals(id)) {
                    owner = entry.getKey();
                }
            }
        }
        if (owner == null) {
            throw new Refused(404, "小区不存在");
        }
        return new Raw("image/png", Images.qr(String.format(SHARE_PAGE, id, owner), 430));
    }

    // endregion

    // region house library (warehouse)

    private JsonObject warehouseOrNull(String id) {
        try {
            for (JsonElement element : s.catalogue("warehouse").getAsJsonArray()) {
                if (text(element.getAsJsonObject(), "id").equals(id)) {
                    return element.getAsJsonObject();
                }
            }
        } catch (Refused e) {
            return null;
        }
        return null;
    }

    private JsonObject warehouseHouse(String id) throws Refused {
        JsonObject house = warehouseOrNull(id);
        if (house == null) {
            throw new Refused(404, "户型不存在");
        }
        return house;
    }

    private static boolean inRegion(JsonObject house, String province, String city) {
        return (province.isEmpty() || text(house, "province").equals(province)) && (city.isEmpty() || text(house, "city").equals(city));
    }

    /** Library villages of a province/city (codes of the city catalogue) whose name contains village, with their house-type counts. */
    private Object warehouseVillages(Request r) throws Refused {
        s.userOf(r);
        String province = r.param("provinceCode").trim(), city = r.param("cityCode").trim(), filter = r.param("village").trim();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement element : s.catalogue("warehouse").getAsJsonArray()) {
            JsonObject house = element.getAsJsonObject();
            if (inRegion(house, province, city) && text(house, "village").contains(filter)) {
                counts.merge(text(house, "village"), 1, Integer::sum);
            }
        }
        List<JsonObject> villages = new ArrayList<>();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject village = new JsonObject();
            village.addProperty("village", count.getKey());
            village.addProperty("num", count.getValue());
            villages.add(village);
        }
        int page = intParam(r, "page", 1);
        int limit = intParam(r, "limit", 20);
        JsonArray result = new JsonArray();
        for (JsonObject village : BackendServer.page(villages, page, limit <= 0 ? 20 : limit)) {
            result.add(village);
        }
        return result;
    }

    /**
     * The library house types of one village: {houses:[...]}. They belong to the village; the region
     * sent with it (the user's service region) does not hide them.
     */
    private Object warehouseHouses(Request r) throws Refused {
        s.userOf(r);
        String village = require(r, "village", "缺少小区名称");
        JsonArray houses = new JsonArray();
        for (JsonElement element : s.catalogue("warehouse").getAsJsonArray()) {
            JsonObject house = element.getAsJsonObject();
            if (text(house, "village").equals(village)) {
                JsonObject view = house.deepCopy();
                String thumb = r.base + "hh/house/thumb/" + text(house, "id") + "/";
                view.addProperty("thumbUrl", thumb);
                view.addProperty("thumbUrl2", thumb);
                houses.add(view);
            }
        }
        JsonObject result = new JsonObject();
        result.add("houses", houses);
        return result;
    }

    // endregion

    private static String firstNonEmpty(String... values) {
        return Arrays.stream(values).filter(v -> v != null && !v.trim().isEmpty()).map(String::trim).findFirst().orElse("");
    }
}
