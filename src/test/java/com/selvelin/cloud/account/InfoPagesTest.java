/*
 * Checks three web-page screens: the agreement and privacy pages reached from the login links, and
 * the about and privacy pages reached from Home's drawer. Each click is followed with
 * AppDriver.follow on the activity that made it. assertPage then checks the header title, the URL
 * loaded into the page's WebView and the JavaScript bridge name.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.AboutActivity;
import com.selvelin.cloud.activity.AgreementActivity;
import com.selvelin.cloud.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The agreement and privacy pages (from the login screen) and the about page (from the drawer). */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    /**
     * The WebView is the one AppDriver.find returns from the decor view; the bridge only has to be
     * registered under the given name, and its methods are not called.
     */
    private static void assertPage(Activity page, String title, String url, String bridge) {
        assertEquals(title, ((TextView) page.findViewById(R.id.mjsdk_head_title)).getText().toString());
        WebView web = AppDriver.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface(bridge));
    }

    @Test
    public void loginLinksOpenAgreementAndPrivacy() throws Exception {
        Accounts.freshStart();
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Accounts.click(login, R.id.agreement_txt);
        Activity agreement = AppDriver.follow(login);
        assertEquals(AgreementActivity.class, agreement.getClass());
        assertPage(agreement, "用户协议", "https://app.vendor.example/agreement", "mjwebViewObj");

        // The same login activity is clicked again without returning from the agreement page,
        // because follow reads only login's next started activity.
        Accounts.click(login, R.id.privacy_txt);
        Activity privacy = AppDriver.follow(login);
        assertPage(privacy, "隐私政策", "https://kic.vendor.example/control/privacypolicy", "mjwebViewObj");
    }

    @Test
    public void drawerOpensAbout() throws Exception {
        BackendServer backend = Accounts.freshStart();
        Accounts.signIn("13800000001", "123456");
        Activity home = Accounts.openHome(backend, "13800000001");
        View drawer = home.findViewById(R.id.view_drawer);
        drawer.findViewById(R.id.txt_about).performClick();
        Activity about = AppDriver.follow(home);
        assertEquals(AboutActivity.class, about.getClass());
        // The about page uses its own bridge name, mjAbout, where the agreement and privacy pages
        // use mjwebViewObj.
        assertPage(about, "关于", "file:///android_asset/res/web/About.html", "mjAbout");

        // The drawer view found earlier is reused while About is open, and follow(home) returns
        // what this second click started.
        drawer.findViewById(R.id.txt_privacy).performClick();
        assertPage(AppDriver.follow(home), "隐私政策", "https://kic.vendor.example/control/privacypolicy", "mjwebViewObj");
    }
}
