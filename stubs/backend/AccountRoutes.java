/*
 * Part of the backend stand-in (see BackendServer): accounts. Registration and password reset with an SMS
 * code (kept in BackendServer.smsCodes; a real server would text it), password login, the two-step SMS
 * login, the profile with avatar and company-logo uploads, push devices and the exempt (token) login.
 * Seed accounts come from accounts.json ({phone, password, profile}).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.Refused;
import backend.BackendServer.Request;
import backend.BackendServer.Upload;

import static backend.BackendServer.intField;
import static backend.BackendServer.require;
import static backend.BackendServer.stamp;
import static backend.BackendServer.text;

final class AccountRoutes {

    static final String[] PROFILE_TEXT_FIELDS = {"name", "avatar", "avatarUrl", "birdhday", "industry", "career",
            "skillStyle", "introduce", "corporation", "corporationDesc", "corporationLogo", "server_province",
            "server_provinceName", "server_city", "server_cityName", "server_county", "server_countyName", "productStoreId"};

    private final BackendServer s;

    AccountRoutes(BackendServer s) {
        this.s = s;
        s.route("hh/user/get/regsms", this::sendSms);
        s.route("hh/user/registe", this::register);
        s.route("hh/user/login", this::login);
        s.route("hh/user/reset/password", this::resetPassword);
        s.route("hh/user/businessMobileLogin", this::mobileLogin);
        s.route("clouddesignapi/control/sendMobileSmsVerifyCode", this::sendLoginCode);
        s.route("clouddesignapi/control/checkMobileSmsVerifyCode", this::checkLoginCode);
        s.route("hh/user/get", r -> publicProfile(s.userOf(r)));
        s.route("hh/user/update", this::updateUser);
        s.route("hh/user/device/save", this::saveDevice);
        s.route("hh/user/device/delete", this::deleteDevice);
        s.route("hh/user/exempt_login", this::exemptLogin);
        loadAccounts();
    }

    private void loadAccounts() {
        JsonElement seed = s.readData("accounts");
        if (seed == null) {
            return;
        }
        for (JsonElement element : seed.getAsJsonArray()) {
            JsonObject account = element.getAsJsonObject();
            String phone = text(account, "phone");
            JsonObject user = newProfile(phone, text(account, "password"));
            if (account.has("profile")) {
                for (Map.Entry<String, JsonElement> field : account.getAsJsonObject("profile").entrySet()) {
                    user.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            s.users.put(phone, user);
        }
    }

    /** A new account's profile: every text field "", numbers 0, membership not bought. */
    static JsonObject newProfile(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        for (String field : PROFILE_TEXT_FIELDS) {
            user.addProperty(field, "");
        }
        user.addProperty("sex", 0);
        user.addProperty("experance", 0);
        user.addProperty("smartUserId", "dsg" + phone);
        JsonObject vip = new JsonObject();
        vip.addProperty("isVip", false);
        vip.addProperty("startDate", "");
        vip.addProperty("endDate", "");
        for (String right : new String[]{"hydropower", "budget", "calculageAmount", "designLayout", "marketingGuest"}) {
            vip.addProperty(right, false);
        }
        user.add("vip", vip);
        user.addProperty("createdAt", stamp(System.currentTimeMillis()));
        return user;
    }

    private Object sendSms(Request r) throws Refused {
        String phone = s.requirePhone(r, "phone");
        boolean forPassword = "forPassword".equals(r.param("type"));
        if (forPassword && !s.users.containsKey(phone)) {
            throw new Refused(2, "该手机号未注册");
        }
        if (!forPassword && s.users.containsKey(phone)) {
            throw new Refused(3, "该手机号已注册");
        }
        issueSmsCode(phone);
        return "验证码已发送";
    }

    /** Six digits, a leading zero included. */
    void issueSmsCode(String phone) {
        s.smsCodes.put(phone, String.format("%06d", BackendServer.RANDOM.nextInt(1000000)));
    }

    private Object register(Request r) throws Refused {
        String phone = s.requirePhone(r, "phone");
        checkSms(phone, r.param("smsCode"));
        if (s.users.containsKey(phone)) {
            throw new Refused(3, "该手机号已注册");
        }
        checkPassword(r.param("password"));
        s.users.put(phone, newProfile(phone, r.param("password")));
        s.smsCodes.remove(phone);
        return "注册成功";
    }

    private Object login(Request r) throws Refused {
        JsonObject user = s.users.get(r.param("phone"));
        if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
            throw new Refused(5, "手机号或密码错误");
        }
        String token = newToken();
        s.tokens.put(token, r.param("phone"));
        JsonObject result = publicProfile(user);
        result.addProperty("token", token);
        return result;
    }

    private Object resetPassword(Request r) throws Refused {
        String phone = s.requirePhone(r, "phone");
        JsonObject user = s.users.get(phone);
        if (user == null) {
            throw new Refused(2, "该手机号未注册");
        }
        checkSms(phone, r.param("smsCode"));
        checkPassword(r.param("password"));
        user.addProperty("password", r.param("password"));
        s.smsCodes.remove(phone);
        return "密码修改成功";
    }

    /**
     * First step of the SMS login: a registered phone gets a token that starts to work once the code sent
     * to it has been checked; an unknown phone gets code 100.
     */
    private Object mobileLogin(Request r) throws Refused {
        String phone = s.requirePhone(r, "businessMobile");
        if (!s.users.containsKey(phone)) {
            throw new Refused(100, "手机号暂未注册");
        }
        String token = newToken();
        s.pendingTokens.put(token, phone);
        return token;
    }

    private Object sendLoginCode(Request r) throws Refused {
        String phone = s.requirePhone(r, "mobilePhoneId");
        if (!s.users.containsKey(phone)) {
            throw new Refused(2, "该手机号未注册");
        }
        issueSmsCode(phone);
        return "验证码已发送";
    }

    private Object checkLoginCode(Request r) throws Refused {
        String phone = s.requirePhone(r, "mobilePhoneId");
        checkSms(phone, require(r, "verifyCode", "请填写验证码"));
        s.smsCodes.remove(phone);
        for (Map.Entry<String, String> pending : new ArrayList<>(s.pendingTokens.entrySet())) {
            if (pending.getValue().equals(phone)) {
                s.pendingTokens.remove(pending.getKey());
                s.tokens.put(pending.getKey(), phone);
            }
        }
        return "验证成功";
    }

    /** The token in the form field named "/" (exempt login): its account, with the token again. */
    private Object exemptLogin(Request r) throws Refused {
        String token = require(r, "/", "缺少令牌");
        String phone = s.tokens.get(token);
        if (phone == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        JsonObject result = publicProfile(s.users.get(phone));
        result.addProperty("token", token);
        return result;
    }

    /**
     * JSON body (RequestUser): the profile fields sent. Multipart: the "avatar" and "corporationLogo" image
     * parts are stored and served back by URL, and plain parts are taken as profile fields.
     * Either way the answer is the whole profile.
     */
    private Object updateUser(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        JsonObject fields;
        if (!r.files.isEmpty()) {
            fields = new JsonObject();
            for (Map.Entry<String, String> param : r.params.entrySet()) {
                fields.addProperty(param.getKey(), param.getValue());
            }
            boolean stored = false;
            for (Map.Entry<String, Upload> part : r.files.entrySet()) {
                if (part.getValue().data.length == 0) {
                    throw new Refused(4, "上传的文件为空");
                }
                String url = s.storeUpload(r, part.getValue());
                if (part.getKey().equals("avatar")) {
                    fields.addProperty("avatar", url);
                    fields.addProperty("avatarUrl", url);
                    stored = true;
                } else if (part.getKey().equals("corporationLogo")) {
                    fields.addProperty("corporationLogo", url);
                    stored = true;
                }
            }
            if (!stored) {
                throw new Refused(4, "请上传头像或公司logo");
            }
        } else if (r.json != null) {
            fields = r.json;
        } else {
            throw new Refused(4, "没有要修改的资料");
        }
        applyProfile(user, fields);
        return publicProfile(user);
    }

    private void applyProfile(JsonObject user, JsonObject fields) throws Refused {
        JsonObject changed = new JsonObject();
        for (String field : PROFILE_TEXT_FIELDS) {
            if (fields.has(field) && !fields.get(field).isJsonNull()) {
                changed.addProperty(field, fields.get(field).getAsString().trim());
            }
        }
        if (changed.has("birdhday") && !text(changed, "birdhday").isEmpty() && !text(changed, "birdhday").matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Refused(4, "生日格式应为yyyy-MM-dd");
        }
        // sex and experance are ints the app always sends; 0 means "not given" (partial updates send 0).
        int sex = intField(fields, "sex");
        if (sex != 0 && sex != 1 && sex != 2) {
            throw new Refused(4, "性别无效");
        }
        int experance = intField(fields, "experance");
        if (experance < 0 || experance > 80) {
            throw new Refused(4, "从业年限无效");
        }
        resolveRegion(changed);
        for (Map.Entry<String, JsonElement> field : changed.entrySet()) {
            user.add(field.getKey(), field.getValue());
        }
        if (sex != 0) {
            user.addProperty("sex", sex);
        }
        if (experance != 0) {
            user.addProperty("experance", experance);
        }
    }

    /** Checks the service region ids against the city catalogue and fills in their names. */
    private void resolveRegion(JsonObject changed) throws Refused {
        String province = text(changed, "server_province");
        if (province.isEmpty()) {
            return;
        }
        JsonObject cities = s.catalogue("provinces").getAsJsonObject();
        String provinceName = text(cities.getAsJsonObject("province"), province);
        if (provinceName.isEmpty()) {
            throw new Refused(4, "服务省份不存在");
        }
        changed.addProperty("server_provinceName", provinceName);
        String city = text(changed, "server_city");
        if (!city.isEmpty()) {
            JsonObject provinceCities = cities.getAsJsonObject("city").getAsJsonObject(province);
            String cityName = provinceCities == null ? "" : text(provinceCities, city);
            if (cityName.isEmpty()) {
                throw new Refused(4, "服务城市不存在");
            }
            changed.addProperty("server_cityName", cityName);
            String county = text(changed, "server_county");
            if (!county.isEmpty()) {
                JsonObject counties = cities.getAsJsonObject("county").getAsJsonObject(province + "-" + city);
                String countyName = counties == null ? "" : text(counties, county);
                if (countyName.isEmpty()) {
                    throw new Refused(4, "服务区县不存在");
                }
                changed.addProperty("server_countyName", countyName);
            }
        }
    }

    /** A push device now belongs to this account only (the last one to sign in on it). */
    private Object saveDevice(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String osType = require(r, "osType", "缺少系统类型");
        String deviceToken = require(r, "device_token", "缺少设备号");
        for (List<JsonObject> list : s.devices.values()) {
            list.removeIf(d -> text(d, "device_token").equals(deviceToken));
        }
        JsonObject device = new JsonObject();
        device.addProperty("osType", osType);
        device.addProperty("device_token", deviceToken);
        device.addProperty("createdAt", stamp(System.currentTimeMillis()));
        s.devices.computeIfAbsent(text(user, "phone"), k -> new ArrayList<>()).add(device);
        return "设备已登记";
    }

    private Object deleteDevice(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String deviceToken = require(r, "device_token", "缺少设备号");
        List<JsonObject> list = s.devices.get(text(user, "phone"));
        if (list == null || !list.removeIf(d -> text(d, "device_token").equals(deviceToken)
                && text(d, "osType").equalsIgnoreCase(r.param("osType")))) {
            throw new Refused(404, "该设备未登记");
        }
        return "设备已注销";
    }

    void checkSms(String phone, String code) throws Refused {
        if (code.isEmpty() || !code.trim().equals(s.smsCodes.get(phone))) {
            throw new Refused(7, "验证码错误");
        }
    }

    private static void checkPassword(String password) throws Refused {
        if (password.length() < 6) {
            throw new Refused(4, "密码至少6位");
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static JsonObject publicProfile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
