/*
 * A login screen that takes a phone number and password, checks the input and the agreement tick
 * box, then hands the credentials to the injected LoginPresenter. The presenter answers through
 * loginCallback. On success it stores the token and user in AccountManager; on failure it builds
 * the error text. Either way it posts a message to MyHandler, which runs the SDK login, push ID
 * registration and navigation, or shows the failure toast. The agreement tick is saved through
 * SPUtil under "isCheckAgree" and read again on each onResume, so the box reflects the stored
 * value.
 */
package com.selvelin.cloud.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.jiamm.lib.MJSdk
import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.selvelin.cloud.HHApplication
import com.selvelin.cloud.R
import com.selvelin.cloud.bean.MJSdkReqBean
import com.selvelin.cloud.bean.UserInfoBean
import com.selvelin.cloud.common.SPUtil
import com.selvelin.cloud.common.Utils
import com.selvelin.cloud.common.manager.AccountManager
import com.selvelin.cloud.di.components.DaggerLoginComponent
import com.selvelin.cloud.di.modules.LoginModule
import com.selvelin.cloud.presenter.LoginContract
import com.selvelin.cloud.presenter.LoginPresenter
import com.selvelin.cloud.response.BaseResponse
import com.selvelin.cloud.toolkit.IntentUtil
import com.selvelin.cloud.util.EmptyUtils
import com.jiamm.utils.StringUtils
import com.jiamm.utils.ToastUtil
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * <pre>
 *     @desc    : 登录
 * </pre>
 */
class LoginActivity : BaseActivity(), TextView.OnEditorActionListener, LoginContract.View, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ic_show_hide_psw)
    lateinit var ic_show_hide_psw: ImageView
    @BindView(R.id.txt_register)
    lateinit var txt_register: TextView
    @BindView(R.id.txt_forget_password)
    lateinit var txt_forget_password: TextView
    @BindView(R.id.txt_code_login)
    lateinit var txt_code_login: TextView
    @BindView(R.id.txt_wx_login)
    lateinit var txt_wx_login: TextView
    @BindView(R.id.btn_login)
    lateinit var btn_login: Button
    @BindView(R.id.et_phone)
    lateinit var et_phone: EditText
    @BindView(R.id.et_password)
    lateinit var et_password: EditText
    @BindView(R.id.check_box)
    lateinit var check_box: CheckBox
    @BindView(R.id.agreement_txt)
    lateinit var agreement_txt: TextView
    @BindView(R.id.privacy_txt)
    lateinit var privacy_txt: TextView
    @BindView(R.id.ll_agreement)
    lateinit var ll_agreement: LinearLayout
    /**
     * Created in initData and used by loginCallback to pass results back to MyHandler.
     */
    private var mHandler: MyHandler? = null
    /**
     * Token read from the login response; sdkLogin reads it later, so it must be set before
     * LOGIN_WHAT is handled.
     */
    private var token: String? = null

    @Inject
    lateinit var presenter: LoginPresenter
    private var accountManager: AccountManager? = null
    private var isHidePassword = true
    /**
     * Filled with the submitted phone in loginCallback and then saved through AccountManager.
     */
    private var user: UserInfoBean.ResultBean? = null
    /**
     * Phone captured when login is submitted, so the callback reports the value that was actually
     * sent.
     */
    private var phone: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.login_activity)
        // Binding must come before initView, because the lateinit view fields are only assigned
        // here and reading them earlier throws.
        ButterKnife.bind(this)
        initData()
        initView()
    }

    private fun initData() {
        accountManager = AccountManager.getInstance()
        user = UserInfoBean.ResultBean()
        mHandler = MyHandler(this)
        // Builds the Dagger component from the application's net component and a LoginModule for
        // this view; inject() assigns presenter, which onLogin needs.
        DaggerLoginComponent.builder()
                .netComponent(HHApplication.get(this).netComponent)
                .loginModule(LoginModule(this))
                .build().inject(this)
    }

    private fun initView() {
        agreement_txt.text = "《荟量房用户协议》"
        agreement_txt.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        privacy_txt.text = "《隐私政策》"
        privacy_txt.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        et_password.setOnEditorActionListener(this)
        // The listener is attached before setCheckBtn, so restoring a stored "1" fires
        // onCheckedChanged and writes the same value back.
        check_box.setOnCheckedChangeListener(this)
        setCheckBtn()
    }

    private fun setCheckBtn() {
        val isCheckAgree = SPUtil.getInstance(this).getSP("isCheckAgree")
        // Only the exact value "1" counts as agreed; a missing or any other value leaves the box
        // unchecked.
        check_box.isChecked = isCheckAgree == "1"
    }

    override fun onResume() {
        super.onResume()
        // Read again so the box matches the stored value whenever the screen comes back to the
        // foreground.
        setCheckBtn()
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed screen alive; messages that arrive after it is collected are dropped.
     */
    private class MyHandler(activity: LoginActivity) : Handler() {
        private val weakReference = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (weakReference.get() == null) return
            val activity = weakReference.get()
            when (msg.what) {
                // sdkLogin reads et_phone and the token from this activity, so it runs before the
                // activity is finished.
                LOGIN_WHAT -> {
                    activity!!.sdkLogin()
                    activity.hideProgressDialog()
                    activity.registDeviceId()
                    IntentUtil.getInstance().toHomeActivity(activity)
                    weakReference.get()!!.finish()
                }
                FAIL_WHAT -> {
                    activity!!.hideProgressDialog()
                    // Text comes from the "message" key of the bundle built in loginCallback.
                    ToastUtil.showMessage(msg.data.getString("message"))
                }
            }
        }
    }

    @OnClick(R.id.txt_register, R.id.btn_login, R.id.txt_forget_password, R.id.txt_code_login, R.id.ic_show_hide_psw, R.id.txt_wx_login, R.id.agreement_txt, R.id.privacy_txt)
    fun onClick(view: View) {
        when (view.id) {
            R.id.txt_register -> {
                var intent = Intent(this, RegisterActivity::class.java)
                // Request code 1; onActivityResult only passes the result on to super.
                startActivityForResult(intent, 1)
            }
            R.id.btn_login -> onLogin()
            R.id.txt_code_login -> { var baseIntent = Intent(this, CodeLoginActivity::class.java)
                intent = baseIntent
                startActivity(intent)
            }
            // isHidePassword records the current state; each tap swaps the transformation method
            // and icon, then flips the flag.
            R.id.ic_show_hide_psw ->
                //显示隐藏密码
                if (isHidePassword) {
                    et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    ic_show_hide_psw.setImageResource(R.drawable.ic_login_password_hide)
                    isHidePassword = false
                } else {
                    et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                    ic_show_hide_psw.setImageResource(R.drawable.ic_login_password_show)
                    isHidePassword = true
                }
            R.id.agreement_txt -> {
                intent = Intent(this, AgreementActivity::class.java)
                getIntent().putExtra("type", 0)
                startActivity(getIntent())
            }
            R.id.privacy_txt -> {
                intent = Intent(this, AgreementActivity::class.java)
                getIntent().putExtra("type", 1)
                startActivity(getIntent())
            }
        }
    }

    /**
     * 登录
     */
    private fun onLogin() {
        // 校验密码输入框是否合法
        if (hasLoginError()) {
            return
        }
        // Checked after hasLoginError, so empty fields or no network are reported before the
        // agreement reminder.
        if (!check_box.isChecked) {
            ToastUtil.showMessage("请先阅读并勾选《荟量房用户协议》和《隐私政策》")
            return
        }
        // The dialog is hidden by MyHandler in both the success and the failure branch.
        showProgressDialog()
        phone = et_phone.text.toString()
        val password = et_password.text.toString()
        // The presenter replies asynchronously through loginCallback.
        presenter.login(phone, password, Utils.getPackageName())
    }

    /**
     * 键盘类型为完成状态时，点击键盘的完成按钮事件
     * @param v 键盘
     * @param actionId 按钮id
     * @param event keyevent
     * @return false
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves the editor action to the system's default handling.
        return false
    }

    companion object {

        /**
         * Message codes that tell MyHandler which branch to run; they only need to differ from
         * each other.
         */
        private val LOGIN_WHAT = 120
        /**
         * 失败状态
         */
        private val FAIL_WHAT = 21
    }

    /**
     * 判断登录合法性
     *
     * @return true , not login
     */
    private fun hasLoginError(): Boolean {
        // Checks run in order phone, password, network; the first failure shows a toast and stops
        // the login.
        if (EmptyUtils.isEmpty(et_phone)) {
            ToastUtil.showMessage("请输入手机号")
            return true
        } else if (EmptyUtils.isEmpty(et_password)) {
            ToastUtil.showMessage("请输入密码")
            return true
        } else if (!Utils.isNetWorkAvailable(BaseActivity.activity)) {
            ToastUtil.showMessage(R.string.network_connection_unavailable)
            return true
        }
        return false
    }

    /**
     * @param requestCode 唯一标志
     * @param resultCode 回掉识别码
     * @param data 数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 登录回掉接口
     * @param mBaseResponse 返参
     */
    override fun loginCallback(mBaseResponse: BaseResponse<*>) {
        try {
            // Success needs both errorCode 0 and a non-null result; errorCode 0 with a null result
            // falls into the failure branch.
            if (mBaseResponse.errorCode == 0 && mBaseResponse.result != null) {
                // The result is serialized with fastjson and parsed again with org.json to read
                // "token"; if that key is absent, a JSONException is thrown, caught below, and no
                // message is sent.
                val jsonObject = JSONObject(JSON.toJSONString(mBaseResponse.result))
                //添加友盟登录统计（用户账号统计）
                MobclickAgent.onProfileSignIn(phone)
                token = jsonObject.getString("token")
                user!!.phone = phone
                // The phone number also serves as the user id.
                user!!.id = phone
                accountManager!!.setToken(token)
                accountManager!!.save(user)
                // Navigation and SDK work are deferred to the handler instead of running inside
                // this callback.
                mHandler!!.sendEmptyMessage(LOGIN_WHAT)
            } else {
                val errorMsg: String? = mBaseResponse.errorMessage
                val msg = mHandler!!.obtainMessage()
                msg.what = FAIL_WHAT
                val bundle1 = Bundle()
                // Only errorCode 100 with exactly this message gets the dedicated text. For
                // example, errorCode 5 with errorMsg "x" gives the generic retry text followed by
                // "，x", and an empty errorMsg adds nothing.
                if (mBaseResponse.errorCode == 100 && errorMsg == "手机号错误") {
                    bundle1.putString("message", "登录失败，此账号未绑定手机号，请联系客服13800000000")
                } else {
                    bundle1.putString("message", "登录失败，请重试" + if (TextUtils.isEmpty(errorMsg)) "" else "，$errorMsg")
                }
                msg.data = bundle1
                mHandler!!.sendMessage(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sdkLogin() {
        val login = MJSdkReqBean.SdkWXLogin()
        login.phone = StringUtils.getString(et_phone)
        login.token = this.token
        // Both phone and token must be non-empty; otherwise a toast is shown and the SDK is not
        // called.
        if (login.phone == null || login.phone!!.length == 0 ||
                login.token == null || login.token!!.length == 0) {
            ToastUtil.showMessage("账号数据异常！")
            return
        }
        // The request bean is turned into a string and passed to MJSdk's Execute.
        val reqString = login.string
        MJSdk.getInstance().Execute(reqString)
    }

    private fun registDeviceId() {
        // The cached registration ID is used first; JPush is asked only when it is empty, and only
        // a non-empty answer is cached.
        var registrationID: String = AccountManager.getInstance().getRegistrationID()

        if (registrationID.length == 0) {
            registrationID = JPushInterface.getRegistrationID(applicationContext)
            if (registrationID.length != 0) {
                AccountManager.getInstance().setRegistrationID(registrationID)
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Stored as "1" or "0" so that setCheckBtn can restore the box by comparing with "1".
        var isCheckAgree = if (isChecked) {
            "1"
        } else {
            "0"
        }
        SPUtil.getInstance(this).setSP("isCheckAgree", isCheckAgree)
    }
}
