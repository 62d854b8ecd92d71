/*
 * Registration screen. The user enters a phone number, an SMS code and a password, and must tick
 * the agreement box before the presenter is asked to register. The presenter is injected through
 * Dagger in onCreate and reports back through getCodeDone and registerDone, where code 0 means
 * success. A successful code request starts a 60-second countdown that disables the code button. A
 * successful registration returns the phone number to the calling screen. The checkbox state is
 * saved under "isCheckAgree" and restored the next time the screen opens.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.di.components.DaggerRegsActivityComponent;
import com.selvelin.cloud.di.modules.RegsActivityModule;
import com.selvelin.cloud.presenter.RegsActivityContract;
import com.selvelin.cloud.presenter.RegsActivityPresenter;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements RegsActivityContract.View, CompoundButton.OnCheckedChangeListener{

	@BindView(R.id.img_left)
	ImageView ImageView;
	@BindView(R.id.et_phone)
	EditText et_phone;
	@BindView(R.id.et_password)
	EditText et_password;
	@BindView(R.id.et_code)
	EditText et_code;
	@BindView(R.id.btn_get_sms_code)
	Button btn_get_sms_code;
	@BindView(R.id.btn_submit)
	Button btn_submit;
	@BindView(R.id.ll_agreement)
	LinearLayout ll_agreement;
	@BindView(R.id.check_box)
	CheckBox check_box;
	@BindView(R.id.agreement_txt)
	TextView agreement_txt;
	@BindView(R.id.privacy_txt)
	TextView privacy_txt;

	@Inject
	RegsActivityPresenter presenter;
	/**
	 * Countdown for the SMS button. It is created only after a successful code request and
	 * cancelled in onDestroy.
	 */
	private MyCountDownTimer myCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register_activity);
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// Injection must finish before any click reaches the presenter. The module receives this
		// activity as the view, and the network component comes from the application.
		DaggerRegsActivityComponent.builder()
								   .regsActivityModule(new RegsActivityModule(this))
								   .netComponent(HHApplication.get(this).getNetComponent())
								   .build().Inject(this);

		ToastUtil.init(this);
		initView();
	}

	private void initView(){
		agreement_txt.setText("《示例应用用户协议》");
		//为文字设置下划线
		agreement_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		privacy_txt.setText("《隐私政策》");
		//为文字设置下划线
		privacy_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// The listener is registered before the saved state is restored, so restoring a ticked box
		// also writes "1" back.
		check_box.setOnCheckedChangeListener(this);
		String isCheckAgree = SPUtil.getInstance(this).getSP("isCheckAgree");
		if(isCheckAgree.equals("1")){
			check_box.setChecked(true);
		}
	}

	@OnClick({R.id.img_left, R.id.btn_submit,R.id.btn_get_sms_code, R.id.agreement_txt, R.id.privacy_txt})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.btn_get_sms_code:
			LogUtil.trace("获取验证码");
			// Only emptiness of the phone number is checked before the code request.
			if (TextUtils.isEmpty(StringUtils.getString(et_phone))) {
				ToastUtil.showMessage("请填写手机号");
				return;
			}
			getCode();
			break;
		case R.id.btn_submit:
			// Field checks run before the agreement check in toRegister, so a missing field is
			// reported first.
			if (hasRegisterError()) {
				return;
			}

			toRegister();
			break;
		case R.id.agreement_txt:
			Intent agreementIntent = new Intent(this,AgreementActivity.class);
			// The same activity serves both links; only the "type" extra differs: 0 here and 1 for
			// the privacy link.
			agreementIntent.putExtra("type",0);
			startActivity(agreementIntent);
			break;
		case R.id.privacy_txt:
			Intent privacyIntent = new Intent(this,AgreementActivity.class);
			privacyIntent.putExtra("type",1);
			startActivity(privacyIntent);
			break;
		default:
			break;
		}
	}

	private void toRegister(){
		if(!check_box.isChecked()){
			ToastUtil.showMessage("请先阅读并勾选《示例应用用户协议》和《隐私政策》");
			return;
		}
		// The fourth argument is always an empty string.
		presenter.registe(StringUtils.getString(et_phone), StringUtils.getString(et_code), StringUtils.getString(et_password), "");
	}
	
	private void getCode(){
		presenter.getCode(StringUtils.getString(et_phone));
	}

	/**
	 * Checks phone, then code, then password. The first empty one shows its message and returns
	 * true, so only one toast appears.
	 */
	private boolean hasRegisterError() {
		if (EmptyUtils.isEmpty(et_phone)) {
			ToastUtil.showMessage("请输入手机号");
			return true;
		}
		if (EmptyUtils.isEmpty(StringUtils.getString(et_code))) {
			ToastUtil.showMessage("请填写验证码");
			return true;
		}
		if (EmptyUtils.isEmpty(et_password)) {
			ToastUtil.showMessage("请设置密码");
			return true;
		}
		return false;
	}

	@Override
	public void getCodeDone(int code, String message) {
		if (code == 0) {
			ToastUtil.showMessage("验证码发送成功,请注意查收");
			// 60 000 ms in total, with one tick per second. The button stays disabled until
			// onFinish.
			myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
			myCountDownTimer.start();
		} else {
			// A server message is shown if there is one; otherwise the numeric code is shown.
			if(!TextUtils.isEmpty(message)){
				ToastUtil.showMessage(message);
			}else{
				ToastUtil.showMessage(String.format("验证码获取失败，错误码：%s", code));
			}
		}
	}

	@Override
	public void registerDone(int code, String message) {
		if(code == 0){
			ToastUtil.showMessage("注册成功！");
			Intent intent = new Intent();
			// The caller receives the entered phone number under GPValues.JIA_PHONE, together with
			// RESULT_OK.
			intent.putExtra(GPValues.JIA_PHONE, et_phone.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			if(!TextUtils.isEmpty(message)){
				ToastUtil.showMessage(message);
			}else{
				ToastUtil.showMessage(String.format("注册失败，错误码：%s", code));
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String value = isChecked ? "1" : "0";
		SPUtil.getInstance(this).setSP("isCheckAgree",value);
	}

	@Override
	protected void onDestroy() {
		// Cancelled here so that no tick or finish callback touches the views after the activity
		// is gone.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
			myCountDownTimer = null;
		}
		super.onDestroy();
	}

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_get_sms_code.setClickable(false);
			// Integer division truncates, so 45 800 ms left shows 45.
			btn_get_sms_code.setText("已发送(" + (millisUntilFinished / 1000) + ")");
			btn_get_sms_code.setBackgroundResource(R.drawable.custom_button_gray);
		}

		@Override
		public void onFinish() {
			btn_get_sms_code.setText("获取验证码");
			btn_get_sms_code.setClickable(true);
			btn_get_sms_code.setBackgroundResource(R.drawable.custom_button);
		}
	}
	
}
