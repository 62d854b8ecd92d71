/*
 * Stand-in for the app's REST backend (model/api/ApiService.java, base GPActionCode.IP), which cannot be
 * had here. A small working replacement on the JDK's own HTTP server: it keeps accounts, tokens, SMS codes,
 * houses, communities, reports, orders, visits, messages and design projects in memory, loads its
 * catalogues (cities, materials, room elements, needs, house library, posters...) and its seed records
 * from JSON files in its data folder, and answers in the app's envelopes:
 *   - the main host (hh/...): {"errorCode":0,"errorMessage":"","result":...}, a non-zero errorCode and a
 *     message on a refused request;
 *   - the order/design hosts (rmi/..., clouddesignapi/..., sys/..., app/authority/...), which the app reads
 *     as OrderResponse: {"code":1,"msg":"","data":...}, any other code on a refused request;
 *   - plain bodies (drawing lists, images, uploaded files) with an HTTP error status on a refusal.
 * The app's "urlname" hosts are not rewritten on its side, so every call arrives here with its path.
 * Handlers are split over this class (app catalogues and version, stored files), AccountRoutes,
 * HouseRoutes, BudgetRoutes and MarketingRoutes; all of them run one at a time under one lock over the
 * shared state below. See data/README.md for the seed files.
 *
 * Run: java -cp <app classes and Gson> backend.BackendServer [port] [data folder]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One request as the handlers see it: path, headers, query/form/multipart fields, JSON body. */
    public static final class Request {
        public final String path;
        public final String method;
        public final String authorization;
        /** The address this server was reached at, e.g. "http://127.0.0.1:8080/", for the URLs it hands out. */
        public final String base;
        public final Map<String, String> params = new HashMap<>();
        /** Every value of each field, for fields sent more than once (ids=3&ids=7). */
        public final Map<String, List<String>> multiParams = new HashMap<>();
        /** File parts of a multipart body, by part name. */
        public final Map<String, Upload> files = new LinkedHashMap<>();
        /** The JSON body when it is an object (also reachable through param()). */
        public JsonObject json;
        /** The JSON body as sent (object or array), null when the body is not JSON. */
        public JsonElement body;
        private final Headers headers;

        Request(String path, String method, Headers headers, String base) {
            this.path = path;
            this.method = method;
            this.headers = headers;
            this.base = base;
            String auth = headers.getFirst("Authorization");
            this.authorization = auth == null ? "" : auth;
        }

        /** A form/query/multipart field, else a top-level JSON field as text; "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement element = json.get(name);
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
            return value == null ? "" : value;
        }

        public List<String> params(String name) {
            List<String> values = multiParams.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        public String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        void put(String name, String value) {
            params.put(name, value);
            multiParams.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** A file part of a multipart body, or a stored upload. */
    public static final class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Upload(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Request request) throws Refused;
    }

    /** A refused request: answered with this code and message. */
    static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success answer that also carries a message (some screens show errorMessage on success). */
    static final class Reply {
        final Object result;
        final String message;

        Reply(Object result, String message) {
            this.result = result;
            this.message = message;
        }
    }

    /** A plain (unenveloped) answer: JSON text, an image or a stored file. */
    static final class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        static Raw json(JsonElement element) {
            return new Raw("application/json; charset=utf-8", element.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** How a route's answers are wrapped. */
    enum Envelope {
        /** {"errorCode","errorMessage","result"} (main host). */
        BASE,
        /** {"code","msg","data"} (OrderResponse: order, design and sign hosts); code 1 is success. */
        ORDER,
        /** The handler's Raw body as is; a refusal gets an HTTP error status. */
        RAW
    }

    private static final class Route {
        final Envelope envelope;
        final Handler handler;

        Route(Envelope envelope, Handler handler) {
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();
    static final int ORDER_SUCCESS = 1;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());
    static final SecureRandom RANDOM = new SecureRandom();

    private final Path dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, JsonElement> catalogues = new ConcurrentHashMap<>();
    /** Time the server was made; seed records say how many minutes before it they happened. */
    final long startedAt = System.currentTimeMillis();

    /** Accounts by phone: password and profile (the phone doubles as the user id, as LoginActivity assumes). */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Phone of each issued token. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Tokens handed out by the SMS login's first step; they work only after the code is checked. */
    final Map<String, String> pendingTokens = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone; a real server would text it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Push devices of each account: osType and device token. */
    final Map<String, List<JsonObject>> devices = new ConcurrentHashMap<>();
    /** Measured houses by id (owner phone in "_owner"; fields with a leading "_" are not sent). */
    final Map<String, JsonObject> houses = new ConcurrentHashMap<>();
    /** House shares: {houseId, from, to, createdAt}. */
    final List<JsonObject> shares = Collections.synchronizedList(new ArrayList<>());
    /** System messages of each account, oldest first. */
    final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** Uploaded files by id, served back under files/<id>/<name>. */
    final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    private final Object lock = new Object();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(Path dataDir) {
        this.dataDir = dataDir;
        route("hh/app/get/newLastVersion", this::newLastVersion);
        route("hh/app/showBtn", this::showBtn);
        route("hh/budget/getPersonalNeeds", r -> catalogue("personal_needs"));
        route("hh/budget/getRelateElement", r -> {
            userOf(r);
            return catalogue("relate_elements");
        });
        route("hh/provinceTemplate", r -> catalogue("provinces"));
        route("hh/manual/validCity", r -> catalogue("valid_cities"));
        prefixRoute("files/", Envelope.RAW, this::file);
        prefixRoute("static/", Envelope.RAW, this::staticFile);
        // The update package version.json names (https://app.store.example/download/<name>).
        prefixRoute("download/", Envelope.RAW, this::staticFile);
        new AccountRoutes(this);
        new HouseRoutes(this);
        new MeasuredHouseRoutes(this);
        new BudgetRoutes(this);
        new MarketingRoutes(this);
        new DrawingRoutes(this);
    }

    void route(String path, Handler handler) {
        routes.put(path, new Route(Envelope.BASE, handler));
    }

    void route(String path, Envelope envelope, Handler handler) {
        routes.put(path, new Route(envelope, handler));
    }

    /** A route for every path that starts with prefix; the handler reads the rest of r.path. */
    void prefixRoute(String prefix, Envelope envelope, Handler handler) {
        prefixRoutes.put(prefix, new Route(envelope, handler));
    }

    // region app catalogues and version

    /** An update only when the version sent is older than the newest one held for that app. */
    private Object newLastVersion(Request r) throws Refused {
        JsonObject newest = catalogue("version").getAsJsonObject();
        String current = require(r, "currentVersion", "缺少当前版本号");
        if (!r.param("packageName").equals(text(newest, "packageName")) || !r.param("osType").equalsIgnoreCase(text(newest, "osType"))) {
            throw new Refused(2, "未找到该应用的版本信息");
        }
        if (compareVersions(current, newest.get("versionNo").getAsString()) >= 0) {
            throw new Refused(1, "已是最新版本");
        }
        return newest;
    }

    /**
     * The switches in effect for this app, system and version: the "controlCancelBtn" values of the rules
     * in show_btn.json that match (["1"] shows the account-deletion row).
     */
    private Object showBtn(Request r) throws Refused {
        String osType = require(r, "osType", "缺少系统类型");
        String packageName = require(r, "packageName", "缺少包名");
        String version = require(r, "currentVersion", "缺少当前版本号");
        JsonArray result = new JsonArray();
        for (JsonElement element : catalogue("show_btn").getAsJsonArray()) {
            JsonObject rule = element.getAsJsonObject();
            if (osType.equalsIgnoreCase(text(rule, "osType")) && packageName.equals(text(rule, "packageName"))
                    && compareVersions(version, text(rule, "minVersion")) >= 0) {
                result.add(rule.get("controlCancelBtn"));
            }
        }
        return result;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOrZero(x[i]) : 0, q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // endregion

    // region accounts

    String requirePhone(Request r, String field) throws Refused {
        String phone = r.param(field).trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Refused(6, "请输入正确的手机号");
        }
        return phone;
    }

    /** The account of the request's token: from "Authorization: Bearer t" or a "token" field. */
    JsonObject userOf(Request r) throws Refused {
        String token = "";
        if (r.authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = r.authorization.substring(7).trim();
        }
        if (token.isEmpty()) {
            token = r.param("token");
        }
        String phone = tokens.get(token);
        if (phone == null || !users.containsKey(phone)) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return users.get(phone);
    }

    /** Display name of an account: its name, else its phone. */
    String displayName(String phone) {
        JsonObject user = users.get(phone);
        String name = user == null ? "" : text(user, "name");
        return name.isEmpty() ? phone : name;
    }

    // endregion

    // region shared state helpers

    /** A house the user owns, or one shared with the user when ownerOnly is false. */
    JsonObject houseOf(JsonObject user, String houseId, boolean ownerOnly) throws Refused {
        if (houseId.isEmpty()) {
            throw new Refused(4, "缺少房屋id");
        }
        JsonObject house = houses.get(houseId);
        if (house == null) {
            throw new Refused(404, "房屋不存在");
        }
        String phone = text(user, "phone");
        if (text(house, "_owner").equals(phone)) {
            return house;
        }
        if (!ownerOnly) {
            synchronized (shares) {
                for (JsonObject share : shares) {
                    if (text(share, "houseId").equals(houseId) && text(share, "to").equals(phone)) {
                        return house;
                    }
                }
            }
        }
        throw new Refused(403, "无权操作该房屋");
    }

    /** Adds a system message for an account (shown in 系统消息 and counted by the message badge). */
    void notify(String phone, JsonObject message, long time) {
        message.addProperty("id", newId("m"));
        message.addProperty("createdAt", stamp(time));
        message.addProperty("_ts", time);
        List<JsonObject> list = messages.computeIfAbsent(phone, k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(message);
        list.sort((a, b) -> Long.compare(a.get("_ts").getAsLong(), b.get("_ts").getAsLong()));
    }

    /** Stores an uploaded file and gives the URL it is served at. */
    String storeUpload(Request r, Upload upload) {
        String id = newId("f");
        uploads.put(id, upload);
        String name = upload.filename == null || upload.filename.isEmpty() ? "file" : upload.filename;
        return r.base + "files/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private Object file(Request r) throws Refused {
        String rest = r.path.substring("files/".length());
        int slash = rest.indexOf('/');
        Upload upload = uploads.get(slash < 0 ? rest : rest.substring(0, slash));
        if (upload == null) {
            throw new Refused(404, "文件不存在");
        }
        String type = upload.contentType == null || upload.contentType.isEmpty() ? "application/octet-stream" : upload.contentType;
        return new Raw(type, upload.data);
    }

    private Object staticFile(Request r) throws Refused {
        return staticFile(r.path.substring(r.path.indexOf('/') + 1));
    }

    /**
     * Files shipped in <data folder>/static (banner and poster backgrounds, house library pictures, a design's
     * construction drawings, the placeholder picture of renders, the update package).
     */
    Raw staticFile(String name) throws Refused {
        if (name.isEmpty() || name.contains("..") || name.contains("/")) {
            throw new Refused(404, "文件不存在");
        }
        Path file = dataDir.resolve("static").resolve(name);
        try {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".dxf") ? "image/vnd.dxf"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : "application/octet-stream";
            return new Raw(type, Files.readAllBytes(file));
        } catch (IOException e) {
            throw new Refused(404, "文件不存在");
        }
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    static String stamp(long millis) {
        return STAMP.format(Instant.ofEpochMilli(millis));
    }

    static String compactStamp(long millis) {
        return COMPACT.format(Instant.ofEpochMilli(millis));
    }

    static String day(long millis) {
        return DAY.format(Instant.ofEpochMilli(millis));
    }

    /** Time of a seed record: "minutesAgo" before the server started (0 when absent). */
    long seedTime(JsonObject record) {
        return startedAt - (record.has("minutesAgo") ? record.get("minutesAgo").getAsLong() : 0) * 60_000L;
    }

    /** A field as text; "" when absent or null. */
    static String text(JsonObject object, String name) {
        if (object == null || !object.has(name) || object.get(name).isJsonNull()) {
            return "";
        }
        JsonElement element = object.get(name);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** A whole-number field given as a number or as digits; 0 when absent. */
    static int intField(JsonObject object, String name) throws Refused {
        String value = text(object, name).trim();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refused(4, name + "应为数字");
        }
    }

    static String require(Request r, String name, String message) throws Refused {
        String value = r.param(name).trim();
        if (value.isEmpty()) {
            throw new Refused(4, message);
        }
        return value;
    }

    static int intParam(Request r, String name, int fallback) throws Refused {
        String value = r.param(name).trim();
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refused(4, name + "应为整数");
        }
    }

    /** A JSON field sent as text (houseIds, report) parsed; refused when it is not JSON. */
    static JsonElement jsonParam(Request r, String name, String message) throws Refused {
        String value = require(r, name, message);
        try {
            return JsonParser.parseString(value);
        } catch (JsonParseException e) {
            throw new Refused(4, message);
        }
    }

    /** The items of one page (page counted from 1). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    JsonElement catalogue(String name) throws Refused {
        JsonElement data = catalogues.computeIfAbsent(name, n -> readData(n));
        if (data == null) {
            throw new Refused(500, "缺少数据: " + name);
        }
        return data.deepCopy();
    }

    /** <data folder>/<name>.json parsed, or null when there is no such file. */
    JsonElement readData(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name + ".json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces "{base}" in every string of a reply with this server's address as the client reached it. */
    static JsonElement withBase(JsonElement element, String base) {
        if (element == null) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(withBase(entry.getValue(), base));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withBase(array.get(i), base));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().contains("{base}")) {
            return new JsonPrimitive(element.getAsString().replace("{base}", base));
        }
        return element;
    }

    /** Internal fields (leading "_") are not sent. */
    static JsonElement stripInternal(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            object.entrySet().removeIf(e -> e.getKey().startsWith("_"));
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                stripInternal(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                stripInternal(item);
            }
        }
        return element;
    }

    // endregion

    // region HTTP

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = requestPath(exchange.getRequestURI()).replaceFirst("^/+", "");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
            Request request = new Request(path, exchange.getRequestMethod(), exchange.getRequestHeaders(), base);
            parseQuery(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/")) {
                Multipart.parse(body, type, request);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(text, request);
                } else if (text.startsWith("{") || text.startsWith("[")) {
                    try {
                        request.body = JsonParser.parseString(text);
                        request.json = request.body.isJsonObject() ? request.body.getAsJsonObject() : null;
                    } catch (JsonParseException e) {
                        // Not JSON after all: the handler finds its fields missing and refuses.
                    }
                }
            }
            Route route = find(path);
            Envelope envelope = route == null ? Envelope.BASE : route.envelope;
            int status = 200;
            int code;
            String message = "";
            Object result = null;
            try {
                if (route == null) {
                    status = 404;
                    throw new Refused(404, "未知接口: " + path);
                }
                synchronized (lock) {
                    result = route.handler.handle(request);
                }
                if (result instanceof Reply) {
                    message = ((Reply) result).message;
                    result = ((Reply) result).result;
                }
                code = envelope == Envelope.ORDER ? ORDER_SUCCESS : 0;
            } catch (Refused refused) {
                code = envelope == Envelope.ORDER && refused.code == ORDER_SUCCESS ? -1 : refused.code;
                message = refused.getMessage();
                result = null;
                if (envelope == Envelope.RAW) {
                    status = refused.code >= 400 && refused.code < 600 ? refused.code : 400;
                    envelope = Envelope.BASE;
                }
            }
            if (result instanceof Raw) {
                send(exchange, status, ((Raw) result).contentType, ((Raw) result).body);
                return;
            }
            JsonElement payload = result == null ? JsonNull.INSTANCE
                    : stripInternal(withBase(result instanceof JsonElement ? ((JsonElement) result).deepCopy() : GSON.toJsonTree(result), base));
            JsonObject reply = new JsonObject();
            if (envelope == Envelope.ORDER) {
                reply.addProperty("code", code);
                reply.addProperty("msg", message);
                reply.add("data", payload);
            } else {
                reply.addProperty("errorCode", code);
                reply.addProperty("errorMessage", message);
                reply.add("result", payload);
            }
            send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("errorCode", 500);
            reply.addProperty("errorMessage", "服务器内部错误");
            reply.add("result", JsonNull.INSTANCE);
            send(exchange, 500, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The decoded path of a request. A target starting with "//" (GPActionCode.IP + "/vendor/...") parses as
     * an authority, which is put back in front of the path.
     */
    private static String requestPath(URI uri) {
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            raw = "//" + uri.getRawAuthority() + raw;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (ch == '%' && i + 2 < raw.length() && Character.digit(raw.charAt(i + 1), 16) >= 0 && Character.digit(raw.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int codePoint = raw.codePointAt(i);
                byte[] encoded = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8);
                bytes.write(encoded, 0, encoded.length);
                i += Character.charCount(codePoint) - 1;
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String query, Request into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // endregion

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer server = new BackendServer(data).start(port);
        System.out.println("backend stand-in on " + server.baseUrl());
    }
}
