/*
 * Shows the drawing images of one house for a chosen drawing type, and lets the user fetch and
 * share that drawing's DXF (CAD) file. On create, the intent gives the house, design id and type,
 * and the presenter is asked for the image URL list; showDrawInfo then groups the URLs into
 * DrawingBean entries, and showDrawing renders them. Downloading runs in a chain: an MJSdk call
 * resolves downloadUrl, PRDownloader saves the file to external storage, and completion opens a
 * share choice (a WeChat session message or the SJJ_PACK_NAME app via the presenter). SDK and
 * downloader callbacks report back through MyHanlder, whose message codes sequence these steps.
 */
package com.selvelin.cloud.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.DrawingBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerDrawActivityComponent;
import com.selvelin.cloud.di.modules.DrawActivityModule;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.CustomTextPicker;
import com.selvelin.cloud.downloader.OnCancelListener;
import com.selvelin.cloud.downloader.OnDownloadListener;
import com.selvelin.cloud.downloader.OnProgressListener;
import com.selvelin.cloud.downloader.OnStartOrResumeListener;
import com.selvelin.cloud.downloader.PRDownloader;
import com.selvelin.cloud.downloader.Progress;
import com.selvelin.cloud.presenter.DrawActivityContract;
import com.selvelin.cloud.presenter.DrawActivityPresenter;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.UmengAppUtil;
import com.selvelin.cloud.widget.DrawingView;
import com.jiamm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view contract; the presenter calls showDrawInfo with the raw JSON
 * text of image URLs.
 */
public class DrawingActivity extends BaseActivity implements DrawActivityContract.View {

    @BindView(R.id.srcoll_view)
    ScrollView srcoll_view;
    @BindView(R.id.layout_drawing)
    LinearLayout layout_drawing;
    @BindView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @BindView(R.id.btn_synchronization_create_drawing)
    TextView btn_synchronization_create_drawing;

    /**
     * Held as the Context for dialogs, views and the WeChat API so that anonymous callbacks can
     * reach it without DrawingActivity.this.
     */
    private BaseActivity activity;
    @Inject
    DrawActivityPresenter presenter;
    /**
     * Room drawings, one bean per run of "vertical_" URLs sharing a name, plus any "拆改后" entry;
     * rebuilt by each showDrawInfo call.
     */
    private List<DrawingBean> drawingModelList;
    /**
     * Collects the URLs that are neither room drawings nor "拆改后", and is always rendered as the
     * first view.
     */
    private DrawingBean floorDrawingModel;
    /**
     * Null until the first SDK lookup, then either GPActionCode.IP plus the returned path, or ""
     * when the server gave no path.
     */
    private String downloadUrl;
    /**
     * Drawing kind sent to the server, set from drawingType in initView; types outside 1–5 leave
     * it null.
     */
    private String cadType;

    /**
     * Package names looked up in testPackageIsInstallDialog; they also serve as keys in mMap.
     */
    private static final String SJJ_PACK_NAME = "com.dphome";
    private static final String WX_PACK_NAME = "com.tencent.mm";
    /**
     * Message codes handled by MyHanlder; they must stay distinct from each other and from
     * UIMSG_DOWNLOAD_PROGRESS (0).
     */
    private static final int DOWNLOAD_DRAWING_WHAT = 70;
    private static final int DOWNLOAD_DRAWING_FAIL_WHAT = 71;
    private static final int MANUAL_SYNCHRONIZATION_WHAT = 60;
    private static final int MANUAL_SYNCHRONIZATION_FAIL_WHAT = 61;

    /**
     * WeChat open SDK handle, created with the app id in initView and used only by shareFile.
     */
    private IWXAPI wxapi;
    private HousesBean.HouseBean houseBean;

    /**
     * Optional design id from the intent; it names the file for types 3–5 and is part of the image
     * and download queries.
     */
    private String designId;
    /**
     * Selects the title, cadType, file-name prefix, share title and confirm message; defaults to 1
     * when the intent has no value.
     */
    private int drawingType;
    // 已安装的分享应用名称
    private List<String> contentList;

    /**
     * Maps package name to installed app label, so the picker's chosen label can be mapped back to
     * a share target; entries persist between calls and are overwritten per key.
     */
    private Map<String, Object> mMap;
    private CustomTextPicker customTextPicker;

    /**
     * Created in initView before any SDK call, so callbacks can always post to it.
     */
    private MyHanlder mHandler;

    /**
     * Request id returned by PRDownloader; reset to 0 when a download is cancelled or fails.
     */
    private int downloadIdOne;
    private boolean isDrawCreateing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before injection; the presenter is injected before
        // initView, because initView ends by calling getDrawing, which uses the presenter.
        setContentView(R.layout.jia_drawing_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        activity = this;
        DaggerDrawActivityComponent.builder()
                .drawActivityModule(new DrawActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
    }

    private void initView() {
        // Handler is built on the main thread here, so every message posted by SDK and download
        // callbacks is handled on the UI thread.
        mHandler = new MyHanlder(DrawingActivity.this);

        contentList = new ArrayList<>();
        mMap = new HashMap<>();

        houseBean = (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
        designId = getIntent().getStringExtra("id_extra");
        // Type 1 (original measurement) is the fallback when no type is passed.
        drawingType = getIntent().getIntExtra("int_extra", 1);

        mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        mjsdk_nav_right_txt.setText("下载图纸");

        // Each type sets both the header title and the cadType string; any other value leaves the
        // default title and a null cadType.
        switch (drawingType) {
            case 1:
                mjsdk_head_title.setText("原始测量图");
                cadType = "structure";
                break;
            case 2:
                mjsdk_head_title.setText("原始标注图");
                cadType = "mark";
                break;
            case 3:
                mjsdk_head_title.setText("户型拆改图");
                cadType = "makecorrection";
                break;
            case 4:
                mjsdk_head_title.setText("平面布局图");
                cadType = "furniture";
                break;
            case 5:
                mjsdk_head_title.setText("水电改造图");
                cadType = "hydropowe";
                break;
        }

        drawingModelList = new ArrayList<>();
        floorDrawingModel = new DrawingBean();
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);

        // Picker result: the chosen label is compared against mMap values to find which package it
        // belongs to, and then that target's share path runs.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView textView, String text) {
                // Walks exactly mapSize entries and stops at the first label match; if no label
                // matches, nothing happens.
                Set<Map.Entry<String, Object>> set = mMap.entrySet();
                Iterator<Map.Entry<String, Object>> entryIterator = set.iterator();
                int mapSize = mMap.size();
                for (int i = 0; i < mapSize; i++) {
                    Map.Entry<String, Object> stringObjectEntry = entryIterator.next();
                    String key = stringObjectEntry.getKey();
                    String value = (String) stringObjectEntry.getValue();
                    if (text.equals(value)) {
                        switch (key) {
                            case WX_PACK_NAME:
                                downloadSucceedDialog();
                                break;
                            case SJJ_PACK_NAME:
                                // 传输地址信息
                                String filePath = Environment.getExternalStorageDirectory().getPath();
                                String fileName = getFileName();
                                if(downloadUrl == null){
                                    getDownloadDrawingUrlBySDK();
                                }
                                // Asks MJSdk synchronously for the current token; a nonzero
                                // errorCode ends the handler without sending, and a JSON parse
                                // failure leaves userId as "".
                                MJSdkReqBean.SdkGetTokenReq tokenReq = new MJSdkReqBean.SdkGetTokenReq();
                                String json = MJSdk.getInstance().Execute(tokenReq.getString());
                                String userId = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.optInt("errorCode");
                                    if (resultCode != 0) {
                                        String errorMsg = jsonObject.optString("errorMessage");
                                        return;
                                    }
                                    JSONObject result = jsonObject.optJSONObject("result");
                                    userId = result.getString("userId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // House name is the village, plus a space and the building number
                                // when present, e.g. "Garden" and "3" give "Garden 3".
                                String houseName = houseBean.getVillage();
                                if (!TextUtils.isEmpty(houseBean.getBuildingNo())) {
                                    houseName = houseName + " " + houseBean.getBuildingNo();
                                }
                                // Hands the user id, download URL, key and house name to the
                                // presenter, which sends them to the SJJ_PACK_NAME app.
                                presenter.sendHouseData(userId, downloadUrl, "YOUR_HOUSE_DATA_KEY",
                                        houseName);
                                break;
                        }
                        break;
                    }
                }
            }
        });
        // Non-looping picker, so the list of one or two app labels does not wrap around.
        customTextPicker.setIsLoop(false);

        // Starts loading the drawing images as the last step, after every field it reads has been
        // set.
        getDrawing();
    }



    /**
     * Resolves the DXF download URL through MJSdk, keyed by the house id, design id and cadType,
     * and reports through MyHanlder.
     */
    private void getDownloadDrawingUrlBySDK() {
        String id = houseBean.getId();
        // Passes "" rather than null when there is no design id; getDrawing uses null instead.
        String houseFileId = TextUtils.isEmpty(designId) ? "" : designId;
        MJSdk.cadDrawingsDownloadUrl(id, "_id", houseFileId, cadType, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("getDownloadDrawingUrl onEvent= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMessage");
                    // The outcome is posted as a message rather than acted on here; success leads
                    // to downloadDrawing, and failure shows a toast with the server's error text
                    // appended after a comma when there is one.
                    Message obtain = mHandler.obtainMessage();
                    if (resultCode == 0) {
                        JSONObject resultJ = jsonObject.optJSONObject("result");
                        downloadUrl = resultJ.optString("url");
                        // A relative path such as "/files/a.dxf" becomes GPActionCode.IP +
                        // "/files/a.dxf"; an empty path stays "" so later checks treat it as
                        // missing.
                        downloadUrl = !TextUtils.isEmpty(downloadUrl) ? GPActionCode.IP + downloadUrl : "";
                        obtain.what = DOWNLOAD_DRAWING_WHAT;
                        mHandler.sendMessage(obtain);
                    } else {
                        obtain.what = DOWNLOAD_DRAWING_FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "图纸文件下载失败" + (!TextUtils.isEmpty(errorMsg) ? ("，" + errorMsg) : ""));
                        obtain.setData(bundle);
                        mHandler.sendMessage(obtain);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载完成
     */
    private void downloadSucceedDialog() {
        // Same location downloadDrawing writes to: the external storage root plus getFileName().
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + getFileName();
        // Confirm shares the saved file to WeChat; cancel deletes the file and downloads it again,
        // and the deletion is needed because downloadDrawing skips a file that already exists.
        final BaseDialog baseDialog = new BaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                shareFile(filePath);
            }

            @Override
            public void execute(int messageWhat) {
                super.execute(messageWhat);
                // 删除文件
                File file = new File(filePath);
                file.delete();
                // 重新下载
                downloadDrawing();
            }
        }, "文件位置：" + filePath, true);
        baseDialog.createAndShowDialog(activity);

        baseDialog.setTitleText("图纸下载成功");  // 设置Title
        baseDialog.setConfirmText("微信分享");   // 确定Button 中的 text
        baseDialog.setCancelText("重新下载");    // 取消Button 中的 text
    }

    //加载图纸  region -----------------------------------------------

    private void getDrawing() {
        LogUtil.trace("getDrawing");
        // Builds the image-list URL from the house id, design id and cadType; String.format writes
        // a null design id as "null", e.g. "/vendor/get/drawingImgs/h1/null/mark".
        String designVendorId = houseBean.getId();
        String houseFileId = TextUtils.isEmpty(designId) ? null : designId;
        String s = "/vendor/get/drawingImgs/%s/%s/%s";
        String path = String.format(s, designVendorId, houseFileId, cadType);
        presenter.getDrawingImgs(GPActionCode.IP + path);
    }

    @Override
    public void showDrawInfo(String response) {
        hideProgressDialog();
        // Clears the previous result first, so repeated responses never append to old beans.
        drawingModelList.clear();
        floorDrawingModel = new DrawingBean();
        try {
            JSONArray array = new JSONArray(response); //数组
            // An empty array switches to the no-data layout and skips rendering.
            if (array.length() == 0) {
                srcoll_view.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.VISIBLE);
            } else {
                String oneName = null;
                DrawingBean firstModel = null;
                for (int i = 0; i < array.length(); i++) {
                    String url = array.getString(i);
                    LogUtil.trace("response url= " + url);
                    // Room drawing URL: the name is the text between "vertical_" (9 characters)
                    // and the last slash, e.g. ".../vertical_主卧/1.png" gives "主卧".
                    if (url.contains("vertical_")) {     // 户型图纸
                        String name = url.substring(url.indexOf("vertical_") + 9, url.lastIndexOf("/"));
                        LogUtil.trace("response name= " + name);
                        // Only consecutive URLs with the same name share a bean; if a name returns
                        // after a different one, it starts a new bean.
                        if (TextUtils.equals(oneName, name)) {
                            firstModel.url.add(url);
                        } else {
                            firstModel = new DrawingBean();
                            firstModel.name = name;
                            firstModel.url.add(url);
                            drawingModelList.add(firstModel);
                            oneName = name;
                        }
                    } else {
                        // "拆改前" and unmatched URLs all go into the floor bean, whose name is set
                        // by the last such URL; "拆改后" URLs each become their own list entry.
                        if (url.contains("拆改前")) {
                            floorDrawingModel.name = "拆改前";
                            floorDrawingModel.url.add(url);
                        } else if (url.contains("拆改后")) {
                            firstModel = new DrawingBean();
                            firstModel.name = "拆改后";
                            firstModel.url.add(url);
                            drawingModelList.add(firstModel);
                        } else {
                            floorDrawingModel.name = "原始平面缩略图";
                            floorDrawingModel.url.add(url);
                        }
                    }
                }
                showDrawing();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the drawing container: the floor view first, then the room beans ordered by their
     * position in R.array.rooms.
     */
    private void showDrawing() {
        layout_drawing.removeAllViews();
        srcoll_view.setVisibility(View.VISIBLE);
        layout_nodata.setVisibility(View.GONE);
        // 楼层平面图
        DrawingView floorDrawingView = new DrawingView(activity);
        floorDrawingView.setData(floorDrawingModel);
        floorDrawingView.setImageVisibility(View.VISIBLE);
        layout_drawing.addView(floorDrawingView);
        // 户型图
        DrawingBean[] models = drawingModelList.toArray(new DrawingBean[0]);
        // A bean gets the index of each room whose text its name starts with, so the last matching
        // room wins; beans with no match keep their existing sortNo.
        String[] rooms = getResources().getStringArray(R.array.rooms);
        for (int i = 0; i < rooms.length; i++) {
            for (int j = 0; j < models.length; j++) {
                if(models[j].name.startsWith(rooms[i])){
                    models[j].sortNo = i;
                }
            }
        }
        // Compares with explicit branches rather than subtraction; Arrays.sort on objects is
        // stable, so beans with equal sortNo keep their parsed order.
        Arrays.sort(models, new Comparator<DrawingBean>() {
            @Override
            public int compare(DrawingBean o1, DrawingBean o2) {
                return o1.sortNo < o2.sortNo ? -1 : o1.sortNo > o2.sortNo ? 1 : 0;
            }
        });
        for (DrawingBean model : models) {
            DrawingView drawingView = new DrawingView(activity);
            drawingView.setData(model);
            layout_drawing.addView(drawingView);
        }
    }

    /**
     * The sync button regenerates drawings; the header's right text starts the CAD download flow.
     */
    @OnClick({R.id.btn_synchronization_create_drawing, R.id.mjsdk_nav_right_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_synchronization_create_drawing:
                manualSynchronizationMeasure();
                break;
            case R.id.mjsdk_nav_right_txt:
                UmengAppUtil.downlodeDrawing(DrawingActivity.this);
                downloadDrawingDialog();
                break;
        }
    }

    /**
     * Confirms the CAD download with a message matching drawingType; unknown types show an empty
     * message.
     */
    private void downloadDrawingDialog() {
        String message = "";
        switch (drawingType) {
            case 1:
                message = "您确定要下载平面图纸的CAD文件吗？";
                break;
            case 2:
                message = "您确定要下载原始标注图纸的CAD文件吗？";
                break;
            case 3:
                message = "您确定要下载户型拆改图纸的CAD文件吗？";
                break;
            case 4:
                message = "您确定要下载布局图纸的CAD文件吗？";
                break;
            case 5:
                message = "您确定要下载水电图纸的CAD文件吗？";
                break;
        }
        // On confirm: an existing file goes straight to the share choice, a known URL starts the
        // download, and otherwise the URL is resolved first, which then triggers the download
        // through MyHanlder.
        BaseDialog baseDialog = new BaseDialog(new CallBack() {
            @Override
            public void execute() {
                UmengAppUtil.downlodeCAD(activity);
                super.execute();
                String filePath = Environment.getExternalStorageDirectory().getPath();
                String fileName = getFileName();
                File file = new File(filePath, fileName);
                if (file.exists()) {
                    testPackageIsInstallDialog();
                } else {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        downloadDrawing();
                    } else {
                        getDownloadDrawingUrlBySDK();
                    }
                }
            }
        }, message, true);
        baseDialog.createAndShowDialog(activity);
    }

    // 弹出提示选择分享方式的
    private void testPackageIsInstallDialog() {
        contentList.clear();
        boolean wxInstall = false;
        boolean sjjInstall = false;

        // Collects the labels of the installed share apps and records each in mMap for the
        // picker's lookup.
        String wechat = isInstall(activity, WX_PACK_NAME);
        if (!wechat.isEmpty()) {
            contentList.add(wechat);
            wxInstall = true;
            mMap.put(WX_PACK_NAME, wechat);
        }
        String sjj = isInstall(activity, SJJ_PACK_NAME);
        if (!sjj.isEmpty()) {
            contentList.add(sjj);
            sjjInstall = true;
            mMap.put(SJJ_PACK_NAME, sjj);
        }

        // 只安装了微信时直接弹出分享对话框
        if (wxInstall && !sjjInstall) {
            downloadSucceedDialog();
        } else {
            // WeChat-only goes straight to the share dialog; with the SJJ_PACK_NAME app installed
            // the picker is shown; with neither app installed, nothing is shown.
            if (contentList.size() > 0) {
                customTextPicker.setContent(contentList);
                customTextPicker.setTitle("CAD分享方式");
                customTextPicker.show(null);
            }
        }
    }

    /**
     * 判断该包名是否存在，存在则返回应用名称，否则返回空字符串
     */
    public String isInstall(Context context, String packageName) {
        // A null or empty package name returns "" without querying the PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return "";
        }
        try {
            // MATCH_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their
            // data; a NameNotFoundException means not installed and gives "".
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            String appLabel = applicationInfo.loadLabel(getPackageManager()).toString();
            return appLabel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // 微信分享
    private void shareFile(String filePath) {
        WXFileObject fileObject = new WXFileObject();
        // Limit is 10 × 1024 × 1024 = 10485760 bytes for the shared file.
        fileObject.setContentLengthLimit(10 * 1024 * 1024);
        fileObject.setFilePath(filePath);
        // The app launcher icon serves as the share thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_app);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        switch (drawingType) {
            case 1:
                // Title is the village (or nothing) followed by a type-specific DXF file name;
                // types outside 1–5 leave the title unset.
                msg.title = (!TextUtils.isEmpty(houseBean.getVillage()) ? houseBean.getVillage() : "") + "户型图纸CAD文件.dxf";
                break;
            case 2:
                msg.title = (!TextUtils.isEmpty(houseBean.getVillage()) ? houseBean.getVillage() : "") + "原始标注图纸CAD文件.dxf";
                break;
            case 3:
                msg.title = (!TextUtils.isEmpty(houseBean.getVillage()) ? houseBean.getVillage() : "") + "拆改图纸CAD文件.dxf";
                break;
            case 4:
                msg.title = (!TextUtils.isEmpty(houseBean.getVillage()) ? houseBean.getVillage() : "") + "布局图纸CAD文件.dxf";
                break;
            case 5:
                msg.title = (!TextUtils.isEmpty(houseBean.getVillage()) ? houseBean.getVillage() : "") + "水电图纸CAD文件.dxf";
                break;
        }
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A current-millis transaction string identifies this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Session scene sends the file to a single WeChat chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //手动同步数据 region -----------------------------------------------

    private void manualSynchronizationMeasure() {
        // Hides the no-data layout while syncing; the failure message shows it again.
        showProgressDialog("正在同步数据，请稍候...");
        layout_nodata.setVisibility(View.GONE);
        // Syncs the house's measurement data through MJSdk; success leads, through MyHanlder, to
        // createDrawing.
        MJSdk.manualSyncHouseFileData(houseBean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("manualSyncHouseFileData onEvent= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMessage");
                    Message obtain = mHandler.obtainMessage();
                    if (resultCode == 0) {
                        obtain.what = MANUAL_SYNCHRONIZATION_WHAT;
                    } else if (resultCode != -100) {
                        obtain.what = MANUAL_SYNCHRONIZATION_FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "正在加载" + (TextUtils.isEmpty(errorMsg) ? "" : ("，" + errorMsg)));
                        obtain.setData(bundle);
                    }
                    mHandler.sendMessage(obtain);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //生成图纸
    private void createDrawing() {
        // Asks the server to generate drawings of this cadType at 1920×1080 for the house and
        // design, using the account token.
        presenter.createDraw(AccountManager.getInstance().getToken(), houseBean.getId(), designId
                , 1920, 1080, cadType);
    }


    /**
     * Static handler holding only a weak reference, so queued messages do not keep a closed
     * activity alive; once the activity is collected, messages are dropped.
     */
    private static class MyHanlder extends Handler {

        private final WeakReference<DrawingActivity> weakReference;

        public MyHanlder(DrawingActivity activity) {
            weakReference = new WeakReference<DrawingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is read once; it is null-checked before any case runs.
            DrawingActivity mainActivity = weakReference.get();
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                // Progress text reads the "progress" int put by the download progress listener.
                case UIMSG_DOWNLOAD_PROGRESS:
                    mainActivity.showProgressDialog("下载中... " + msg.getData().getInt("progress") + "%");
                    break;
                // createDrawing runs only when the house has an id; the progress dialog stays up
                // for the generation request.
                case MANUAL_SYNCHRONIZATION_WHAT:
                    if (!TextUtils.isEmpty(mainActivity.houseBean.getId())) {
                        mainActivity.createDrawing();
                    }
                    break;
                case MANUAL_SYNCHRONIZATION_FAIL_WHAT:
                    mainActivity.hideProgressDialog();
                    mainActivity.layout_nodata.setVisibility(View.VISIBLE);
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case DOWNLOAD_DRAWING_WHAT:
                    mainActivity.hideProgressDialog();
                    mainActivity.downloadDrawing();
                    break;
                case DOWNLOAD_DRAWING_FAIL_WHAT:
                    mainActivity.hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

    /****  图纸下载 region ***********************/

    private static final int UIMSG_DOWNLOAD_PROGRESS = 0;
    /**
     * Stays 0 unless assigned, so every percentage above mCurrProgress posts an update.
     */
    private int mProgressStep;                                      // 进度步长
    private int mCurrProgress = 0;                                  // 当前进度

    /**
     * Downloads the DXF for the current type, first resolving the URL if needed; the handler calls
     * back here once the URL arrives.
     */
    private void downloadDrawing() {
        // Covers both null and "": the lookup runs instead, and this call ends.
        if (TextUtils.isEmpty(downloadUrl)) {
            getDownloadDrawingUrlBySDK();
            return;
        }
        String filePath = Environment.getExternalStorageDirectory().getPath();
        String fileName = getFileName();
        // An existing file is not downloaded again and this returns silently;
        // downloadSucceedDialog deletes the file first when a fresh copy is wanted.
        if (fileIsExists(filePath + "/" + fileName)) {
            return;
        }
        showProgressDialog("下载中,请稍候...");
        // Saves to the external storage root under getFileName(), the same path the existence
        // checks use.
        downloadIdOne = PRDownloader.download(downloadUrl, Environment.getExternalStorageDirectory().getPath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    // Cancel and error clear the stored request id.
                    @Override
                    public void onCancel() {
                        downloadIdOne = 0;
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplies in long before dividing to avoid int overflow, e.g. 512000 of
                        // 2048000 bytes gives 25.
                        int currProgress = (int) (progress.currentBytes * 100L / progress.totalBytes);
                        // Posts only when the percentage rises past the last posted value plus the
                        // step; a value over 100 just hides the dialog.
                        if (currProgress > (mCurrProgress + mProgressStep)) {
                            System.out.printf("curr progress:%d.\n", currProgress);
                            if (currProgress > 100) {
                                hideProgressDialog();
                            } else {
                                mCurrProgress = currProgress;
                                Bundle bundle = new Bundle();
                                bundle.putInt("progress", mCurrProgress);
                                Message msg = mHandler.obtainMessage();
                                msg.what = UIMSG_DOWNLOAD_PROGRESS;
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    // Completion hides the dialog and offers the share choice; an error shows a
                    // long toast about an unstable network.
                    @Override
                    public void onDownloadComplete() {
                        hideProgressDialog();
                        testPackageIsInstallDialog();
                    }

                    @Override
                    public void onError(com.selvelin.cloud.downloader.Error error) {
                        hideProgressDialog();
                        downloadIdOne = 0;
                        String errMsg = "网络不稳定，下载失败，请稍后重试！";
                        ToastUtil.showMessage(errMsg, Toast.LENGTH_LONG);
                    }
                });
    }


    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        // True only when the path exists; any exception while checking counts as absent.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {

            return false;
        }

        return true;
    }


    /**
     * Maps drawingType to a DXF file name: types 1–2 use the house id and types 3–5 use designId,
     * e.g. type 1 with house "h1" gives "pmt_h1.dxf".
     */
    private String getFileName() {
        String fileName = "";
        switch (drawingType) {
            case 1:
                fileName = "pmt_" + houseBean.getId() + ".dxf";
                break;
            case 2:
                fileName = "bzt_" + houseBean.getId() + ".dxf";
                break;
            case 3:
                fileName = "cgt_" + designId + ".dxf";
                break;
            case 4:
                fileName = "bjt_" + designId + ".dxf";
                break;
            case 5:
                fileName = "sdt_" + designId + ".dxf";
                break;
        }
        // Unknown types return "", so callers would point at the storage directory itself.
        return fileName;
    }
}
