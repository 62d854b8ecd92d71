/*
 * Runs the home measuring screen: it shows a rotating banner loaded through an injected presenter,
 * opens other screens from its tiles, and checks the SDK photo store after the user returns from
 * the free-measure flow. onCreateView binds the views, then onActivityCreated injects the
 * presenter, registers a local broadcast receiver, reads the current user and starts the banner
 * load. The presenter answers through showBanner, which fills the carousel and its click handler.
 * The isOPenAtWillMeasure flag links a tile click to the next onResume, where queryPhoto inspects
 * the stored photos and may ask the user to restart the app.
 */
package com.selvelin.cloud.fragment

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import cn.jiamm.lib.MJSdk

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.selvelin.cloud.HHApplication
import com.selvelin.cloud.R
import com.selvelin.cloud.activity.HardwareSupportActivity
import com.selvelin.cloud.activity.NewHouseActivity
import com.selvelin.cloud.activity.SearchListActivity
import com.selvelin.cloud.adapter.BannerAdapter
import com.selvelin.cloud.bean.BannerBean
import com.selvelin.cloud.bean.UserInfoBean
import com.selvelin.cloud.common.SPUtil
import com.selvelin.cloud.common.manager.AccountManager
import com.selvelin.cloud.di.components.DaggerMeasureFmComponent
import com.selvelin.cloud.di.modules.MeasureFmModule
import com.selvelin.cloud.presenter.MeasureFmContract
import com.selvelin.cloud.presenter.MeasureFmPresenter
import com.selvelin.cloud.toolkit.IntentUtil
import com.selvelin.cloud.util.LogUtil
import com.selvelin.cloud.util.RestartAPPTool
import com.selvelin.cloud.util.UmengAppUtil
import com.jiamm.bean.MJSdkOldPhotoBean
import com.jiamm.bean.MJSdkPhoto4IOSBean
import com.jiamm.bean.MJSdkPhotoBean
import com.jiamm.bean.MJSdkPhotoReq
import com.jiamm.imagenote.JMMNoteBean
import com.jiamm.utils.GSONUtil
import com.jiamm.utils.ToastUtil
import com.zhouwei.mzbanner.MZBannerView

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the contract's View so the presenter can push banner data back through showBanner.
 */
class MeasureFragment : BaseFragment(), MeasureFmContract.View {

    /**
     * Set when the free-measure SDK screen is opened; onResume reads it and clears it, so
     * queryPhoto runs once on the next resume only.
     */
    private var isOPenAtWillMeasure: Boolean = false

    /**
     * Assigned in onActivityCreated; the free-measure click, queryPhoto and execInsertNewPhoto
     * read its phone, so none of them may run before that.
     */
    private lateinit var userModel: UserInfoBean.ResultBean

    private var unbinder: Unbinder? = null
    /**
     * Null until the Dagger component injects it in onActivityCreated.
     */
    @Inject
    @JvmField
    var presenter: MeasureFmPresenter? = null
    @BindView(R.id.view_pager_banner)
    @JvmField
    var view_pager_banner: MZBannerView<BannerBean>? = null
    @BindView(R.id.main_banner_bg)
    lateinit var main_banner_bg: ImageView
    @BindView(R.id.layout_add_house)
    @JvmField
    var layout_add_house: LinearLayout? = null
    @BindView(R.id.measure_library)
    lateinit var measure_library: RelativeLayout
    @BindView(R.id.myhouse)
    lateinit var myhouse: RelativeLayout
    @BindView(R.id.data_synergy)
    lateinit var data_synergy: RelativeLayout
    @BindView(R.id.hardware_support)
    lateinit var hardware_support: RelativeLayout
    @BindView(R.id.at_will_measure)
    lateinit var at_will_measure: RelativeLayout
    @BindView(R.id.txt_feedback)
    @JvmField
    var txt_feedback: RelativeLayout? = null

    private var mPhotoList: List<MJSdkPhotoBean>? = null

    /**
     * Kept so that onDestroyView can unregister the same instance that was registered.
     */
    private var registeredReceiver: MyBroadcastReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.jia_measure_house_fragment, container, false)
        // Fills the @BindView fields and wires the @OnClick handler; the returned unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The module wraps this view and the app's network component supplies shared dependencies;
        // this must come before initView, because getBannerData dereferences presenter with !!.
        DaggerMeasureFmComponent
                .builder()
                .measureFmModule(MeasureFmModule(this))
                .netComponent(HHApplication.get(activity).netComponent)
                .build()
                .Inject(this)
        val boardCastReceiver = MyBroadcastReceiver()
        registeredReceiver = boardCastReceiver
        // The receiver's when branches handle exactly these three actions, so the strings must
        // match on both sides.
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_get_house_type")
        intentFilter.addAction("action_selected_house_data")
        intentFilter.addAction("action_show_guide")
        LocalBroadcastManager.getInstance(activity).registerReceiver(boardCastReceiver, intentFilter)
        // A snapshot of the logged-in user, taken once and not refreshed while the fragment lives.
        userModel = AccountManager.getInstance().user
        initView()
    }

    private fun initView() {
        initViewDisplay()
        val headGuid = SPUtil.getInstance(activity).getSP("headGuid")
        if (headGuid != null && headGuid == "true") {
        }
    }

    /**
     * Builds a two-page guide that highlights the add-house tile and then the feedback tile; it is
     * triggered only by the action_show_guide broadcast.
     */
    private fun initGuideView() {
        // Both pages share one 600 ms fade-in and one 600 ms fade-out; fillAfter keeps the final
        // alpha after each animation ends.
        val enterAnimation = AlphaAnimation(0f, 1f)
        enterAnimation.duration = 600
        enterAnimation.fillAfter = true
        val exitAnimation = AlphaAnimation(1f, 0f)
        exitAnimation.duration = 600
        exitAnimation.fillAfter = true
        NewbieGuide.with(activity)
                .setLabel("guide")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false)
                        .addHighLight(layout_add_house)
                        .setLayoutRes(R.layout.guide_add_house, R.id.txt_guide)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation))
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false)
                        .addHighLight(txt_feedback)
                        .setLayoutRes(R.layout.guide_feedback, R.id.txt_guide)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation))
                .show()
    }

    /**
     * 首页banner展示
     */
    protected fun initViewDisplay() {
        // Sets the carousel to wait 5000 ms between pages.
        view_pager_banner!!.setDelayedTime(5000)
        getBannerData()
    }

    /**
     * 获取banner数据
     */
    private fun getBannerData() {
        // The presenter answers later through showBanner rather than returning data here.
        presenter!!.getBannerInfo()
    }

    @OnClick(R.id.at_will_measure, R.id.myhouse, R.id.layout_add_house, R.id.data_synergy,
            R.id.measure_library, R.id.hardware_support, R.id.txt_feedback)
    /**
     * Dispatches on the id of the tapped view; ids without a branch do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.hardware_support -> IntentUtil.getInstance().startActivity(activity, HardwareSupportActivity::class.java)
            R.id.txt_feedback -> {
                UmengAppUtil.ideaFeedback(activity)
                IntentUtil.getInstance().toVideoPlayHelpActivity(activity, "https://www.docs-portal.example/designSchoolDetail?value=10&name=HH%E9%87%8F%E6%88%BF")
            }
            R.id.measure_library -> {
                val intent = Intent(activity, SearchListActivity::class.java)
                // SearchListActivity receives the number 3 and the title string through these
                // extras.
                intent.putExtra("int_extra", 3)
                intent.putExtra("string_extra", "户型库")
                activity.startActivity(intent)
            }
            R.id.myhouse -> {
                // Opens the same list activity as the data-synergy tile, but with a different
                // title and mode string.
                IntentUtil.getInstance().toMeasureHouseListActivity(activity, null, "我的量房", "selectedToMeasure")
            }
            R.id.data_synergy -> {
                IntentUtil.getInstance().toMeasureHouseListActivity(activity, null, "数据协同", "selectedToSynergy")
            }
            R.id.layout_add_house -> {
                IntentUtil.getInstance().startActivity(activity, NewHouseActivity::class.java)
            }

            R.id.at_will_measure -> {
                // Opens the SDK's free photo list for the current user's phone; the flag makes
                // onResume check the photos once the user returns.
                MJSdk.freedomPhotoList(activity, userModel.phone, null)
                isOPenAtWillMeasure = true
            }
        }
    }

    /**
     * Queries the SDK for this user's photos and parses each one, trying the current bean first
     * and then an older or iOS layout. For any parsed photo whose url is empty it shows the
     * restart dialog.
     */
    fun queryPhoto() {
        val req = MJSdkPhotoReq.MJSdkPhotoQueryReq()
        val cond = req.cond
        // The identifier is "user_" plus the phone, so phone 123 gives "user_123";
        // execInsertNewPhoto builds the same key.
        cond.elementIdentifer = "user_" + userModel.phone
        // The SDK returns its answer directly as a JSON string, which is parsed on the next line.
        val retInfo = MJSdk.getInstance().Execute(req.string)
        val retInfo_obj = JSONObject(retInfo)
        val result_obj = retInfo_obj.optJSONObject("result")

        // When the result carries a waitEvent object, the photos are not examined at all.
        if (result_obj.optJSONObject("waitEvent") == null) {
            val jphotos = result_obj.optJSONArray("photos")
            if (jphotos != null) {
                val count = jphotos.length()
                if (count > 0) {
                    (0 until count).forEach {
                        val jphoto = jphotos.getJSONObject(it)
                        LogUtil.trace("jphoto:$jphoto")
                        var photo: MJSdkPhotoBean? = null
                        try {
                            // The exception type picks the fallback: malformed JSON leads to the
                            // old-photo bean, and a bad number leads to the iOS bean.
                            photo = GSONUtil.gson.fromJson<MJSdkPhotoBean>(jphoto.toString(),
                                    object : TypeToken<MJSdkPhotoBean>() {}.type)!!
                            val jnotes = jphoto.optJSONArray("notes")
                            if (jnotes != null && jnotes.length() > 0) {
                                // The notes array is kept as a raw JSON string; a missing or empty
                                // array gives "".
                                photo.sNotesStr = jnotes.toString()
                            } else {
                                photo.sNotesStr = ""
                            }
                        } catch (e: JsonSyntaxException) {
                            // Fall back to the older photo format
                            val oldphoto = GSONUtil.gson.fromJson<MJSdkOldPhotoBean>(jphoto.toString(),
                                    object : TypeToken<MJSdkOldPhotoBean>() {}.type)
                            photo = oldphoto!!.toPhotoBean()
                        } catch (e: java.lang.NumberFormatException) {
                            // Fall back to the iOS photo format
                            val oldphoto = GSONUtil.gson.fromJson<MJSdkPhoto4IOSBean>(jphoto.toString(),
                                    object : TypeToken<MJSdkPhoto4IOSBean>() {}.type)
                            photo = oldphoto!!.toPhotoBean()
                        }
                        // A non-empty name in the raw JSON replaces whatever name the bean parsing
                        // produced.
                        val sCacheJsonStr = jphoto.optString("name")
                        if (sCacheJsonStr.isNotEmpty()) {
                            photo!!.name = sCacheJsonStr
                        }
                        // The check runs per photo, so three photos with empty urls show three
                        // dialogs, one stacked on another.
                        val catchePath = jphoto.optString("url")
                        if (photo!= null) {
                            if (catchePath.isEmpty()) {
                                showDialog()
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Asks the user to restart: the negative button only dismisses, and the positive button
     * restarts through RestartAPPTool with an argument of 1000.
     */
    private fun showDialog() {
        val dlgAlert = AlertDialog.Builder(activity, R.style.mjsdk_ActionSheet)
        dlgAlert.setTitle("温馨提醒")
        dlgAlert.setMessage("系统检测到您的照片发生变化，为了确保数据的准确性，请重启APP！")
        dlgAlert.setNegativeButton("取消"
        ) { dialog, which ->
            dialog.dismiss()
        }
        dlgAlert.setPositiveButton("确定"
        ) { dialog, which ->
            // 点击确认的动作

            val app = HHApplication.getInstance()
            RestartAPPTool.restartAPP(app, 1000)
        }
        // Back presses and outside touches do not close the dialog, so the user must pick a
        // button.
        dlgAlert.setCancelable(false)
        dlgAlert.show()


    }




    /**
     * Creates a photo in the SDK under the same user key, copying the temp url, the notes and the
     * name. The notes string is turned back into a List<JMMNoteBean>. A missing errorCode reads as
     * 0 and counts as success, a non-zero code shows a toast, and an unparsable reply only prints
     * a stack trace.
     */
    private fun execInsertNewPhoto(photo: MJSdkPhotoBean) {
        val req = MJSdkPhotoReq.MJSdkPhotoCreateReq()
        val cond = req.cond
        cond.elementIdentifer = "user_" + userModel.phone
        req.tempImageUrl = photo.catchePath

        if (photo.sNotesStr != null && photo.sNotesStr!!.isNotEmpty()) {
            val notes = GSONUtil.gson.fromJson<List<JMMNoteBean>>(photo.sNotesStr,
                    object : TypeToken<List<JMMNoteBean>>() {}.type)!!
            req.photoInfo.notes = notes
        }

        if (photo.name != null) {
            req.photoInfo.name = photo.name
        }
        val retInfo = MJSdk.getInstance().Execute(req.string)
        try {
            val jRet = JSONObject(retInfo)
            val iRet = jRet.optInt("errorCode")
            if (iRet != 0) {
                ToastUtil.showMessage("增加照片失败")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Show and hide transactions do not call onPause or onResume, so the carousel is paused and
     * restarted here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            view_pager_banner!!.pause()
        } else {
            view_pager_banner!!.start()
        }
    }

    override fun onPause() {
        super.onPause()
        view_pager_banner?.pause()
    }

    override fun onResume() {
        super.onResume()
        view_pager_banner?.start()
        // This runs only on the first resume after the free-measure tile was tapped.
        if (isOPenAtWillMeasure) {
            queryPhoto()
            isOPenAtWillMeasure = false
        }
    }

    override fun onDestroyView() {
        // Undoes the registration made in onActivityCreated; clearing the field turns a repeated
        // call into a no-op.
        registeredReceiver?.let {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(it)
        }
        registeredReceiver = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ButterKnife binding created in onCreateView.
        unbinder!!.unbind()
    }

    /**
     * The list is stored because the page-click listener looks items up by position.
     */
    override fun showBanner(bannerBeans: List<BannerBean>) {
        bannerList = bannerBeans
        showBannerData()
    }

    private var bannerList: List<BannerBean>? = null
    private fun showBannerData() {
        // A tap opens the banner's url in the web activity; banners with a blank url do nothing.
        view_pager_banner!!.setBannerPageClickListener { view, position ->
            //设置点击事件
            val bannerBean = bannerList!![position]
            if (!TextUtils.isEmpty(bannerBean.url)) {
                IntentUtil.getInstance().toNormalWebActivity(activity, -1, bannerBean.url)
            }
        }
        // The lambda supplies the adapter for the pages, and start() begins the 5000 ms rotation
        // set in initViewDisplay.
        view_pager_banner!!.setPages(bannerList) { BannerAdapter() }
        view_pager_banner!!.start() //开始轮播
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.trace("requestCode:$requestCode,resultCode:$resultCode,data:$data")
    }

    /**
     * It is declared inner so it can reach the fragment's activity, startActivity and
     * initGuideView.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_get_house_type" -> {
                    val houseIntent = Intent(activity, NewHouseActivity::class.java)
                    // Passes the serializable payload from bean_extra on to NewHouseActivity under
                    // the key bean_extra2.
                    houseIntent.putExtra("bean_extra2", intent.getSerializableExtra("bean_extra"))
                    startActivity(houseIntent)
                }
                "action_selected_house_data" -> {

                }
                "action_show_guide" -> {
                    initGuideView()
                }
            }
        }
    }
}
