/*
 * Shows the house's colour floor-plan image (户型彩图) and lets the user open, edit or share it.
 * getHouseCaiTu queries MJSdk for photos stored under "thumb_image_" plus fileId. It keeps the
 * first one whose cached file exists in caituImageUrl, then either displays it or sends it to
 * WeChat. Editing goes through eidtMeasure, whose SDK callback posts result codes to MyHandler. On
 * a finished capture the handler stores the new path, refreshes the view and saves the image back
 * under the same identifier with saveCaiTu, so caituImageUrl is the state every display, share and
 * save step reads.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;

import com.google.gson.reflect.TypeToken;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.bean.MJSdkPhotoBean;
import com.jiamm.bean.MJSdkPhotoReq;
import com.jiamm.utils.GSONUtil;
import com.jiamm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户型彩图
 */
public class HousePhotoActivity extends BaseActivity {
    @BindView(R.id.house_caitu)
    ImageView house_caitu;
    @BindView(R.id.house_caitu_edit)
    RelativeLayout house_caitu_edit;
    @BindView(R.id.house_caitu_view)
    RelativeLayout house_caitu_view;
    @BindView(R.id.house_caitu_no_data)
    LinearLayout house_caitu_no_data;
    @BindView(R.id.btn_house_caitu)
    TextView btn_house_caitu;

    /**
     * House id from the "string_extra" intent extra; it is the key for the query, the editor and
     * the save.
     */
    String houseId;
    /**
     * Local file path of the image. The empty string means none was found, which initCaiTuView
     * turns into the no-data layout; initView sets it to "" so the isEmpty checks never see null.
     */
    String caituImageUrl;

    /**
     * From "string_extra2" and appended to "thumb_image_" to form the element identifier, e.g.
     * fileId "7" gives "thumb_image_7". The query and the save share this identifier, so a saved
     * image is found again.
     */
    String fileId;

    /**
     * Message codes that the SDK callback in eidtMeasure posts to MyHandler, which switches on
     * them.
     */
    private static final int FAIL_WHAT = 21;
    private static final int OPEN_SOS_HELP_WHAT = 131;
    private static final int CAPTURE_CAITU_COMPLETE = 132;

    private MyHandler myHandler;
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached before the base class's onCreate runs and before ButterKnife.bind
        // looks up the views.
        setContentView(R.layout.jia_house_photo_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("户型彩图");
        mjsdk_nav_right_txt.setText("分享");
        // The WeChat API object is built once here and reused by every share in sharedCaiTu.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        houseId = getIntent().getStringExtra("string_extra");
        fileId = getIntent().getStringExtra("string_extra2");
        caituImageUrl = "";

        // Built on the main thread with the no-argument constructor, so messages posted from the
        // SDK callback are handled on the main thread, where views may be changed.
        myHandler = new MyHandler(this);
        //查询户型彩图
        getHouseCaiTu(false);
    }

    /**
     * Runs the photo query synchronously on the calling thread; with isShared false the found
     * image is shown, with true it is sent to WeChat instead. If the result holds a waitEvent, or
     * no listed photo has a cached file on disk, caituImageUrl keeps its old value and neither
     * action runs.
     */
    private void getHouseCaiTu(boolean isShared) {
        MJSdkPhotoReq.MJSdkPhotoQueryReq request = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        request.cond.houseId = houseId;
        request.cond.elementIdentifer = "thumb_image_" + fileId;
        String response = MJSdk.getInstance().Execute(request.getString());
        LogUtil.trace("getHouseCaiTu:" + response);
        //result 中含 photos 列表，或含 waitEvent
        try {
            JSONObject result = new JSONObject(response);
            JSONObject jsonResult = result.optJSONObject("result");
            JSONObject waitEvent = jsonResult.optJSONObject("waitEvent");
            if (waitEvent == null) {
                JSONArray photos = jsonResult.optJSONArray("photos");
                if (photos != null && photos.length() > 0) {
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject photo = photos.getJSONObject(i);
                        // Each entry is converted to MJSdkPhotoBean through Gson only to read its
                        // cached file path.
                        MJSdkPhotoBean photoBean = GSONUtil.gson.fromJson(photo.toString(), new TypeToken<MJSdkPhotoBean>(){}.getType());
                        //检查彩图是否已经预先下载到本地
                        File imageFile = new File(photoBean.catchePath);
                        // Entries whose file is not on disk are passed over, e.g. if photo 0 has
                        // no local file but photo 1 does, photo 1 is used.
                        if (!imageFile.exists()) {
                            continue;
                        }
                        //找到第一个符合的图片就终止
                        caituImageUrl = photoBean.catchePath;
                        if (isShared) {
                            sharedCaiTu();
                        } else {
                            initCaiTuView();
                        }
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the no-data layout or the image layout from caituImageUrl, decoding the image from the
     * file at that path when there is one.
     */
    private void initCaiTuView() {
        if (caituImageUrl.isEmpty()) {
            house_caitu_no_data.setVisibility(View.VISIBLE);
            house_caitu_view.setVisibility(View.GONE);
        } else {
            house_caitu_no_data.setVisibility(View.GONE);
            house_caitu_view.setVisibility(View.VISIBLE);

            Bitmap bitmap = BitmapFactory.decodeFile(caituImageUrl);
            house_caitu.setImageBitmap(bitmap);
        }
    }

    /**
     * One handler serves the image, the edit area, the edit button and the header's right text,
     * which initView labels as share.
     */
    @OnClick({R.id.house_caitu, R.id.house_caitu_edit,
            R.id.btn_house_caitu, R.id.mjsdk_nav_right_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.house_caitu:
                // Tapping the image opens ZoomImageViewActivity with the title and the local path.
                Intent i = new Intent(activity, ZoomImageViewActivity.class);
                i.putExtra("string_extra", "户型彩图");
                i.putExtra("string_extra2", caituImageUrl);
                activity.startActivity(i);
                break;
            case R.id.house_caitu_edit:
            case R.id.btn_house_caitu:
                // Both edit controls open the SDK editor for the "survey_thumbImage" element with
                // no photo data, so eidtMeasure sends permitCreated.
                eidtMeasure("survey_thumbImage", "");
                break;
            case R.id.mjsdk_nav_right_txt:
                //分享
                getHouseCaiTu(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the full image plus a 200 by 200 thumbnail to a WeChat chat through wxapi; the
     * thumbnail travels as bytes from Utils.getBitmapContent.
     */
    private void sharedCaiTu() {
        Bitmap bitmap = BitmapFactory.decodeFile(caituImageUrl);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is scaled from the decoded image before that image is recycled, since a
        // recycled bitmap can no longer be read.
        Bitmap thumpBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = Utils.getBitmapContent(thumpBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 分享到朋友圈：  WXSceneTimeline
        // 分享给朋友  ：  WXSceneSession
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Opens the SDK survey editor for element eleId of this house, replacing an empty photoURLs
     * with the JSON {"permitCreated":true}. Results arrive in onEvent, which posts to myHandler
     * only for the codes that need UI work.
     */
    private void eidtMeasure(String eleId, String photoURLs) {
        if (photoURLs.isEmpty()) {
            com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
            jo.put("permitCreated", true);
            photoURLs = jo.toJSONString();
        }
        MJSdk.getInstance().editSurveyViewWithHouseId(activity, houseId, "_id", eleId,
                "HOUSE_SURVEY", photoURLs, new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String s) {
                        LogUtil.trace("editSurveyViewWithHouseId onEvent= " + s);
                        JSONObject result = null;
                        try {
                            result = new JSONObject(s);
                            // optInt yields 0 when errorCode is absent, so a response without it
                            // counts as success and nothing is posted.
                            int errorCode = result.optInt("errorCode");
                            String errorMess = result.optString("errorMessage");
                            Message message = myHandler.obtainMessage();
                            JSONObject r = null;
                            if (result.has("result")) {
                                r = result.getJSONObject("result");
                            } else {
                                r = new JSONObject();
                            }
                            if (errorCode == 0) {
                                //无需处理
                            } else if (errorCode == -1000) {
                                //无需处理

                            } else if (errorCode == -1200) {
                                //打开SOS帮助页面
                                //value : {url:"xxxxxxx"}
                                message.what = OPEN_SOS_HELP_WHAT;
                                Bundle data = new Bundle();
                                String sosURL = result.optJSONObject("result").optString("url");
                                data.putString("url", sosURL);
                                message.setData(data);
                                myHandler.sendMessage(message);
                            } else if (errorCode == -1209) {
                                //value：{"path":""}

                                String imagePath = result.optJSONObject("result").optString("path");
                                // Code -1209 carries the path of the captured image; the handler
                                // stores it, refreshes the view and saves it.
                                message.what = CAPTURE_CAITU_COMPLETE;
                                Bundle data = new Bundle();
                                data.putString("path", imagePath);
                                message.setData(data);
                                myHandler.sendMessage(message);
                            } else if (errorCode == -1001) {
                                //无需处理
                            } else if (errorCode == -1300) {
                                //无需处理


                            } else {
                                // Any code not listed above shows a toast. Positive codes get a
                                // fixed retry text plus the SDK message, e.g. code 3 with message
                                // "x" gives "编辑彩图失败，请重试，x". Unlisted negative codes show the SDK
                                // message alone.
                                message.what = FAIL_WHAT;
                                Bundle data = new Bundle();
                                if (errorCode > 0) {
                                    data.putString("message", "编辑彩图失败，请重试"
                                            + (TextUtils.isEmpty(errorMess) ? "" : "，" + errorMess));
                                } else {
                                    data.putString("message", errorMess);
                                }
                                message.setData(data);
                                myHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Static with a weak reference, so queued messages do not keep a closed activity alive;
     * messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HousePhotoActivity> weakReference;

        public MyHandler(HousePhotoActivity activity) {
            weakReference = new WeakReference<HousePhotoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) {
                return;
            }
            HousePhotoActivity activity = weakReference.get();
            switch (msg.what) {
                case FAIL_WHAT:
                    String m = msg.getData().getString("message");
                    ToastUtil.showMessage(m);
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String url = msg.getData().getString("url");
                    IntentUtil.getInstance().toSosHelpActivity(activity, url);
                    break;
                // The path must be stored before updateCaiTuView and saveCaiTu, which both read
                // caituImageUrl; afterwards the activity MJSdk holds as pSdkBaseActivity is
                // finished.
                case CAPTURE_CAITU_COMPLETE:
                    //编辑完成，得到彩图路径
                    String imagePath = msg.getData().getString("path");
                    activity.caituImageUrl = imagePath;
                    activity.updateCaiTuView();
                    activity.saveCaiTu();
                    MJSdk.getInstance().pSdkBaseActivity.finish();
                    break;
            }
        }
    }

    /**
     * Unlike initCaiTuView, an empty path leaves the current layout unchanged instead of showing
     * the no-data view.
     */
    private void updateCaiTuView() {
        if (caituImageUrl.isEmpty()) {
            return;
        }
        house_caitu_no_data.setVisibility(View.GONE);
        house_caitu_view.setVisibility(View.VISIBLE);

        Bitmap bitmap = BitmapFactory.decodeFile(caituImageUrl);
        house_caitu.setImageBitmap(bitmap);
    }

    /**
     * Stores the image at caituImageUrl under the same house id and "thumb_image_" identifier that
     * getHouseCaiTu queries, with the name "彩图". Runs synchronously; a nonzero errorCode shows a
     * toast, and an unparsable response only prints the stack trace.
     */
    private void saveCaiTu() {
        //保存彩图
        MJSdkPhotoReq.MJSdkPhotoCreateReq req = new MJSdkPhotoReq.MJSdkPhotoCreateReq();
        req.cond.houseId = houseId;
        req.cond.elementIdentifer = "thumb_image_" + fileId;
        req.tempImageUrl = caituImageUrl;
        req.photoInfo.name = "彩图";
        String response = MJSdk.getInstance().Execute(req.getString());
        try {
            JSONObject result = new JSONObject(response);
            int errCode = result.optInt("errorCode");
            if (errCode != 0) {
                ToastUtil.showMessage("保存彩图失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
