/*
 * Tests the web-view screens: the URL each activity loads first, and the JSON messages a page
 * sends through the jsObj JavaScript interface. pageCalls invokes jsInteractionApp by reflection
 * on its own thread and rethrows any failure on the test thread. It then runs the main looper so
 * that UI work posted by the bridge takes place. Share commands open a sheet whose chat and
 * Moments entries load a picture from the backend's static files. The DeviceBitmap shadow is
 * active only in the test that names it in @Config.
 */
package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CustomerCourseActivity;
import com.selvelin.cloud.activity.EditCompanyInfoActivity;
import com.selvelin.cloud.activity.EssayActivity;
import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.activity.VideoActivity;
import com.selvelin.cloud.activity.WebsiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/** Micro-website, articles, videos, tutorial: the H5 pages and what they ask the app for. */
@RunWith(RobolectricTestRunner.class)
public class WebMarketingTest extends MarketingTestBase {

    /**
     * Base URL of the backend, read before each test and prefixed to the picture paths in the page
     * JSON.
     */
    private String backend;

    @Before
    public void signIn() throws IOException {
        backend = AppDriver.backend().baseUrl();
        Account.signIn(Account.DESIGNER);
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** The page calls window.jsObj.jsInteractionApp(json); WebView runs such calls on its own bridge thread. */
    private static void pageCalls(Activity activity, String json) throws Throwable {
        // The object is whatever the activity registered as "jsObj"; its method is looked up at
        // run time, so the test does not depend on its class.
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("jsObj");
        Method method = bridge.getClass().getMethod("jsInteractionApp", String.class);
        // setAccessible lets the call go through even when the bridge class is not public.
        method.setAccessible(true);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The call runs on a thread named JavaBridge rather than the main thread, as WebView's own
        // bridge calls do, so work the app must hand to the main thread is exercised.
        Thread thread = new Thread(() -> {
            try {
                method.invoke(bridge, json);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // InvocationTargetException wraps what the method threw, so its cause is kept;
                // otherwise the exception itself is kept.
                failure.set(e.getCause() != null ? e.getCause() : e);
            }
        }, "JavaBridge");
        thread.start();
        // join makes the call synchronous, and it also guarantees that the failure written on the
        // other thread is visible here.
        thread.join();
        if (failure.get() != null) {
            // Rethrowing makes an exception in the bridge fail the test instead of ending silently
            // with its thread.
            throw failure.get();
        }
        // Ten milliseconds of looper time run whatever the bridge posted to the main thread, such
        // as showing the share sheet.
        AppDriver.advance(java.time.Duration.ofMillis(10));
    }

    private static Dialog shareSheet() {
        Dialog sheet = AppDriver.latestDialog();
        assertTrue(sheet.isShowing());
        // The sheet is recognised by txt_wxcircle, so any other dialog fails this check.
        assertTrue(sheet.findViewById(R.id.txt_wxcircle) != null);
        return sheet;
    }

    @Test
    public void articlePageSharesArticleOrReportsAMissingPicture() throws Throwable {
        Activity essay = open(EssayActivity.class);
        assertEquals("https://articles.example/pages/article/index.html?id=" + Account.DESIGNER + "&is_weiliao=false",
                shadowOf(web(essay)).getLastLoadedUrl());

        pageCalls(essay, "{\"img\":\"" + backend + "static/poster_3.png\",\"title\":\"小户型收纳\",\"url\":\"u\",\"articleid\":\"a7\"}");
        Dialog sheet = shareSheet();
        click(sheet.findViewById(R.id.txt_wechat));
        assertFalse(sheet.isShowing());
        // Waiting until the latest dialog is hidden means the share has finished before the toast
        // is checked.
        AppDriver.waitUntil(() -> !AppDriver.latestDialog().isShowing());
        assertFalse(toasted("分享图片加载失败"));

        // missing.png is not served, so the picture load fails; this time Moments is chosen
        // through its icon instead of its text.
        pageCalls(essay, "{\"img\":\"" + backend + "static/missing.png\",\"title\":\"t\",\"url\":\"u\",\"articleid\":\"a8\"}");
        click(shareSheet().findViewById(R.id.img_wxcircle));
        AppDriver.waitUntil(() -> toasted("分享图片加载失败"));
    }

    /** Android's Bitmap.compress refuses a recycled bitmap, which Robolectric's legacy bitmap does not check. */
    @Implements(Bitmap.class)
    public static class DeviceBitmap extends ShadowLegacyBitmap {
        @Implementation
        @Override
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            // The check comes before super.compress, so a recycled bitmap throws instead of being
            // written out.
            if (isRecycled()) {
                throw new IllegalStateException("Can't compress a recycled bitmap");
            }
            return super.compress(format, quality, stream);
        }
    }

    @Test
    @Config(shadows = DeviceBitmap.class)
    public void websiteOpensEditScreensAndSharesTheSite() throws Throwable {
        Activity site = open(WebsiteActivity.class);
        assertEquals("https://h5.site.example/pages/weiguangwang/index.html?isDesigner=false&designerId="
                + Account.DESIGNER + "&is_weiliao=false", shadowOf(web(site)).getLastLoadedUrl());

        pageCalls(site, "{\"type\":\"editCompany\"}");
        ShadowActivity.IntentForResult company = shadowOf(site).getNextStartedActivityForResult();
        assertEquals(EditCompanyInfoActivity.class.getName(), company.intent.getComponent().getClassName());
        // The company edit uses request code 20 and the designer edit uses 30.
        assertEquals(20, company.requestCode);
        pageCalls(site, "{\"type\":\"editDesigner\"}");
        ShadowActivity.IntentForResult designer = shadowOf(site).getNextStartedActivityForResult();
        assertEquals(PersonalInfoActivity.class.getName(), designer.intent.getComponent().getClassName());
        assertEquals(30, designer.requestCode);
        // Coming back from either edit screen, saved or not, reloads the site.
        shadowOf(site).receiveResult(company.intent, Activity.RESULT_OK, new Intent());
        shadowOf(site).receiveResult(designer.intent, Activity.RESULT_CANCELED, null);
        // One RESULT_OK and one RESULT_CANCELED with null data give two reloads, so the reload
        // does not depend on the result code or the data.
        assertEquals(2, shadowOf(web(site)).getReloadInvocations());

        // The site itself goes straight to a WeChat chat; a case study first offers chat or Moments.
        pageCalls(site, "{\"cmd\":\"wgw_fx\"}");
        // wgw_fx shows no dialog at all, so latestDialog is still null at this point in the test.
        assertEquals(null, AppDriver.latestDialog());
        // The same case shared again (its picture now comes from the disc cache), this time to Moments.
        for (int id : new int[]{R.id.img_wechat, R.id.txt_wxcircle}) {
            pageCalls(site, "{\"cmd\":\"al_fx\",\"id\":\"plan9\",\"img\":\"" + backend + "static/house_lib_1.png\",\"title\":\"t\",\"url\":\"u\"}");
            Dialog sheet = shareSheet();
            click(sheet.findViewById(id));
            assertFalse(sheet.isShowing());
            AppDriver.waitUntil(() -> !AppDriver.latestDialog().isShowing());
            assertFalse(toasted("分享图片加载失败"));
        }
    }

    @Test
    public void videoPageSharesAVideo() throws Throwable {
        Activity videos = open(VideoActivity.class);
        assertEquals("https://h5.example/pages/guidanceManual/video/list.html?is_type=app&designerId=" + Account.DESIGNER,
                shadowOf(web(videos)).getLastLoadedUrl());
        // This picture exists, so choosing Moments goes ahead and closes the sheet.
        pageCalls(videos, "{\"cmd\":\"sp_fx\",\"videoId\":\"v3\",\"designerId\":\"" + Account.DESIGNER
                + "\",\"title\":\"水电改造\",\"img\":\"" + backend + "static/poster_2.png\"}");
        Dialog sheet = shareSheet();
        click(sheet.findViewById(R.id.txt_wxcircle));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void videoShareWithAMissingPictureClosesTheLoadingDialog() throws Throwable {
        Activity videos = open(VideoActivity.class);
        // A chat card falls back to the app's own thumbnail; Moments needs the picture and says so.
        for (int id : new int[]{R.id.txt_wechat, R.id.txt_wxcircle}) {
            pageCalls(videos, "{\"cmd\":\"sp_fx\",\"videoId\":\"v3\",\"designerId\":\"" + Account.DESIGNER
                    + "\",\"title\":\"水电改造\",\"img\":\"" + backend + "static/missing.png\"}");
            Dialog sheet = shareSheet();
            click(sheet.findViewById(id));
            // The looper time lets the loading dialog appear, so latestDialog returns it rather
            // than the sheet.
            AppDriver.advance(java.time.Duration.ofMillis(10));
            Dialog loading = AppDriver.latestDialog();
            assertTrue(loading != sheet);
            // The loading dialog must close on both passes, even though the picture is missing.
            AppDriver.waitUntil(() -> !loading.isShowing());
            // The toast is expected only on the Moments pass: id == txt_wxcircle is false on the
            // first pass and true on the second.
            assertEquals(id == R.id.txt_wxcircle, toasted("分享图片加载失败"));
        }
    }

    @Test
    public void tutorialPageLoads() {
        Activity course = open(CustomerCourseActivity.class);
        // Only the URL and the header title are checked; the page sends no bridge messages here.
        assertEquals("https://app.example/pages/blasting/tutorial.html", shadowOf(web(course)).getLastLoadedUrl());
        assertEquals("获客教程", text(course, R.id.mjsdk_head_title));
    }
}
