/*
 * Shows an article page in a WebView and lets the page start sharing an article to WeChat, either
 * as a mini-program card in a chat or as a web page on the timeline. The page calls
 * jsInteractionApp through the "jsObj" bridge with a JSON payload. The payload fields are stored
 * on the activity, and a SHARE_WHAT message moves control to the main thread to open the share
 * dialog. Picking chat or timeline loads the share image with Glide and keeps the bitmap in
 * mBitmap. A DOWNLOAD_COMPLETE_WHAT message then carries the choice in arg1 to shareWX or
 * shareWXCircle.
 */
package com.selvelin.cloud.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.dialog.CustomShareDialog;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.HHWebview;
import com.jiamm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class EssayActivity extends BaseActivity {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;

    @BindView(R.id.web_view)
    HHWebview web_view;

    /**
     * Created in initView on the UI thread, so its messages are handled on the main looper. The
     * bridge and Glide callbacks post to it to reach UI code.
     */
    private MyHandler mHandler;

    private JavaScriptObject mJSObject;
    private CustomShareDialog customShareDialog;
    private IWXAPI wxapi;  // 微信

    // 分享需要的图片url、标题、链接
    private String shareEssayImage;
    private String shareEssayTitle;
    private String shareEssayUrl;
    /**
     * The page's "articleid" value, used in both the mini-program path and the timeline URL. It
     * stays null until the page sends a share message.
     */
    private String articleId;
    // 图片bitmap
    private Bitmap mBitmap;

    /**
     * Message codes for MyHandler: open the dialog, image loaded (arg1 holds the share type), or
     * image failed.
     */
    private static final int SHARE_WHAT = 1;
    private static final int DOWNLOAD_COMPLETE_WHAT = 10;
    private static final int DOWNLOAD_FAIL_WHAT = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_essay_activity);
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses the bound web_view and title views.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        mHandler = new MyHandler(this);
        mJSObject = new JavaScriptObject();
        customShareDialog = new CustomShareDialog();

        // Script must be enabled for the page to reach the bridge, which the page calls as
        // jsObj.jsInteractionApp(...).
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.addJavascriptInterface(mJSObject, "jsObj");
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        mjsdk_head_title.setText("文章获客");

         // The current user's id fills the id query parameter, so the list is loaded for that
         // user.
         String url = String.format("https://articles.example/pages/article/index.html?id=%s&is_weiliao=false",
                 AccountManager.getInstance().getUser().getId());
        web_view.loadUrl(url);
    }

    private void initListener() {
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once the page reports its title, it replaces the fixed header text set in
                // initView.
                mjsdk_head_title.setText(title);
            }
        });
    }

    /**
     * Steps back through the WebView history first and closes the activity only when there is no
     * earlier page. A single finish call may therefore only go back one page.
     */
    @Override
    public void finish() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.finish();
        }
    }

    private class JavaScriptObject {

        public JavaScriptObject() {
        }

        /**
         * Page script calls this on a WebView thread rather than the UI thread, so it only stores
         * fields and posts SHARE_WHAT. An empty msg is ignored, and a missing key leaves its field
         * null. Example: {"img":"a.png","title":"T","articleid":"42"} sets articleId to "42" and
         * the title to "T".
         */
        @JavascriptInterface
        public void jsInteractionApp(String msg) {
            LogUtil.trace("jsInteractionApp, msg:" + msg);
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = JSONObject.parseObject(msg);
                shareEssayImage = jsonObject.getString("img");
                shareEssayTitle = jsonObject.getString("title");
                shareEssayUrl = jsonObject.getString("url");
                articleId = jsonObject.getString("articleid");
                mHandler.sendEmptyMessage(SHARE_WHAT);
            }
        }
    }

    // 弹出分享对话框
    private void share() {
        // The icon and the text of each option do the same thing: type 1 means chat, 2 means
        // timeline, and any other view does nothing.
        customShareDialog.show(this, new CustomShareDialog.ResultHandler() {
            @Override
            public void handle(View v) {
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
                    default:
                        break;
                }
            }
        });
    }

    // 下载图片
    private void downloadImage(final int type) {
        // Both callbacks report through mHandler, so the share or the error toast runs on the main
        // thread. The share type travels in arg1 because the bitmap itself goes through the shared
        // mBitmap field.
        Glide.with(activity).asBitmap().load(shareEssayImage).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mBitmap = resource;
                Message message = mHandler.obtainMessage();
                message.what = DOWNLOAD_COMPLETE_WHAT;
                message.arg1 = type;
                mHandler.sendMessage(message);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL_WHAT);
            }
        });
    }

    // 分享到微信
    private void shareWX(Bitmap bitmap) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // This field, webpageUrl, holds a fallback web link, while userName and path select the
        // mini-program page.
        miniProgramObject.webpageUrl = "http://www.homepage.example"; // 兼容低版本的网页链接
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = "gh_xxxxxxxxxxxx";     // 小程序原始id
        // Example: with user id 7 and articleId "42", the path is
        // pages/index/index?designerid=7&is=1&articleid=42.
        miniProgramObject.path = "pages/index/index?designerid=" + AccountManager.getInstance().getUser().getId() + "&is=1&articleid=" + articleId;            //小程序页面路径

        LogUtil.trace("path = " + miniProgramObject.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = shareEssayTitle;                  // 小程序消息title
        // Chat cards pass a 128000 size limit for the thumbnail, four times the timeline limit.
        msg.thumbData = Utils.getBitmapContent(bitmap, 128000, true); //小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the card to a chat. The timeline share uses WXSceneTimeline
        // instead.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    // 分享到朋友圈
    private void shareWXCircle(Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        // Example: articleId "42" and user id 7 give a query of
        // type=pyq&articleId=42&is_weiliao=false&designerId=7.
        webpage.webpageUrl = String.format("https://articles.example/pages/article/indexDetail.html?type=pyq&articleId=%s&is_weiliao=false&designerId=%s", articleId, AccountManager.getInstance().getUser().getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareEssayTitle;
        // Timeline shares use a tighter 32000 thumbnail limit.
        msg.thumbData = Utils.getBitmapContent(bitmap, 32000, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a destroyed
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<EssayActivity> weakReference;

        public MyHandler(EssayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the activity has already been collected.
            if (weakReference.get() == null) {
                return;
            }
            EssayActivity activity = weakReference.get();
            switch (msg.what) {
                case SHARE_WHAT:
                    activity.share();
                    break;
                case DOWNLOAD_COMPLETE_WHAT:
                    activity.hideProgressDialog();
                    // An arg1 other than 1 or 2 only hides the progress dialog.
                    if (msg.arg1 == 1) {
                        activity.shareWX(activity.mBitmap);
                    } else if (msg.arg1 == 2) {
                        activity.shareWXCircle(activity.mBitmap);
                    }
                    break;
                case DOWNLOAD_FAIL_WHAT:
                    activity.hideProgressDialog();
                    ToastUtil.showMessage("分享图片加载失败");
                    break;
            }
        }
    }
}
