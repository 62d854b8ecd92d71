/*
 * Part of the backend stand-in (see BackendServer): the marketing side (posters and the designers'
 * mini-program codes, visitors of the designer's pages, statistics, system messages and the home
 * badges), the manager host (rmi signature, designer registration, measuring orders) and the cloud
 * design host (uploaded house pictures, design projects, render history).
 * Visits, orders, messages and design projects start from the seed files visits.json, orders.json,
 * messages.json and designs.json (times given as "minutesAgo" before the server started).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Envelope;
import backend.BackendServer.Refused;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendServer.Upload;

import static backend.BackendServer.compactStamp;
import static backend.BackendServer.intParam;
import static backend.BackendServer.require;
import static backend.BackendServer.stamp;
import static backend.BackendServer.text;

final class MarketingRoutes {

    /** Mini-program page of a designer's site (the path the app's mini-program shares use). */
    private static final String DESIGNER_PAGE = "pages/index/index?designerid=%s";

    private final BackendServer s;
    /** Visits (kind "visit") and phone calls (kind "call") of customers on designers' pages, oldest first. */
    private final List<JsonObject> visits = new ArrayList<>();
    /** Measuring orders by business id. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Designers registered with the manager host, by phone: {loginName, realName, storeId}. */
    private final Map<String, JsonObject> designers = new LinkedHashMap<>();
    /** Design projects by mainId. */
    private final Map<String, JsonObject> designs = new LinkedHashMap<>();
    /** Key of the rmi signatures this server hands out. */
    private final byte[] signKey = new byte[32];

    MarketingRoutes(BackendServer s) {
        this.s = s;
        BackendServer.RANDOM.nextBytes(signKey);
        s.route("hh/poster/queryTag", r -> {
            s.userOf(r);
            return s.catalogue("posters").getAsJsonObject().get("tags");
        });
        s.route("hh/poster/query", this::posters);
        s.route("hh/stat/myVisit", this::visitors);
        s.route("hh/stat/info", this::statistics);
        s.route("hh/user/message/query", this::systemMessages);
        s.route("hh/user/messNum", this::badges);
        s.prefixRoute("hh/xcx/cLogo/code/", Envelope.RAW, this::designerCode);
        s.route("app/authority/hhappSign", Envelope.ORDER, this::sign);
        s.route("sys/user/dsgRegister", Envelope.ORDER, this::registerDesigner);
        s.route("rmi/hh/hhRmiList", Envelope.ORDER, this::orderList);
        s.route("rmi/hh/hhAccept", Envelope.ORDER, this::acceptOrders);
        s.route("rmi/hh/hhVerifyBatch", Envelope.ORDER, this::submitOrderHouses);
        s.route("clouddesignapi/upload/uploadImageToOss", Envelope.ORDER, this::uploadImage);
        s.route("clouddesignapi/house/design/render/saveOrUpdate", Envelope.ORDER, this::saveDesign);
        s.route("clouddesignapi/design/getHistory", Envelope.ORDER, this::designHistory);
        s.route("clouddesignapi/design/getHistoryDetail", Envelope.ORDER, this::designDetail);
        s.route("clouddesignapi/design/delHistoryByJobId", Envelope.ORDER, this::deleteRender);
        s.prefixRoute("filesystem/render/", Envelope.RAW, this::renderPicture);
        loadSeeds();
    }

    private void loadSeeds() {
        JsonElement seed = s.readData("visits");
        if (seed != null) {
            for (JsonElement element : seed.getAsJsonArray()) {
                JsonObject visit = element.getAsJsonObject().deepCopy();
                long time = s.seedTime(visit);
                visit.remove("minutesAgo");
                visit.addProperty("_ts", time);
                visit.addProperty("updatedAt", stamp(time));
                visits.add(visit);
                if (text(visit, "kind").equals("visit")) {
                    JsonObject message = new JsonObject();
                    message.addProperty("type", "visit");
                    message.addProperty("text", text(visit, "ownerName") + " 浏览了您的" + text(visit, "statItemDesc"));
                    message.addProperty("name", text(visit, "ownerName"));
                    message.addProperty("time", stamp(time));
                    message.addProperty("openId", text(visit, "openId"));
                    s.notify(text(visit, "designer"), message, time);
                }
            }
            visits.sort((a, b) -> Long.compare(a.get("_ts").getAsLong(), b.get("_ts").getAsLong()));
        }
        seed = s.readData("orders");
        if (seed != null) {
            for (JsonElement element : seed.getAsJsonArray()) {
                JsonObject order = element.getAsJsonObject().deepCopy();
                long time = s.seedTime(order);
                long start = time + (order.has("startInHours") ? order.get("startInHours").getAsLong() : 24) * 3_600_000L;
                order.remove("minutesAgo");
                order.remove("startInHours");
                order.addProperty("_ts", time);
                order.addProperty("reservationStartTime", compactStamp(start));
                if (!order.has("disposeTime")) {
                    order.addProperty("disposeTime", "");
                }
                if (!order.has("relatedHouseImage")) {
                    order.addProperty("relatedHouseImage", "");
                }
                order.add("_houses", new JsonArray());
                orders.put(text(order, "businessId"), order);
                JsonObject message = new JsonObject();
                message.addProperty("type", "order");
                message.addProperty("text", "您有新的预约量房订单：" + text(order, "reservationAddress"));
                message.addProperty("name", text(order, "reservationRealName"));
                message.addProperty("phone", text(order, "reservationMobile"));
                message.addProperty("time", BackendServer.stamp(start));
                message.addProperty("openId", text(order, "openId"));
                s.notify(text(order, "measureUserMobile"), message, time);
            }
        }
        seed = s.readData("messages");
        if (seed != null) {
            for (JsonElement element : seed.getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                JsonObject message = new JsonObject();
                message.addProperty("type", text(record, "type"));
                message.addProperty("text", text(record, "text"));
                message.addProperty("time", stamp(s.seedTime(record)));
                s.notify(text(record, "to"), message, s.seedTime(record));
            }
        }
        seed = s.readData("designs");
        if (seed != null) {
            for (JsonElement element : seed.getAsJsonArray()) {
                JsonObject design = element.getAsJsonObject().deepCopy();
                long time = s.seedTime(design);
                design.remove("minutesAgo");
                design.addProperty("_ts", time);
                design.addProperty("createTime", stamp(time));
                designs.put(text(design, "mainId"), design);
            }
        }
    }

    // region posters, visitors, statistics, messages

    private Object posters(Request r) throws Refused {
        s.userOf(r);
        String tagId = require(r, "tagId", "缺少海报分类");
        JsonObject catalogue = s.catalogue("posters").getAsJsonObject();
        boolean known = false;
        for (JsonElement tag : catalogue.getAsJsonArray("tags")) {
            known |= text(tag.getAsJsonObject(), "id").equals(tagId);
        }
        if (!known) {
            throw new Refused(404, "海报分类不存在");
        }
        JsonArray result = new JsonArray();
        for (JsonElement poster : catalogue.getAsJsonArray("posters")) {
            if (text(poster.getAsJsonObject(), "tagId").equals(tagId)) {
                result.add(poster);
            }
        }
        return result;
    }

    /**
     * The mini-program code of a designer (hh/xcx/cLogo/code/<userId>, put on posters and business cards):
     * a PNG QR code of the mini-program page that opens the designer's site.
     */
    private Object designerCode(Request r) throws Refused {
        String id = r.path.substring("hh/xcx/cLogo/code/".length());
        if (!s.users.containsKey(id)) {
            throw new Refused(404, "设计师不存在");
        }
        return new BackendServer.Raw("image/png", Images.qr(String.format(DESIGNER_PAGE, id), 480));
    }

    /** The designer's visitors, each with its latest visit, newest first: {openId, ownerName, ownerAvatar, statSourceDesc, statItemDesc, updatedAt}. */
    private Object visitors(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String userId = require(r, "userId", "缺少用户id");
        if (!userId.equals(text(user, "id"))) {
            throw new Refused(403, "只能查看自己的访客");
        }
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            JsonObject visit = visits.get(i);
            if (text(visit, "designer").equals(text(user, "phone")) && text(visit, "kind").equals("visit")
                    && !latest.containsKey(text(visit, "openId"))) {
                JsonObject visitor = new JsonObject();
                for (String field : new String[]{"openId", "ownerName", "ownerAvatar", "statSourceDesc", "statItemDesc", "updatedAt"}) {
                    visitor.addProperty(field, text(visit, field));
                }
                latest.put(text(visit, "openId"), visitor);
            }
        }
        JsonArray result = new JsonArray();
        latest.values().forEach(result::add);
        return result;
    }

    /**
     * The designer's own figures (visits and visitors today, yesterday and in all, per page; orders;
     * phone calls) and the platform's: all designers in the given city, and all designers.
     */
    private Object statistics(Request r) throws Refused {
        String designer = require(r, "designerId", "缺少设计师id");
        require(r, "page", "缺少统计页面");
        if (!s.users.containsKey(designer)) {
            throw new Refused(404, "设计师不存在");
        }
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long yesterday = today - 86_400_000L;
        int[] visitTotals = new int[3], callTotals = new int[3], orderTotals = new int[3];
        List<Set<String>> visitors = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            visitors.add(new HashSet<>());
        }
        Map<String, int[]> pageTotals = new LinkedHashMap<>();
        Map<String, Set<String>> pageVisitors = new LinkedHashMap<>();
        for (JsonObject visit : visits) {
            if (!text(visit, "designer").equals(designer)) {
                continue;
            }
            long time = visit.get("_ts").getAsLong();
            int[] totals = text(visit, "kind").equals("call") ? callTotals : visitTotals;
            count(totals, time, today, yesterday);
            if (totals == visitTotals) {
                visitors.get(2).add(text(visit, "openId"));
                if (time >= today) {
                    visitors.get(0).add(text(visit, "openId"));
                } else if (time >= yesterday) {
                    visitors.get(1).add(text(visit, "openId"));
                }
                pageTotals.computeIfAbsent(text(visit, "statItemDesc"), k -> new int[1])[0]++;
                pageVisitors.computeIfAbsent(text(visit, "statItemDesc"), k -> new HashSet<>()).add(text(visit, "openId"));
            }
        }
        for (JsonObject order : orders.values()) {
            if (text(order, "measureUserMobile").equals(designer)) {
                count(orderTotals, order.get("_ts").getAsLong(), today, yesterday);
            }
        }
        JsonObject visitStat = totals(visitTotals);
        visitStat.addProperty("todayNum", visitors.get(0).size());
        visitStat.addProperty("yesterdayNum", visitors.get(1).size());
        visitStat.addProperty("allNum", visitors.get(2).size());
        JsonArray items = new JsonArray();
        for (Map.Entry<String, int[]> page : pageTotals.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", page.getKey());
            item.addProperty("num", pageVisitors.get(page.getKey()).size());
            item.addProperty("total", page.getValue()[0]);
            items.add(item);
        }
        visitStat.add("items", items);
        JsonObject personal = new JsonObject();
        personal.add("visitStat", visitStat);
        personal.add("orderStat", totals(orderTotals));
        personal.add("callStat", totals(callTotals));
        JsonObject platform = new JsonObject();
        platform.add("city", area(r.param("province").trim(), r.param("city").trim()));
        platform.add("all", area("", ""));
        JsonObject result = new JsonObject();
        result.add("personal", personal);
        result.add("platForm", platform);
        return result;
    }

    private static void count(int[] totals, long time, long today, long yesterday) {
        totals[2]++;
        if (time >= today) {
            totals[0]++;
        } else if (time >= yesterday) {
            totals[1]++;
        }
    }

    private static JsonObject totals(int[] totals) {
        JsonObject stat = new JsonObject();
        stat.addProperty("todayTotal", totals[0]);
        stat.addProperty("yesterdayTotal", totals[1]);
        stat.addProperty("allTotal", totals[2]);
        return stat;
    }

    /** Visits, orders and calls of all designers serving the province/city (by name; "" for all) and how many they are. */
    private JsonObject area(String province, String city) {
        Set<String> designersThere = new HashSet<>();
        for (JsonObject user : s.users.values()) {
            if ((province.isEmpty() || text(user, "server_provinceName").equals(province))
                    && (city.isEmpty() || text(user, "server_cityName").equals(city))) {
                designersThere.add(text(user, "phone"));
            }
        }
        int visitNum = 0, callNum = 0, orderNum = 0;
        for (JsonObject visit : visits) {
            if (designersThere.contains(text(visit, "designer"))) {
                if (text(visit, "kind").equals("call")) {
                    callNum++;
                } else {
                    visitNum++;
                }
            }
        }
        for (JsonObject order : orders.values()) {
            if (designersThere.contains(text(order, "measureUserMobile"))) {
                orderNum++;
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("visitNum", visitNum);
        stat.addProperty("orderNum", orderNum);
        stat.addProperty("callNum", callNum);
        stat.addProperty("userNum", designersThere.size());
        return stat;
    }

    /** The account's system messages, newest first, limit per page. */
    private Object systemMessages(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        int limit = intParam(r, "limit", 20);
        int page = intParam(r, "page", 1);
        if (limit <= 0 || limit > 100) {
            throw new Refused(4, "limit应在1到100之间");
        }
        List<JsonObject> all = new ArrayList<>(s.messages.getOrDefault(text(user, "phone"), new ArrayList<>()));
        List<JsonObject> newestFirst = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            newestFirst.add(all.get(i));
        }
        JsonArray result = new JsonArray();
        for (JsonObject message : BackendServer.page(newestFirst, page, limit)) {
            result.add(message);
        }
        return result;
    }

    /**
     * Home badges: visits, orders and system messages newer than the times (ms) the visitor list
     * (visitST), the order list (checkScaleST) and the message list (messST) were last opened, and the
     * time to remember now (syncTime).
     */
    private Object badges(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String phone = text(user, "phone");
        long visitSince = millis(r, "visitST"), orderSince = millis(r, "checkScaleST"), messageSince = millis(r, "messST");
        int visitNum = 0, orderNum = 0, messNum = 0;
        for (JsonObject visit : visits) {
            if (text(visit, "designer").equals(phone) && text(visit, "kind").equals("visit") && visit.get("_ts").getAsLong() > visitSince) {
                visitNum++;
            }
        }
        for (JsonObject order : orders.values()) {
            if (text(order, "measureUserMobile").equals(phone) && order.get("_ts").getAsLong() > orderSince) {
                orderNum++;
            }
        }
        for (JsonObject message : s.messages.getOrDefault(phone, new ArrayList<>())) {
            if (message.get("_ts").getAsLong() > messageSince) {
                messNum++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("syncTime", (double) System.currentTimeMillis());
        result.addProperty("visitNum", visitNum);
        result.addProperty("checkScaleNum", orderNum);
        result.addProperty("messNum", messNum);
        return result;
    }

    private static long millis(Request r, String name) throws Refused {
        String value = r.param(name).trim();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refused(4, name + "应为毫秒时间");
        }
    }

    // endregion

    // region manager host: signature, designers, orders

    /** The rmi signature of a device id (appId): letters and digits only. */
    private String signatureOf(String appId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            byte[] digest = mac.doFinal(appId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder("s");
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object sign(Request r) throws Refused {
        String appId = require(r, "appId", "缺少appId");
        JsonObject result = new JsonObject();
        result.addProperty("sign", signatureOf(appId));
        return result;
    }

    /** rmi calls carry the device id (header appId) and the signature issued for it (header sign). */
    private void checkSignature(Request r) throws Refused {
        String appId = r.header("appId");
        if (appId.isEmpty() || !signatureOf(appId).equals(r.header("sign"))) {
            throw new Refused(403, "签名无效，请重新打开应用");
        }
    }

    /** Registers (or updates) an account as a designer of a store; loginName is the account's smartUserId. */
    private Object registerDesigner(Request r) throws Refused {
        String phone = s.requirePhone(r, "phone");
        JsonObject user = s.users.get(phone);
        if (user == null) {
            throw new Refused(2, "该手机号未注册");
        }
        String loginName = require(r, "loginName", "缺少登录名");
        if (!loginName.equals(text(user, "smartUserId"))) {
            throw new Refused(4, "登录名与账号不符");
        }
        JsonObject designer = new JsonObject();
        designer.addProperty("loginName", loginName);
        designer.addProperty("realName", r.param("realName"));
        designer.addProperty("storeId", require(r, "storeId", "缺少门店id"));
        designers.put(phone, designer);
        return loginName;
    }

    /**
     * One page of the measurer's orders, searchType 2 waiting (businessStatus 2) or 3 done (3), newest
     * first. data is the JSON {list, total} as standard Base64 of its UTF-8 bytes (what
     * CloudDesignPasswordUtil.transENCAPPValue decodes).
     */
    private Object orderList(Request r) throws Refused {
        checkSignature(r);
        String phone = s.requirePhone(r, "measureUserMobile");
        int searchType = intParam(r, "searchType", 0);
        if (searchType != 2 && searchType != 3) {
            throw new Refused(4, "searchType应为2或3");
        }
        int current = intParam(r, "current", 1);
        int pageSize = intParam(r, "pageSize", 20);
        if (pageSize <= 0 || pageSize > 100) {
            throw new Refused(4, "pageSize应在1到100之间");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (text(order, "measureUserMobile").equals(phone) && order.get("businessStatus").getAsInt() == searchType) {
                matching.add(order);
            }
        }
        matching.sort((a, b) -> Long.compare(b.get("_ts").getAsLong(), a.get("_ts").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject order : BackendServer.page(matching, current, pageSize)) {
            list.add(BackendServer.stripInternal(order.deepCopy()));
        }
        JsonObject entry = new JsonObject();
        entry.add("list", list);
        entry.addProperty("total", matching.size());
        return Base64.getEncoder().encodeToString(entry.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject order(String businessId) throws Refused {
        JsonObject order = orders.get(businessId);
        if (order == null) {
            throw new Refused(404, "订单不存在：" + businessId);
        }
        return order;
    }

    /** Accepts the waiting orders named in busIdsSplit (comma-separated business ids). */
    private Object acceptOrders(Request r) throws Refused {
        checkSignature(r);
        List<JsonObject> accepted = new ArrayList<>();
        for (String id : require(r, "busIdsSplit", "缺少订单号").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject order = order(id.trim());
            if (order.get("businessStatus").getAsInt() != 2 || order.get("acceptStatus").getAsInt() != 1) {
                throw new Refused(3, "订单" + id.trim() + "不在待接单状态");
            }
            accepted.add(order);
        }
        for (JsonObject order : accepted) {
            order.addProperty("acceptStatus", 2);
        }
        return new Reply(null, "接单成功");
    }

    /**
     * The measured houses of accepted orders ([UploadHouseBean...]): each must be a house of the order's
     * measurer (createUid). The orders are then done (businessStatus 3) with the time and the first house's picture.
     */
    private Object submitOrderHouses(Request r) throws Refused {
        checkSignature(r);
        if (r.body == null || !r.body.isJsonArray() || r.body.getAsJsonArray().size() == 0) {
            throw new Refused(4, "请选择户型");
        }
        Map<String, List<JsonObject>> byOrder = new LinkedHashMap<>();
        for (JsonElement element : r.body.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                throw new Refused(4, "户型数据格式错误");
            }
            JsonObject upload = element.getAsJsonObject();
            JsonObject order = order(text(upload, "businessId"));
            if (order.get("businessStatus").getAsInt() != 2 || order.get("acceptStatus").getAsInt() != 2) {
                throw new Refused(3, "订单" + text(order, "businessId") + "尚未接单或已完成");
            }
            String measurer = text(order, "measureUserMobile");
            if (!text(upload, "createUid").equals(measurer)) {
                throw new Refused(403, "只能由接单的量房员上传");
            }
            JsonObject house = s.houses.get(text(upload, "houseId"));
            if (house == null || !text(house, "_owner").equals(measurer)) {
                throw new Refused(404, "户型不存在：" + text(upload, "houseId"));
            }
            byOrder.computeIfAbsent(text(order, "businessId"), k -> new ArrayList<>()).add(upload);
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, List<JsonObject>> entry : byOrder.entrySet()) {
            JsonObject order = orders.get(entry.getKey());
            JsonArray houses = order.getAsJsonArray("_houses");
            entry.getValue().forEach(houses::add);
            order.addProperty("businessStatus", 3);
            order.addProperty("disposeTime", compactStamp(now));
            order.addProperty("relatedHouseImage", text(entry.getValue().get(0), "houseImgUrl"));
        }
        return new Reply(null, "上传成功");
    }

    // endregion

    // region cloud design host

    /** A house picture (part "file") kept for designing; data is its URL. */
    private Object uploadImage(Request r) throws Refused {
        Upload file = r.files.get("file");
        if (file == null || file.data.length == 0) {
            throw new Refused(4, "请选择要上传的图片");
        }
        return s.storeUpload(r, file);
    }

    /**
     * Creates a design project for a floor-plan picture, or updates the one with the same productId
     * for that phone; data is its mainId.
     */
    private Object saveDesign(Request r) throws Refused {
        String imagePath = require(r, "imagePath", "缺少户型图");
        String phone = s.requirePhone(r, "businessMobile");
        String productId = require(r, "productId", "缺少方案编号");
        String source = require(r, "source", "缺少来源");
        for (JsonObject design : designs.values()) {
            if (text(design, "productId").equals(productId) && text(design, "businessMobile").equals(phone)) {
                design.addProperty("imagePath", imagePath);
                design.addProperty("firstName", r.param("firstName"));
                return text(design, "mainId");
            }
        }
        long now = System.currentTimeMillis();
        JsonObject design = new JsonObject();
        String mainId = BackendServer.newId("d");
        design.addProperty("mainId", mainId);
        design.addProperty("productId", productId);
        design.addProperty("businessMobile", phone);
        design.addProperty("source", source);
        design.addProperty("firstName", r.param("firstName"));
        design.addProperty("imagePath", imagePath);
        design.addProperty("_ts", now);
        design.addProperty("createTime", stamp(now));
        design.add("renders", new JsonArray());
        design.addProperty("renderingNumber", 0);
        designs.put(mainId, design);
        return mainId;
    }

    /**
     * One page of a phone's design projects from one source, newest first, grouped by day:
     * {pageInfo:{list:[{createTime, detail:{roomList:[{mainId, imagePath, renderStatus}]}}], total, pageNum, pageSize}}.
     */
    private Object designHistory(Request r) throws Refused {
        String phone = s.requirePhone(r, "businessMobile");
        String source = r.param("source");
        int pageNum = intParam(r, "page", 1);
        int pageSize = intParam(r, "pageSize", 20);
        if (pageSize <= 0 || pageSize > 100) {
            throw new Refused(4, "pageSize应在1到100之间");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject design : designs.values()) {
            if (text(design, "businessMobile").equals(phone) && (source.isEmpty() || text(design, "source").equals(source))) {
                mine.add(design);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("_ts").getAsLong(), a.get("_ts").getAsLong()));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject design : BackendServer.page(mine, pageNum, pageSize)) {
            JsonObject room = new JsonObject();
            room.addProperty("mainId", text(design, "mainId"));
            room.addProperty("imagePath", text(design, "imagePath"));
            room.addProperty("renderStatus", design.getAsJsonArray("renders").size() > 0);
            days.computeIfAbsent(BackendServer.day(design.get("_ts").getAsLong()), k -> new JsonArray()).add(room);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject detail = new JsonObject();
            detail.add("roomList", day.getValue());
            JsonObject item = new JsonObject();
            item.addProperty("createTime", day.getKey());
            item.add("detail", detail);
            list.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.add("list", list);
        pageInfo.addProperty("total", mine.size());
        pageInfo.addProperty("pageNum", pageNum);
        pageInfo.addProperty("pageSize", pageSize);
        JsonObject result = new JsonObject();
        result.add("pageInfo", pageInfo);
        return result;
    }

    private JsonObject design(String mainId) throws Refused {
        JsonObject design = designs.get(mainId);
        if (design == null) {
            throw new Refused(404, "设计方案不存在");
        }
        return design;
    }

    /** The finished renders of a project grouped by label, how many are still rendering, and its construction drawings. */
    private Object designDetail(Request r) throws Refused {
        JsonObject design = design(require(r, "mainId", "缺少方案id"));
        Map<String, JsonArray> labels = new LinkedHashMap<>();
        for (JsonElement element : design.getAsJsonArray("renders")) {
            JsonObject render = element.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("jobId", text(render, "jobId"));
            labels.computeIfAbsent(text(render, "labelName"), k -> new JsonArray()).add(info);
        }
        JsonArray detailList = new JsonArray();
        for (Map.Entry<String, JsonArray> label : labels.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("labelName", label.getKey());
            item.add("infoList", label.getValue());
            detailList.add(item);
        }
        JsonObject construction = new JsonObject();
        construction.add("pdfUrl", design.get("pdfUrl"));
        construction.add("dwgUrl", design.get("dwgUrl"));
        JsonObject result = new JsonObject();
        result.add("detailList", detailList);
        result.addProperty("renderingNumber", design.has("renderingNumber") ? design.get("renderingNumber").getAsInt() : 0);
        result.add("constructionInfo", construction);
        return result;
    }

    /**
     * A finished render's pictures on the render hosts (filesystem/render/<jobId>/thumb.jpg and output.jpg):
     * no renderer stands behind this server, so both are the placeholder picture static/render.jpg.
     */
    private Object renderPicture(Request r) throws Refused {
        String[] parts = r.path.substring("filesystem/render/".length()).split("/");
        if (parts.length == 2 && (parts[1].equals("thumb.jpg") || parts[1].equals("output.jpg"))) {
            for (JsonObject design : designs.values()) {
                for (JsonElement render : design.getAsJsonArray("renders")) {
                    if (text(render.getAsJsonObject(), "jobId").equals(parts[0])) {
                        return s.staticFile("render.jpg");
                    }
                }
            }
        }
        throw new Refused(404, "效果图不存在");
    }

    private Object deleteRender(Request r) throws Refused {
        String jobId = require(r, "jobId", "缺少效果图id");
        for (JsonObject design : designs.values()) {
            JsonArray renders = design.getAsJsonArray("renders");
            for (int i = 0; i < renders.size(); i++) {
                if (text(renders.get(i).getAsJsonObject(), "jobId").equals(jobId)) {
                    renders.remove(i);
                    return new Reply(null, "删除成功");
                }
            }
        }
        throw new Refused(404, "效果图不存在");
    }

    // endregion
}
