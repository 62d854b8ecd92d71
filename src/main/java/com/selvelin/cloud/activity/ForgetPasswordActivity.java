/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code and a new password. Clicks go to onClick, which checks the inputs and hands the work to the
 * injected ForgetPasswordPresenter. The presenter calls back showCode when the code is sent and
 * resetDone when the reset succeeds. showCode starts a 60-second timer that locks the get-code
 * button, and onDestroy cancels it.
 */
package com.selvelin.cloud.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.di.components.DaggerForgetPasswordComponent;
import com.selvelin.cloud.di.modules.ForgetPasswordModule;
import com.selvelin.cloud.presenter.ForgetPasswordContract;
import com.selvelin.cloud.presenter.ForgetPasswordPresenter;
import com.jiamm.utils.ToastUtil;

import javax.inject.Inject;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;           //确认重置密码

    @BindView(R.id.tv_getcode)
    TextView tv_getcode;           //获取验证码

    @BindView(R.id.edt_tel)
    EditText edt_tel;              //手机号码

    @BindView(R.id.edt_paddword)
    EditText edt_paddword;         //新密码

    @BindView(R.id.edt_code)
    EditText edt_code;             //验证码

    @BindView(R.id.edt_resetpasswd_show)
    ImageView edt_resetpasswd_show;   //眼睛

    // 倒计时
    private MyCountDownTimer myCountDownTimer;

    /**
     * Set by the Dagger component in onCreate, so it is ready before any click can reach onClick.
     */
    @Inject
    ForgetPasswordPresenter presenter;        //添加注入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_forgetpassword_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The module receives this activity as the contract view, and the network component comes
        // from the application. After Inject(this) the presenter field is filled.
        DaggerForgetPasswordComponent.builder().forgetPasswordModule(new ForgetPasswordModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
    }

    private void initView() {
        // The header views are not declared here and come from BaseActivity.
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_head_title.setText("重置密码");  //标题
        mjsdk_nav_right.setVisibility(View.INVISIBLE);
    }

    // 点击事件，放到一起
    @OnClick({R.id.tv_confirm, R.id.tv_getcode, R.id.edt_resetpasswd_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // Only emptiness is checked. The number's format is left to the presenter.
                if (TextUtils.isEmpty(edt_tel.getText())) {
                    ToastUtil.showMessage("请填写手机号码");
                } else {
                    getSmsCode();
                }
                break;
            case R.id.edt_resetpasswd_show:
                int activeColor = getResources().getColor(R.color.home_bottom_text_active_color);
                int deactiveColor = getResources().getColor(R.color.home_bottom_text_deactive_color);
                // Compares for exactly plain text: a visible field becomes masked with the active
                // tint. Any other input type, including the masked one, becomes plain text with
                // the inactive tint.
                if (edt_paddword.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    edt_paddword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_resetpasswd_show.setImageTintList(ColorStateList.valueOf(activeColor));
                } else {
                    edt_paddword.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_resetpasswd_show.setImageTintList(ColorStateList.valueOf(deactiveColor));
                }
                break;
            case R.id.tv_confirm:
                // hasError has already shown a toast for the first empty field, so nothing is
                // sent.
                if (hasError()) {
                    return;
                }
                resetPassword();
                break;
        }
    }

    // 重置密码
    private void resetPassword() {
        presenter.resetPassword(edt_tel.getText().toString(),edt_code.getText().toString(),edt_paddword.getText().toString());
    }

    // 错误提示
    private boolean hasError() {
        if (TextUtils.isEmpty(edt_tel.getText())) {
            ToastUtil.showMessage("请填写手机号码");
            return true;
        } else if (TextUtils.isEmpty(edt_code.getText())) {
            ToastUtil.showMessage("请填写验证码");
            return true;
        } else if (TextUtils.isEmpty(edt_paddword.getText())) {
            ToastUtil.showMessage("请填写新密码");
            return true;
        } else
            return false;
    }

    // 获取验证码--找回密码时的获取
    private void getSmsCode() {
        // The "forPassword" tag tells the presenter this code request is for a password reset.
        presenter.getCode(edt_tel.getText().toString(), "forPassword");
    }


    @Override
    public void showCode() {
        ToastUtil.showMessage("验证码发送成功,请注意查收");
        // Cancelling the running timer first means a repeat success restarts the count instead of
        // leaving two timers updating the button.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        // Counts 60000 ms in 1000 ms ticks. With 45500 ms left, the label shows (45) because of
        // integer division.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they do not touch the button's views after the activity is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void resetDone() {
        ToastUtil.showMessage("密码修改成功");
        finish();
    }

    // 60秒倒计时
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick keeps the button unclickable and gray while showing the remaining
            // seconds.
            tv_getcode.setClickable(false);
            tv_getcode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            tv_getcode.setBackgroundResource(R.drawable.custom_button_gray);
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and normal background once the countdown ends.
            tv_getcode.setText("获取验证码");
            tv_getcode.setClickable(true);
            tv_getcode.setBackgroundResource(R.drawable.custom_button);
        }
    }
}
