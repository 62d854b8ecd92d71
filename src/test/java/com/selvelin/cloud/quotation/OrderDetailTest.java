/*
 * Exercises the measuring-order detail screen as a seeded measurer account. `order` fetches the
 * order list the way the app does: it first refreshes the device signature through `sign`, posts a
 * paged query with the app's headers, decodes the Base64 `data` into a page of orders and picks
 * one by business id. Each test hands that bean to the detail screen and checks its fields, copy
 * and accept flow, its route to adding a house, and submitting a picked house. Server state
 * changes are confirmed by fetching the order again, with `searchType` 3 for orders that are done.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.OrderDetailActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.OrderInfoBean;
import com.selvelin.cloud.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

/** A measuring order's detail (预约量房订单): shown, copied and accepted. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /** The order as the measurer's order list hands it to the detail screen. */
    /** The signature the home screen fetches for this device (HomePresenter). */
    static void sign(QuotationFixture fx) throws Exception {
        // Requests a signature for this device's MD5 id and stores it in `GPValues.sign`; `order`
        // calls this before every list request.
        JsonObject signed = QuotationFixture.call(fx.backend, "app/authority/hhappSign", null, null, "appId", Utils.getMd5DeviceId());
        com.selvelin.cloud.util.GPValues.sign = signed.getAsJsonObject("data").get("sign").getAsString();
    }

    static OrderInfoBean order(QuotationFixture fx, String businessId) throws Exception {
        return order(fx, businessId, 2);
    }

    /** searchType 2: the waiting orders, 3: the done ones. */
    static OrderInfoBean order(QuotationFixture fx, String businessId, int searchType) throws Exception {
        sign(fx);
        JsonObject body = new JsonObject();
        body.addProperty("measureUserMobile", fx.phone);
        body.addProperty("searchType", searchType);
        body.addProperty("current", 1);
        body.addProperty("pageSize", 20);
        // Only page 1 with 20 entries is fetched, so an order beyond the first 20 is reported as
        // missing.
        JsonObject reply = QuotationFixture.callWithHeaders(fx.backend, "rmi/hh/hhRmiList", Utils.getRmiHeaders(), null, body.toString());
        // A successful reply carries `data` as a single Base64 string; any other shape is an error
        // reply, which is thrown whole to show the server's message.
        if (!reply.get("data").isJsonPrimitive()) throw new AssertionError(reply.toString());
        JsonObject page = JsonParser.parseString(new String(Base64.getDecoder().decode(reply.get("data").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement order : page.getAsJsonArray("list")) {
            if (businessId.equals(order.getAsJsonObject().get("businessId").getAsString())) {
                return new Gson().fromJson(order, OrderInfoBean.class);
            }
        }
        // Callers that poll treat this `AssertionError` as "not listed yet".
        throw new AssertionError("no order " + businessId + " in " + page);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingOrderIsShownCopiedAndAccepted() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn("13800000001", "123456");
        OrderInfoBean order = order(fx, "BO20240315002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("data", order);
        Activity detail = AppDriver.start(intent);

        assertEquals("BO20240315002", text(detail, R.id.tv_orderid));
        assertEquals("刘先生", text(detail, R.id.tv_user_name));
        assertEquals("两室一厅一卫", text(detail, R.id.tv_house_name));
        assertEquals("预约量房时间", text(detail, R.id.tv_order_state));
        String start = order.getReservationStartTime();   // yyyyMMddHHmmss
        // `reservationStartTime` is split by position: characters 0–3 are followed by 年, 4–5 by 月,
        // 6–7 by 日 and a space, then 8–9, 10–11 and 12–13 are joined with colons.
        assertEquals(start.substring(0, 4) + "年" + start.substring(4, 6) + "月" + start.substring(6, 8) + "日 "
                + start.substring(8, 10) + ":" + start.substring(10, 12) + ":" + start.substring(12, 14), text(detail, R.id.tv_measure_time));
        // A waiting order shows only the accept button; the action row stays hidden until it is
        // accepted.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_orderid).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn_view).getVisibility());

        detail.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BO20240315002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Advancing the clock lets posted main-thread work run before the next tap.
        AppDriver.advance(java.time.Duration.ofMillis(10));
        detail.findViewById(R.id.confirm_orderid).performClick();
        AppDriver.waitUntil(() -> detail.findViewById(R.id.ll_btn_view).getVisibility() == View.VISIBLE);
        assertEquals("接单成功", QuotationTest.toast());
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_orderid).getVisibility());
        // After accepting, the server lists the order with `acceptStatus` 2.
        assertEquals(2, order(fx, "BO20240315002").getAcceptStatus());

        // Accepting it again from a stale copy is refused by the server, and its message is shown.
        order.setAcceptStatus(1);
        Activity again = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("data", order));
        again.findViewById(R.id.confirm_orderid).performClick();
        AppDriver.waitUntil(() -> "订单BO20240315002不在待接单状态".equals(QuotationTest.toast()));
        assertTrue(again.findViewById(R.id.confirm_orderid).getVisibility() == View.VISIBLE);
    }

    /** An accepted order's 去量房 opens 添加户型 without a community, and its library search opens. */
    @Test
    public void acceptedOrderGoesToAddHouseAndSearch() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn("13800000001", "123456");
        // A waiting order as the list hands it once accepted (the seeded accepted order may be submitted by now).
        OrderInfoBean order = order(fx, "BO20240315001");
        // The accepted state is set only on the local bean, which is enough to make the screen
        // show its accepted controls.
        order.setAcceptStatus(2);
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("data", order));
        detail.findViewById(R.id.go_to_measure).performClick();
        Activity add = AppDriver.follow(detail);
        assertEquals("添加户型", text(add, R.id.mjsdk_head_title));
        AppDriver.advance(java.time.Duration.ofMillis(10));
        add.findViewById(R.id.add_house_search).performClick();
        assertEquals("选择小区", text(AppDriver.follow(add), R.id.mjsdk_head_title));
    }

    @Test
    public void acceptedOrderSubmitsPickedHouseAlsoWhenSubmitIsTappedAgain() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn("13800000001", "123456");
        HousesBean.HouseBean house = fx.house();
        OrderInfoBean order = order(fx, "BO20240310007");
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("data", order));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_btn_view).getVisibility());

        // 选择户型 hands back the picked house, as the measure list does in its submit mode.
        detail.findViewById(R.id.select_house).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // Request code 27 is the house pick; the result carries the house as a one-element
        // `ArrayList` under `bean_extra`.
        assertEquals(27, pick.requestCode);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("bean_extra", new ArrayList<>(Collections.singletonList(house))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.submit_house).getVisibility());

        // 提交 tapped a second time while the upload is still under way.
        AppDriver.advance(java.time.Duration.ofMillis(10));
        detail.findViewById(R.id.submit_house).performClick();
        // Runs a single main-looper task, so the second tap comes while the first submit is still
        // in progress.
        shadowOf(Looper.getMainLooper()).runOneTask();
        detail.findViewById(R.id.submit_house).performClick();
        AppDriver.waitUntil(detail::isFinishing);
        // Polls the done list (`searchType` 3) until the order shows up there; an `AssertionError`
        // from `order` means it is not listed yet, and any other failure ends the test.
        AppDriver.waitUntil(() -> {
            try {
                return order(fx, "BO20240310007", 3) != null;
            } catch (AssertionError notYet) {
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
