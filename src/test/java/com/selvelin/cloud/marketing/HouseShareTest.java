/*
 * Checks that ShareActivity, opened with a house extra, shows the house's title and date and a QR
 * code that decodes to the share page for that house id. It also checks that sharing fails or
 * succeeds depending on whether WeChat's package is installed. The decode helper reads the QR back
 * with ZXing, so the test compares the encoded text rather than pixels. The package install must
 * happen between the two taps, because that is what changes the outcome.
 */
package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.ShareActivity;
import com.selvelin.cloud.bean.HousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A house record shared to WeChat chat or Moments through Umeng, with a QR code of the same page. */
@RunWith(RobolectricTestRunner.class)
public class HouseShareTest extends MarketingTestBase {

    /**
     * The pixels are copied row by row (stride equals width) into one array for
     * RGBLuminanceSource. HybridBinarizer then thresholds the image, and QRCodeReader throws if it
     * finds no code, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void houseRecordSharedWithQrAndWeChatOutcome() throws Exception {
        Account.signIn(Account.DESIGNER);
        // The house as HouseListFragment hands it on (IntentUtil.toShareActivity, no design file).
        HousesBean.HouseBean house = new HousesBean.HouseBean();
        // Only the id reaches the QR URL; village and building number make up the title, and
        // createdAt makes up the date line.
        house.setId("h_share_1");
        house.setVillage("翠湖苑");
        house.setBuildingNo("3栋2单元");
        house.setCreatedAt("2026-12-01 10:00:00");
        // The bean travels under the key "house", so ShareActivity must read that exact key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("house", house);
        Activity share = open(intent);

        // The title is the village and the building number joined by one space; the date is a
        // fixed prefix followed by createdAt unchanged.
        assertEquals("翠湖苑 3栋2单元", text(share, R.id.tv_name));
        assertEquals("日期：2026-12-01 10:00:00", text(share, R.id.tv_date));
        // A drawable of any type other than BitmapDrawable would fail here with a
        // ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_jia_qr)).getDrawable()).getBitmap();
        assertEquals("https://share.example/pages/guidanceManual/appShare/index.html?houseId=h_share_1", decode(qr));

        // Without WeChat on the phone the share fails; with it, Moments reports success.
        click(share.findViewById(R.id.iv_weixin));
        // No package named com.tencent.mm is installed in Robolectric's package manager yet, so
        // the chat icon reports failure under the WEIXIN platform name.
        assertTrue(toasted("WEIXIN 分享失败啦"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A bare PackageInfo with WeChat's package name is enough for the installed check; no APK
        // is needed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(share.findViewById(R.id.iv_wechat));
        // This tap uses a different icon, iv_wechat, and the toast names WEIXIN_CIRCLE, so each of
        // the two icons maps to its own platform.
        assertTrue(toasted("WEIXIN_CIRCLE 分享成功啦"));
    }
}
