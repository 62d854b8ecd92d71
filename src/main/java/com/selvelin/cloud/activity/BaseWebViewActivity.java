/*
 * Hosts a web page in an HHWebview and gives it a JavaScript bridge, "mjwebViewObj", whose one
 * method takes a JSON command and returns a JSON reply. Depending on "cmd", the bridge returns the
 * login token, shares a link through Umeng to WeChat or Moments, places a phone call, opens VIP
 * purchase pages, or recolours the header. Recolouring is handed to a Handler so the header views
 * change on the thread that created it. The header's title and colours also come from a
 * per-page-type config file, and page titles feed the header through the WebChromeClient. A local
 * broadcast receiver and a WeChat API handle are set up in initView and released or left in
 * onDestroy, and finish tears the WebView down before the activity closes.
 */
package com.selvelin.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.toolkit.HHWebViewClient;
import com.selvelin.cloud.util.UmengAppUtil;
import com.selvelin.cloud.widget.HHWebview;
import com.jiamm.utils.CommonUtil;
import com.jiamm.utils.MJSdkImageDownLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until then and set to null again by
     * releaseWebview.
     */
    @BindView(R.id.jia_web)
    HHWebview jia_web;

    /**
     * Bridge object registered with the page; its method runs on a WebView background thread, not
     * the UI thread.
     */
    protected JavaScriptObject mJSObject;
    /**
     * Created in initView on the UI thread, so messages posted to it from the bridge are handled
     * on that thread.
     */
    private MyHandler mHandler;
    /**
     * This activity typed as BaseActivity, used by the handler and the VIP purchase calls.
     */
    BaseActivity myAction;
    private String orderId;
    private String verityCode;
    private boolean verityCodeValid;
    /**
     * Key into defaultPageConfig.json; defaultConfig has no effect unless this is non-empty before
     * initView runs.
     */
    public String pageType;
    /**
     * Fallback header title, taken from the page config and used when a page reports no title or
     * the page type is "agreement".
     */
    public String defaultName = "";
    /**
     * WeChat API handle, created and registered with the app id in initView.
     */
    private IWXAPI api;
    /**
     * Link, title, description, image URL, cache id and target of the last share request, set by
     * the bridge and read later by sharedWx, possibly from a download callback.
     */
    protected String url;
    protected String title;
    protected String desc;
    protected String img;
    protected String shareId;
    protected String sharedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and ButterKnife.bind runs before initView,
        // because initView uses jia_web and the header views at once.
        setContentView(R.layout.jia_download_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the header, the JS bridge, the page config, the WebView clients, the pay-success
     * receiver and the WeChat API, in that order.
     */
    private void initView() {
        myAction = this;
        mHandler = new MyHandler(this);
        // The dialog shown here is hidden when onProgressChanged reaches 100.
        showProgressDialog();

        // The header views are not declared here, so they come from the base class and must
        // already be bound.
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_head_title.setText("");
        mjsdk_nav_right.setVisibility(View.INVISIBLE);

        mJSObject = new JavaScriptObject();
        // The name "mjwebViewObj" is the global the page's script uses to call JsCallback_onJSMsg.
        jia_web.addJavascriptInterface(mJSObject, "mjwebViewObj");

        defaultName = "";
        // Runs before initWebSetting, so defaultName is ready when the first onReceivedTitle
        // arrives.
        defaultConfig();

        initWebSetting();

        verityCodeValid = false;

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
        // onDestroy unregisters it.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_wx_pay_succeed");
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, myIntentFilter);
        api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        api.registerApp(GPActionCode.WeiXin_AppId);
    }

    /**
     * Reacts only to "action_wx_pay_succeed" and then calls getBuyStatus.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_wx_pay_succeed")) {
               getBuyStatus();
            }
        }
    }

    /**
     * Looks up pageType in a JSON object keyed by page type, each entry giving backgroundColor,
     * fontColor and title. For example
     * {"agreement":{"backgroundColor":"#FFFFFF","fontColor":"#333333","title":"Terms"}} with
     * pageType "agreement" gives a white header, dark grey title, icon and text, and sets
     * defaultName to "Terms".
     */
    protected void defaultConfig(){
        String json = Utils.readRate(Utils.getMySystemPath() + "res/web/defaultPageConfig.json"); //read page config json file
        // An empty file or a page type not in the file leaves the header as initView set it.
        if (!json.isEmpty()) {
            if( pageType != null && !pageType.isEmpty() ) {
                try {
                    JSONObject jsonObjectBase = new JSONObject(json);
                    if (jsonObjectBase.has(pageType)) {
                        JSONObject obj = jsonObjectBase.optJSONObject(pageType);
                        String color =  obj.optString("backgroundColor");
                        String color1 = obj.optString("fontColor");
                        String title = obj.optString("title");
                        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and named colours.
                        int iColor = Color.parseColor(color);
                        int iColor1 = Color.parseColor(color1);
                        mjsdk_head_title.setTextColor(iColor1);
                        mjsdk_common_header.setBackgroundColor(iColor);
                        mjsdk_nav_left.setColorFilter(iColor1);
                        mjsdk_head_title.setText(title);
                        defaultName = title;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getBuyStatus() {
    }

    /**
     * Installs a chrome client for prompts, progress and titles, plus an HHWebViewClient for
     * navigation.
     */
    protected void initWebSetting() {
        jia_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Every prompt is confirmed and reported as handled, so no prompt dialog is ever
                // shown.
                if (defaultValue.contains("File") || message.contains("File")) {
                    result.confirm();
                } else {
                    result.confirm();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a full load hides the progress dialog.
                if (newProgress == 100){
                    hideProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Agreement pages always keep the configured name; other pages show their own
                // title, and an empty title falls back to defaultName.
                if (!TextUtils.isEmpty(title)) {
                    if ("agreement".equals(pageType)) {
                        mjsdk_head_title.setText(defaultName);
                    } else {
                        mjsdk_head_title.setText(title);
                    }
                } else {
                    mjsdk_head_title.setText(defaultName);
                }
            }
        });
        jia_web.setWebViewClient(new HHWebViewClient(this));
    }

    /**
     * The WebView is released before super.finish, so it is torn down whether the activity closes
     * by the back key, the nav button or code.
     */
    @Override
    public void finish() {
        releaseWebview();
        super.finish();
    }

    /**
     * Detaches the view from its parent first, since a WebView should be out of the view tree
     * before destroy, then blanks it, drops both clients, destroys it and clears the field.
     */
    private void releaseWebview() {
        if (jia_web != null) {
            jia_web.clearHistory();
            ((ViewGroup) jia_web.getParent()).removeView(jia_web);
            jia_web.loadUrl("about:blank");
            jia_web.stopLoading();
            jia_web.setWebChromeClient(null);
            jia_web.setWebViewClient(null);
            jia_web.destroy();
            jia_web = null;
        }
    }

    /**
     * Back key presses go to page history first; only with no history left does the default
     * handling close the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && jia_web.canGoBack()) {
            jia_web.goBack();
            // Hook called after each in-page back step; it is empty here, and subclasses may
            // override it.
            shareArticleEnd();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Same rule as the back key, for the header's left nav button.
     */
    @Override
    public void onBackClick(View v) {
        if (jia_web.canGoBack()) {
            jia_web.goBack();
            shareArticleEnd();
        } else {
            finish();
        }
    }

    /**
     * Every reply is a JSON string that starts as {"errorCode":0}, and commands add fields to it.
     * For example {"cmd":"req_token"} returns errorCode, token, baseUrl and curVersion.
     */
    protected class JavaScriptObject {
        //JS文件使用此处的String参数msg
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);

            int retErrorCode = 0;
            JSONObject retObject = new JSONObject();
            try {
                // errorCode goes in before msg is parsed, so a message that isn't JSON or an
                // unknown cmd still returns {"errorCode":0}.
                retObject.put("errorCode", retErrorCode);
                JSONObject jsonObject = new JSONObject(msg);
                String cmdStr = jsonObject.optString("cmd");
                if( cmdStr.equals("req_token") ) {
                    String token = AccountManager.getInstance().getToken();
                    retObject.put("token",token);
                    retObject.put("baseUrl", GPActionCode.IP);
                    retObject.put("curVersion", Utils.getVersionName());
                } else if(
                        cmdStr.equals("share_wx") ||
                        cmdStr.equals("share_pyq") ||
                        cmdStr.equals("shareArticle")
                ) {
                    // The share fields are stored before branching, because sharedWx reads them
                    // later, and the download path calls it from a callback.
                    sharedType = cmdStr;
                    url = jsonObject.optString("url");
                    title = jsonObject.optString("title");
                    desc = jsonObject.optString("desc");
                    img = jsonObject.optString("img");
                    shareId = jsonObject.optString("id");

                    // Article shares always go to Moments and go through shareArticleStart instead
                    // of sharing at once.
                    if (cmdStr.equals("shareArticle")) { //文章分享, 分享到朋友圈
                        sharedType = "share_pyq";
                        shareArticleStart();
                    } else {
                        // With no image URL the share goes out at once, and sharedWx uses the
                        // launcher icon as the thumbnail.
                        if (TextUtils.isEmpty(img)) {
                            sharedWx(null);
                        } else {
                            // Thumbnails are cached as files named by the share id under jmm/cache
                            // on external storage, so a share id reuses its earlier download.
                            String cacheRootDir = Environment.getExternalStorageDirectory() + "/jmm/cache";
                            String cacheDir = cacheRootDir + "/" + shareId;
                            File photoFolder = new File(cacheRootDir);
                            if (!photoFolder.exists()) {
                                photoFolder.mkdirs();
                            }
                            if (CommonUtil.isFileExists(photoFolder, shareId)) { //cache yet
                                Bitmap bmp = CommonUtil.getBitmapFromPath(cacheDir);
                                sharedWx(bmp);
                            } else { // cache not yet
                                // down load img thumbnail
                                MJSdkImageDownLoader imageDownLoader = new MJSdkImageDownLoader(activity, cacheRootDir);
                                // The share is sent from the loader callback once the bitmap
                                // arrives, so the bridge returns before sharing happens.
                                imageDownLoader.loadImage(0, img, cacheDir, shareId, 200, new MJSdkImageDownLoader.AsyncImageLoaderListener() {
                                    @Override
                                    public void onImageLoader(int threadId, Bitmap bitmap) {
                                        sharedWx(bitmap);
                                    }
                                });
                            }
                        }
                    }
                } else if(cmdStr.equals("callUp")) {
                    String phoneStr = jsonObject.optString("phone");
                    Utils.callPhone(activity, phoneStr);
                } else if (cmdStr.equals("sendColor")) {
                    String bColor =  jsonObject.optString("backgroundColor");
                    String txtColor = jsonObject.optString("fontColor");
                    // Colours are parsed here on the bridge thread and only the resulting ints are
                    // sent on, so the UI work in changeColor runs on the handler's thread.
                    int iBColor = Color.parseColor(bColor);
                    int iTxtColor = Color.parseColor(txtColor);

                    Message message = mHandler.obtainMessage();
                    // 122 is the id MyHandler dispatches to changeColor; the bundle keys must
                    // match the ones changeColor reads.
                    message.what = 122;
                    Bundle bundle = new Bundle();
                    bundle.putInt("b_color_int", iBColor);
                    bundle.putInt("txt_color_int", iTxtColor);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else if (cmdStr.equals("toPay")) {
                    UserInfoBean.ResultBean userInfo = AccountManager.getInstance().getUser();
                    boolean rvalue = false;
                    // Renewal is chosen only when the user has a VIP record that reports isVip; a
                    // missing record or a non-VIP record opens the first-purchase page.
                    if (!(userInfo.getVip() == null || !userInfo.getVip().isVip())) {
                        rvalue = true;
                    }
                    if (rvalue) {
                        UmengAppUtil.renewalVip(myAction); // 续费的购买页
                    } else {
                        UmengAppUtil.openVip(myAction); // 开通的购买页
                    }
                } else if (cmdStr.equals("vip_pay")) {
                    // The "options" object goes to buyVIPCard as it is and may be null if the page
                    // omits it.
                    JSONObject obj = jsonObject.optJSONObject("options");
                    buyVIPCard(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return retObject.toString();
        }
    }

    private void buyVIPCard(JSONObject vipJsonObject) {
    }

    private void shareArticleStart() {
    }

    protected void shareArticleEnd() {
    }

    /**
     * Builds a web share from the stored url, title and desc with the given bitmap as thumbnail. A
     * null bitmap is replaced by the launcher icon.
     */
    protected void sharedWx(Bitmap imageThumbnail) { //分享
        if (imageThumbnail == null) {
            imageThumbnail = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_app); //default share icon
        }
        UMImage image = new UMImage(activity, imageThumbnail);
        UMWeb web = new UMWeb(url); //share web url
        web.setTitle(title); //title on share poster
        web.setThumb(image);  //缩略图
        web.setDescription(desc); //描述

        // Only "share_wx" goes to a WeChat chat; any other stored type, including the "share_pyq"
        // set for articles, goes to Moments.
        if (sharedType.equals("share_wx")) {
            UmengAppUtil.wx(this);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Toast.makeText(BaseActivity.activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Toast.makeText(BaseActivity.activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Toast.makeText(BaseActivity.activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
                }
            }).withText(desc).withMedia(web).share();
        }else {
            UmengAppUtil.pyq(this);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.e("TestFile","xxxxxx key = onResult");
                    Toast.makeText(BaseActivity.activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.e("TestFile","xxxxxx key = onError");
                    Toast.makeText(BaseActivity.activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.e("TestFile","xxxxxx key = onCancel");
                    Toast.makeText(BaseActivity.activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
                }
            }).withText(desc).withMedia(web).share();
        }
    }

    /**
     * Text colour tints both the title and the left nav icon, the same pairing defaultConfig uses.
     */
    protected void changeColor(Bundle bundle) {
        int txtColor = bundle.getInt("txt_color_int");
        int bColor = bundle.getInt("b_color_int");
        mjsdk_head_title.setTextColor(txtColor);
        mjsdk_common_header.setBackgroundColor(bColor);
        mjsdk_nav_left.setColorFilter(txtColor);
    }

    /**
     * Static, holding the activity only weakly, so queued messages don't keep a finished activity
     * alive.
     */
    static private class MyHandler extends Handler {
        private final WeakReference<BaseWebViewActivity> weakReference;
        /**
         * Keeps the last activity the weak reference returned, and is reused if the reference has
         * since been cleared.
         */
        private BaseWebViewActivity baseActivity;

        public MyHandler(BaseWebViewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                baseActivity = weakReference.get();
            }
            int nMsgID = msg.what;
            switch (nMsgID) {
                // Message 123 hides the progress dialog and 122 applies header colours from the
                // bundle; other ids are ignored.
                case 123: {
                    baseActivity.myAction.hideProgressDialog();

                } break;
                case 122: {
                    Bundle bundle = msg.getData();
                    baseActivity.changeColor(bundle);
                } break;
                default: {
                }
                break;
            }
        }
    }

    /**
     * Undoes the receiver registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
        }
    }

    private MyBroadcastReceiver myBroadcastReceiver;
}
