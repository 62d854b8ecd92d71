/*
 * Shows a web page in an HHWebview and turns the page's requests into native actions. Page script
 * calls jsObj.jsInteractionApp with a JSON string; the bridge stores share fields and posts a
 * message to MyHandler, which opens an edit screen or the share dialog on the main thread. A share
 * choice downloads the share image, and the handler then sends a WeChat chat mini-program card
 * (arg1 1) or a timeline webpage (arg1 2). When an edit screen returns, the page reloads; file
 * inputs on the page open a camera/gallery chooser, whose result goes back through the stored
 * callback.
 */
package com.selvelin.cloud.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.dialog.CustomShareDialog;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.ImageLoaderUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.HHWebview;
import com.jiamm.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebsiteActivity extends BaseActivity {
    /**
     * Message codes for the one switch in MyHandler, so they must stay distinct: the SHARE_* and
     * SVIDEO_* codes open the share dialog, EDIT_* start edit screens, and DOWNLOAD_* report the
     * image load result.
     */
    private static final int SHARE_WGW_WHAT = 100;
    private static final int SHARE_WZ_WHAT = 200;
    private static final int SHARE_AL_WHAT = 300;
    private static final int EDIT_COMPANY_WHAT = 2;
    private static final int EDIT_USER_WHAT = 3;
    private static final int SVIDEO_AL_WHAT = 400;
    private static final int DOWNLOAD_COMPLETE_WHAT = 11;
    private static final int DOWNLOAD_FAIL_WHAT = 12;
    /**
     * Matched in onActivityResult; either one only reloads the page, whatever the result code.
     */
    private static final int REQUEST_EDIT_COMPANY_CODE = 20;
    private static final int REQUEST_EDIT_USER_CODE = 30;
    private CustomShareDialog customShareDialog;
    private IWXAPI wxapi;
    /**
     * Written by the bridge thread or by the dialog callbacks and read later on the main thread;
     * each new request overwrites the values of the one before it.
     */
    private String shareImage, shareTitle, shareUrl, wxxcxPath, articleId, videoId, schemeId, designerId;
    private MyHandler myHandler;
    /**
     * Thumbnail for the pending share, set by downloadImage's completion callback or by share();
     * the send methods recycle it, so every share needs a fresh bitmap.
     */
    private Bitmap mBitmap;
    @BindView(R.id.web_view)
    HHWebview web_view;
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    /**
     * Request code for the chooser that take() starts; onActivityResultAboveL handles its result.
     */
    private final int FILECHOOSER_RESULTCODE = 10;
    /**
     * Supplied by the page's file input and held until onActivityResultAboveL answers it with URIs
     * or null and then clears it.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File URI that each camera app is told to write to; it becomes the result when the chooser
     * returns OK with no usable data.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind needs the inflated layout, and initView then uses the bound web_view
        // and title.
        setContentView(R.layout.jia_min_official_website_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        customShareDialog = new CustomShareDialog();
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        mjsdk_head_title.setText("微官网");
        // Exposes the bridge to page script as jsObj; only methods annotated @JavascriptInterface
        // can be called. It is registered before loadUrl, so the first page load can already use
        // it.
        web_view.addJavascriptInterface(new JavaScriptObject(), "jsObj");
        web_view.setWebChromeClient(new MyWebChromeClient());
        // The start page gets the signed-in user's id as designerId, so AccountManager must
        // already hold a user.
        String url = String.format("https://h5.site.example/pages/weiguangwang/index.html?isDesigner=false&designerId=%s&is_weiliao=false",
                AccountManager.getInstance().getUser().getId());
        web_view.loadUrl(url);
        // Created on the UI thread with no explicit looper, so its messages run on the main
        // looper.
        myHandler = new MyHandler(this);
    }


    @Override
    public void finish() {
        // Back first moves through the web history; the activity closes only when the page has
        // nothing to go back to.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.finish();
        }
    }

    /**
     * WebView calls these methods on a background thread, not on the UI thread, so the bridge only
     * stores fields and posts messages for the UI work.
     */
    private class JavaScriptObject {
        @JavascriptInterface
        public void jsInteractionApp(String json) {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String type = jsonObject.getString("type");
                if (TextUtils.equals(type, "editCompany")) {
                    myHandler.sendEmptyMessage(EDIT_COMPANY_WHAT);

                } else if (TextUtils.equals(type, "editDesigner")) {
                    myHandler.sendEmptyMessage(EDIT_USER_WHAT);
                } else {
                    // cmd is read only when type is neither edit value, so a message that carries
                    // both keys opens the edit screen.
                    String cmd = jsonObject.getString("cmd");
                    if (TextUtils.equals(cmd, "wgw_fx")) {
                        myHandler.sendEmptyMessage(SHARE_WGW_WHAT);
                    } else if (TextUtils.equals(cmd, "wz_fx")) {
                        shareImage = jsonObject.getString("img");
                        shareTitle = jsonObject.getString("title");
                        shareUrl = jsonObject.getString("url");
                        articleId = jsonObject.getString("articleid");
                        myHandler.sendEmptyMessage(SHARE_WZ_WHAT);
                    } else if (TextUtils.equals(cmd, "al_fx")) {
                        // The title stored here is later replaced by fixed text in shareAL.
                        schemeId = jsonObject.getString("id");
                        shareImage = jsonObject.getString("img");
                        shareTitle = jsonObject.getString("title");
                        shareUrl = jsonObject.getString("url");
                        myHandler.sendEmptyMessage(SHARE_AL_WHAT);
                    } else if (TextUtils.equals(cmd, "sp_fx")) {
                        videoId = jsonObject.getString("videoId");
                        designerId = jsonObject.getString("designerId");
                        shareImage = jsonObject.getString("img");
                        shareTitle = jsonObject.getString("title");
                        // This timeline link is built from videoId and the signed-in user's id
                        // instead of being taken from the page.
                        shareUrl = String.format("https://h5.site.example/pages/guidanceManual/video/detail.html?is_type=pyq&id=%s&designerId=%s", videoId, AccountManager.getInstance().getUser().getId());
                        myHandler.sendEmptyMessage(SVIDEO_AL_WHAT);
                    }
                }
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive; any
     * message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WebsiteActivity> weakReference;

        public MyHandler(WebsiteActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) {
                return;
            }
            WebsiteActivity activity = weakReference.get();
            // For DOWNLOAD_COMPLETE, arg1 is the target passed to downloadImage: 1 sends a chat
            // card and 2 a timeline link; any other value only hides the progress dialog.
            switch (msg.what) {
                case SHARE_AL_WHAT:
                    activity.shareAL();
                    break;
                case SHARE_WGW_WHAT:
                    activity.share();
                    break;
                case SHARE_WZ_WHAT:
                    activity.shareWZ();
                    break;
                case SVIDEO_AL_WHAT:
                    activity.shareVideo();
                    break;
                case EDIT_COMPANY_WHAT:
                    // On return, onActivityResult reloads the page so it shows the edited data.
                    IntentUtil.getInstance().startActivityForResult(activity, EditCompanyInfoActivity.class, REQUEST_EDIT_COMPANY_CODE);
                    break;
                case EDIT_USER_WHAT:
                    IntentUtil.getInstance().startActivityForResult(activity, PersonalInfoActivity.class, REQUEST_EDIT_USER_CODE);
                    break;
                case DOWNLOAD_COMPLETE_WHAT:
                    activity.hideProgressDialog();
                    if (msg.arg1 == 1) {
                        activity.shareWX(activity.mBitmap, activity.shareTitle, activity.wxxcxPath);
                    } else if (msg.arg1 == 2) {
                        activity.shareWXCircle(activity.mBitmap, activity.shareTitle);
                    }
                    break;
                case DOWNLOAD_FAIL_WHAT:
                    activity.hideProgressDialog();
                    ToastUtil.showMessage("分享图片加载失败");
                    break;
            }
        }
    }

    /**
     * Loads shareImage asynchronously and reports back through myHandler, so the share and the
     * dialog handling run on the main thread. Example: downloadImage(2) succeeds, which posts
     * DOWNLOAD_COMPLETE with arg1=2, and the handler calls shareWXCircle.
     */
    private void downloadImage(final int type) {
        ImageLoaderUtil.getInstance().loadImage(shareImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                myHandler.sendEmptyMessage(DOWNLOAD_FAIL_WHAT);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Kept in a field because a Message carries only ints here; the handler reads
                // activity.mBitmap.
                mBitmap = bitmap;
                Message message = myHandler.obtainMessage();
                message.what = DOWNLOAD_COMPLETE_WHAT;
                message.arg1 = type;
                myHandler.sendMessage(message);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Shows the share dialog for a plan. A chat or timeline tap builds the mini-program path from
     * schemeId and the user id, sets a fixed title, shows progress and starts the download; taps
     * on other views do nothing.
     */
    private void shareAL() {
        customShareDialog.show(this, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View v) {
                // Built at tap time from the schemeId that the bridge stored last.
                wxxcxPath = "pages/index/index?planid=" + schemeId + "&isfanan=1&designerid=" + AccountManager.getInstance().getUser().getId();
                shareTitle = "整装方案展示";
                switch (v.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        showProgressDialog();
                        downloadImage(1);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        showProgressDialog();
                        downloadImage(2);
                        break;
                }
            }
        });

    }

    /**
     * Same flow as shareAL for an article, except that the title sent by the page is kept.
     */
    private void shareWZ() {
        customShareDialog.show(this, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View v) {
                wxxcxPath = "pages/index/index?designerid=" + AccountManager.getInstance().getUser().getId() + "&is=1&articleid=" + articleId;
                switch (v.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        showProgressDialog();
                        downloadImage(1);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        showProgressDialog();
                        downloadImage(2);
                        break;
                }
            }
        });
    }

    /**
     * Same flow for a video; the mini-program path carries videoId and the user id, and shareUrl
     * was built by the bridge.
     */
    private void shareVideo() {
        customShareDialog.show(this, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View v) {
                wxxcxPath = "pages/index/index?videoId=" + videoId + "&designerid=" + AccountManager.getInstance().getUser().getId();
                switch (v.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        showProgressDialog();
                        downloadImage(1);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        showProgressDialog();
                        downloadImage(2);
                        break;
                }
            }
        });
    }

    /**
     * The site share skips both the dialog and the download: it uses a bundled drawable as the
     * thumbnail and sends a chat card at once.
     */
    private void share() {
        wxxcxPath = "pages/index/index?isfenxiang_wgw=true&designerid=" + AccountManager.getInstance().getUser().getId();
        shareTitle = "让您轻松知道您家装修需要怎么做，花多少钱，花在哪。";
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_min_official_web_thumb);
        shareWX(mBitmap, shareTitle, wxxcxPath);
    }

    private void shareWX(Bitmap bmp, String title, String path) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.site.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        LogUtil.trace("path = " + miniProgramObj.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;     // 小程序消息title
        msg.thumbData = Utils.getBitmapContent(bmp, 128 * 1000, true); // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp gives successive requests different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        wxapi.sendReq(req);
        // Recycles the bitmap that was passed in, so mBitmap cannot be reused for a later share.
        bmp.recycle();
    }

    /**
     * Sends a plain webpage link to shareUrl. Its thumbnail limit of 32*1000 is a quarter of the
     * chat card's 128*1000.
     */
    private void shareWXCircle(Bitmap bmp, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.thumbData = Utils.getBitmapContent(bmp, 32 * 1000, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
        bmp.recycle();
    }

    /**
     * Puts the page title in the header and answers file inputs through take().
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mjsdk_head_title.setText(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView that the app will call the callback itself, which
            // happens later in onActivityResultAboveL.
            mUploadCallbackAboveL = filePathCallback;
            take();
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The null check means a chooser result that arrives with no pending page request is
        // ignored.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadCallbackAboveL) return;
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            }
        } else if (requestCode == REQUEST_EDIT_COMPANY_CODE) {
            web_view.reload();
        } else if (requestCode == REQUEST_EDIT_USER_CODE) {
            web_view.reload();
        }
    }

    /**
     * Builds the URI array for the page. A non-OK result gives null, which cancels the file
     * request. An OK result with no intent, or with neither a data string nor clip data, means a
     * camera wrote the photo, so the result is [imageUri]. Otherwise clip items are collected, and
     * a non-null data string replaces them with a single URI.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (TextUtils.isEmpty(dataString) && clipData == null) {
                    results = new Uri[]{imageUri};
                } else {
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is cleared in both branches, so the next file input hands in a new one.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Builds a chooser: a gallery GET_CONTENT for images, plus one explicit capture intent for
     * each installed camera app, added as initial intents.
     */
    private void take() {
        File imageStorageDir = new File(Utils.getMySystemPath(), "temp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // Named from the current milliseconds, for example IMG_<millis>.jpg in the temp directory,
        // so each capture gets a new file.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            // An explicit component for each camera app makes every app a separate choice, and
            // each one writes to imageUri.
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }
}
