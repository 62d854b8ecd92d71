/*
 * Part of the backend stand-in (see BackendServer): each account's price book (its copy of the material
 * catalogue with the construction items of every material, their prices and descriptions, and the
 * "other item" groups), the quotation templates built from it, and the per-house needs reports,
 * quotations and material quantities.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer.Refused;
import backend.BackendServer.Request;

import static backend.BackendServer.require;
import static backend.BackendServer.text;

final class BudgetRoutes {

    private final BackendServer s;
    /** Price book of each account: {materials:[...], items:{id:{name,units,price,detailedDescription,projectName}}, others:[groups]}. */
    private final Map<String, JsonObject> books = new ConcurrentHashMap<>();
    /** Reports of each house: {budget:{...}, quotation:{...}, quantity:[...]}. */
    private final Map<String, JsonObject> reports = new ConcurrentHashMap<>();

    BudgetRoutes(BackendServer s) {
        this.s = s;
        s.route("hh/budget/getMaterialList", r -> book(s.userOf(r)).get("materials"));
        s.route("hh/budget/userQuotationList", this::templates);
        s.route("hh/budget/getMaterialCItem", this::materialItems);
        s.route("hh/budget/updateCItem", this::updateItem);
        s.route("hh/budget/delCustomCItem", this::deleteItem);
        s.route("hh/budget/basicmaterialdesc", this::descriptions);
        s.route("hh/budget/getReport", this::report);
        s.route("hh/budget/saveDemandReport", this::saveReport);
        s.route("hh/budget/getDemandQuantity", this::quantity);
        s.route("hh/budget/saveDemandQuantity", this::saveQuantity);
    }

    // region price book

    /**
     * The account's price book, made on first use from materials.json (the construction items of every
     * material) and quotations.json (their prices and descriptions, the project name of each position,
     * and the other-item groups).
     */
    private JsonObject book(JsonObject user) throws Refused {
        String phone = text(user, "phone");
        JsonObject book = books.get(phone);
        if (book != null) {
            return book;
        }
        JsonObject prices = s.catalogue("quotations").getAsJsonObject();
        JsonObject decorations = prices.getAsJsonObject("decorations");
        JsonObject positions = prices.getAsJsonObject("positions");
        JsonArray materials = s.catalogue("materials").getAsJsonArray();
        JsonObject items = new JsonObject();
        for (JsonElement element : materials) {
            JsonObject material = element.getAsJsonObject();
            for (JsonElement d : decorationsOf(material)) {
                JsonObject decoration = d.getAsJsonObject();
                String id = text(decoration, "id");
                if (items.has(id)) {
                    continue;
                }
                JsonObject known = decorations.getAsJsonObject(id);
                JsonObject item = new JsonObject();
                item.addProperty("name", text(decoration, "name"));
                item.addProperty("units", text(decoration, "units"));
                item.addProperty("price", known == null ? 0 : known.get("price").getAsDouble());
                item.addProperty("detailedDescription", known == null ? "" : text(known, "detailedDescription"));
                item.addProperty("projectName", text(positions, text(material, "positionType")));
                items.add(id, item);
            }
        }
        JsonArray others = new JsonArray();
        for (JsonElement g : prices.getAsJsonArray("others")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray ids = new JsonArray();
            for (JsonElement q : group.getAsJsonArray("quotations")) {
                JsonObject quotation = q.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("name", text(quotation, "name"));
                item.addProperty("units", text(quotation, "units"));
                item.addProperty("price", quotation.get("price").getAsDouble());
                item.addProperty("detailedDescription", text(quotation, "detailedDescription"));
                item.addProperty("projectName", text(group, "type"));
                items.add(text(quotation, "id"), item);
                ids.add(text(quotation, "id"));
            }
            JsonObject own = new JsonObject();
            own.addProperty("type", text(group, "type"));
            own.addProperty("typeNum", group.get("typeNum").getAsInt());
            own.add("ids", ids);
            others.add(own);
        }
        book = new JsonObject();
        book.add("materials", materials);
        book.add("items", items);
        book.add("others", others);
        book.add("positions", positions);
        books.put(phone, book);
        return book;
    }

    private static JsonArray decorationsOf(JsonObject material) {
        JsonObject ext = material.has("ext") && material.get("ext").isJsonObject() ? material.getAsJsonObject("ext") : null;
        return ext != null && ext.has("basicDecoration") ? ext.getAsJsonArray("basicDecoration") : new JsonArray();
    }

    private static JsonObject quotation(String id, JsonObject item) {
        JsonObject quotation = new JsonObject();
        quotation.addProperty("id", id);
        quotation.addProperty("name", text(item, "name"));
        quotation.addProperty("price", item.get("price").getAsDouble());
        quotation.addProperty("units", text(item, "units"));
        return quotation;
    }

    /**
     * others=true: the other-item groups (the picker of extra items).
     * others=false: the whole price list the quotation screen prices its rows from: one group per
     * position (floor, wall, ceiling, doors and windows) holding every construction item of the
     * account's materials there, by decoration id, then the other-item groups (a room's other items).
     */
    private Object templates(Request r) throws Refused {
        JsonObject book = book(s.userOf(r));
        JsonObject items = book.getAsJsonObject("items");
        JsonArray result = new JsonArray();
        if (!Boolean.parseBoolean(r.param("others"))) {
            addPositionTemplates(book, items, result);
        }
        for (JsonElement g : book.getAsJsonArray("others")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray quotations = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("ids")) {
                quotations.add(quotation(id.getAsString(), items.getAsJsonObject(id.getAsString())));
            }
            JsonObject template = new JsonObject();
            template.addProperty("type", text(group, "type"));
            template.addProperty("typeNum", group.get("typeNum").getAsInt());
            template.add("quotations", quotations);
            result.add(template);
        }
        return result;
    }

    private static void addPositionTemplates(JsonObject book, JsonObject items, JsonArray result) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        JsonObject positions = book.getAsJsonObject("positions");
        for (Map.Entry<String, JsonElement> position : positions.entrySet()) {
            JsonObject template = new JsonObject();
            template.addProperty("type", position.getValue().getAsString());
            template.addProperty("typeNum", Integer.parseInt(position.getKey()));
            template.add("quotations", new JsonArray());
            groups.put(Integer.parseInt(position.getKey()), template);
        }
        Map<Integer, List<String>> seen = new LinkedHashMap<>();
        for (JsonElement m : book.getAsJsonArray("materials")) {
            JsonObject material = m.getAsJsonObject();
            int position = material.get("positionType").getAsInt();
            JsonObject template = groups.get(position);
            if (template == null) {
                continue;
            }
            List<String> ids = seen.computeIfAbsent(position, k -> new ArrayList<>());
            for (JsonElement d : decorationsOf(material)) {
                String id = text(d.getAsJsonObject(), "id");
                if (!ids.contains(id) && items.has(id)) {
                    ids.add(id);
                    template.getAsJsonArray("quotations").add(quotation(id, items.getAsJsonObject(id)));
                }
            }
        }
        for (JsonObject template : groups.values()) {
            result.add(template);
        }
    }

    private static JsonObject material(JsonObject book, String id) throws Refused {
        for (JsonElement m : book.getAsJsonArray("materials")) {
            if (text(m.getAsJsonObject(), "id").equals(id)) {
                return m.getAsJsonObject();
            }
        }
        throw new Refused(404, "材料不存在");
    }

    private static JsonObject itemView(String id, JsonObject item) {
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("name", text(item, "name"));
        view.addProperty("detailedDescription", text(item, "detailedDescription"));
        view.addProperty("units", text(item, "units"));
        view.addProperty("price", BigDecimal.valueOf(item.get("price").getAsDouble()).stripTrailingZeros().toPlainString());
        return view;
    }

    /**
     * One material's construction items: {name, cItems:[{id, name, detailedDescription, units, price}]}
     * (price as text). The account edits this material's items from now on (see deleteItem).
     */
    private Object materialItems(Request r) throws Refused {
        JsonObject book = book(s.userOf(r));
        JsonObject material = material(book, require(r, "pId", "缺少材料id"));
        book.addProperty("editing", text(material, "id"));
        JsonObject items = book.getAsJsonObject("items");
        JsonArray cItems = new JsonArray();
        for (JsonElement d : decorationsOf(material)) {
            String id = text(d.getAsJsonObject(), "id");
            if (items.has(id)) {
                cItems.add(itemView(id, items.getAsJsonObject(id)));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", text(material, "name"));
        result.add("cItems", cItems);
        return result;
    }

    /** Changes the name, price and description of one of the account's construction items. */
    private Object updateItem(Request r) throws Refused {
        JsonObject book = book(s.userOf(r));
        String id = require(r, "id", "缺少施工项id");
        JsonObject items = book.getAsJsonObject("items");
        if (!items.has(id)) {
            throw new Refused(404, "施工项不存在");
        }
        String name = require(r, "name", "请填写施工项名称");
        String description = require(r, "detailedDescription", "请填写施工项说明");
        double price;
        try {
            price = Double.parseDouble(require(r, "price", "请填写单价"));
        } catch (NumberFormatException e) {
            throw new Refused(4, "单价应为数字");
        }
        if (price < 0 || price > 10_000_000 || Double.isNaN(price)) {
            throw new Refused(4, "单价无效");
        }
        JsonObject item = items.getAsJsonObject(id);
        item.addProperty("name", name);
        item.addProperty("price", price);
        item.addProperty("detailedDescription", description);
        for (JsonElement m : book.getAsJsonArray("materials")) {
            for (JsonElement d : decorationsOf(m.getAsJsonObject())) {
                if (text(d.getAsJsonObject(), "id").equals(id)) {
                    d.getAsJsonObject().addProperty("name", name);
                }
            }
        }
        return itemView(id, item);
    }

    /**
     * Drops a construction item from the material whose items the account is editing (the request
     * names the item only; the app lists the material's items first); other materials keep it.
     */
    private Object deleteItem(Request r) throws Refused {
        JsonObject book = book(s.userOf(r));
        String id = require(r, "customItemId", "缺少施工项id");
        JsonArray decorations = decorationsOf(material(book, text(book, "editing")));
        for (int i = decorations.size() - 1; i >= 0; i--) {
            if (text(decorations.get(i).getAsJsonObject(), "id").equals(id)) {
                decorations.remove(i);
                return "删除成功";
            }
        }
        throw new Refused(404, "施工项不存在");
    }

    /** For each id sent (repeated "ids" fields) that names a construction item: {projectName, name, projectDesc}. */
    private Object descriptions(Request r) throws Refused {
        JsonObject items = book(s.userOf(r)).getAsJsonObject("items");
        List<String> ids = r.params("ids");
        if (ids.isEmpty()) {
            throw new Refused(4, "缺少施工项id");
        }
        JsonArray result = new JsonArray();
        for (String id : ids) {
            JsonObject item = items.getAsJsonObject(id);
            if (item == null) {
                continue;
            }
            JsonObject description = new JsonObject();
            description.addProperty("projectName", text(item, "projectName"));
            description.addProperty("name", text(item, "name"));
            description.addProperty("projectDesc", text(item, "detailedDescription"));
            result.add(description);
        }
        return result;
    }

    // endregion

    // region reports

    private JsonObject reportsOf(JsonObject house) {
        return reports.computeIfAbsent(text(house, "id"), k -> new JsonObject());
    }

    /** The last saved needs report (reportType=budget) or quotation (reportType=quotation) of the house. */
    private Object report(Request r) throws Refused {
        JsonObject house = s.houseOf(s.userOf(r), r.param("houseId"), false);
        String type = require(r, "reportType", "缺少报告类型");
        if (!type.equals("budget") && !type.equals("quotation")) {
            throw new Refused(4, "未知的报告类型");
        }
        JsonObject saved = reportsOf(house);
        if (!saved.has(type)) {
            throw new Refused(404, type.equals("budget") ? "该房屋还没有需求报告" : "该房屋还没有报价");
        }
        return saved.get(type);
    }

    /**
     * Saves a needs report (ReportInfoModel: houseElementId, roomArray[].reqName) or a quotation
     * (BaoJiaBean: totalPrice, totalSize, other); the request does not say which, the content does.
     */
    private Object saveReport(Request r) throws Refused {
        JsonObject house = s.houseOf(s.userOf(r), r.param("houseId"), false);
        JsonElement parsed = BackendServer.jsonParam(r, "report", "报告格式错误");
        if (!parsed.isJsonObject()) {
            throw new Refused(4, "报告格式错误");
        }
        JsonObject report = parsed.getAsJsonObject();
        if (!text(report, "houseId").isEmpty() && !text(report, "houseId").equals(text(house, "id"))) {
            throw new Refused(4, "报告与房屋不符");
        }
        String type;
        if (report.has("totalPrice") || report.has("totalSize") || report.has("other")) {
            type = "quotation";
        } else if (report.has("houseElementId") || hasRoomField(report, "reqName")) {
            type = "budget";
        } else {
            throw new Refused(4, "无法识别的报告");
        }
        reportsOf(house).add(type, report);
        house.addProperty(type.equals("budget") ? "hasDemandR" : "hasQuotationR", true);
        HouseRoutes.touch(house);
        return "保存成功";
    }

    private static boolean hasRoomField(JsonObject report, String field) {
        if (!report.has("roomArray") || !report.get("roomArray").isJsonArray()) {
            return false;
        }
        for (JsonElement room : report.getAsJsonArray("roomArray")) {
            if (room.isJsonObject() && room.getAsJsonObject().has(field)) {
                return true;
            }
        }
        return false;
    }

    private Object quantity(Request r) throws Refused {
        JsonObject house = s.houseOf(s.userOf(r), r.param("houseId"), false);
        JsonObject saved = reportsOf(house);
        if (!saved.has("quantity")) {
            throw new Refused(404, "该房屋还没有需求算量");
        }
        return saved.get("quantity");
    }

    /** Saves the material quantities of a house: [{roomName, roomSeqNo, materials:[{materialId, materialName, amount, unit, specification}]}]. */
    private Object saveQuantity(Request r) throws Refused {
        JsonObject house = s.houseOf(s.userOf(r), r.param("houseId"), false);
        JsonElement parsed = BackendServer.jsonParam(r, "report", "算量数据格式错误");
        if (!parsed.isJsonArray()) {
            throw new Refused(4, "算量数据格式错误");
        }
        for (JsonElement room : parsed.getAsJsonArray()) {
            if (!room.isJsonObject() || text(room.getAsJsonObject(), "roomName").isEmpty()
                    || !room.getAsJsonObject().has("materials") || !room.getAsJsonObject().get("materials").isJsonArray()) {
                throw new Refused(4, "算量数据格式错误");
            }
        }
        reportsOf(house).add("quantity", parsed);
        house.addProperty("hasDemandQuantityR", true);
        HouseRoutes.touch(house);
        return "保存成功";
    }

    // endregion
}
