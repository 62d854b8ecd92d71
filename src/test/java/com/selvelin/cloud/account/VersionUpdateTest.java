/*
 * Checks the app's version-update offer at launch and from the home drawer, with a fresh backend
 * per test. Setup stores the privacy flag and the running version code in SPUtil and grants the
 * start permissions before any launch. The tests then lower the installed versionName to "0.9"
 * through Robolectric's package-manager shadow. Each one then either launches the splash screen or
 * taps the drawer's version row, and waits on the latest dialog that carries an update label. They
 * check the dialog's text, the downloaded package and its install intent, that cancelling leads on
 * to LoginActivity, and the up-to-date toast when the versions match.
 */
package com.selvelin.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.LoginActivity;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

/** The backend's version.json holds 1.0; an older app is offered it, at start and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private Context app;
    private BackendServer backend;

    @Before
    public void agreed() throws Exception {
        backend = Accounts.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Both preferences are written before AppDriver.launch, so the launch runs with them
        // already set.
        SPUtil.getInstance(app).setSP("SP_PRIVACY", true);
        SPUtil.getInstance(app).setSP("SP_VERSION_CODE", Utils.getAppVersionCode(app));
        AppDriver.grantStartPermissions();
    }

    @After
    public void tidy() throws Exception {
        Accounts.tidy();
    }

    private void installedVersion(String name) {
        // Edits the package info that Robolectric returns for this app, so later version-name
        // reads see the new name. It must run before the launch or the drawer tap that should see
        // it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    private static Dialog updateDialog() {
        // Polls until the newest dialog is showing and has an update_label. latestDialog is read
        // again on each pass, because an earlier dialog may be the latest at first.
        AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && AppDriver.latestDialog().findViewById(R.id.update_label) != null);
        return AppDriver.latestDialog();
    }

    @Test
    public void olderVersionGetsTheUpdateDialogAtStart() {
        installedVersion("0.9");
        AppDriver.launch();
        Dialog dialog = updateDialog();
        assertEquals("有新版本了(V1.0)", ((TextView) dialog.findViewById(R.id.update_label)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.update_context)).getText().toString().startsWith("1. 智能量房"));
    }

    @Test
    public void updateDownloadsThePackageAndOpensItsInstall() {
        installedVersion("0.9");
        Activity splash = AppDriver.launch();
        updateDialog().findViewById(R.id.update_start).performClick();
        // A one-slot array lets the polling lambda store the intent it finds.
        Intent[] install = new Intent[1];
        AppDriver.waitUntil(() -> {
            // Each pass drains every started activity and keeps the last one with ACTION_VIEW.
            // Other intents, such as screen starts, are consumed and dropped.
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
            }
            return install[0] != null;
        });
        // This MIME type marks the intent as opening an Android package for install.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is kept in the app's own folder, not in shared storage.
        assertTrue(new File(splash.getExternalFilesDir(null), "HHmeasureRoom.apk").length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HHmeasureRoom.apk").exists());
    }

    @Test
    public void cancellingTheUpdateAtStartGoesOnToLogin() {
        // This welcome_version value is stored before launch, and it is part of the state in which
        // cancelling goes straight to LoginActivity.
        app.getSharedPreferences("welcome_version", 0).edit().putInt("welcome_version", 5).commit();
        installedVersion("0.9");
        Activity splash = AppDriver.launch();
        updateDialog().findViewById(R.id.update_cancel).performClick();
        AppDriver.waitUntil(() -> {
            // Moves the clock 200 ms per pass so that delayed work posted on the looper comes due.
            // peekNextStartedActivity leaves the intent in place for the assertion below.
            AppDriver.advance(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerCheckTellsCurrentOrOffersNewer() throws Exception {
        Accounts.signIn("13800000001", "123456");
        Activity home = Accounts.openHome(backend, "13800000001");
        TextView version = home.findViewById(R.id.view_drawer).findViewById(R.id.txt_version);
        // The installed name is 1.0, the same as the backend's, so the first tap gets the
        // up-to-date toast instead of a dialog.
        assertEquals("1.0", version.getText().toString());
        home.findViewById(R.id.view_drawer).findViewById(R.id.layout_version).performClick();
        Accounts.waitForToast("当前已是最新版本");

        installedVersion("0.9");
        // The clock moves on one second between the two taps on the same row.
        AppDriver.advance(Duration.ofSeconds(1));
        home.findViewById(R.id.view_drawer).findViewById(R.id.layout_version).performClick();
        Dialog dialog = updateDialog();
        assertEquals("有新版本了(V1.0)", ((TextView) dialog.findViewById(R.id.update_label)).getText().toString());
        dialog.findViewById(R.id.update_cancel).performClick();
        // Cancel dismisses the drawer's dialog. No activity start is checked here, unlike at
        // launch.
        assertTrue(!dialog.isShowing());
    }
}
