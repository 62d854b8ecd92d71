/*
 * Drives the app's web screens with a newly registered, signed-in account and checks what each
 * screen loads and how its page bridge answers. A test starts a screen with AppDriver.start and
 * reads the WebView's last loaded URL from its Robolectric shadow. page() plays the page's script:
 * it finds the object the screen registered under a bridge name and calls its JsCallback_onJSMsg
 * with the JSON text a script would send. Order matters: AppDriver.backend() runs once per class,
 * and every test then gets a fresh process, a new account and initApp before its first screen. The
 * process is reset again after each test.
 */
package com.selvelin.cloud.messages;

import static com.selvelin.cloud.messages.Screens.intent;
import static com.selvelin.cloud.messages.Screens.lastToast;
import static com.selvelin.cloud.messages.Screens.tap;
import static com.selvelin.cloud.messages.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CADTemplateActivity;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.activity.NormalWebActivity;
import com.selvelin.cloud.activity.SosHelpActivity;
import com.selvelin.cloud.activity.VideoPlayHelpActivity;
import com.selvelin.cloud.common.GPActionCode;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;

/** The CAD drawing template page, generic web screens and their page bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The current test's account; the bridge's req_token reply must carry exactly this token and
     * phone.
     */
    private Session me;

    /**
     * Runs once before any test, ahead of the per-test setup that posts to the backend through
     * Session.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
        Screens.freshProcess();
    }

    @Before
    public void signedIn() throws IOException {
        // Reset comes first because newAccount saves its token and user into AccountManager and
        // logs in to the chat service, and every screen in these tests reads that account.
        Screens.freshProcess();
        // Registers with an SMS code read from the backend, logs in, saves the account and logs in
        // to the chat service.
        me = Session.newAccount();
        // SplashActivity sets the app up (resources copied, SDKs configured) before any screen.
        HHApplication.getInstance().initApp(RuntimeEnvironment.getApplication());
    }

    /**
     * Resets the process so no screen, token or chat login carries over into the next test.
     */
    @After
    public void endProcess() {
        Screens.freshProcess();
    }

    @Test
    public void drawingTemplatePageTalksToTheApp() throws JSONException, InterruptedException {
        // The screen loads its page as soon as it is started, so the URL can be checked without
        // any further step.
        Activity screen = AppDriver.start(intent(CADTemplateActivity.class));
        WebView web = screen.findViewById(R.id.jia_web);
        assertEquals("https://app.example/pages/guidanceManual/drawing/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(screen).contains("订制图纸模板"));

        // The bridge method answers synchronously with a JSON string: errorCode 0, the saved token
        // and phone, GPActionCode.IP as baseUrl and the package name as identifier.
        JSONObject token = new JSONObject(page(web, "mjCADTemplate", "{\"cmd\":\"req_token\"}"));
        assertEquals(0, token.getInt("errorCode"));
        assertEquals(me.token, token.getString("token"));
        assertEquals(me.phone, token.getString("phone"));
        assertEquals(GPActionCode.IP, token.getString("baseUrl"));
        assertEquals("com.selvelin.cloud", token.getString("identifier"));

        // Page 2 is the preview: the page reports it and the native header switches to the preview
        // title and shows its right-hand text button.
        page(web, "mjCADTemplate", "{\"cmd\":\"curr_page\",\"pageNum\":2}");
        assertTrue(texts(screen).contains("预览"));
        TextView done = screen.findViewById(R.id.mjsdk_nav_right_txt);
        assertTrue(done.isShown() && "完成".contentEquals(done.getText()));

        // Back on the preview goes to page 1 inside the page, not out of the screen.
        tap(screen.findViewById(R.id.mjsdk_nav_left));
        // While on page 2, the back tap does not leave the screen; it loads a javascript: URL that
        // calls callbackFromClient with a switchPage command for page 1, so that script is the
        // WebView's last loaded URL.
        assertEquals("javascript:callbackFromClient('{\"cmd\":\"switchPage\",\"pageNum\":1}')", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(screen).contains("订制图纸模板"));
        assertFalse(done.isShown());
        assertFalse(screen.isFinishing());

        // Back on page 2 so the done button shows again; texts() runs pending main-thread work
        // before the tap.
        page(web, "mjCADTemplate", "{\"cmd\":\"curr_page\",\"pageNum\":2}");
        texts(screen);
        tap(done);
        assertTrue(screen.isFinishing());

        // The page closes itself too, from the WebView's bridge thread.
        Activity again = AppDriver.start(intent(CADTemplateActivity.class));
        // A second screen, because the first one is already finishing.
        Object bridge = shadowOf((WebView) again.findViewById(R.id.jia_web)).getJavascriptInterface("mjCADTemplate");
        // closePage is called from its own thread, as a WebView calls bridge methods off the main
        // thread; after join, texts() runs any work the call handed to the main thread, so
        // isFinishing is read after it has taken effect.
        Thread javaBridge = new Thread(() -> {
            try {
                Method close = bridge.getClass().getMethod("closePage");
                close.setAccessible(true);
                close.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        javaBridge.start();
        javaBridge.join();
        texts(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void webScreensOpenTheirPagesWithTheirHeaders() {
        // With type 1 the URL is appended as the query of the bundled pdf.html asset; without type
        // it is loaded as given.
        Activity pdf = AppDriver.start(intent(CommonWebActivity.class).putExtra("type", 1).putExtra("url", "https://oss.example/a.pdf"));
        assertEquals("file:///android_asset/pdf.html?https://oss.example/a.pdf", lastUrl(pdf));
        assertTrue(texts(pdf).contains("智能设计"));
        Activity plain = AppDriver.start(intent(CommonWebActivity.class).putExtra("url", "https://oss.example/case.html"));
        assertEquals("https://oss.example/case.html", lastUrl(plain));

        // NormalWebActivity reads its URL from string_extra rather than url.
        Activity banner = AppDriver.start(intent(NormalWebActivity.class).putExtra("int_extra", 1).putExtra("string_extra", "https://app.example/ad.html"));
        assertEquals("https://app.example/ad.html", lastUrl(banner));
        assertTrue(texts(banner).contains("推广信息"));

        // The header style and title come from res/web/defaultPageConfig.json by page type.
        Activity video = AppDriver.start(intent(VideoPlayHelpActivity.class).putExtra("video_url", "https://app.example/v.html"));
        assertEquals("https://app.example/v.html", lastUrl(video));
        assertTrue(texts(video).contains("视频教程"));
        // The video page type's header is drawn black, read from the header view's ColorDrawable
        // background.
        assertEquals(Color.BLACK, ((ColorDrawable) video.findViewById(R.id.mjsdk_common_header).getBackground()).getColor());
        Activity sos = AppDriver.start(intent(SosHelpActivity.class).putExtra("sos_url", "https://app.example/sos.html"));
        assertEquals("https://app.example/sos.html", lastUrl(sos));
        // The failure message is the list of visible texts, so a failing run shows what the screen
        // held.
        assertTrue(texts(sos).toString(), texts(sos).contains("帮助"));
    }

    @Test
    public void pageBridgeGivesTokenCallsAndShares() throws JSONException {
        Activity screen = AppDriver.start(intent(VideoPlayHelpActivity.class).putExtra("video_url", "https://app.example/v.html"));
        WebView web = screen.findViewById(R.id.jia_web);

        JSONObject token = new JSONObject(page(web, "mjwebViewObj", "{\"cmd\":\"req_token\"}"));
        assertEquals(me.token, token.getString("token"));
        assertEquals(GPActionCode.IP, token.getString("baseUrl"));

        // callUp starts an activity whose data is a tel: URI built from the phone;
        // getNextStartedActivity takes it from the shadow.
        page(web, "mjwebViewObj", "{\"cmd\":\"callUp\",\"phone\":\"13611112222\"}");
        assertEquals("tel:13611112222", shadowOf(screen).getNextStartedActivity().getDataString());

        // sendColor recolours the native header; texts() runs pending main-thread work before the
        // background is read.
        page(web, "mjwebViewObj", "{\"cmd\":\"sendColor\",\"backgroundColor\":\"#1E6FD9\",\"fontColor\":\"#FFFFFF\"}");
        texts(screen);
        View header = screen.findViewById(R.id.mjsdk_common_header);
        assertEquals(Color.parseColor("#1E6FD9"), ((ColorDrawable) header.getBackground()).getColor());

        // Sharing to WeChat: refused without WeChat on the phone, done with it.
        String share = "{\"cmd\":\"share_wx\",\"url\":\"https://app.example/case/1\",\"title\":\"案例\",\"desc\":\"三室两厅\"}";
        // With no package of that name installed the share is refused with a failure toast;
        // lastToast idles the main looper first, so a toast posted there is counted.
        page(web, "mjwebViewObj", share);
        assertEquals("WEIXIN 分享失败啦", lastToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a PackageInfo with that package name in the shadow package manager is enough
        // for the same message to succeed.
        shadowOf(screen.getPackageManager()).installPackage(wechat);
        page(web, "mjwebViewObj", share);
        assertEquals("WEIXIN 分享成功啦", lastToast());
    }

    /**
     * The URL of the screen's jia_web WebView as its shadow last recorded it.
     */
    private static String lastUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.jia_web)).getLastLoadedUrl();
    }

    /** A message from the page's script to the bridge object it was given, as the page sends it. */
    private static String page(WebView web, String name, String message) {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        try {
            // getMethod finds only public methods; setAccessible is still needed when the class
            // declaring it is not public, as with an anonymous or inner bridge class.
            Method call = bridge.getClass().getMethod("JsCallback_onJSMsg", String.class);
            call.setAccessible(true);
            // Returns the bridge's reply string; callers that send commands without a useful reply
            // ignore it.
            return (String) call.invoke(bridge, message);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed bridge method fails the test as an assertion rather than a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
