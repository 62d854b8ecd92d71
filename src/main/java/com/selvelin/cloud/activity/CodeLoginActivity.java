/*
 * Runs the SMS-code login screen. A phone check with the server returns a token and then triggers
 * the code send; once the typed code is verified, the token and user are saved, an SDK login is
 * fired and the app moves to the home screen. onClick builds JSON bodies and hands them to the
 * injected presenter, which answers through checkMobileDone, sendCodeDone and checkMsgCodeDone.
 * Only checkMobileDone sets token, so login works only after a code was requested on this same
 * screen. The move after login goes through MyHandler, and the agreement checkbox state is kept in
 * shared preferences across launches.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;
import cn.jpush.android.api.JPushInterface;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerCodeLoginActComponent;
import com.selvelin.cloud.di.modules.CodeLoginActModule;
import com.selvelin.cloud.presenter.CodeLoginActContract;
import com.selvelin.cloud.presenter.CodeLoginActPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.util.GPValues;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Describe:验证码登录界面
 */
public class CodeLoginActivity extends BaseActivity implements CodeLoginActContract.View, CompoundButton.OnCheckedChangeListener {

    /**
     * Message code for MyHandler that starts the post-login sequence; it must differ from
     * REGISTER_WHAT and FAIL_WHAT below.
     */
    private static final int LOGIN_WHAT = 120;//登录执行
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_get_sms_code)
    Button btn_get_sms_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.txt_register)
    TextView txt_register;
    @BindView(R.id.txt_account_login)
    TextView txt_account_login;

    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    @BindView(R.id.check_box)
    CheckBox check_box;
    @BindView(R.id.agreement_txt)
    TextView agreement_txt;
    @BindView(R.id.privacy_txt)
    TextView privacy_txt;

    private static final int REGISTER_WHAT = 121;//注册中
    private static final int FAIL_WHAT = 21;//操作失败
    private MyHandler mHandler;
    private AccountManager accountManager;//账户管理类
    private UserInfoBean.ResultBean user;//用户类
    /**
     * Set only by checkMobileDone on success and read by toLogin; it stays null if login is tapped
     * before a code was requested, and toLogin then stops with an error toast.
     */
    private String token;//登录令牌
    /**
     * Null until the first successful code send; onDestroy cancels it so ticks do not touch views
     * after the screen is gone.
     */
    private MyCountDownTimer downTimer;
    /**
     * Passed when MyHandler opens RegisterActivity; onActivityResult does not check it, so any OK
     * result that carries data fills the phone field.
     */
    private final int REQUEST_REGISTER_CODE = 1;//注册界面请求码
    @Inject
    CodeLoginActPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_code_login);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        agreement_txt.setText("《荟量房用户协议》");
        agreement_txt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_txt.setText("《隐私政策》");
        privacy_txt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        //设置监听
        check_box.setOnCheckedChangeListener(this);
        //读取sp中的设置
        if (SPUtil.getInstance(CodeLoginActivity.this).getSP("isCheckAgree").equals("1") ){
            // The listener was registered just above, so restoring the box also calls
            // onCheckedChanged, which writes "1" back; any stored value other than "1" leaves the
            // box unchecked.
            check_box.setChecked(true);
        }
        // Sets presenter, which every click path below calls, so it has to be done inside
        // onCreate.
        DaggerCodeLoginActComponent.builder().codeLoginActModule(new CodeLoginActModule(this)).netComponent(HHApplication.get(this).getNetComponent()).build().Inject(CodeLoginActivity.this);
        // Built with no looper argument, so it uses this thread's looper; a LOGIN_WHAT sent from a
        // callback on this thread is handled only after that callback returns.
        mHandler = new MyHandler(this);
        //初始化实体类对象
        user = new UserInfoBean.ResultBean();
        accountManager = AccountManager.getInstance();
    }

    @OnClick({R.id.btn_get_sms_code, R.id.txt_account_login, R.id.btn_login, R.id.txt_register, R.id.agreement_txt, R.id.privacy_txt})
    public void onClick(View view) {
        // txt_register is bound to this method but has no case, so its clicks reach default and do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_get_sms_code:
                // Only an empty phone is rejected here; no format check is done on the client.
                if (TextUtils.isEmpty(StringUtils.getString(et_phone))) {
                    ToastUtil.showMessage("请填写手机号");
                    return;
                }
                // 先校验手机号，通过后再发送短信
                checkMobile();
                break;
            case R.id.txt_account_login:
                finish();
                break;
            case R.id.btn_login:
                // Requires a non-empty phone and code; the agreement checkbox is checked later, in
                // toLogin, after the server has accepted the code.
                if (hasRegisterError()) {
                    return;
                }
                toCheckMsgCode();
                break;
            case R.id.agreement_txt:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.privacy_txt:
                Intent intent2 = new Intent(this, AgreementActivity.class);
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"businessMobile": phone} as a JSON body; checkMobileDone receives the answer. If
     * building the body throws, the stack trace is printed and no request is sent.
     */
    private void checkMobile() {
        HashMap<String,String> params = new HashMap<>();
        params.put("businessMobile",StringUtils.getString(et_phone));
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
            presenter.checkMobile(body);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends {"mobilePhoneId": phone, "verifyCode": code}; checkMsgCodeDone goes on to toLogin only
     * on flag 0.
     */
    private void toCheckMsgCode() {
        HashMap<String,String> params = new HashMap<>();
        params.put("mobilePhoneId",StringUtils.getString(et_phone));
        params.put("verifyCode",StringUtils.getString(et_code));
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
            presenter.checkMsgCode(body);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the cached push registration ID and asks JPush only when the cache is empty, caching a
     * non-empty answer. saveDevice runs in either case with the value AccountManager then holds,
     * which can still be empty.
     */
    private void registDeviceId()
    {
        if (AccountManager.getInstance().getRegistrationID().isEmpty())
        {
            String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
            if (!registrationId.isEmpty())
            {
                AccountManager.getInstance().setRegistrationID(registrationId);
            }
        }
        presenter.saveDevice("Android", AccountManager.getInstance().getRegistrationID());
    }

    /**
     * Returns true and shows a toast for the first missing field, phone before code; for example,
     * a filled phone with an empty code reports only the code.
     */
    private boolean hasRegisterError() {
        if (EmptyUtils.isEmpty(et_phone)) {
            ToastUtil.showMessage("请输入手机号");
            return true;
        } else if (EmptyUtils.isEmpty(StringUtils.getString(et_code))) {
            ToastUtil.showMessage("请填写验证码");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void checkMobileDone(int flag, String obj,String msg) {
        // Flag 0 means the number is known: obj is kept as the login token and the SMS request
        // follows at once. Flag 100 shows a fixed not-registered message; any other flag shows the
        // server message.
        if (flag == 0) {
            token = obj;
            getCode();
        } else if (flag == 100){
            ToastUtil.showMessage("手机号暂未注册，请至官网https://www.vendor.example/注册一个吧");
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void sendCodeDone(int flag, String msg) {
        // On success a 60 s timer with 1 s ticks locks the button. On failure the server message
        // comes first; with none, the flag is shown, so flag 3 gives "验证码获取失败，错误码：3".
        if (flag == 0) {
            ToastUtil.showMessage("验证码发送成功,请注意查收");
            downTimer = new MyCountDownTimer(60000, 1000);
            downTimer.start();
        } else if(!TextUtils.isEmpty(msg)){
            ToastUtil.showMessage(msg);
        } else {
            ToastUtil.showMessage(String.format("验证码获取失败，错误码：%s", flag));
        }
    }

    @Override
    public void checkMsgCodeDone(int flag, String msg) {
        if (flag == 0) {
            toLogin();
        } else {
            // On any failure the screen stays as it is and shows the server message, or an empty
            // toast when there is none.
            ToastUtil.showMessage(TextUtils.isEmpty(msg) ? "" : msg);
        }
    }

    private void toLogin() {
        // This check comes after server verification, so after ticking the box the user taps login
        // again and the code is sent for verification again.
        if (!check_box.isChecked()){
            ToastUtil.showMessage("请先阅读并勾选《荟量房用户协议》和《隐私政策》");
            return;
        }
        // The phone number is used as both phone and ID of the saved user.
        user.setPhone(StringUtils.getString(et_phone));
        user.setId(StringUtils.getString(et_phone));
        MJSdkReqBean.SdkWXLogin wxLogin=new MJSdkReqBean.SdkWXLogin();
        wxLogin.phone=StringUtils.getString(et_phone);
        wxLogin.token=token;
        // A null or empty token, as when login is tapped without a code having been requested
        // here, stops login before anything is saved.
        if(wxLogin.phone==null||wxLogin.phone.isEmpty()||wxLogin.token==null||wxLogin.token.isEmpty())
        {
            ToastUtil.showMessage("账号数据异常！");
            return;
        }
        // 保存token
        accountManager.setToken(token);
        accountManager.save(user);
        //登录执行
        mHandler.sendEmptyMessage(LOGIN_WHAT);

        // sendEmptyMessage above only queued LOGIN_WHAT, so this call runs before MyHandler starts
        // HomeActivity and finishes this activity.
        MJSdk.getInstance().Execute(wxLogin.getString());
    }

    /**
     * description: 获取验证码时的防止重复点击
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 禁用按钮
            btn_get_sms_code.setClickable(false);
            // Shows whole seconds left by integer division, so 59400 ms gives "已发送(59)"; setting
            // clickable false on every tick keeps the button locked until onFinish.
            btn_get_sms_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            btn_get_sms_code.setBackgroundResource(R.drawable.custom_button_gray);
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and normal background so a new code can be
            // requested.
            btn_get_sms_code.setText("获取验证码");
            btn_get_sms_code.setClickable(true);
            btn_get_sms_code.setBackgroundResource(R.drawable.custom_button);
        }
    }

    //获取验证码接口
    private void getCode() {
        // Called only from checkMobileDone after a successful phone check; sends {"mobilePhoneId":
        // phone}, and sendCodeDone handles the answer.
        HashMap<String,String> params = new HashMap<>();
        params.put("mobilePhoneId",StringUtils.getString(et_phone));
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
            presenter.sendMsgCode(body);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 返回手机号赋值 */
        if (resultCode == RESULT_OK && data != null) {
            // Fills the phone field from the returned extra; this is the route by which a number
            // from RegisterActivity lands here.
            et_phone.setText(data.getStringExtra(GPValues.JIA_PHONE));
        }
        // Every result is also passed to UMShareAPI, whatever the request code or outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    static class MyHandler extends Handler {

        /**
         * Holds the activity weakly, so messages waiting in the queue do not keep a finished
         * activity in memory.
         */
        private final WeakReference<CodeLoginActivity> weakReference;

        MyHandler(CodeLoginActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the activity has been collected is dropped.
            if (weakReference.get() == null) {
                return;
            }
            CodeLoginActivity action = weakReference.get();
            switch (msg.what) {
                case LOGIN_WHAT:
                    action.hideProgressDialog();
                    // The device is registered before HomeActivity starts and before this activity
                    // finishes.
                    action.registDeviceId();
                    IntentUtil.getInstance().startActivity(action, HomeActivity.class);
                    action.finish();
                    break;
                case REGISTER_WHAT:
                    action.hideProgressDialog();
                    // Opens registration for a result; the phone it returns fills et_phone through
                    // onActivityResult.
                    action.startActivityForResult(new Intent(action, RegisterActivity.class), action.REQUEST_REGISTER_CODE);
                    break;
                //操作失败
                case FAIL_WHAT:
                    // A failure only dismisses the progress dialog and leaves the screen open.
                    action.hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (downTimer != null) {
            // Stops pending ticks so onTick no longer changes the button after the activity is
            // destroyed.
            downTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        String flag = "";
        if (b){
            //阅读并同意协议
            flag = "1";
        } else {
            //不同意协议
            flag = "0";
        }
        // Stores "1" when checked and "0" otherwise under "isCheckAgree", the key onCreate reads
        // to restore the box.
        SPUtil.getInstance(CodeLoginActivity.this).setSP("isCheckAgree",flag);
    }
}
