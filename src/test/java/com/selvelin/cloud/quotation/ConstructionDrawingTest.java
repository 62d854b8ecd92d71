/*
 * Checks the construction drawings shown on a design record's detail screen, opened by mainId
 * after a seeded account signs in and OrderDetailTest.sign has run. Tapping the drawing icon shows
 * a DialogFragment tagged look_pdf, and dialogView reaches its views after flushing pending
 * fragment transactions. One dialog action copies the DXF link to the clipboard, the other starts
 * CommonWebActivity in PDF mode (type 1); a record without drawings shows the empty picture
 * instead.
 */
package com.selvelin.cloud.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.activity.HistoryDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The construction drawings (PDF/DWG) of a design record, on the second tab of its detail. */
@RunWith(RobolectricTestRunner.class)
public class ConstructionDrawingTest {

    /**
     * The record travels in the intent under mainId; AppDriver.start brings the detail screen up.
     */
    static Activity open(String mainId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class).putExtra("mainId", mainId);
        return AppDriver.start(intent);
    }

    static View dialogView(Activity activity, int id) {
        // A dialog shown from a click is committed later, so without this findFragmentByTag can
        // return null right after the tap.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("look_pdf");
        return dialog.getDialog().findViewById(id);
    }

    /**
     * Resets the process after each test so the signed-in account and screens do not leak into the
     * next one.
     */
    @After
    public void afterPictures() throws Exception {
        QuotationFixture.freshProcess();
    }

    @Test
    public void drawingsAreOpenedAndCopied() throws Exception {
        QuotationFixture fx = QuotationFixture.signIn("13800000001", "123456");
        OrderDetailTest.sign(fx);
        Activity detail = open("d_demo_0001");
        View pdf = detail.findViewById(R.id.rl_pdf);
        // The drawings arrive from the backend after the screen starts, so the test waits for the
        // section to appear.
        AppDriver.waitUntil(() -> pdf.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_data_null).getVisibility());
        String base = fx.backend.baseUrl();

        detail.findViewById(R.id.iv_pdf).performClick();
        dialogView(detail, R.id.tv_copy_dwg).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "static/construction_d_demo_0001.dxf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // As in Screens.tap, the second click on the same icon must not fall in the same instant
        // as the first.
        AppDriver.advance(java.time.Duration.ofMillis(10));
        detail.findViewById(R.id.iv_pdf).performClick();
        dialogView(detail, R.id.tv_look_pdf).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("type", 0));
        assertEquals(base + "static/construction_d_demo_0001.pdf", web.getStringExtra("url"));

        // A design without drawings shows the empty picture.
        Activity none = open("d_demo_0002");
        // There is no visible change to wait for when a record has no drawings, so a second of
        // simulated time lets its load finish.
        AppDriver.advance(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, none.findViewById(R.id.rl_pdf).getVisibility());
        assertTrue(none.findViewById(R.id.iv_data_null).getVisibility() == View.VISIBLE);
    }
}
