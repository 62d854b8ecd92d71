package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.PosterActivity;
import com.selvelin.cloud.activity.PosterInfoActivity;
import com.selvelin.cloud.bean.PosterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Poster marketing and saving or sharing the composed poster. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest extends MarketingTestBase {

    @Before
    public void signIn() {
        Account.signIn(Account.DESIGNER);
    }

    /** The composed 1080x1920 poster the view shows, or null (the layout's placeholder, nothing yet). */
    private static Bitmap shown(ImageView view) {
        Bitmap bitmap = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        return bitmap != null && bitmap.getWidth() == 1080 && bitmap.getHeight() == 1920 ? bitmap : null;
    }

    @Test
    public void pickLabelAndPosterThenSaveAndShare() {
        Activity posters = open(PosterActivity.class);
        RecyclerView labels = posters.findViewById(R.id.recycler_view_label);
        RecyclerView items = posters.findViewById(R.id.recycler_view);
        ImageView preview = posters.findViewById(R.id.img_pv_poster);
        // The first label (节日) and its two posters come first; the first poster is composed with the QR code.
        AppDriver.waitUntil(() -> items.getAdapter().getItemCount() == 2 && shown(preview) != null);
        assertEquals(3, labels.getAdapter().getItemCount());

        // Tapping the second poster composes it instead.
        Bitmap first = shown(preview);
        AppDriver.waitUntil(() -> items.findViewHolderForAdapterPosition(1) != null);
        click(items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_poster));
        AppDriver.waitUntil(() -> shown(preview) != null && shown(preview) != first);

        // Another label lists its own posters (活动促销: one), and the first of them is selected.
        AppDriver.waitUntil(() -> labels.findViewHolderForAdapterPosition(2) != null);
        TextView promotions = labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_label);
        assertEquals("活动促销", promotions.getText().toString());
        Bitmap second = shown(preview);
        click(promotions);
        AppDriver.waitUntil(() -> items.getAdapter().getItemCount() == 1 && shown(preview) != null && shown(preview) != second);

        click(posters.findViewById(R.id.btn_submit));
        Intent next = shadowOf(posters).peekNextStartedActivity();
        PosterBean chosen = (PosterBean) next.getSerializableExtra("bean_extra");
        assertEquals("p301", chosen.getId());

        // The poster is composed again and saved as my_poster_<id>.jpg.
        Activity info = AppDriver.follow(posters);
        assertEquals(PosterInfoActivity.class, info.getClass());
        ImageView poster = info.findViewById(R.id.img_poster);
        // Memory is reclaimed while the poster's pictures load, as it may be on a device at any time.
        AppDriver.waitUntil(() -> {
            System.gc();
            return shown(poster) != null;
        });
        click(info.findViewById(R.id.btn_save));
        assertTrue(toasted("下载成功"));
        Dialog saved = AppDriver.latestDialog();
        String message = ((TextView) saved.findViewById(R.id.tv_content)).getText().toString();
        File file = new File(message.substring(message.indexOf('/')));
        assertEquals("my_poster_p301.jpg", file.getName());
        assertTrue(file.length() > 0);
        click(saved.findViewById(R.id.tv_confirm));
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.selvelin.cloud.fileprovider", view.getData().getAuthority());

        // Sharing offers chat and Moments; choosing one closes the sheet and hands the file to WeChat.
        click(info.findViewById(R.id.btn_share));
        Dialog share = AppDriver.latestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.txt_wechat));
        assertFalse(share.isShowing());
    }

    /** An early tap: share is tapped before the poster is composed, then it is saved once it is. */
    @Test
    public void shareTappedBeforeThePosterIsComposedThenSaved() {
        Activity posters = open(PosterActivity.class);
        RecyclerView items = posters.findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> items.getAdapter().getItemCount() == 2);
        click(posters.findViewById(R.id.btn_submit));
        Activity info = AppDriver.follow(posters);
        ImageView poster = info.findViewById(R.id.img_poster);
        assertNull(shown(poster));
        info.findViewById(R.id.btn_share).performClick();

        AppDriver.waitUntil(() -> shown(poster) != null);
        click(info.findViewById(R.id.btn_save));
        assertTrue(toasted("下载成功"));
        String message = ((TextView) AppDriver.latestDialog().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(new File(message.substring(message.indexOf('/'))).length() > 0);
    }
}
