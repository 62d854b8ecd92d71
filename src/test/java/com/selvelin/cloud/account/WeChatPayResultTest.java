/*
 * Simulates WeChat returning a payment result to WXPayEntryActivity through the open SDK's
 * MMessageActV2 channel, and checks how the screen answers each error code. payResult builds a
 * PayResp with the given errCode, packs it with the token the SDK requires, sends it, and starts
 * the activity from the intent the application recorded. The test first signs in and opens Home.
 * It then registers a local receiver that appends each pay action to the shared heard list, and
 * sends codes 0, -2 and -1 in that order. After each send it checks that the screen finishes, the
 * toast text, and the whole broadcast history so far.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat hands the payment's outcome to WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayResultTest {

    /**
     * Accumulates across all three sends in one test, so each later assertion compares the full
     * history, not just the latest broadcast.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    /** WeChat's side: the pay response sent through the open SDK's message channel. */
    private Activity payResult(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx_prepay_1";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, including errCode and prepayId, into the bundle
        // the SDK sends.
        resp.toBundle(bundle);
        // WeChat marks its own messages with this key; the SDK drops any intent without it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // This token matches the value put under wx_token_key above.
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // send returns true once the intent to the target class has been issued.
        assertTrue(MMessageActV2.send(app, args));
        // The send goes through the application context, so the intent is taken from the
        // application's shadow and started by AppDriver.
        return AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void paymentOutcomeIsToldAndTheScreenCloses() throws Exception {
        // Payment is started from a signed-in Home; the app is running when WeChat answers.
        backend.BackendServer backend = Accounts.freshStart();
        Accounts.signIn("13800000001", "123456");
        Accounts.openHome(backend, "13800000001");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("action_wx_pay_succeed");
        filter.addAction("action_wx_pay_fail");
        // Registered on the application's LocalBroadcastManager. A broadcast from any component of
        // the app reaches heard.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);

        Activity paid = payResult(0);
        assertTrue(paid.isFinishing());
        // This toast is read to clear it, but its text is not checked for a successful payment.
        Accounts.toast();
        assertEquals(List.of("action_wx_pay_succeed"), heard);

        // Code -2 shows its own message and sends no broadcast, so heard still holds one action.
        assertTrue(payResult(-2).isFinishing());
        assertEquals("交易关闭了。", Accounts.toast());
        assertEquals(1, heard.size());

        // Code -1 puts the code into the toast and adds the fail action after the earlier succeed.
        assertTrue(payResult(-1).isFinishing());
        assertEquals("支付失败，code = -1", Accounts.toast());
        assertEquals(List.of("action_wx_pay_succeed", "action_wx_pay_fail"), heard);
    }
}
