/*
 * Two tests on the business card screen, both signed in as the seeded designer. The first checks
 * the profile text and that a 480-px-wide code bitmap loads. Download writes a jpg named after the
 * phone and shows a dialog whose message holds the path. Confirming starts ACTION_VIEW through the
 * app's file provider, and picking a share target closes the share dialog. The second opens the
 * card, lets its code load, destroys it, then opens a new card and checks that the code is still
 * usable and saves.
 */
package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BusinessCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The personal business card with the designer's mini-program code, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest extends MarketingTestBase {

    @Test
    public void cardShowsProfileAndCodeThenSavesAndShares() {
        Account.signIn(Account.DESIGNER);
        Activity card = open(BusinessCardActivity.class);
        assertEquals("王晓明", text(card, R.id.txt_name));
        assertEquals("示例装饰工程有限公司", text(card, R.id.txt_company));
        ImageView code = card.findViewById(R.id.img_qrcode);
        // Waits until the drawable is a bitmap exactly 480 px wide, the size the code image is
        // expected to have.
        AppDriver.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 480);

        click(card.findViewById(R.id.btn_download));
        Dialog saved = AppDriver.latestDialog();
        String message = ((TextView) saved.findViewById(R.id.tv_content)).getText().toString();
        // The path is the message from its first '/' to the end, so for "saved /x/a.jpg" the file
        // is /x/a.jpg. A message with no '/' gives indexOf -1, and substring then throws.
        File file = new File(message.substring(message.indexOf('/')));
        assertEquals("my_qrcode_" + Account.DESIGNER + ".jpg", file.getName());
        // File.length is 0 for a missing file, so a positive length shows bytes were written.
        assertTrue(file.length() > 0);
        click(saved.findViewById(R.id.tv_confirm));
        Intent view = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority shows the file is opened through the app's FileProvider content URI.
        assertEquals("com.selvelin.cloud.fileprovider", view.getData().getAuthority());

        click(card.findViewById(R.id.btn_share));
        Dialog share = AppDriver.latestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.img_wxcircle));
        assertFalse(share.isShowing());
    }

    /** The card left once and opened anew shows and saves the code again. */
    @Test
    public void cardOpenedAgainAfterLeavingSavesTheCode() {
        Account.signIn(Account.DESIGNER);
        // The first card is driven through its whole lifecycle by its controller, so its teardown
        // is complete before the second card opens.
        ActivityController<BusinessCardActivity> first = Robolectric.buildActivity(BusinessCardActivity.class).setup();
        ImageView firstCode = first.get().findViewById(R.id.img_qrcode);
        AppDriver.waitUntil(() -> firstCode.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) firstCode.getDrawable()).getBitmap().getWidth() == 480);
        first.pause().stop().destroy();

        Activity card = open(BusinessCardActivity.class);
        ImageView code = card.findViewById(R.id.img_qrcode);
        AppDriver.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 480);
        // The new card's bitmap must not be recycled after the earlier card is destroyed.
        assertFalse(((BitmapDrawable) code.getDrawable()).getBitmap().isRecycled());
        click(card.findViewById(R.id.btn_download));
        String message = ((TextView) AppDriver.latestDialog().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(new File(message.substring(message.indexOf('/'))).length() > 0);
    }
}
