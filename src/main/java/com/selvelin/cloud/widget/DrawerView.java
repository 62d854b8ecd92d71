/*
 * A slide-in side panel that inflates its own layout, receives its presenter through a Dagger
 * component, and shows the user's name, the app version and two measurement switches. animOpen and
 * animClose run matching 300 ms fade and slide animations, and the isAnimation flag set by the
 * fade listener blocks overlay taps while either is running. Every clickable row goes through
 * onClick. From there it opens activities, shares text, asks the presenter for a version check
 * (answered through showUpdateDlg), or shows a confirm dialog whose callback runs the sign-out
 * sequence. The hosting Context is cast to Activity, BaseActivity or HomeActivity depending on the
 * action.
 */
package com.selvelin.cloud.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiamm.lib.MJSdk;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.AboutActivity;
import com.selvelin.cloud.activity.AgreementActivity;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.activity.CADTemplateActivity;
import com.selvelin.cloud.activity.ForgetPasswordActivity;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.activity.RegisterActivity;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerDrawViewComponent;
import com.selvelin.cloud.di.modules.DrawViewModule;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.VerUpdateDialog;
import com.selvelin.cloud.presenter.DrawViewContract;
import com.selvelin.cloud.presenter.DrawViewPresenter;
import com.selvelin.cloud.response.VersionUpdateResponse;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.UmengAppUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import javax.inject.Inject;

/**
 * Acts as its own click listener for every menu row and as the view side of DrawViewContract, so
 * presenter results come back through showUpdateDlg.
 */
public  class DrawerView extends LinearLayout implements View.OnClickListener,DrawViewContract.View {

    Button btnOpenSuperVip;
    MyCircleImageView imgHead;
    TextView txtName;
    TextView txtBuyDiastimeter;
    TextView txtSetTuzhiTemplate;
    TextView txtChangePassword;
    TextView txtAbout;
    TextView txtRecommendedApp;
    TextView txtVersion;
    TextView txt_delZhangHao;
    TextView txtLogout;
    TextView txtVipTime;
    TextView txtRenewalSuperVip;
    TextView txt_agreement;
    TextView txt_privacy;

    RelativeLayout layoutUser;
    RelativeLayout layoutVersion;
    RelativeLayout layoutAvatar;

    /**
     * Assigned during initView by the injector, so it is null until that call has finished;
     * checkVersion and delDeviceId depend on it.
     */
    @Inject
    DrawViewPresenter presenter;
    LinearLayout layoutDrawer;
    ImageView imgVipFlag;
    View viewTransparent;
    View txt_delZhangHao_line;
    SwitchView switchSetMeasureNumber;
    SwitchView windoorThreeMeasure;

    /**
     * The constructor's Context, kept so click handlers can cast it to an Activity type to start
     * screens and show dialogs.
     */
    private Context context;
    /**
     * True from the start to the end of the fade animation in either direction; onClick reads it
     * to ignore overlay taps while a transition is running.
     */
    private boolean isAnimation;
    /**
     * Used both as the SharedPreferences file name and as the boolean key inside that file.
     */
    private static final String MEASURE_SETTING = "MEASURE_SETTING";
    /**
     * Opened in initView before initListener runs, because the measure switch listener writes
     * through it.
     */
    private SharedPreferences preferences;

    public DrawerView(Context context) {
        super(context);
        initView(context);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. Child lookups come first so injection and the later setup steps
     * find their fields already bound. The presenter is injected before anything can call it, and
     * the switch states are restored before initListener attaches their listeners.
     */
    public void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_drawer, null);
        viewTransparent = view.findViewById(R.id.view_transparent);
        imgVipFlag = view.findViewById(R.id.img_vip_flag);
        imgHead = view.findViewById(R.id.img_head);
        layoutAvatar = view.findViewById(R.id.layout_avatar);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        layoutUser = view.findViewById(R.id.layout_user);
        txtBuyDiastimeter = view.findViewById(R.id.txt_buy_diastimeter);
        switchSetMeasureNumber = view.findViewById(R.id.measure_just_int);
        windoorThreeMeasure = view.findViewById(R.id.measure_three);
        txtSetTuzhiTemplate = view.findViewById(R.id.txt_set_tuzhi_template);
        txtChangePassword = view.findViewById(R.id.txt_change_password);
        txtAbout = view.findViewById(R.id.txt_about);
        txtRecommendedApp = (TextView) view.findViewById(R.id.txt_recommended_app);
        txtVersion = view.findViewById(R.id.txt_version);
        layoutVersion = view.findViewById(R.id.layout_version);
        txtLogout = view.findViewById(R.id.txt_logout);
        txt_delZhangHao = view.findViewById(R.id.txt_delZhangHao);
        txt_delZhangHao_line = view.findViewById(R.id.txt_delZhangHao_line);
        layoutDrawer = view.findViewById(R.id.layout_drawer);
        btnOpenSuperVip = view.findViewById(R.id.btn_open_super_vip);
        txtVipTime = view.findViewById(R.id.txt_vip_time);
        txtRenewalSuperVip = view.findViewById(R.id.txt_renewal_super_vip);
        txt_agreement = view.findViewById(R.id.txt_agreement);
        txt_privacy = view.findViewById(R.id.txt_privacy);
        // Builds the component from this view and the application's network component, then fills
        // the presenter field through DrawerView_MembersInjector.
        DaggerDrawViewComponent.builder()
                .drawViewModule(new DrawViewModule(DrawerView.this))
                .netComponent(HHApplication.get(context).getNetComponent())
                .build()
                .Inject(DrawerView.this);
        this.addView(view);
        setUserInfo();
        txtVersion.setText(Utils.getVersionName());
        // 拿到存储对象
        preferences = context.getSharedPreferences(MEASURE_SETTING, Context.MODE_PRIVATE);
        // Defaults to false when nothing has been stored yet, so the switch starts off on a fresh
        // install.
        boolean measureGear = preferences.getBoolean(MEASURE_SETTING, false);
        switchSetMeasureNumber.toggleSwitch(measureGear);
        // Unlike the other switch, this state lives in MJSdk rather than in local preferences.
        boolean treesMeasureState = MJSdk.getInstance().getTreesMeasureState(null);
        windoorThreeMeasure.toggleSwitch(treesMeasureState);
        initListener();
        // The delete-account row and its divider show only when the stored value equals "1". An
        // empty value, "0" or any other string hides both.
        if(TextUtils.isEmpty(SPUtil.getInstance(context).getSP("controlCancelBtn"))){
            txt_delZhangHao.setVisibility(GONE);
            txt_delZhangHao_line.setVisibility(GONE);
        }else{
            if(SPUtil.getInstance(context).getSP("controlCancelBtn").equals("1")){
                txt_delZhangHao.setVisibility(VISIBLE);
                txt_delZhangHao_line.setVisibility(VISIBLE);
            }else {
                txt_delZhangHao.setVisibility(GONE);
                txt_delZhangHao_line.setVisibility(GONE);
            }
        }
    }
    /**
     * Public so the host can refresh the name after the profile changes. Both branches set a
     * colour, so switching from empty to named (or back) never leaves the previous colour behind.
     */
    public void setUserInfo() {
        UserInfoBean.ResultBean user = AccountManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user.getName())) {
            txtName.setText(user.getName());
            txtName.setTextColor(getResources().getColor(R.color.common_font_normal));
        } else {
            txtName.setText("未命名");
            txtName.setTextColor(getResources().getColor(R.color.jia_grey_0));
        }
    }

    /**
     * Called at the start of every open animation, so the avatar is reloaded each time the panel
     * opens. The placeholder shows until the image loads or when it fails.
     */
    public void updateAvatar() {
        Glide.with(context)
                .load(AccountManager.getInstance().getUser().getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.jia_add_img))
                .into(imgHead);
    }

    /**
     * Clearing both views first cancels any half-finished close, so the open always starts from
     * its own initial frame.
     */
    public void animOpen() {
        viewTransparent.clearAnimation();
        layoutDrawer.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        viewTransparent.setVisibility(View.VISIBLE);
        viewTransparent.setOnClickListener(DrawerView.this);

        // Relative-to-self values move the panel from one full width left of its place to its
        // resting position. For example, a 300 px wide panel starts at x = -300 and ends at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        layoutDrawer.setAnimation(translateAnimation);
        layoutDrawer.setVisibility(View.VISIBLE);
        // Only the fade carries a listener. Both animations last 300 ms, so its start and end
        // bracket the whole transition.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
                DrawerView.this.updateAvatar();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
            }
        });
    }

    /**
     * The overlay listener is removed at once, so a second tap cannot restart the close. The panel
     * and overlay stay VISIBLE until onAnimationEnd hides them.
     */
    public void animClose() {
        viewTransparent.clearAnimation();
        layoutDrawer.clearAnimation();
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        viewTransparent.setOnClickListener(null);

        // The mirror of the open slide: it moves from 0 to one full panel width to the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        layoutDrawer.setAnimation(translateAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Hiding the views only here lets the slide-out play to the end. Hiding them
                // earlier would make the panel vanish at once.
                viewTransparent.setVisibility(View.GONE);
                layoutDrawer.setVisibility(View.GONE);
                isAnimation = false;
            }
        });
    }

    /**
     * Routes every row to onClick. The two switches get their own listeners because they change
     * settings instead of navigating.
     */
    private void initListener() {
        layoutUser.setOnClickListener(DrawerView.this);
        txtBuyDiastimeter.setOnClickListener(DrawerView.this);
        txtSetTuzhiTemplate.setOnClickListener(DrawerView.this);
        txtChangePassword.setOnClickListener(DrawerView.this);
        txtAbout.setOnClickListener(DrawerView.this);
        txtRecommendedApp.setOnClickListener(DrawerView.this);
        layoutVersion.setOnClickListener(DrawerView.this);
        txtLogout.setOnClickListener(DrawerView.this);
        txt_delZhangHao.setOnClickListener(DrawerView.this);
        btnOpenSuperVip.setOnClickListener(DrawerView.this);
        txtRenewalSuperVip.setOnClickListener(DrawerView.this);
        txt_agreement.setOnClickListener(DrawerView.this);
        txt_privacy.setOnClickListener(DrawerView.this);
        switchSetMeasureNumber.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // apply() writes the preference asynchronously, and the switch is then set to
                // match the stored value.
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean(MEASURE_SETTING, true);
                edit.apply();
                switchSetMeasureNumber.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean(MEASURE_SETTING, false);
                edit.apply();
                switchSetMeasureNumber.toggleSwitch(false);
            }
        });
        // This switch only forwards its new state to MJSdk and keeps no copy in preferences.
        windoorThreeMeasure.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                windoorThreeMeasure.toggleSwitch(true);
                MJSdk.getInstance().isTreesMeasure(true, null);
            }

            @Override
            public void toggleToOff() {
                windoorThreeMeasure.toggleSwitch(false);
                MJSdk.getInstance().isTreesMeasure(false, null);
            }
        });


    }

    /**
     * Dispatches on view id. Most branches cast the Context to Activity, so the panel must be
     * hosted by an Activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_transparent:
                // Ignores taps during a transition; otherwise a tap mid-open would restart the
                // views with a close animation.
                if (!isAnimation) {
                    this.animClose();
                }
                break;
            case R.id.layout_user:
                IntentUtil.getInstance().startActivity((Activity) context, PersonalInfoActivity.class);
                break;

            // Records the analytics event, then hands the fixed web address to whatever app
            // handles ACTION_VIEW.
            case R.id.txt_buy_diastimeter:
                UmengAppUtil.buyBluetooth(context);
                Intent intentTaobao = new Intent();
                intentTaobao.setData(Uri.parse("https://app.store.example/#/order"));
                intentTaobao.setAction(Intent.ACTION_VIEW);
                context.startActivity(intentTaobao);
                break;
            case R.id.txt_set_tuzhi_template:
                UmengAppUtil.setDrawingTemplate(context);
                IntentUtil.getInstance().startActivity((Activity) context, CADTemplateActivity.class);
                break;
            case R.id.txt_change_password:
                IntentUtil.getInstance().startActivity((Activity) context, ForgetPasswordActivity.class);
                break;
            case R.id.txt_about:
                IntentUtil.getInstance().startActivity((Activity) context, AboutActivity.class);
                break;
            case R.id.txt_recommended_app:
                UmengAppUtil.recommendToAll(context);
                recommendedApp();
                break;
            case R.id.layout_version:
                // Clears the application's update-confirm flag before asking the presenter, so
                // this manual check starts from a reset state.
                HHApplication.getInstance().setUpdateConfirm(false);
                checkVersion();
                break;
            case R.id.txt_logout:
                showLogoutDialog();
                break;
            case R.id.txt_delZhangHao:
                cancelDialog();
                break;
            case R.id.txt_agreement:
                // The same AgreementActivity serves both rows. The agreement row sends type 0 and
                // the privacy row sends type 1.
                Intent cad = new Intent((Activity) context, AgreementActivity.class);
                cad.putExtra("type", 0);
                ((Activity) context).startActivity(cad);
                break;
            case R.id.txt_privacy:
                Intent ps = new Intent((Activity) context, AgreementActivity.class);
                ps.putExtra("type", 1);
                ((Activity) context).startActivity(ps);
                break;
        }
    }
    /**
     * Sends the package name, platform string and current version name. A response that needs an
     * update comes back through showUpdateDlg.
     */
    private void checkVersion() {
        presenter.checkVersion(Utils.getPackageName(), "Android", Utils.getVersionName());
    }
    /**
     * Shares a text string from resources through Umeng's ShareAction. Only failure and
     * cancellation give feedback, each as a toast naming the platform.
     */
    private void recommendedApp() {
        LogUtil.trace("recommendedApp");
        String shareText = getResources().getString(R.string.setting_share_weixin);
        UmengAppUtil.wx((BaseActivity) context);
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    //分享开始的回调
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                    //分享成功的回调
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }
                    //分享失败的回调
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }
                    //分享取消的回调
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }).withText(shareText).share();
    }

    /**
     * On confirm, the device record is deleted first through delDeviceId, before
     * AccountManager.logout runs. The messaging, analytics and MJSdk sessions are then closed, and
     * the login screen opens. The current activity is finished so Back cannot return to the
     * signed-in screen.
     */
    private void showLogoutDialog() {
        BaseDialog dialog = new BaseDialog(new CallBack() {
            @Override
            public void execute() {
                delDeviceId();
                JMessageClient.logout();
                MobclickAgent.onProfileSignOff();
                MobclickAgent.onKillProcess(context);
                MJSdkReqBean.SdkLogoutReq req = new MJSdkReqBean.SdkLogoutReq();
                MJSdk.getInstance().Execute(req.getString());
                AccountManager.getInstance().logout((BaseActivity) context);

                IntentUtil.getInstance().toLoginActivity((BaseActivity) context);
                ((BaseActivity) context).finish();
            }
        },"您是否要退出当前账号 ?",true);
        dialog.createAndShowDialog((BaseActivity) context);
    }
    /**
     * Runs the same sign-out sequence as showLogoutDialog. The difference is the final screen,
     * RegisterActivity, started with a plain Intent, and the prompt text.
     */
    private void cancelDialog() {
        BaseDialog dialog=new BaseDialog(new CallBack() {
            @Override
            public void execute() {
                delDeviceId();
                JMessageClient.logout();
                MobclickAgent.onProfileSignOff();
                MobclickAgent.onKillProcess(context);
                MJSdkReqBean.SdkLogoutReq req = new MJSdkReqBean.SdkLogoutReq();
                MJSdk.getInstance().Execute(req.getString());
                AccountManager.getInstance().logout((BaseActivity) context);
                Intent loginActivity = new Intent(context, RegisterActivity.class);
                context.startActivity(loginActivity);
                ((BaseActivity) context).finish();
            }
        },"您是确定注销当前账号 ?",true);
        dialog.createAndShowDialog((BaseActivity)context);

    }
    /**
     * Reports VISIBLE after animOpen and GONE only once a close animation has ended. During the
     * slide-out it still reports VISIBLE.
     */
    public int getLayoutDrawerVis() {
        return layoutDrawer.getVisibility();
    }

    /**
     * Prefers the stored registration ID. If that is empty, it asks JPush and stores the result
     * only when non-empty. Whatever is stored then goes to the presenter, even if it is still
     * empty. For example, with nothing stored and JPush returning "", the request is sent with "".
     */
    private void delDeviceId() {
        if (AccountManager.getInstance().getRegistrationID().isEmpty()) {
            String registrationID = JPushInterface.getRegistrationID(context.getApplicationContext());
            if (!registrationID.isEmpty()) AccountManager.getInstance().setRegistrationID(registrationID);
        }
        presenter.deleteDevice("Android", AccountManager.getInstance().getRegistrationID());
    }
    /**
     * Casts the Context to HomeActivity, so this callback works only when the panel sits in that
     * screen. Outside touches are disabled after the dialog is shown, so the user must answer it.
     */
    @Override
    public void showUpdateDlg(VersionUpdateResponse versionUpdateBean) {
        VerUpdateDialog verUpdateDialog = new VerUpdateDialog(versionUpdateBean);
        verUpdateDialog.createAndShowDialog((HomeActivity) context);
        verUpdateDialog.dialog.setCanceledOnTouchOutside(false);
    }
}
