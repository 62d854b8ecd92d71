/*
 * Shows the currently selected measured house and launches the layout, hydroelectric, budget,
 * material and survey tools for it through MJSdk and IntentUtil. A house arrives by local
 * broadcast, is shown at once, and is then refreshed with startQueryHouseFiles, which fills
 * houseBean and houseModuleList for the click handlers to read. The MJSdk callbacks parse a JSON
 * reply with errorCode, errorMessage and result, wrap the outcome in a Message with one of the
 * companion what codes, and post it to MyHandler. MyHandler does the UI work (dialogs, toasts,
 * navigation) and starts follow-up SDK calls. The layout and hydroelectric tools run as a chain: a
 * version compare, an optional merge prompt, then the editor, or a circuit state check followed by
 * the circuit page.
 */
package com.selvelin.cloud.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import cn.jiamm.lib.MJSdk

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonSyntaxException
import com.selvelin.cloud.HHApplication
import com.selvelin.cloud.R
import com.selvelin.cloud.bean.FeeLayoutBean
import com.selvelin.cloud.bean.HouseModuleBean
import com.selvelin.cloud.bean.HousesBean
import com.selvelin.cloud.common.CallBack
import com.selvelin.cloud.common.SPUtil
import com.selvelin.cloud.di.components.DaggerBimFmComponent
import com.selvelin.cloud.di.modules.BimFmModule
import com.selvelin.cloud.dialog.BaseDialog
import com.selvelin.cloud.dialog.PayFeeLayoutDialog
import com.selvelin.cloud.listener.OnHomeItemListener
import com.selvelin.cloud.presenter.BimFmContract
import com.selvelin.cloud.presenter.BimFmPresenter
import com.selvelin.cloud.toolkit.IntentUtil
import com.selvelin.cloud.util.LogUtil
import com.selvelin.cloud.util.SPSurveyDesignVersionUtil
import com.selvelin.cloud.util.UmengAppUtil
import com.selvelin.cloud.widget.HomeItemLayoutVIew
import com.selvelin.cloud.widget.HomeItemVIew
import com.jiamm.utils.ToastUtil

import java.lang.ref.WeakReference

import javax.inject.Inject

import org.json.JSONException

/**
 * Acts as the contract view for the presenter and as the home item listener for the two popup
 * items set up in initHomeView.
 */
class BimFragment : BaseFragment(), BimFmContract.View, OnHomeItemListener {
    /**
     * Filled by the Dagger component built in onActivityCreated, so it must not be read before
     * that call.
     */
    @Inject
    lateinit var presenter: BimFmPresenter

    /**
     * Holds the house card, shown by showHouse only when houseBean is set; no_house is its
     * opposite and is shown when there is no house.
     */
    @JvmField @BindView(R.id.layout_house_info) var layout_house_info: RelativeLayout? = null
    @JvmField @BindView(R.id.no_house) var no_house: RelativeLayout? = null
    @JvmField @BindView(R.id.img_floor_plan) var img_floor_plan: ImageView? = null
    @JvmField @BindView(R.id.txt_house_name) var txt_house_name: TextView? = null
    @JvmField @BindView(R.id.txt_house_time) var txt_house_time: TextView? = null
    /**
     * The layout and hydroelectric items report their sub-item taps through onHomeItemClick rather
     * than through onClick.
     */
    @JvmField @BindView(R.id.view_layout) var view_layout: HomeItemLayoutVIew? = null
    @JvmField @BindView(R.id.view_hydroelectric) var view_hydroelectric: HomeItemVIew? = null
    @JvmField @BindView(R.id.view_budget) var view_budget: HomeItemVIew? = null
    @JvmField @BindView(R.id.view_model_house_design) var view_model_house_design: HomeItemVIew? = null
    @JvmField @BindView(R.id.view_material_calculate) var view_material_calculate: HomeItemVIew? = null
    @JvmField @BindView(R.id.view_chaigai) var view_chaigai: HomeItemVIew? = null
    @JvmField @BindView(R.id.no_house_to1) var no_house_to1: ImageView? = null
    @JvmField @BindView(R.id.no_house_to2) var no_house_to2: ImageView? = null
    @JvmField @BindView(R.id.no_house_to3) var no_house_to3: ImageView? = null
    /**
     * The no_house_to views and this label share one branch in onClick that opens the house list,
     * whether or not a house is selected.
     */
    @JvmField @BindView(R.id.switchHouseType) var switchHouseType: TextView? = null

    /**
     * Set in onCreateView and released in onDestroy.
     */
    private var unbinder: Unbinder? = null
    /**
     * File entries from the last successful startQueryHouseFiles reply; onHomeItemClick looks here
     * for the entry tagged HOUSE_DESIGN.
     */
    private var houseModuleList: List<HouseModuleBean>? = null
    /**
     * The raw JSON of the info object last received, parsed into houseBean.
     */
    private var sHouseBaseInfo: String? = null
    /**
     * The current house, null until a house is picked. It is replaced first by the broadcast extra
     * and then by the queried info, and each tool action reads its id.
     */
    var houseBean: HousesBean.HouseBean? = null

    /**
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    private var myBroadcastReceiver: MyBroadcastReceiver? = null
    /**
     * Moves the SDK callback results to the thread that created the handler, where views and
     * dialogs are touched.
     */
    private var mHandler: MyHandler? = null
    /**
     * Cached pay dialog, reused only while payDialogHouseId matches the requested house.
     */
    private var payDialog : PayFeeLayoutDialog? = null
    private var payDialogHouseId : String? = null

    private var selectedFileId : String? = null

    override fun completeDesign(s: String) {
    }

    /**
     * Inflates the legacy layout and binds the annotated view fields. The returned unbinder is
     * kept so onDestroy can release the bindings.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mj6_legacy_bim_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    /**
     * Injection, receiver registration and handler creation all come before initHomeView, so the
     * presenter and mHandler exist before any tap or SDK callback can use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Builds the component from a module that holds this view plus the application's network
        // component, then injects the presenter.
        DaggerBimFmComponent.builder().bimFmModule(BimFmModule(this)).netComponent(HHApplication.get(activity).netComponent).build().Inject(this)

        myBroadcastReceiver = MyBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction("action_selected_house_data")
        filter.addAction("action_update_house")
        // Registers for the two actions handled in MyBroadcastReceiver: a newly selected house and
        // updated report flags.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(myBroadcastReceiver!!, filter)

        mHandler = MyHandler(this)

        initHomeView()
    }


    /**
     * Gives the layout item two popup labels and the hydroelectric item one, and routes their taps
     * to onHomeItemClick.
     */
    private fun initHomeView() {
        view_layout!!.setPopName("布局模型", "布局图纸")
        view_hydroelectric!!.setPopName("水电清单")

        view_layout!!.setOnHomeItemListener(this)
        view_hydroelectric!!.setOnHomeItemListener(this)

        if (houseBean != null && houseBean!!.exampleHouse != null && houseBean!!.exampleHouse.length == 0) {
        }

    }

    /**
     * One handler for the six tool items and the four controls that switch or pick a house.
     */
    @OnClick(R.id.view_layout, R.id.view_hydroelectric, R.id.view_budget, R.id.view_material_calculate, R.id.view_chaigai, R.id.view_model_house_design,
            R.id.no_house_to1, R.id.no_house_to2, R.id.no_house_to3, R.id.switchHouseType)
    fun onClick(v: View) {
        // The six tool ids all dereference houseBean below, so without a house they stop here with
        // a prompt to pick one. The switch controls pass through.
        if (houseBean == null && (v.id == R.id.view_layout || v.id == R.id.view_hydroelectric || v.id == R.id.view_budget
                        || v.id == R.id.view_material_calculate || v.id == R.id.view_chaigai || v.id == R.id.view_model_house_design)) {
            ToastUtil.showMessage("请先选择一套量房")
            return
        }
        if (houseBean != null && houseBean!!.exampleHouse != null && houseBean!!.exampleHouse.length == 0) {
        }
        when (v.id) {
            // Opens the measured house list. The chosen house comes back as the
            // action_selected_house_data broadcast.
            R.id.no_house_to1, R.id.no_house_to2, R.id.no_house_to3, R.id.switchHouseType -> IntentUtil.getInstance().toMeasureHouseListActivity(activity, null, "切换户型", "selectedToEventResult")
            // The layout item first checks the survey and design versions; the editor opens from
            // the VERSION_AGREED_FOR_EDIT_DESIGN handler branch.
            R.id.view_layout -> versionAgreedForEditDesign()
            R.id.view_hydroelectric -> {
                UmengAppUtil.circuit(activity)
                // Starts the hydroelectric chain: version compare, optional merge prompt, circuit
                // state query, then the circuit page.
                versionAgreedForHydroelectric()
            }
            R.id.view_budget -> {
                UmengAppUtil.budget(activity)
                // Picks the budget screen by the report flags, with quotation first. For example,
                // a house with both flags true opens the quotation info screen, and one with
                // neither opens the per-room demand report.
                if (houseBean!!.isHasQuotationR) {
                    IntentUtil.getInstance().toBaoJiaInfoActivity(activity, houseBean)
                } else if (houseBean!!.isHasDemandR) {
                    IntentUtil.getInstance().toBaoJiaActivity(activity, houseBean, false)
                } else {
                    IntentUtil.getInstance().toNeedReportByRoomActivity(activity, houseBean)
                }
            }
            R.id.view_material_calculate -> {
                UmengAppUtil.materialsalculate(activity)
                IntentUtil.getInstance().toMaterialCalculateActivity(activity, houseBean)
            }
            R.id.view_chaigai -> {
                val option2 = JSONObject()
                option2["isGuide"] = true
                option2["permitCreated"] = true
                // Opens the survey view on the HOUSE_CHAIGAI file with a guide flag and permission
                // to create, both serialized with fastjson.
                eidtMeasure("survey_chai_gai_view", option2.toJSONString(), "HOUSE_CHAIGAI", false)
            }
            // Passes empty option and file id, so eidtMeasure fills in both defaults.
            R.id.view_model_house_design -> eidtMeasure("survey_model_house_view", "", "", false)
        }
    }

    /**
     * Opens an MJSdk survey view for the current house and turns the reply into handler messages.
     * An empty option becomes {"permitCreated":true} and an empty or null fileId becomes
     * HOUSE_SURVEY; for example, the model house call ("", "") ends up with both defaults.
     */
    private fun eidtMeasure(view: String, option: String, fileId: String?, lookCase: Boolean) {
        var option = option
        if (option.isEmpty()) {
            val jsonObject = JSONObject()
            jsonObject.put("permitCreated", true)
            option = jsonObject.toJSONString()
        }

        var beFileId = fileId
        if (TextUtils.isEmpty(beFileId)) {
            beFileId = "HOUSE_SURVEY"
        }

        // houseBean must be non-null here; onClick's guard makes sure of that for the two callers.
        MJSdk.editSurveyViewWithHouseId(activity, houseBean!!.id, "_id",
                view, beFileId, option) { s ->
            LogUtil.trace("editSurveyViewWithHouseId onEvent= " + s)
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                val errorMessage = jsonObject.optString("errorMessage")
                val message = mHandler!!.obtainMessage()
                // A reply without result is read as an empty object, so the has checks below can
                // run without a null check.
                val openJson = if (jsonObject.has("result")) {
                    jsonObject.getJSONObject("result")
                } else {
                    org.json.JSONObject()
                }
                when (errorCode) {
                    0 -> {
                        // On success, a non-empty createdFileId from the result is remembered in
                        // selectedFileId.
                        if (openJson.has("createdFileId")) {
                            val fileId = openJson.getString("createdFileId")
                            if (!TextUtils.isEmpty(fileId)) {
                                selectedFileId = fileId
                            }
                        }
                    }
                    -1000, -1001, -1300 -> {
                    }

                    -1200 -> {
                        // -1200 carries a help page url in result, which the handler opens in the
                        // help activity.
                        message.what = OPEN_SOS_HELP_WHAT
                        val b = Bundle()
                        b.putString("url", jsonObject.optJSONObject("result").optString("url"))
                        message.data = b
                        mHandler!!.sendMessage(message)
                    }

                    -1301 -> {
                        // -1301 hands the result's data string to completeModelHouseDesign through
                        // the handler.
                        message.what = COMPLETE_MODEL_HOUSE_DESIGN_WHAT
                        val b = Bundle()
                        b.putString("data", openJson.optString("data"))
                        message.data = b
                        mHandler!!.sendMessage(message)
                    }

                    else
                    -> {
                        message.what = FAIL_WHAT
                        val b = Bundle()
                        // Positive codes get a retry prefix, with the SDK message appended after a
                        // full-width comma when present. For example, code 3 with message "x"
                        // gives the prefix plus "，x", while negative codes show errorMessage
                        // alone.
                        if (errorCode > 0) {
                            b.putString("message", "编辑量尺失败，请重试" + (if (TextUtils.isEmpty(errorMessage)) "" else "，$errorMessage"))
                        } else {
                            b.putString("message", errorMessage)
                        }
                        message.data = b
                        mHandler!!.sendMessage(message)
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles popup sub-item taps. pView names the home item and cView names the entry tapped
     * within it.
     */
    override fun onHomeItemClick(pView: View, cView: View) {
        if (pView == view_layout) {
            if (houseBean == null) {
                ToastUtil.showMessage("请先选择一套量房")
                return
            }
            // Takes the _id of the first module tagged HOUSE_DESIGN. If there is no module list or
            // no match, the id stays empty and the method stops with a toast.
            var designFileId = ""
            if (houseModuleList != null) {
                for (bean in houseModuleList!!) {
                    if (TextUtils.equals(bean.tag, "HOUSE_DESIGN")) {
                        designFileId = bean._id
                        break
                    }
                }
            }
            if (TextUtils.isEmpty(designFileId)) {//未生成布局图纸文件
                ToastUtil.showMessage("您还没有布局")
                return
            }
            when (cView.id) {
                R.id.fee_layout -> {
                    // payState 0 opens the pay dialog, 1 syncs the house and then opens the layout
                    // file, and any other value (2 is set after a failed payment) offers to pay
                    // again.
                    if (houseBean!!.payState == 0) {
                        // The price passed here is fixed at 1.0. A cached dialog for the same
                        // house keeps the price it was built with.
                        payDialog(houseBean!!.id, 1.0)
                    } else if (houseBean!!.payState == 1) {
                        sync()
                    } else {
                        // The confirm callback reopens the pay dialog for the same house; the
                        // confirm button's text is set after the dialog is shown.
                        val dialog1 = BaseDialog(object : CallBack<Any>() {
                            override fun execute() {
                                super.execute()
                                payDialog(houseBean!!.id, 1.0)
                            }
                        }, "支付失败，您可以选择继续支付。", true)
                        dialog1.createAndShowDialog(activity)
                        dialog1.setConfirmText("支付")
                    }
                }
                R.id.txt_item_1 -> {
                    // Opens the SDK bird's-eye preview of the design file. Only -1200 is acted on,
                    // by opening the help page; other codes are only logged.
                    MJSdk.previewDesignBirdViewWithHouseId(activity, houseBean!!.id, "_id", designFileId) { s ->
                        LogUtil.trace("onHomeItemClick onEvent= " + s)
                        try {
                            val jsonObject = org.json.JSONObject(s)
                            if (jsonObject.optInt("errorCode") == -1200) {
                                val message = mHandler!!.obtainMessage()
                                message.what = OPEN_SOS_HELP_WHAT
                                val b = Bundle()
                                b.putString("url", jsonObject.optJSONObject("result").optString("url"))
                                message.data = b
                                mHandler!!.sendMessage(message)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Opens the drawing screen for the design file, passing the constant 4 as its last
                // argument.
                R.id.txt_item_2 ->
                    IntentUtil.getInstance().toDrawingActivity(activity, houseBean, designFileId, 4)
            }

        } else if (pView == view_hydroelectric) {
            // Only the hydroelectric item's first entry is handled, and it opens the detailed list
            // screen.
            if (houseBean == null) {
                ToastUtil.showMessage("请先选择一套量房")
                return
            }
            if (cView.id == R.id.txt_item_1) {
                UmengAppUtil.circuitList(activity)
                IntentUtil.getInstance().toHydroelectricDetailedActivity(activity, houseBean)
            }
        }
    }

    /**
     * Syncs the house files before the paid layout is opened. Success posts OPEN_FEE_LAYOUT_VIEW,
     * which makes the handler call getLayoutFile. Positive codes show the SDK message, and
     * negative codes are dropped without feedback.
     */
    private fun sync() {

        MJSdk.singleSyncHouseFileData(houseBean!!.id, "_id") { s ->
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                if (errorCode == 0) {
                    mHandler!!.sendEmptyMessage(OPEN_FEE_LAYOUT_VIEW)
                } else if (errorCode > 0) {
                    val errorMessage = jsonObject.optString("errorMessage")
                    val message = mHandler!!.obtainMessage()
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    b.putString("message", errorMessage)
                    message.data = b
                    mHandler!!.sendMessage(message)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The dialog is built once per house. Later calls for the same house re-show the same
     * instance, whose houseId and price were fixed when it was built.
     */
    private fun payDialog(houseId: String, payPrice: Double) {
        val payDialog1 = payDialog
        if (payDialog1 == null || payDialogHouseId != houseId) {
            val dialog1 = PayFeeLayoutDialog(object : CallBack<String>() {
                override fun execute(state: String) {
                    super.execute(state)
                    // A "fail" state sets payState to 2, so the next fee layout tap goes to the
                    // retry dialog instead of a fresh payment.
                    if (state === "fail") {
                        houseBean!!.payState = 2
                    }
                }
            }, houseId, payPrice)
            payDialog = dialog1
            payDialogHouseId = houseId
            // The cache is updated before the dialog is shown, so a second call for the same house
            // reuses this instance.
            dialog1.createAndShowDialog(activity)
        } else {
            payDialog1.createAndShowDialog(activity)
        }
    }

    /**
     * Starts a file sync for the current house with no callback, so the outcome is not observed.
     */
    private fun syncHouse() {
        MJSdk.singleSyncHouseFileData(houseBean!!.id, "_id", null)
    }

    /**
     * Reloads the house info and file list from MJSdk and then posts EVENT_UPDATE_LIST so
     * showHouse redraws with the fresh data.
     */
    private fun getHouseBaseInfo(houseId: String) {
        MJSdk.startQueryHouseFiles(houseId, "_id") onEvent@{ s ->
            LogUtil.trace("startQueryHouseFiles onEvent= " + s)
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                // Any non-zero code, including negative ones, goes to the handler as a toast with
                // the SDK message.
                if (errorCode != 0) {
                    val errorMessage = jsonObject.optString("errorMessage")
                    val message = mHandler!!.obtainMessage()
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    b.putString("message", errorMessage)
                    message.data = b
                    mHandler!!.sendMessage(message)
                } else {
                    // A successful reply with no result object ends the callback, so no update
                    // message is sent.
                    val result = jsonObject.optJSONObject("result")?:return@onEvent
                    val house = result.optJSONObject("info")
                    if (house != null) {
                        sHouseBaseInfo = house.toString()
                        // Replaces houseBean only when info is present; otherwise the bean from
                        // the broadcast stays.
                        houseBean = JSONObject.parseObject(sHouseBaseInfo, HousesBean.HouseBean::class.java)
                    }
                    val moduleArrStr = result.optString("files")
                    // An empty or missing files string leaves the previous houseModuleList in
                    // place.
                    if (!TextUtils.isEmpty(moduleArrStr)) {
                        houseModuleList = JSONObject.parseArray(moduleArrStr, HouseModuleBean::class.java)
                    }
                    mHandler!!.sendEmptyMessage(EVENT_UPDATE_LIST)
                }

            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a partial JSON of changed fields to the SDK for the current house; the reply is only
     * logged.
     */
    private fun modifyHouseInfo(data: String) {
        MJSdk.modifyHouseInfoWithHouseId(houseBean!!.id, "_id", data
        ) { s -> LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + s) }
    }

    /**
     * Switches between the house card and the empty state, and fills the card from houseBean. The
     * name is village plus a space and buildingNo when present, for example "Garden" and "3" give
     * "Garden 3".
     */
    private fun showHouse() {
        if (houseBean != null) {
            layout_house_info!!.visibility = View.VISIBLE
            no_house!!.visibility = View.GONE
            txt_house_name!!.text = houseBean!!.village
            if (!TextUtils.isEmpty(houseBean!!.buildingNo)) {
                txt_house_name!!.append(" " + houseBean!!.buildingNo)
            }


            // Thumbnails are always loaded over https
            var thumbUrl = houseBean!!.thumbUrl
            if (!TextUtils.isEmpty(thumbUrl) && thumbUrl.startsWith("http") && !thumbUrl.startsWith("https")) {
                val b = StringBuilder(thumbUrl)
                b.insert(4, "s")
                thumbUrl = b.toString()
            }

            // A fixed suffix is appended to the URL before loading, and the placeholder drawable
            // shows until the image arrives.
            Glide.with(this).load(thumbUrl + "234/182/185386/F5F5F5").apply(RequestOptions().placeholder(R.drawable.jia_hosue_deflaut)).into(img_floor_plan!!)

            txt_house_time!!.text = houseBean!!.createdAt

        } else {
            layout_house_info!!.visibility = View.GONE
            no_house!!.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the current house id and the data string from the -1301 reply to the presenter.
     */
    private fun completeModelHouseDesign(isDialog: Boolean, data: String?) {
        presenter!!.completeDesign(houseBean!!.id, data)
    }


    /**
     * Compares the survey and design versions for the current house. On success it posts
     * VERSION_AGREED_FOR_HYDROELECTRIC with the flag and the reported version, and the handler
     * decides whether to ask about merging.
     */
    private fun versionAgreedForHydroelectric() {
        MJSdk.surveyDesignVersionCompareWithHouseId(houseBean!!.id, "_id") onEvent@{ s ->
            LogUtil.trace("versionAgreedForHydroelectric onEvent= $s")
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                val errorMessage = jsonObject.optString("errorMessage")
                val message = mHandler!!.obtainMessage()
                if (errorCode == 0) {
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    // A missing versionAgreed counts as agreed, so the handler skips the merge
                    // prompt.
                    val versionAgreed = jsonObject1.optBoolean("versionAgreed", true)
                    val surveyVertion = jsonObject1.optInt("surveyVertion")
                    message.what = VERSION_AGREED_FOR_HYDROELECTRIC
                    val b = Bundle()
                    b.putBoolean("versionAgreed", versionAgreed)
                    b.putInt("surveyVertion", surveyVertion)
                    message.data = b
                } else if (errorCode == -1200) {
                    message.what = OPEN_SOS_HELP_WHAT
                    val b = Bundle()
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val url = jsonObject1.optString("url")
                    b.putString("url", url)
                    message.data = b
                } else if (errorCode == -1201 || errorCode == -1000 || errorCode == -1001 || errorCode == -1300) {
                    return@onEvent
                } else {
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    if (errorCode > 0) {
                        // Positive codes get the error prefix plus a full-width comma and the SDK
                        // message when one exists, and negative codes show the message alone.
                        b.putString("message", "报错提示：" + (if (TextUtils.isEmpty(errorMessage)) "" else "，$errorMessage"))
                    } else {
                        b.putString("message", errorMessage)
                    }
                    message.data = b
                }
                // Sent once at the end, after one of the branches above has filled in what and
                // data.
                mHandler!!.sendMessage(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Same version compare as the hydroelectric path, but it posts VERSION_AGREED_FOR_EDIT_DESIGN
     * so the handler opens the layout editor instead.
     */
    private fun versionAgreedForEditDesign() {
        MJSdk.surveyDesignVersionCompareWithHouseId(houseBean!!.id, "_id") onEvent@{ s ->
            LogUtil.trace("versionAgreedForEditDesign onEvent= $s")
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                val errorMessage = jsonObject.optString("errorMessage")
                val message = mHandler!!.obtainMessage()
                if (errorCode == 0) {
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val versionAgreed = jsonObject1.optBoolean("versionAgreed", true)
                    val surveyVertion = jsonObject1.optInt("surveyVertion")
                    message.what = VERSION_AGREED_FOR_EDIT_DESIGN
                    val b = Bundle()
                    b.putBoolean("versionAgreed", versionAgreed)
                    b.putInt("surveyVertion", surveyVertion)
                    message.data = b
                } else if (errorCode == -1200) {
                    message.what = OPEN_SOS_HELP_WHAT
                    val b = Bundle()
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val url = jsonObject1.optString("url")
                    b.putString("url", url)
                    message.data = b
                } else if (errorCode == -1201 || errorCode == -1000 || errorCode == -1001 || errorCode == -1300) {
                    return@onEvent
                } else {
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    if (errorCode > 0) {
                        b.putString("message", "报错提示：" + (if (TextUtils.isEmpty(errorMessage)) "" else "，$errorMessage"))
                    } else {
                        b.putString("message", errorMessage)
                    }
                    message.data = b
                }
                mHandler!!.sendMessage(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Opens the SDK circuit plugin on the HOUSE_DESIGN file. isMerge tells it whether the changed
     * survey data is merged, and isCircuit asks for the automatic layout.
     */
    internal fun openHydroelectricPage(isMerge: Boolean, isCircuit: Boolean) {
        MJSdk.circuitPluginViewWithHouseId(activity, houseBean!!.id, "_id", "HOUSE_DESIGN", isMerge, isCircuit) onEvent@{ s ->
            LogUtil.trace("openHydroelectricPage onEvent= $s")
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                val errorMessage = jsonObject.optString("errorMessage")
                val message = mHandler!!.obtainMessage()
                if (errorCode == 0) {
                } else if (errorCode == -100) {
                    message.what = OPEN_SETTING_WHAT
                    val settingJsonStr = jsonObject.optString("result")
                    val b = Bundle()
                    b.putString("settingJsonStr", settingJsonStr)
                    message.data = b
                } else if (errorCode == -1200) {
                    message.what = OPEN_SOS_HELP_WHAT
                    val b = Bundle()
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val url = jsonObject1.optString("url")
                    b.putString("url", url)
                    message.data = b
                } else if (errorCode == -1201 || errorCode == -1000 || errorCode == -1001 || errorCode == -1300) {
                    return@onEvent
                } else {
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    if (errorCode > 0) {
                        b.putString("message", "打开水电报错提示：" + (if (TextUtils.isEmpty(errorMessage)) "" else "，$errorMessage"))
                    } else {
                        b.putString("message", errorMessage)
                    }
                    message.data = b
                }
                mHandler!!.sendMessage(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Runs after a successful sync of a paid house. It looks for files whose layoutType is
     * "capacity" and opens each in the design editor without merging. If none is found it shows a
     * toast, and a non-zero code goes to the handler as a toast.
     */
    private fun getLayoutFile() {
        MJSdk.startQueryHouseFiles(houseBean!!.id, "_id") { s ->
            try {
                val jsonObject = org.json.JSONObject(s)
                if (jsonObject.optInt("errorCode") == 0) {
                    var isTrue = false
                    val mArr = jsonObject.optJSONObject("result").optJSONArray("files")
                    // The files array is turned back into text and re-parsed with fastjson into
                    // FeeLayoutBean entries; every match opens the editor, so two capacity files
                    // give two editor calls.
                    for (bean in JSONObject.parseArray(mArr.toString(), FeeLayoutBean::class.java)) {
                        if (bean.layoutType == "capacity") {
                            editDesignViewWithHouseId(houseBean!!.id, bean._id, false)
                            isTrue = true
                        }
                    }
                    if (!isTrue) {
                        ToastUtil.showMessage("布局文件还未生成，过一会儿在来点击！")
                    }

                } else {
                    val errorMessage = jsonObject.optString("errorMessage")
                    val message = mHandler!!.obtainMessage()
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    b.putString("message", errorMessage)
                    message.data = b
                    mHandler!!.sendMessage(message)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks the SDK whether a circuit layout already exists and posts GET_CIRCUIT_LAYOUT_STATE_WHAT
     * with that answer and the isMerge choice made earlier. The handler then offers the automatic
     * layout only when there is none.
     */
    internal fun getCircuitLayoutState(isMerge: Boolean) {
        MJSdk.getCircuitLayoutStateWithHouseId(houseBean!!.id, "_id") onEvent@{ s ->
            LogUtil.trace("getAreaListWithHouseId onEvent= $s")

            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                val errorMessage = jsonObject.optString("errorMessage")
                val message = mHandler!!.obtainMessage()
                if (errorCode == 0) {
                    val result = jsonObject.optJSONObject("result")
                    val isCircuit = result.optBoolean("isCircuit")
                    val bundle = Bundle()
                    bundle.putBoolean("isCircuit", isCircuit)
                    bundle.putBoolean("isMerge", isMerge)
                    message.data = bundle
                    message.what = GET_CIRCUIT_LAYOUT_STATE_WHAT
                } else if (errorCode == -1201) {
                    return@onEvent
                } else if (errorCode == -1001 || errorCode == -1000 || errorCode == -1300) {
                } else {
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    if (errorCode > 0) {
                        b.putString("message", "获取水电布置状态出错：" + (if (TextUtils.isEmpty(errorMessage)) "" else "，$errorMessage"))
                    } else {
                        b.putString("message", errorMessage)
                    }
                    message.data = b
                }
                mHandler!!.sendMessage(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens the SDK design editor on the given file with the merge flag. The trailing true is
     * always passed, and the error codes are mapped to messages the same way as in the version
     * compares.
     */
    internal fun editDesignViewWithHouseId(houseId: String, fileId: String, isMerge: Boolean) {
        MJSdk.editDesignViewWithHouseId(activity, houseId, "_id", fileId, isMerge, true) onEvent@{ s ->
            LogUtil.trace("editDesignViewWithHouseId onEvent= $s")
            try {
                val jsonObject = org.json.JSONObject(s)
                val errorCode = jsonObject.optInt("errorCode")
                val errorMessage = jsonObject.optString("errorMessage")
                val message = mHandler!!.obtainMessage()
                if (errorCode == 0) {
                } else if (errorCode == -1200) {
                    message.what = OPEN_SOS_HELP_WHAT
                    val b = Bundle()
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val url = jsonObject1.optString("url")
                    b.putString("url", url)
                    message.data = b
                } else if (errorCode == -1201 || errorCode == -1000 || errorCode == -1001 || errorCode == -1300) {
                    return@onEvent
                } else {
                    message.what = FAIL_WHAT
                    val b = Bundle()
                    if (errorCode > 0) {
                        b.putString("message", "打开布局报错提示：" + (if (TextUtils.isEmpty(errorMessage)) "" else "，$errorMessage"))
                    } else {
                        b.putString("message", errorMessage)
                    }
                    message.data = b
                }
                mHandler!!.sendMessage(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Unregisters the receiver and releases the ButterKnife bindings. The handler is not cleared,
     * so messages posted later still reach it, and it only holds the fragment weakly.
     */
    override fun onDestroy() {
        super.onDestroy()
        myBroadcastReceiver?.let { LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(it) }
        unbinder!!.unbind()
    }

    /**
     * Inner class so it can update the fragment's houseBean and call its methods straight from the
     * broadcast.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogUtil.trace("intent.getAction():", intent.action)
            if (TextUtils.equals(intent.action, "action_update_house")) {
                // Each flag extra defaults to -1, meaning absent. 0 sets false and a positive
                // value sets true, and only present flags go into the JSON sent to the SDK. For
                // example, hasDemandR=1 with the others absent sends {"hasDemandR":true}.
                val hasDemandR = intent.getIntExtra("hasDemandR", -1)
                val hasQuotationR = intent.getIntExtra("hasQuotationR", -1)
                val hasDemandQuantityR = intent.getIntExtra("hasDemandQuantityR", -1)
                val jsonObj = JSONObject()
                if (hasDemandR >= 0) {
                    // houseBean must already be set when this action arrives.
                    houseBean!!.isHasDemandR = hasDemandR > 0
                    jsonObj["hasDemandR"] = houseBean!!.isHasDemandR
                }
                if (hasQuotationR >= 0) {
                    houseBean!!.isHasQuotationR = hasQuotationR > 0
                    jsonObj["hasQuotationR"] = houseBean!!.isHasQuotationR
                }
                if (hasDemandQuantityR >= 0) {
                    houseBean!!.isHasDemandQuantityR = hasDemandQuantityR > 0
                    jsonObj["hasDemandQuantityR"] = houseBean!!.isHasDemandQuantityR
                }
                modifyHouseInfo(jsonObj.toJSONString())
            } else if (TextUtils.equals(intent.action, "action_selected_house_data")) {
                // The selected house is shown at once from the extra, its id is saved under
                // houseId, and then getHouseBaseInfo fetches the full info and files.
                houseBean = intent.getSerializableExtra("house") as HousesBean.HouseBean
                SPUtil.getInstance(activity).setSP("houseId", houseBean!!.id)
                showHouse()
                getHouseBaseInfo(houseBean!!.id)

            }
        }
    }

    /**
     * Runs the UI side of the SDK callbacks on the looper of the thread that built it, the one
     * that ran onActivityCreated. It holds the fragment weakly so pending messages do not keep it
     * alive.
     */
    class MyHandler(fragment: BimFragment) : Handler() {
        private val weakReference: WeakReference<BimFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (weakReference.get() == null) return
            // If the fragment has been collected, the message is dropped.
            val fragment = weakReference.get() ?: return
            when (msg.what) {
                EVENT_UPDATE_LIST -> fragment!!.showHouse()

                VERSION_AGREED_FOR_EDIT_DESIGN -> {
                    val versionAgreed = msg.data.getBoolean("versionAgreed")
                    val surveyVertion = msg.data.getInt("surveyVertion")
                    // Prompts only when the versions disagree and the reported version differs
                    // from the one saved for this house. For example, saved 3 and reported 4 with
                    // versionAgreed false shows the dialog; once either choice saves 4, the next
                    // tap goes straight to the editor.
                    if (!versionAgreed && surveyVertion != SPSurveyDesignVersionUtil.getInstance(fragment!!.activity).getSP("surveyDesignVersion_" + fragment.houseBean!!.id)) {
                        val dialog = BaseDialog(object : CallBack<Any>() {
                            // The no-argument execute opens the editor with merging; the
                            // execute(position) variant opens it without merging. Both save the
                            // reported version first, so the prompt does not return for that
                            // version.
                            override fun execute() {

                                SPSurveyDesignVersionUtil.getInstance(fragment.activity).setSP("surveyDesignVersion_" + fragment.houseBean!!.id, surveyVertion)
                                fragment.editDesignViewWithHouseId(fragment.houseBean!!.id, "HOUSE_DESIGN", true)
                            }

                            override fun execute(position: Int) {
                                SPSurveyDesignVersionUtil.getInstance(fragment.activity).setSP("surveyDesignVersion_" + fragment.houseBean!!.id, surveyVertion)
                                fragment.editDesignViewWithHouseId(fragment.houseBean!!.id, "HOUSE_DESIGN", false)
                            }
                        }, "由于您修改了量尺数据，是否要将修改后的量尺数据合并？如果合并您的布局数据及水电数据将被清空，确定要合并吗？", true)
                        dialog.createAndShowDialog(fragment.activity)
                    } else {
                        fragment.editDesignViewWithHouseId(fragment.houseBean!!.id, "HOUSE_DESIGN", false)
                    }
                }

                // Opens the help page from the message url. An empty or missing url falls back to
                // the fixed page given here.
                OPEN_SOS_HELP_WHAT -> IntentUtil.getInstance().toSosHelpActivity(fragment!!.activity, msg.data.getString("url").takeUnless { TextUtils.isEmpty(it) } ?: "https://www.designschool.example/designSchoolDetail?value=10&name=%E9%87%8F%E6%88%BF")

                VERSION_AGREED_FOR_HYDROELECTRIC -> {
                    val versionAgreed = msg.data.getBoolean("versionAgreed")
                    val surveyVertion = msg.data.getInt("surveyVertion")
                    // Same version rule as the edit design branch, but the choice is carried into
                    // getCircuitLayoutState as isMerge instead of opening the editor.
                    if (!versionAgreed && surveyVertion != SPSurveyDesignVersionUtil.getInstance(fragment!!.activity).getSP("surveyDesignVersion_" + fragment.houseBean!!.id)) {
                        val dialog = BaseDialog(object : CallBack<Any>() {
                            override fun execute() {
                                SPSurveyDesignVersionUtil.getInstance(fragment.activity).setSP("surveyDesignVersion_" + fragment.houseBean!!.id, surveyVertion)
                                fragment.getCircuitLayoutState(true)
                            }

                            override fun execute(position: Int) {
                                SPSurveyDesignVersionUtil.getInstance(fragment.activity).setSP("surveyDesignVersion_" + fragment.houseBean!!.id, surveyVertion)
                                fragment.getCircuitLayoutState(false)
                            }
                        }, "由于您修改了量尺数据，是否将修改后的量尺数据合并？如果合并您的布局数据及水电数据将被清空，确定要合并吗？", true)
                        dialog.createAndShowDialog(fragment.activity)
                    } else {
                        fragment.getCircuitLayoutState(false)
                    }
                }

                OPEN_SETTING_WHAT -> {
                    val settingJsonStr = msg.data.getString("settingJsonStr")
                    // Passes the raw settings string from the -100 reply along with the current
                    // house.
                    IntentUtil.getInstance().toDistributionBoxSettingActivity(fragment!!.activity, fragment.houseBean, settingJsonStr)
                }

                FAIL_WHAT -> {
                    // Hides any progress dialog before showing the error text as a toast.
                    fragment!!.hideProgressDialog()
                    ToastUtil.showMessage(msg.data.getString("message"))
                }

                // Sent by sync on success; continues into getLayoutFile.
                OPEN_FEE_LAYOUT_VIEW -> fragment!!.getLayoutFile()

                GET_CIRCUIT_LAYOUT_STATE_WHAT -> {
                    val isCircuit = msg.data.getBoolean("isCircuit")
                    val isMerge = msg.data.getBoolean("isMerge")
                    // Without an existing circuit layout, the dialog offers the automatic layout.
                    // Confirm opens the page with it, execute(position) with position 1 opens it
                    // without, and any other position does nothing.
                    if (!isCircuit) {
                        val baseDialog = BaseDialog(object : CallBack<Any>() {
                            override fun execute() {
                                fragment.openHydroelectricPage(isMerge, true)
                            }

                            override fun execute(position: Int) {
                                if (position == 1) {
                                    fragment.openHydroelectricPage(isMerge, false)
                                }
                            }
                        }, "您是否需要做一键智能水电布局 ?", true)
                        baseDialog.createAndShowDialog(fragment.activity)
                    } else {
                        fragment.openHydroelectricPage(isMerge, false)
                    }
                }
                COMPLETE_MODEL_HOUSE_DESIGN_WHAT -> {
                    val data = msg.data.getString("data")
                    // The first argument is always true; the data string came from the -1301 reply
                    // in eidtMeasure.
                    fragment!!.completeModelHouseDesign(true, data)
                }
            }


        }

    }

    /**
     * Message what codes shared by the SDK callbacks and MyHandler, and each one must stay
     * distinct.
     */
    companion object {

        /**
         * 0 is also the what of a freshly obtained Message, so a message sent without setting what
         * is handled as this case and makes showHouse run.
         */
        private const val EVENT_UPDATE_LIST = 0
        private const val FAIL_WHAT = 21

        private const val OPEN_FEE_LAYOUT_VIEW = 5
        private const val COMPLETE_MODEL_HOUSE_DESIGN_WHAT = 7
        private const val GET_CIRCUIT_LAYOUT_STATE_WHAT = 6
        private const val OPEN_SOS_HELP_WHAT = 2
        private const val VERSION_AGREED_FOR_HYDROELECTRIC = 3
        private const val VERSION_AGREED_FOR_EDIT_DESIGN = 1
        private const val OPEN_SETTING_WHAT = 4
    }

}
