/*
 * Drives the startup sequence. It goes full screen, injects its presenter, reads push extras from
 * the launching intent and records the push registration ID. It then gates startup on stored
 * privacy consent for the current version code. Once consent is held it requests runtime
 * permissions. On a full grant, or when the user presses Cancel in the missing-permission dialog,
 * it calls the presenter to check the version, initialises the application, seeds preferences from
 * bundled JSON assets and calls the presenter for personal needs. gotoMain waits one second and
 * routes to the banner, login or home screen, the last after a chat login that may first register
 * the phone.
 */
package com.selvelin.cloud.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerSplashComponent;
import com.selvelin.cloud.di.modules.SplashModule;
import com.selvelin.cloud.dialog.PrivacyDialog;
import com.selvelin.cloud.dialog.VerUpdateDialog;
import com.selvelin.cloud.presenter.SplashContract;
import com.selvelin.cloud.presenter.SplashPresenter;
import com.selvelin.cloud.response.VersionUpdateResponse;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements SplashContract.View, EasyPermissions.PermissionCallbacks {

    private static final int SWITCH_ACTIVITY = 1;

    /**
     * Holds this instance so anonymous listeners and runnables can pass the activity where a
     * Context is needed; it is set in onCreate before any of them can run.
     */
    private SplashActivity activity;

    /**
     * Version code of the running app. It stays 0 until showPrivacyView fills it, and either
     * privacy button writes it under SP_VERSION_CODE.
     */
    private long currentVersionCode = 0;

    /**
     * Filled by the Dagger component in onCreate. Every presenter call below relies on that
     * injection having already run.
     */
    @Inject
    SplashPresenter presenter;

    /**
     * These come from the launching intent or the newest one (see getPushIntent); missing extras
     * leave false, 0 and null. They are handed unchanged to the banner and home screens.
     */
    private boolean isGetJMessage;
    private int jMessageId;
    private String jUserName;
    private String jNickName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        activity = this;

        // Hides the status bar for this window; initStatus additionally lets the layout extend
        // behind it on API 21 and above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigation(this);

        // Builds the component from the application's network component and a module holding this
        // view, then injects presenter. This must come before showPrivacyView, whose direct path
        // can call the presenter at once.
        DaggerSplashComponent.builder()
                .netComponent(HHApplication.get(this).getNetComponent())
                .splashModule(new SplashModule(this))
                .build()
                .inject(this);
        initStatus();
        // Read before any routing, so the extras are in the fields by the time gotoMain passes
        // them on.
        getPushIntent(getIntent());
        initJPush();
        showPrivacyView();
    }

    private void showPrivacyView() {

        // Consent is tied to a version code. When SP_PRIVACY is true and SP_VERSION_CODE equals
        // the running code, startup goes straight to permissions. A stored code that differs from
        // the running one, as after an upgrade, shows the dialog again.
        currentVersionCode = Utils.getAppVersionCode(this);
        long currentInstallVersionCode = SPUtil.getInstance(this).getSPLong("SP_VERSION_CODE");

        boolean isAgree = SPUtil.getInstance(this).getSPBool("SP_PRIVACY");
        if (isAgree && currentInstallVersionCode == currentVersionCode) {
            requestCodePermissions();
        } else {
            // runOnUiThread runs the dialog setup immediately when already on the UI thread, as it
            // is from onCreate, and posts it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPrivacy();
                }
            });
        }
    }

    private void showPrivacy() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this);

        TextView tvPrivateTips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView tvExit = privacyDialog.findViewById(R.id.btn_exit);
        TextView tvEnter = privacyDialog.findViewById(R.id.btn_enter);

        privacyDialog.show();

        String tips = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);

        // Both keys must occur in tips: indexOf returns -1 otherwise, and setSpan rejects a
        // negative start. Only the first occurrence of each key is styled; for example, tips "read
        // A and B" with key1 "A" gives a span from 5 to 6.
        int start1 = tips.indexOf(key1);
        int start2 = tips.indexOf(key2);


        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The second argument marks the size as dip, so the key text is drawn at 18
        // density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Each key opens AgreementActivity with its own type extra, 0 for the first key and 1 for
        // the second; updateDrawState removes the default link underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the tint otherwise drawn over a tapped span.
        tvPrivateTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivateTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivateTips.setText(spannableString);

        Display display = this.getWindowManager().getDefaultDisplay();
        Window dialogWindow = privacyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 80% of the display width, truncated to int: a 1080 px wide display gives
        // 864.
        lp.width = (int) (display.getWidth() * 0.8);
        privacyDialog.getWindow().setAttributes(lp);

        // Declining still stores the current version code with consent false. The next launch
        // therefore fails the check in showPrivacyView and asks again, and this activity finishes
        // without any startup.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                SPUtil.getInstance(SplashActivity.this).setSP("SP_VERSION_CODE", currentVersionCode);
                SPUtil.getInstance(SplashActivity.this).setSP("SP_PRIVACY", false);
                finish();
            }
        });

        // Accepting records consent for this version code, so later launches of the same version
        // skip the dialog.
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                SPUtil.getInstance(SplashActivity.this).setSP("SP_VERSION_CODE", currentVersionCode);
                SPUtil.getInstance(SplashActivity.this).setSP("SP_PRIVACY", true);
                requestCodePermissions();
            }
        });

    }

    /**
     * Keeps the registration ID AccountManager already holds and asks JPush only when that is
     * empty. An empty result is not stored, so a later launch asks again.
     */
    private void initJPush() {
        String JRegistrationID = "";
        if (AccountManager.getInstance().getRegistrationID().isEmpty()) {
            JRegistrationID = JPushInterface.getRegistrationID(this);
        } else {
            JRegistrationID = AccountManager.getInstance().getRegistrationID();
        }
        if (!JRegistrationID.isEmpty()) {
            AccountManager.getInstance().setRegistrationID(JRegistrationID);
        }
    }

    private void controlCancelBtn() {
        presenter.showBtn();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the push extras when a new intent arrives, so any routing that happens later
        // uses the newest values.
        getPushIntent(intent);
    }

    private void getPushIntent(Intent intent) {
        isGetJMessage = intent.getBooleanExtra("boolean_extra", false);
        jMessageId = intent.getIntExtra("int_extra2", 0);
        jUserName = intent.getStringExtra("string_extra");
        jNickName = intent.getStringExtra("string_extra2");
    }

    private void initStatus() {
        // On API 21 and above the layout extends under the status bar, which is made transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor( Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then reports to the two callbacks below and to the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 需要申请的权限
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,

    };
    /**
     * 请求权限CODE
     */
    private static final int PERMISSON_REQUESTCODE = 1;

    /**
     * Runs startup once consent is given and the permissions are held, else asks for them. The
     * annotation lets EasyPermissions call it again when
     * request code 1 is fully granted.
     */
    @AfterPermissionGranted(PERMISSON_REQUESTCODE)
    private void requestCodePermissions() {

        // If any permission is missing, the system request is raised and the method returns;
        // startup then waits for the result callbacks.
        if (!EasyPermissions.hasPermissions(this, needPermissions)) {
            EasyPermissions.requestPermissions(this, "当前应用需要必要权限。", PERMISSON_REQUESTCODE, needPermissions);
            return;
        }

        presenter.checkVersion();

        HHApplication.getInstance().initApp(this);
        presenter.getRelateElement();
        initStart();//初始化加载

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Once every permission is granted, @AfterPermissionGranted runs requestCodePermissions
        // again, which goes on with startup. A partial grant also reports the denied permissions
        // through onPermissionsDenied.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Any denial, full or partial, leads to the dialog below. From there the user either opens
        // settings or goes on without the permissions.
        showMissingPermissionDialog();

    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");

        // Cancel goes on with startup like the granted path, but it skips
        // presenter.getRelateElement.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                presenter.checkVersion();

                HHApplication.getInstance().initApp(activity);
                initStart();//初始化加载

            }
        });
        // Opens this app's system details page through a package: URI. This button does not
        // continue startup.
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // With cancel disabled, back presses and outside taps cannot close the dialog, so one of
        // the two buttons must be chosen.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 初始化加载
     */
    private void initStart() {
        // When this activity is not the root of its task, it closes here. No config is seeded and
        // no presenter call or routing follows from this path.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        initConfig();
    }

    private void initConfig() {
        try {
            // Each key is seeded from its asset only while the stored value is empty, so values
            // written later survive restarts.
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("MaterialRoadWork"))) {
                String MaterialRoadWorkJson = Utils.inputStreamToString(getResources().getAssets().open("MaterialRoadWork.json"));
                SPUtil.getInstance(activity).setSP("MaterialRoadWork", MaterialRoadWorkJson);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("IndividualNeed"))) {
                String MaterialRoadWorkJson = Utils.inputStreamToString(getResources().getAssets().open("IndividualNeed.json"));
                SPUtil.getInstance(activity).setSP("IndividualNeed", MaterialRoadWorkJson);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("RoomElement"))) {
                String RoomElementJson = Utils.inputStreamToString(getResources().getAssets().open("RoomElement.json"));
                SPUtil.getInstance(activity).setSP("RoomElement", RoomElementJson);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("CityList"))) {
                String ArtificerRoleJson = Utils.inputStreamToString(getResources().getAssets().open("CityList.json"));
                SPUtil.getInstance(activity).setSP("CityList", ArtificerRoleJson);
            }
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("EffectCityList"))) {
                // EffectCityList is seeded from the same CityList.json asset as CityList.
                String EffectCityListJson = Utils.inputStreamToString(getResources().getAssets().open("CityList.json"));
                SPUtil.getInstance(activity).setSP("EffectCityList", EffectCityListJson);
            }

        } catch (IOException e) {
            // An IOException on one asset skips the remaining keys in the try block, but
            // initPersonalNeeds below still runs.
            e.printStackTrace();
        }
        initPersonalNeeds();
    }

    private void initPersonalNeeds() {
        presenter.getPersonalNeeds();
    }

    /**
     * 是否第一次使用应用
     */
    private boolean isFirst() {
        // Compares the stored welcome_version against 5. With nothing stored, the default 0 gives
        // 0 < 5, so this returns true. Nothing in this class writes that preference.
        int currentVersion = 5;
        int oldVersion = getSharedPreferences("welcome_version", 0).getInt("welcome_version", 0);
        if (oldVersion < currentVersion) {
            return true;
        }
        return false;
    }

    /**
     * 显示版本更新提示框
     */
    @Override
    public void showUpdateDlg(final VersionUpdateResponse response) {
        SplashActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created on this activity and cannot be closed by an outside tap.
                VerUpdateDialog verUpdateDialog = new VerUpdateDialog(response);
                verUpdateDialog.createAndShowDialog(activity);
                verUpdateDialog.dialog.setCanceledOnTouchOutside(false);
                // The update is not forced: once the dialog is gone the start goes on.
                verUpdateDialog.dialog.setOnDismissListener(dialog -> gotoMain());
            }
        });
    }

    @Override
    public void gotoMain() {
        // Logs only whether a token exists, not the token itself.
        LogUtil.trace("token set: " + !TextUtils.isEmpty(AccountManager.getInstance().getToken()));

        // The no-argument Handler binds to the calling thread's Looper, so gotoMain must run on a
        // thread that has one. The Runnable fires after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Routing checks first use, then token presence, then the chat login. Each route
                // finishes this activity; the chat route does so inside its callback.
                if (isFirst()) {
                    IntentUtil.getInstance().toBannerActivity(activity, isGetJMessage, jMessageId, jUserName, jNickName);
                    finish();
                } else {
                    if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                        toLoginActivity();
                    } else {
                        loginJMessage();
                    }
                }
            }
        }, 1000);
    }

    private void loginJMessage() {
        LogUtil.trace("phone = " + AccountManager.getInstance().getUser().getPhone());
        // Reached only when a token exists, and it needs AccountManager to return a user. It signs
        // in with that user's phone and the fixed password string. Code 0 goes home, 801003 goes
        // to registration, and any other code goes to login.
        JMessageClient.login(AccountManager.getInstance().getUser().getPhone(), "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String s) {
                if (responseCode == 0) {
                    toHomeActivity();
                } else if (responseCode == 801003) {
                        registerJMessage();
                } else {
                    toLoginActivity();
                }
            }
        });
    }

    private void registerJMessage() {
        // A successful register calls loginJMessage again, so each 801003 reply leads to one more
        // register-then-login round. A failed register ends at the login screen.
        JMessageClient.register(AccountManager.getInstance().getUser().getPhone(), "JMESSAGE_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String registerDesc) {
                if (responseCode == 0) {
                    loginJMessage();
                } else {
                    toLoginActivity();
                }
            }
        });
    }

    private void toHomeActivity() {
        IntentUtil.getInstance().toHomeActivity(activity, isGetJMessage, jMessageId, jUserName, jNickName);
        // Finishing keeps this activity out of the back stack once the next screen starts;
        // toLoginActivity does the same.
        finish();
    }

    private void toLoginActivity() {
        IntentUtil.getInstance().toLoginActivity(activity);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key ACTION_DOWN is consumed and handed to Utils.onExit. Every other key event
        // keeps the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//点击了返回键
            Utils.onExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
