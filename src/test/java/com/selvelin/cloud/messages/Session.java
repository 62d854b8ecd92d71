package com.selvelin.cloud.messages;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * A signed-in account as the app's own start chain leaves it: registered on the backend stand-in,
 * logged in there, token and user saved the way LoginActivity does, and logged in to the chat
 * service under its phone the way SplashActivity does.
 */
final class Session {

    /** The chat password SplashActivity uses for every account. */
    static final String CHAT_PASSWORD = "JMESSAGE_PASSWORD_PLACEHOLDER";
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    final String phone;
    final String token;

    private Session(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    /** A fresh account: SMS code, registration and login on the backend, then the app's saving. */
    static Session newAccount() throws IOException {
        String phone = String.format("137%08d", NEXT.incrementAndGet() % 100_000_000);
        post("hh/user/get/regsms", "phone", phone, "type", "register");
        String code = AppDriver.backend().smsCodes.get(phone);
        post("hh/user/registe", "phone", phone, "smsCode", code, "password", "secret1");
        return signIn(phone, "secret1");
    }

    /** Logs a (seeded) account in and saves it as LoginActivity does. */
    static Session signIn(String phone, String password) throws IOException {
        JsonObject result = post("hh/user/login", "phone", phone, "password", password, "packageName", "com.selvelin.cloud");
        String token = result.get("token").getAsString();
        UserInfoBean.ResultBean user = new UserInfoBean.ResultBean();
        user.phone = phone;
        user.id = phone;
        AccountManager.getInstance().setToken(token);
        AccountManager.getInstance().save(user);
        chatLogin(phone, null);
        return new Session(phone, token);
    }

    /** SplashActivity's chat login: register on 801003, then log in. */
    static void chatLogin(String userName, String nickname) {
        final int[] code = {-1};
        BasicCallback done = new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String desc) {
                code[0] = responseCode;
            }
        };
        JMessageClient.login(userName, CHAT_PASSWORD, done);
        AppDriver.waitUntil(() -> code[0] != -1);
        if (code[0] == 801003) {
            code[0] = -1;
            JMessageClient.register(userName, CHAT_PASSWORD, done);
            AppDriver.waitUntil(() -> code[0] != -1);
            code[0] = -1;
            JMessageClient.login(userName, CHAT_PASSWORD, done);
            AppDriver.waitUntil(() -> code[0] != -1);
        }
        assertEquals(0, code[0]);
        if (nickname != null) {
            UserInfo info = JMessageClient.getMyInfo();
            info.setNickname(nickname);
            code[0] = -1;
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, done);
            AppDriver.waitUntil(() -> code[0] != -1);
        }
    }

    /** A customer's chat account (made on the customer's own device), then back to this account. */
    String customer(String nickname) {
        String name = "wx" + NEXT.incrementAndGet();
        chatLogin(name, nickname);
        chatLogin(phone, null);
        return name;
    }

    /** The whole profile the backend holds for this account. */
    JsonObject profile() throws IOException {
        return post("hh/user/get", "token", token, "packageName", "com.selvelin.cloud", "currentVersion", "1.0");
    }

    /** A form POST to the backend stand-in; the "result" of a successful answer. */
    static JsonObject post(String path, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(path + ": " + answer, 0, answer.get("errorCode").getAsInt());
            return answer.get("result").isJsonObject() ? answer.getAsJsonObject("result") : new JsonObject();
        }
    }
}
