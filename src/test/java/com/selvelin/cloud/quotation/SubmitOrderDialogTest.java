/*
 * Drives SubmitOrderDialog on a bare Activity host, with a callback that records what it is given.
 * A blank order number is refused with a toast and leaves the dialog open with nothing passed on.
 * A padded number is trimmed, handed to the callback once, and the dialog closes.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.dialog.SubmitOrderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The order-number sheet (提交工单) the house list opens. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderDialogTest {

    @Test
    public void anEmptyNumberIsRefusedAndATrimmedOneHandedOn() throws Exception {
        QuotationFixture.freshProcess();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // ToastUtil gets the host before any refusal, so the toast text can be read back through
        // QuotationTest.toast.
        com.selvelin.cloud.util.ToastUtil.init(host);
        List<String> submitted = new ArrayList<>();
        // As HouseListFragment.showSubmitDailog does.
        new SubmitOrderDialog(new CallBack<String>() {
            @Override
            public void execute(String str) {
                // The base execute runs first, then the value is recorded.
                super.execute(str);
                submitted.add(str);
            }
        }).createAndShowDialog(host);
        Dialog sheet = AppDriver.latestDialog();

        ((EditText) sheet.findViewById(R.id.edt_orderid)).setText("   ");
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写订单号", QuotationTest.toast());
        assertTrue(sheet.isShowing());
        assertTrue(submitted.isEmpty());

        AppDriver.advance(Duration.ofMillis(10));
        ((EditText) sheet.findViewById(R.id.edt_orderid)).setText(" BO20240315001 ");
        sheet.findViewById(R.id.tv_confirm).performClick();
        // Exactly one call, with the surrounding spaces removed.
        assertEquals(List.of("BO20240315001"), submitted);
        assertFalse(sheet.isShowing());
        AppDriver.advance(Duration.ofMillis(10));
    }
}
