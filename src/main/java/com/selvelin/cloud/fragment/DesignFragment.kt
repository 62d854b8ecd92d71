/*
 * Turns a floor-plan image into a design project and opens its web page. The image comes either
 * from a house picked from a list, which arrives as a local broadcast and supplies a thumbnail
 * URL, or from a photo picked on the device, which is rescaled, uploaded through the presenter and
 * answered in showImageUrl. Both paths meet in saveOrUpdate, which makes a fresh projectId and
 * posts the project form. onSuccess then reads the returned id and calls saveOrUpdateDone, which
 * builds the page URL from imagUrl, projectId and houseId and launches it in CommonWebActivity.
 */
package com.selvelin.cloud.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.selvelin.cloud.HHApplication
import com.selvelin.cloud.R
import com.selvelin.cloud.activity.CommonWebActivity
import com.selvelin.cloud.activity.HistoryActivity
import com.selvelin.cloud.activity.HouseActivity
import com.selvelin.cloud.bean.HousesBean
import com.selvelin.cloud.common.Utils
import com.selvelin.cloud.common.manager.AccountManager
import com.selvelin.cloud.di.components.DaggerDesignFmComponent
import com.selvelin.cloud.di.modules.DesignFmModule
import com.selvelin.cloud.dialog.UploadImgDialog
import com.selvelin.cloud.presenter.DesignFmContract
import com.selvelin.cloud.presenter.DesignFmPresenter
import com.selvelin.cloud.toolkit.IntentUtil
import com.selvelin.cloud.util.LogUtil
import com.selvelin.cloud.util.MyDataCenter
import com.selvelin.cloud.util.PhotoManager
import com.jiamm.bean.PhotoType

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * Acts as the image-source dialog's click listener, as the photo picker's callback and as the
 * presenter's view.
 */
class DesignFragment : BaseFragment(), PhotoManager.PhotoReturnInterface, DialogInterface.OnClickListener, DesignFmContract.View {
    /**
     * Set by ButterKnife.bind in onCreateView; null before that.
     */
    @JvmField
    @BindView(R.id.ll_design)
    var ll_design: RelativeLayout? = null
    @JvmField
    @BindView(R.id.ll_history)
    var ll_history: RelativeLayout? = null
    /**
     * Kept so onDestroy can release the view bindings.
     */
    private var unbinder: Unbinder? = null
    private var photoManager: PhotoManager? = null
    private var dialog: UploadImgDialog? = null
    private var myBroadcastReceiver: MyBroadcastReceiver? = null
    /**
     * The image URL of the current project, from either the house thumbnail or the upload reply,
     * and read when the page URL is built.
     */
    private var imagUrl = ""
    private var houseId: String? = null
    /**
     * Filled by onSuccess from the response's "data" field.
     */
    private var mainId = ""
    /**
     * Made anew by every saveOrUpdate call and sent again as globalProductId in the page URL.
     */
    private var projectId = ""
    @Inject
    @JvmField
    var presenter: DesignFmPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.design_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    /**
     * Injection runs before initView, so presenter stays null until this point and any presenter
     * call must come after it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DaggerDesignFmComponent.builder()
                .designFmModule(DesignFmModule(this))
                .netComponent(HHApplication.get(activity).netComponent)
                .build()
                .Inject(this)
        initView()

    }

    private fun initView() {
        // Unregisters a receiver left from an earlier call, so a second onActivityCreated never
        // leaves two receivers delivering the same house twice.
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver!!)
        }
        myBroadcastReceiver = MyBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_selected_to_design")
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver!!, intentFilter)
        dialog = UploadImgDialog()
        photoManager = PhotoManager()
        // Photo results come back to onNewPhotoReturn through this link.
        photoManager!!.setPhotoReturn(this)

    }

    @OnClick(R.id.ll_design, R.id.ll_history)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_design -> {
                // The dialog reports its choice to onClick(DialogInterface, Int) below, with this
                // fragment as listener.
                dialog!!.show(activity.getFragmentManager(), this)
            }
            R.id.ll_history -> {
                startActivity(Intent(activity, HistoryActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder!!.unbind()
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver!!)
    }

    override fun onNewPhotoReturn(path: String) {
        LogUtil.trace("onNewPhotoReturn:$path")
        // decodeFile gives null for a missing or unreadable file; the file is then uploaded as it
        // is.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(path)
        if (bitmap != null) {
            MyDataCenter.getInstance().SetHeaderBitmap(bitmap)
            // The file is overwritten only if both the JPEG compress and the rename succeed.
            val bmp_new = MyDataCenter.zoomImage(bitmap, 1080.0, 1920.0)
            val tmp = File("$path.tmp")
            try {
                // Replaces the picked file with the scaled JPEG, so the upload below
                // sends the resized image. If writing fails, the file is sent unchanged.
                val ok = FileOutputStream(tmp).use { bmp_new.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                if (!ok || !tmp.renameTo(File(path))) {
                    tmp.delete()
                }
            } catch (e: Exception) {
                tmp.delete()
                e.printStackTrace()
            }
        }
        // The upload reads the file, not the bitmap, so recycling afterwards does not change what
        // is sent.
        updataHouseImg(path)
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()//回收图片所占的内存
            System.gc()//提醒系统及时回收
        }
    }

    /**
     * Sends the file as one form part named "file" with the client file name "house.jpg", plus
     * uploadType 1. The body is built only to take its parts out for the presenter.
     */
    private fun updataHouseImg(path: String) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)//表单类型
        val file = File(path)
        builder.addFormDataPart("file", "house.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), file))
        builder.addFormDataPart("uploadType", "1")//图片类型
        val parts: List<MultipartBody.Part> = builder.build().parts()
        presenter!!.uploadeHouseImg(parts)
    }

    /**
     * which is the chosen row: 0 opens the measured-house list, 1 opens HouseActivity, and 2 picks
     * a device photo without cropping. Any other value only closes the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                IntentUtil.getInstance().toMeasureHouseListActivity(activity, null, "选择量房", "selectedToDesign")
            }
            1 -> {
                startActivity(Intent(activity, HouseActivity::class.java))
            }
            2 -> {
                photoManager!!.noCrop = true
                photoManager!!.selectPhoto(activity, PhotoType.HOUSE, 2)
            }
        }
        dialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is passed on with the HOUSE type, and PhotoManager decides which request
        // codes belong to it.
        photoManager!!.onActivityResult(PhotoType.HOUSE, requestCode, resultCode, data, activity)
    }

    /**
     * 上传图片返回
     */
    override fun showImageUrl(imagUrl: String) {
        hideProgressDialog()
        // Kept for the page URL built in saveOrUpdateDone; an uploaded picture belongs to no house.
        this.imagUrl = imagUrl
        houseId = null
        saveOrUpdate(imagUrl)
    }

    /**
     * 保存或更新项目
     */
    override fun saveOrUpdateDone(mainId: String) {
        // The mainId parameter hides the field of the same name, so the URL uses the value passed
        // in.
        LogUtil.trace("projectId:$projectId")
        //跳转h5
        var url = String.format("https://app.design-cloud.example/kicmeijia/index.html?mainId=%s&source=measureroomapp" +
                "&imagePath=%s&globalProductId=%s&businessMobild=%s&firstName=%s",
                Uri.encode(mainId), Uri.encode(imagUrl), Uri.encode(projectId), Uri.encode(AccountManager.getInstance().user.phone), Uri.encode(AccountManager.getInstance().user.name))
        // houseId is set by a house pick and cleared by an upload, so only the house path carries it.
        if (!TextUtils.isEmpty(houseId)) {
            // Unlike the other query values, houseId is appended without Uri.encode.
            url += "&mearoomAppHouseId=$houseId"
        }
        val intent = Intent(activity, CommonWebActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)

    }

    /**
     * 用图片地址保存或更新项目，生成项目ID
     */
    private fun saveOrUpdate(imageUrl: String) {
        // Gives a 20-character id: "d" followed by 19 characters from Utils.getRandomString.
        projectId = "d" + Utils.getRandomString(19)
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // The account phone and name from AccountManager are sent with the image, so a logged-in
        // user must be present.
        builder.addFormDataPart("imagePath", imageUrl)
        builder.addFormDataPart("source", "measureroomapp")
        builder.addFormDataPart("businessMobile", AccountManager.getInstance().user.phone)
        builder.addFormDataPart("productId", projectId)
        builder.addFormDataPart("firstName", AccountManager.getInstance().user.name)
        val parts: List<MultipartBody.Part> = builder.build().parts()
        presenter!!.saveOrUpdate(parts)
    }

    override fun onSuccess(response: Response) {
        super.onSuccess(response)
        try {
            // string() reads the body once; a missing body or a reply without a "data" string
            // throws and is only logged, so no page opens.
            val res = response.body()!!.string()
            LogUtil.trace("res:$res")
            mainId = JSONObject(res).getString("data")
            // The page launch is posted to the UI thread, so this callback can run on any thread.
            activity.runOnUiThread { saveOrUpdateDone(mainId) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "action_selected_to_design")) {
                // The "house" extra must hold a HousesBean.HouseBean; any other type fails the
                // cast in onReceive.
                val bean = intent.getSerializableExtra("house") as HousesBean.HouseBean
                houseId = bean.id
                // The picked house's thumbnail becomes the project image, and no upload happens on
                // this path. Kept in imagUrl as well, for the page URL built in saveOrUpdateDone.
                imagUrl = bean.thumbUrl + "164/128/185386/F5F5F5"
                // Unlike the photo path, this goes straight to saveOrUpdate, with no upload and no
                // progress dialog.
                saveOrUpdate(imagUrl)
            }
        }
    }
}
