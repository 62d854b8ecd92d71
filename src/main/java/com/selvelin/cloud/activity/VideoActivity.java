/*
 * Hosts a web page listing videos and lets that page start a WeChat share. The page calls
 * jsInteractionApp through the jsObj bridge. An sp_fx command stores the video id, designer id and
 * title in fields, then opens the share dialog on the UI thread. The tapped option is posted to
 * MyHandler as message 1 (chat) or 2 (timeline). The handler loads the cover image, then builds
 * and sends the share request from the stored fields, so the bridge must fill them before a share
 * button is pressed.
 */
package com.selvelin.cloud.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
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
import com.selvelin.cloud.toolkit.HHWebViewClient;
import com.selvelin.cloud.util.ImageLoaderUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.ToastUtil;
import com.selvelin.cloud.widget.HHWebview;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.web_view)
    HHWebview web_view;

    /**
     * Created in initView on the main thread, so its messages are handled on that thread's looper.
     */
    private MyHandler mHandler;
    private IWXAPI wxapi;
    CustomShareDialog customShareDialog;
    /**
     * Written by the bridge on each sp_fx command and read later by shareWX and shareWXCircle.
     * designerId is stored, but both share paths use the logged-in user's id instead.
     */
    private String videoId;
    private String videoTitle;
    private String designerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate and ButterKnife.bind so the views exist
        // when bind looks them up.
        setContentView(R.layout.jia_quote_generalize_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        customShareDialog = new CustomShareDialog();
        mHandler = new MyHandler(this);
        mjsdk_head_title.setText("视频推广");
        // Exposed to page script as jsObj. It is registered before loadUrl so the first page load
        // can already call it.
        web_view.addJavascriptInterface(new JavaScriptObject(), "jsObj");
        initWebSetting();
        // The list page is addressed with the logged-in user's id, so getUser() must return a user
        // at this point.
        String webUrl = "https://h5.example/pages/guidanceManual/video/list.html?is_type=app&designerId=" + AccountManager.getInstance().getUser().getId();
        web_view.loadUrl(webUrl);
        mjsdk_nav_right_txt.setVisibility(View.GONE);
        // One API handle is created here and reused by both share paths.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
    }

    private class JavaScriptObject {
        public JavaScriptObject() {
        }

        @JavascriptInterface
        public void jsInteractionApp(String msg) {
            LogUtil.trace("jsInteractionApp, msg:" + msg);
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = JSONObject.parseObject(msg);
                String cmd = jsonObject.getString("cmd");
                if (cmd.equals("sp_fx")) {
                    videoId = jsonObject.getString("videoId");
                    designerId = jsonObject.getString("designerId");
                    videoTitle = jsonObject.getString("title");
                    final String img = jsonObject.getString("img");
                    // The bridge calls this off the UI thread; the share sheet is shown on it.
                    runOnUiThread(() -> share(img));
                }
            }
        }
    }

    protected void initWebSetting() {
        web_view.setWebChromeClient(new WebChromeClient() {
            // Prompts are answered with confirm() and reported as handled, so the page gets no
            // native prompt dialog.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                if (defaultValue.contains("File") || message.contains("File")) {
                    result.confirm();
                    return true;
                }

                result.confirm();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the progress dialog once the page reports full progress.
                if (newProgress == 100) {
                    hideProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    mjsdk_head_title.setText(title);
                } else {
                    mjsdk_head_title.setText("视频推广");
                }
            }
        });
        web_view.setWebViewClient(new HHWebViewClient(activity));
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive; a
     * message that arrives after the activity is collected is dropped. what 1 starts the chat
     * share and what 2 the timeline share, each with the image URL read from the bundle key
     * imgUrl.
     */
    private static class MyHandler extends Handler {

        private WeakReference<VideoActivity> weakReference;

        public MyHandler(VideoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) return;
            VideoActivity activity = weakReference.get();
            switch (msg.what) {
                case 1: {
                    Bundle bundle = msg.getData();
                    String imgUrl = bundle.getString("imgUrl");
                    activity.getVideoImage_shareWX(imgUrl);
                }
                break;
                case 2: {
                    Bundle bundle = msg.getData();
                    String imgUrl = bundle.getString("imgUrl");
                    activity.getVideoImage_shareWXCircle(imgUrl);
                }
                default:
                    break;
            }
        }
    }

    /**
     * Turns the tapped dialog view into a handler message. The chat icon or label gives what 1,
     * the timeline icon or label gives what 2, and any other view sends nothing. The URL is stored
     * under imgUrl, the key MyHandler reads.
     */
    private void share(final String imgUrl) {
        customShareDialog.show(this, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View view) {
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl", imgUrl);
                message.setData(bundle);
                switch (view.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        message.what = 1;
                        mHandler.sendMessage(message);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        message.what = 2;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Loads the cover image while the progress dialog shows. If the load fails, it still shares,
     * passing null so shareWX uses the bundled thumbnail. A cancelled load sends nothing.
     */
    private void getVideoImage_shareWX(String imgUrl) {
        ImageLoaderUtil.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                showProgressDialog();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                shareWX(null);
                hideProgressDialog();
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                shareWX(bitmap);
                hideProgressDialog();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Same loading flow as the chat share, except that a failed load only shows a toast and no
     * timeline share is sent.
     */
    private void getVideoImage_shareWXCircle(String imgUrl) {
        ImageLoaderUtil.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                showProgressDialog();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                hideProgressDialog();
                ToastUtil.showMessage("分享图片加载失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                shareWXCircle(bitmap);
                hideProgressDialog();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * 分享当前网页到微信
     */
    private void shareWX(Bitmap bitmap) {
        // Builds a mini-program card. For example, videoId 42 and user id 7 give the path
        // pages/index/index?videoId=42&designerid=7.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.home.example";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "pages/index/index?videoId=" + videoId + "&designerid=" + AccountManager.getInstance().getUser().getId();            //小程序页面路径
        LogUtil.trace("path = " + miniProgramObj.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = videoTitle;                    // 小程序消息title
        Bitmap thumbBmp = null;
        // Without a downloaded image, the bundled thumbnail drawable is decoded here, and it is
        // recycled further down once the request is sent.
        if (bitmap == null) {
            thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_manual_thumb);
            // The chat card passes 128000 to getBitmapContent, while the timeline share passes
            // 32000.
            msg.thumbData = Utils.getBitmapContent(thumbBmp, 128000, true);// 小程序消息thumbData
        } else {
            msg.thumbData = Utils.getBitmapContent(bitmap, 128000, true);// 小程序消息thumbData
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        wxapi.sendReq(req);
        // Recycling waits until after sendReq; by then thumbData already holds the byte array
        // taken from the bitmap.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            thumbBmp.recycle();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 分享当前网页到朋友圈
     */
    private void shareWXCircle(Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        // String.format fills the detail page link with the stored videoId and the current user's
        // id, in that order, for example id=42 and designerId=7.
        webpage.webpageUrl = String.format("https://h5.example/pages/guidanceManual/video/detail.html?is_type=pyq&id=%s&designerId=%s", videoId, AccountManager.getInstance().getUser().getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = videoTitle;
        msg.thumbData = Utils.getBitmapContent(bitmap, 32000, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
        // The loaded image is recycled only after its thumbnail bytes are in the message.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void finish() {
        // Any finish() call first steps back through web history, so the activity closes only when
        // the web view has no earlier page.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.finish();
        }
    }
}
