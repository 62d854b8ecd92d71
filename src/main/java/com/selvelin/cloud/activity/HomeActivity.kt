/*
 * Hosts the app's four-tab home screen with a header, a drawer and a message badge, and starts the
 * chat and push services once permissions are settled. onCreate binds the views and checks
 * permissions; initData then runs after a full grant, or after the user cancels the
 * missing-permission dialog. initData injects the presenter, builds the tab fragments and asks for
 * the user profile. The profile reply in getUserInfoResult can open a launch window and switch to
 * the measuring tab. Local broadcasts and JMessage events keep the badge, drawer and tabs current,
 * and several of them go through a weakly held Handler that changes tabs by checking radio
 * buttons.
 */
package com.selvelin.cloud.activity

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import cn.jpush.android.api.JPushInterface
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.NotificationClickEvent
import cn.jpush.im.android.api.event.OfflineMessageEvent
import cn.jpush.im.android.api.model.UserInfo
import cn.jpush.im.api.BasicCallback

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.selvelin.cloud.HHApplication
import com.selvelin.cloud.R
import com.selvelin.cloud.bean.HousesBean
import com.selvelin.cloud.bean.UserInfoBean
import com.selvelin.cloud.common.CallBack
import com.selvelin.cloud.common.SPUtil
import com.selvelin.cloud.common.Utils
import com.selvelin.cloud.common.manager.AccountManager
import com.selvelin.cloud.di.components.DaggerHomeComponent
import com.selvelin.cloud.di.modules.HomeModule
import com.selvelin.cloud.dialog.BaseDialog
import com.selvelin.cloud.dialog.LaunchWindowDialog
import com.selvelin.cloud.fragment.BaseFragment
import com.selvelin.cloud.fragment.BimFragment
import com.selvelin.cloud.fragment.DesignFragment
import com.selvelin.cloud.fragment.HomeFragment
import com.selvelin.cloud.fragment.MeasureFragment
import com.selvelin.cloud.presenter.HomeContract
import com.selvelin.cloud.presenter.HomePresenter
import com.selvelin.cloud.toolkit.IntentUtil
import com.selvelin.cloud.util.LogUtil
import com.selvelin.cloud.util.StatusBarUtil
import com.selvelin.cloud.widget.DrawerView
import com.jiamm.utils.CommonUtil
import com.jiamm.utils.MJSdkImageDownLoader
import com.jiamm.utils.ToastUtil

import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the HomeContract view, and its presenter answers into getUserInfoResult. Tab switches
 * always start from a checked RadioButton, which routes through onCheckedChanged into changeTab.
 */
class HomeActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, HomeContract.View, View.OnClickListener {

    /**
     * Maps a tab index (0 to 3) to its fragment. It stays empty until initFrag runs inside
     * initData, and changeTab expects entries for both the new tab and currentTab.
     */
    private val fragments = HashMap<Int, BaseFragment>()
    private var myBroadcastReceiver: MyBroadcastReceiver? = null
    private var mHandler: MyHandler? = null
    private var userInfo: UserInfoBean.ResultBean? = null
    /**
     * Holds the flag from the latest getUserInfo call. It is true for the first load from initData
     * and false for the reload after a payment broadcast, so only the first reply switches tabs.
     */
    private var isDialog = false
    /**
     * Index of the tab currently shown. changeTab hides the fragment stored under this index
     * before it overwrites the value.
     */
    private var currentTab = 0
    /**
     * Container id that changeTab adds fragments into. It stays 0 until initData or a state
     * restore sets it.
     */
    private var fragmentContentId: Int = 0

    @BindView(R.id.layout_content)
    lateinit var layout_content: FrameLayout
    @BindView(R.id.nav_left)
    lateinit var nav_left: ImageButton
    @BindView(R.id.img_course)
    lateinit var img_course: RelativeLayout
    @BindView(R.id.layout_message)
    lateinit var layout_message: RelativeLayout
    @BindView(R.id.mjsdk_nav_right)
    lateinit var mjsdk_nav_right: ImageButton
    @BindView(R.id.img_message)
    lateinit var img_message: ImageView
    @BindView(R.id.mjsdk_head_title)
    lateinit var mjsdk_head_title: TextView
    @BindView(R.id.view_head_line)
    lateinit var view_head_line: View
    @BindView(R.id.txt_message_num)
    lateinit var txt_message_num: TextView
    @BindView(R.id.txt_guide)
    lateinit var txt_guide: TextView
    @BindView(R.id.view_drawer)
    lateinit var view_drawer: DrawerView
    @BindView(R.id.guide_head)
    lateinit var guide_head: RelativeLayout
    @BindView(R.id.mjsdk_common_header)
    lateinit var mjsdk_common_header: RelativeLayout
    @BindView(R.id.img_course_bg)
    lateinit var img_course_bg: ImageView

    @BindView(R.id.rb_table_1)
    lateinit var rb_table_1: RadioButton
    @BindView(R.id.rb_table_2)
    lateinit var rb_table_2: RadioButton
    @BindView(R.id.rb_table_3)
    lateinit var rb_table_3: RadioButton
    @BindView(R.id.rb_table_4)
    lateinit var rb_table_4: RadioButton
    @BindView(R.id.rg_main_table)
    lateinit var rg_main_table: RadioGroup

    /**
     * Is lateinit and is assigned only by the Dagger injection in initData, so every presenter
     * call, including getUserInfo from a broadcast, depends on initData having run first.
     */
    @Inject
    lateinit var presenter: HomePresenter


    companion object {
        /**
         * These are the what-codes MyHandler switches on. GET_MODEL_HOUSE_ROOM,
         * GET_MODEL_HOUSE_THUMB and GET_USER_INFO have no case there, so a message carrying them
         * is dropped.
         */
        private const val OPEN_TAUNCH_WINDOW_POP_WHAT = 11
        private const val UPDATA_MY_MANUAL_LIST = 12
        private const val GET_MODEL_HOUSE_ROOM = 13
        private const val GET_MODEL_HOUSE_THUMB = 14
        private const val SHOW_BIM_TOOLS_FRAGMENT = 15
        private const val GET_USER_INFO = 16

        private const val PERMISSION_STATE_REQUEST_CODE = 10
        private const val PERMISSON_REQUESTCODE = 1

        /**
         * 上次按下返回键的时间戳
         */
        var lastTime: Long = 0
    }

    /**
     * Saves the shown tab and container id under the same keys that onRestoreInstanceState reads
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mCurrentTab", currentTab)
        outState.putInt("mFragmentContentId", fragmentContentId)
    }

    /**
     * The platform calls this after onCreate, so the restored currentTab replaces the 0 that was
     * there during creation.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentTab = savedInstanceState.getInt("mCurrentTab")
        fragmentContentId = savedInstanceState.getInt("mFragmentContentId")
    }

    /**
     * The order of steps matters: the views must be bound before initView and initGuideView touch
     * them, and the permission check comes last because it may run initData right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.home_activity)
        super.onCreate(savedInstanceState)
        ToastUtil.init(this)
        ButterKnife.bind(this)
        initView()
        initGuideView()
        requestCodePermissions()   //检查并申请所需权限
    }

    /**
     * Each receiver registered here is unregistered in onDestroy. The action list must match the
     * branches in MyBroadcastReceiver, since an action added only to the filter is received and
     * then ignored.
     */
    private fun initView() {
        myBroadcastReceiver = MyBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction("action_update_unread_msg_num")
        filter.addAction("action_update_userinfo")
        filter.addAction("action_wx_pay_succeed")
        filter.addAction("action_update_manual_2")
        filter.addAction("action_show_bim_tools")
        val instance = LocalBroadcastManager.getInstance(activity)
        instance.registerReceiver(myBroadcastReceiver!!, filter)
        JMessageClient.registerEventReceiver(this)
        // Runs only on SDK levels above 23. It installs a VM policy built from a fresh StrictMode
        // builder.
        if (Build.VERSION.SDK_INT > 23) {
            initPhotoError()
        }
        // The handler is created after the receiver is registered, but every branch of
        // MyBroadcastReceiver that uses it dereferences it with !!.
        mHandler = MyHandler(this)
    }

    /**
     * The "headGuid" preference is written as "true" only by the txt_guide click. Until then the
     * guide overlay shows and nav_left stays disabled, so the drawer cannot be opened.
     */
    private fun initGuideView() {
        val sp = SPUtil.getInstance(activity!!).getSP("headGuid")
        if (sp != null && sp == "true") {//已显示状态栏定位引导界面
            guide_head!!.visibility = View.GONE
            nav_left!!.isEnabled = true
            LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent("action_show_guide"))
        } else {
            guide_head!!.visibility = View.VISIBLE
            nav_left!!.isEnabled = false
        }
    }


    /**
     * 上传设备号
     */
    private fun registDeviceId() {
        // The JPush registration ID is cached in AccountManager only when nothing is stored yet
        // and JPush returns a non-empty ID. The stored value, which may still be empty, is sent
        // either way.
        val registerID = AccountManager.getInstance().registrationID
        if (registerID.isEmpty()) {
            val registrationId = JPushInterface.getRegistrationID(applicationContext)
            if (registrationId.isNotEmpty()) {
                AccountManager.getInstance().setRegistrationID(registrationId)
            }
        }
        presenter.saveDevice("Android", AccountManager.getInstance().registrationID)
    }

    private fun initPhotoError() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    private fun initData() {
        // Assigns presenter. Every presenter call below and in later callbacks must come after
        // this line.
        DaggerHomeComponent.builder().netComponent(HHApplication.get(this).netComponent)
                .homeModule(HomeModule(this)).build()
                .Inject(this)
        registDeviceId()
        getSign()
        // These extras come in when the activity is opened from a message. Type 0 opens the
        // message list, and any other type opens a chat with the given user name and nick name.
        if (intent.getBooleanExtra("boolean_extra", false)) {
            val type = intent.getIntExtra("int_extra2", 0)
            val userName = intent.getStringExtra("string_extra")
            val nickName = intent.getStringExtra("string_extra2")
            val intentTo: Intent
            if (type == 0) {
                intentTo = Intent(activity, MessageHomeActivity::class.java)
            } else {
                intentTo = Intent(activity, WChatActivity::class.java)
                intentTo.putExtra("string_extra", userName)
                intentTo.putExtra("string_extra2", nickName)
            }
            startActivity(intentTo)
        }
        val sp = getSharedPreferences("welcome_version", 0)
        val editor = sp.edit()
        editor.putInt("welcome_version", 5)
        editor.apply()
        // Must be set before any changeTab call, because changeTab adds fragments into this
        // container id.
        fragmentContentId = R.id.layout_content
        initFrag()
        updateJMessageUserInfo()
        showUnReadMessageNum()
        // Passing true makes getUserInfoResult select the measuring tab once the profile arrives.
        getUserInfo(true)  //获取用户所有信息
        presenter.showBtn()
    }

    //MD5签名
    private fun getSign() {
        presenter.hhappSign(Utils.getMd5DeviceId())
    }

    /**
     * The indices match the radio buttons: rb_table_1 maps to 0 and rb_table_4 maps to 3. The
     * fragments are created but not added; changeTab adds each one the first time it is shown.
     */
    private fun initFrag() {
        fragments[0] = HomeFragment()
        fragments[1] = MeasureFragment()
        fragments[2] = BimFragment()
        fragments[3] = DesignFragment()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    protected var needPermissions = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

    /**
     * EasyPermissions calls this again once every permission for PERMISSON_REQUESTCODE is granted.
     */
    @AfterPermissionGranted(PERMISSON_REQUESTCODE)
    private fun requestCodePermissions() {
        // If every permission in needPermissions is already held, initData runs at once. Otherwise
        // a request goes out, and the answer comes back through onRequestPermissionsResult into
        // EasyPermissions.
        val requestPermission = arrayOfNulls<String>(needPermissions.size)
        System.arraycopy(needPermissions, 0, requestPermission, 0, needPermissions.size)
        if (!EasyPermissions.hasPermissions(this, *requestPermission)) {
            val newpermission = arrayOfNulls<String>(needPermissions.size)
            System.arraycopy(needPermissions, 0, newpermission, 0, needPermissions.size)
            EasyPermissions.requestPermissions(this, "应用需要这些权限", PERMISSON_REQUESTCODE, *newpermission)
        } else {
            // This branch is the only path to initData from a grant, both at first launch and when
            // EasyPermissions calls again after a full grant.
            initData()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Once every permission is granted, @AfterPermissionGranted runs the permission check
        // again and reaches initData through the else branch. A partial grant also reports
        // the denied permissions through onPermissionsDenied.
    }

    /**
     * Any denial shows the dialog. Its buttons decide whether initData runs now or the user is
     * sent to the system settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        showMissingPermissionDialog()
    }

    /**
     * 显示提示信息
     */
    private fun showMissingPermissionDialog() {
        val builder = AlertDialog.Builder(this, R.style.ActionSheet)
        builder.setTitle("提示")
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。")
        // Cancelling still starts the home screen without the missing permissions, since initData
        // runs here regardless.
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
            initData()
        }
        // This button only opens the app details screen and does not call initData itself.
        builder.setPositiveButton("设置") { dialog, which -> startAppSettings() }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * 启动应用的设置
     */
    private fun startAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    /**
     * 更新极光IM的用户昵称和头像
     */
    private fun updateJMessageUserInfo() {
        // Returns early when JMessage has no logged-in user, so neither the nickname nor the
        // avatar is updated.
        val myUserInfo = JMessageClient.getMyInfo() ?: return
        val user = AccountManager.getInstance().user
        if (!TextUtils.isEmpty(user.name)) {
            myUserInfo.nickname = user.name
        }
        // Pushes every field of myUserInfo, with the nickname replaced only when the account name
        // is not empty. The result is only logged.
        JMessageClient.updateMyInfo(UserInfo.Field.all, myUserInfo, object : BasicCallback() {
            override fun gotResult(i: Int, s: String) {
                if (i == 0) {
                    LogUtil.trace("微聊用户信息更新成功")
                } else {
                    LogUtil.trace("微聊用户信息更新失败，$s")
                }
            }
        })
        // Glide downloads the avatar bitmap, which is saved as "avatar_<user id>" under
        // Utils.getMySystemPath(). That file is uploaded as the chat avatar only if it exists
        // after the save.
        Glide.with(this).asBitmap().load(user.avatar).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                Utils.savaBitmap(File(Utils.getMySystemPath()), "avatar_" + user.id, resource)
                val avatarFile = File(Utils.getMySystemPath(), "avatar_" + user.id)
                if (avatarFile.exists()) {
                    JMessageClient.updateUserAvatar(avatarFile, object : BasicCallback() {
                        override fun gotResult(i: Int, s: String) {
                            if (i == 0) {
                                LogUtil.trace("微聊用户头像更新成功")
                            } else {
                                LogUtil.trace("微聊用户头像更新失败，$s")
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * 展示未读消息数
     */
    private fun showUnReadMessageNum() {
        // A count of 0 or less hides the badge. For example, 3 unread messages show the text "3".
        val unReadMessageNum = JMessageClient.getAllUnReadMsgCount()
        if (unReadMessageNum > 0) {
            txt_message_num.visibility = View.VISIBLE
            txt_message_num.text = unReadMessageNum.toString()
        } else {
            txt_message_num.visibility = View.GONE
        }
    }

    /**
     * Stores the flag for getUserInfoResult to read, then requests the profile with the saved
     * token.
     */
    private fun getUserInfo(isDialog: Boolean) {
        this.isDialog = isDialog
        presenter.getUserInfo(AccountManager.getInstance().token)
    }

    /**
     * The profile is stored in AccountManager before anything reads it back. openLaunchWindow and
     * the drawer depend on that order.
     */
    override fun getUserInfoResult(userInfoBean: UserInfoBean.ResultBean) {
        hideProgressDialog()
        userInfo = userInfoBean
        AccountManager.getInstance().save(userInfoBean)
        AccountManager.getInstance().setUser(null)
        val launchWindow = userInfoBean.launchWindow
        if (launchWindow != null) {
            // A "mini" window shows a dialog image. Any other type with a non-empty url opens the
            // full launch window activity, passing canClose and activeTime.
            if (userInfoBean.launchWindow.type == "mini") {
                val msg = mHandler!!.obtainMessage()
                msg.what = OPEN_TAUNCH_WINDOW_POP_WHAT
                val bundle = Bundle()
                bundle.putString("url", userInfoBean.launchWindow.url)
                bundle.putString("imgUrl", userInfoBean.launchWindow.getimgUrl())
                bundle.putString("id", userInfoBean.launchWindow.id)
                msg.data = bundle
                // sendMessage only queues the download on this thread's looper, so it runs after
                // this method returns. openLaunchWindow on the next line therefore finds the image
                // only if an earlier run already saved it.
                mHandler!!.sendMessage(msg)
                openLaunchWindow(launchWindow.isCanClose)
            } else {
                if (!TextUtils.isEmpty(launchWindow.url)) {
                    val url = launchWindow.url
                    IntentUtil.getInstance().toLaunchWindowActivity(activity, url, launchWindow.isCanClose, launchWindow.activeTime)
                }
            }
        }
        // Selecting rb_table_2 fires onCheckedChanged, which calls changeTab(1). If the button was
        // already checked, no change event fires, and the direct changeTab(1) does the switch.
        if (isDialog) {
            defaultFragment()
            changeTab(1)
        }
        // The register request is sent on every profile reply, including the reload after a
        // payment.
        dsgRegister()
        view_drawer.setUserInfo()
        if (AccountManager.getInstance().userHaveEmptyMsg()) {
            IntentUtil.getInstance().toMyMsgActivity(activity, true)
        }
    }

    /**
     * Builds a JSON body with loginName, phone, realName and storeId. storeId falls back to
     * "STORE_00000" when productStoreId is empty.
     */
    private fun dsgRegister() {
        val jsonparams = HashMap<String, Any>()
        jsonparams["loginName"] = userInfo!!.smartUserId
        jsonparams["phone"] = userInfo!!.phone
        jsonparams["realName"] = userInfo!!.name
        var store = "STORE_00000"
        if (!TextUtils.isEmpty(userInfo!!.productStoreId)) {
            store = userInfo!!.productStoreId
        }
        jsonparams["storeId"] = store
        val body = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(jsonparams).toString())
        presenter.dsgRegister(body)
    }

    /**
     * The image path, <external storage>/jmm/cache/launchwindow/<id>, must match the path
     * MyHandler downloads into. The dialog is shown only when that file already exists.
     */
    private fun openLaunchWindow(canClose: Boolean) {
        val launchWindowId = AccountManager.getInstance().user.launchWindow.id
        if (launchWindowId != null && !TextUtils.isEmpty(launchWindowId)) {
            val path = Environment.getExternalStorageDirectory().toString() + "/jmm/cache/launchwindow"
            val launchWindowImgPath = path + "/" + launchWindowId
            val appCacheDir = File(path)
            if (!appCacheDir.exists()) {
                appCacheDir.mkdirs()
            }
            if (CommonUtil.isFileExists(appCacheDir, launchWindowId)) {
                // Tapping the dialog opens the launch window activity with the url read again from
                // the stored user.
                val dialog = LaunchWindowDialog(object : CallBack<Any>() {
                    override fun execute() {
                        super.execute()
                        val url = AccountManager.getInstance().user.launchWindow.url
                        IntentUtil.getInstance().toLaunchWindowActivity(activity, url)
                    }
                }, canClose)
                dialog.createAndShowDialog(activity)
                dialog.setImage(activity!!, launchWindowImgPath)
            }
        }
    }

    /**
     * Only checks the radio button. The tab switch itself comes from the OnCheckedChanged
     * listener.
     */
    private fun defaultFragment() {
        rb_table_2.isChecked = true
    }

    /**
     * Sets up the same dark-on-white header that changeTab uses for tab 1's title.
     */
    private fun initOnePage() {
        //首页显示 设置状态栏黑色，icon为黑色icon
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white)
        mjsdk_head_title.text = "智能量房"
        initTitleBlackIcon()
    }

    private fun initTitleBlackIcon() {
        view_head_line.visibility = View.VISIBLE
        mjsdk_head_title.setTextColor(resources.getColor(R.color.mjsdk_common_font_normal))
        mjsdk_common_header.setBackgroundColor(resources.getColor(R.color.jia_white))
        nav_left.setImageResource(R.drawable.ic_drawer)
        mjsdk_nav_right.setImageResource(R.drawable.ic_main_server)
        img_message.setImageResource(R.drawable.ic_main_message)
    }

    private fun initTitleWhiteIcon() {
        view_head_line.visibility = View.GONE
        mjsdk_common_header.setBackgroundColor(resources.getColor(R.color.jia_mainbackgroud_color))
        mjsdk_head_title.setTextColor(resources.getColor(R.color.jia_white))
        nav_left.setImageResource(R.drawable.ic_drawer_white)
        mjsdk_nav_right.setImageResource(R.drawable.ic_main_server_white)
        img_message.setImageResource(R.drawable.ic_main_message_white)
    }

    /**
     * Runs on the main thread through LocalBroadcastManager. The manual and BIM actions go through
     * mHandler so the tab change happens as a separate queued message.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "action_update_unread_msg_num")) {
                showUnReadMessageNum()
            } else if (TextUtils.equals(intent.action, "action_update_userinfo")) {
                view_drawer.setUserInfo()
            } else if (TextUtils.equals(intent.action, "action_wx_pay_succeed")) {
                getUserInfo(false)
            } else if (TextUtils.equals(intent.action, "action_update_manual_2")) {
                mHandler!!.sendEmptyMessage(UPDATA_MY_MANUAL_LIST)
            } else if (TextUtils.equals(intent.action, "action_show_bim_tools")) {
                val message = Message.obtain()
                message.what = SHOW_BIM_TOOLS_FRAGMENT
                message.obj = intent.getSerializableExtra("house")
                mHandler!!.sendMessage(message)
            }
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity alive. The
     * Handler() constructor binds it to the looper of the thread that creates it, which is
     * onCreate's thread.
     */
    internal class MyHandler(activity: HomeActivity) : Handler() {
        private val weakReference: WeakReference<HomeActivity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message that arrives after the activity has been collected is dropped.
            val activity = weakReference.get() ?: return
            when (msg.what) {
                OPEN_TAUNCH_WINDOW_POP_WHAT//开屏页图片下载
                -> {
                    val url = msg.data.getString("imgUrl")
                    val id = msg.data.getString("id")
                    val path = Environment.getExternalStorageDirectory().toString() + "/jmm/cache/launchwindow"
                    val launchWindowImgPath = path + "/" + id
                    val imageDownLoader = MJSdkImageDownLoader(activity, path)
                    // Downloads the launch window image to <path>/<id> with an empty completion
                    // callback. openLaunchWindow picks the file up on a later profile load.
                    imageDownLoader.loadImage(0, url, launchWindowImgPath, id, -1) { _, _ -> }
                }
                // Checking rb_table_4 leads onCheckedChanged to broadcast "action_update_manual"
                // and switch to tab 3.
                UPDATA_MY_MANUAL_LIST -> activity.rb_table_4.isChecked = true
                SHOW_BIM_TOOLS_FRAGMENT -> {
                    // Checking rb_table_3 switches to tab 2 through the listener, before the house
                    // is sent on.
                    activity.rb_table_3.isChecked = true
                    val house = msg.obj as HousesBean.HouseBean
                    // The house broadcast is sent 500 ms later from the Timer's own thread, and
                    // the timer cancels itself after that one run.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            val intent = Intent("action_selected_house_data")
                            intent.putExtra("house", house as Serializable)
                            LocalBroadcastManager.getInstance(BaseActivity.activity).sendBroadcast(intent)
                            timer.cancel()
                        }
                    }, 500)
                }
            }
        }
    }

    private fun changeTab(page: Int) {
        // currentTab starts at 0 and may be restored from saved state. The early return applies
        // only once the fragment for that tab has been added, so a pending add is run first.
        if (currentTab == page) {
            supportFragmentManager.executePendingTransactions()
            // A missing fragment also ends the call here, because null is not equal to false. This
            // covers a call made before initFrag has filled the map.
            if (fragments[page]?.isAdded != false) {
                return
            }
        }
        when (page) {
            0 -> {
                StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white)
                mjsdk_head_title.text = "营销推广"
                initTitleBlackIcon()
            }
            1 -> {

                StatusBarUtil.getInstance(this).setStatusBarMode(false, R.color.jia_mainbackgroud_color)
                mjsdk_head_title.text = "智能量房"
                initTitleWhiteIcon()
            }
            2 -> {
                StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white)
                mjsdk_head_title.text = "BIM工具"
                initTitleBlackIcon()
            }
            3 -> {
                StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white)
                mjsdk_head_title.text = "智能设计"
                initTitleBlackIcon()
            }
        }
        // For example, going from tab 0 to tab 2 the first time adds BimFragment into
        // fragmentContentId, hides fragments[0] and shows fragments[2], all in one transaction.
        val trans = supportFragmentManager.beginTransaction()
        var fragment: Fragment = fragments[page]!!
        if (!fragment.isAdded) {
            trans.add(fragmentContentId, fragment)
        }
        // The hide uses the old currentTab, so currentTab must only be updated after this line.
        trans.hide(fragments[currentTab]!!).show(fragments[page]!!)

        currentTab = page

        // While the activity is finishing, the transaction is built but not committed, though
        // currentTab has already moved to the new page.
        if (!isFinishing) {
            trans.commitAllowingStateLoss()
        }
    }

    @OnCheckedChanged(R.id.rb_table_1, R.id.rb_table_2, R.id.rb_table_3, R.id.rb_table_4)
    fun onCheckedChanged(view: CompoundButton, ischanged: Boolean) {
        // Unchecking the previous button fires with false and is ignored, so each switch runs
        // changeTab once, for the newly checked button.
        when (view.id) {
            R.id.rb_table_1 -> if (ischanged) {
                changeTab(0)
            }
            R.id.rb_table_2 -> if (ischanged) {
                changeTab(1)
            }
            R.id.rb_table_3 -> if (ischanged) {
                changeTab(2)
            }
            R.id.rb_table_4 -> if (ischanged) {
                // Tab 3 also tells listeners to refresh the manual before its fragment is shown.
                val intent = Intent("action_update_manual")
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                changeTab(3)
            }
        }
    }

    @OnClick(R.id.nav_left, R.id.mjsdk_nav_right, R.id.img_course, R.id.layout_message, R.id.txt_guide)
    override fun onClick(v: View) {
        // The header buttons open the course and message screens, offer a call to the service
        // line, open the drawer, or dismiss the guide.
        when (v!!.id) {
            R.id.img_course -> IntentUtil.getInstance().startActivity(activity, CustomerCourseActivity::class.java)
            R.id.layout_message -> IntentUtil.getInstance().startActivity(activity, MessageHomeActivity::class.java)
            R.id.mjsdk_nav_right -> {
                val dialog = BaseDialog(object : CallBack<Any>() {
                    override fun execute() {
                        super.execute()
                        val phone = "12345678901"
                        Utils.callPhone(activity, phone)
                    }
                }, "您是否需要致电示例公司24小时服务电话12345678901", true)
                dialog.createAndShowDialog(activity)
            }
            R.id.nav_left -> view_drawer.animOpen()
            R.id.txt_guide -> {
                // Persists the guide as seen, so initGuideView hides it on later launches, then
                // sends the same broadcast initGuideView sends and enables the drawer button.
                SPUtil.getInstance(activity).setSP("headGuid", "true")
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("action_show_guide"))
                guide_head!!.visibility = View.GONE
                nav_left!!.isEnabled = true
            }
        }
    }

    /**
     * Undoes both registrations from initView. Messages already queued in mHandler may still
     * arrive, and MyHandler drops them once the activity is collected.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver!!)
        }
        JMessageClient.unRegisterEventReceiver(this)
    }

    /**
     * Back is always consumed here and routed to toFinish, so the default back handling never
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /***
     * 再按一次退出程序
     */
    fun toFinish() {
        // An open drawer takes the first back press and is closed instead.
        if (view_drawer.layoutDrawerVis == View.VISIBLE) {
            view_drawer.animClose()
        } else if (System.currentTimeMillis() - lastTime > 1000) {
            ToastUtil.showMessage(resources.getString(R.string.prompt_quit))
            lastTime = System.currentTimeMillis()
        } else {
            // Kills the whole process, not just this activity.
            android.os.Process.killProcess(android.os.Process.myPid())
            finish()
        }
    }

    /**
     * Reached through the JMessageClient event registration in initView. Tapping a chat
     * notification opens the message list.
     */
    fun onEvent(event: NotificationClickEvent) {
        LogUtil.trace("NotificationClickEvent")
        val notificationIntent = Intent(activity, MessageHomeActivity::class.java)
        startActivity(notificationIntent)
    }

    /**
     * 极光消息监听 消息未读数
     */
    fun onEvent(event: OfflineMessageEvent) {
        // Refreshes the badge once messages received while offline have been delivered.
        LogUtil.trace("OfflineMessageEvent 1")
        showUnReadMessageNum()
    }
}
