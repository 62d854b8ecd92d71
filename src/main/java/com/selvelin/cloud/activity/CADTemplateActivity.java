/*
 * Hosts a drawing-template web page in the base activity's WebView and keeps the native title bar
 * in step with the page number that the web content reports. Through the JavaScript bridge
 * registered as mjCADTemplate, the page requests login data, reports its current page or asks to
 * close. Bridge calls arrive off the UI thread, so page changes are posted to MyHandler, which
 * updates the title and the right text button, and closePage goes through runOnUiThread. Back
 * presses ask the page to step back while mCurrPage is above 1; otherwise the base activity
 * handles them.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CADTemplateActivity extends BaseWebViewActivity {
    /**
     * These values serve both as MyHandler message codes and as page numbers reported by the page.
     */
    private static final int GOTO_PAGE_1                            = 1;  //第一页
    private static final int GOTO_PAGE_2                            = 2;  //第2页

    private CADTemplateActivity.MyHandler mHandler;          //处理子线程消息

    private CADTemplateActivity.JavaScriptObject mJSObject;
    /**
     * Starts at 1 and is written both by bridge calls (curr_page) and by back clicks on the UI
     * thread.
     */
    private int mCurrPage                                   = GOTO_PAGE_1;

    /**
     * Static with a WeakReference so queued messages don't keep a destroyed activity reachable; a
     * cleared reference makes handleMessage return.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CADTemplateActivity> weakReference;

        public MyHandler(CADTemplateActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) {
                return;
            }
            CADTemplateActivity a    = weakReference.get();
            // Page 1 hides the right text button; page 2 shows it labelled for finishing, and
            // clicking it calls finish. Other codes are ignored.
            switch (msg.what)
            {
                case CADTemplateActivity.GOTO_PAGE_1:
                {
                    a.mjsdk_head_title.setText("订制图纸模板");
                    a.mjsdk_nav_right_txt.setVisibility(View.GONE);
                    break;
                }
                case CADTemplateActivity.GOTO_PAGE_2:
                {
                    a.mjsdk_head_title.setText("预览");
                    a.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
                    a.mjsdk_nav_right_txt.setText("完成");
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("订制图纸模板");
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_nav_right_txt.setVisibility(View.GONE);

        mJSObject = new CADTemplateActivity.JavaScriptObject();
        // Created on the UI thread, so this Handler uses the main Looper and its messages can
        // touch views.
        mHandler = new CADTemplateActivity.MyHandler(this);

        // The name given here must match the object name that the page's script calls.
        jia_web.addJavascriptInterface(mJSObject, "mjCADTemplate");
        jia_web.setWebChromeClient(new WebChromeClient(){
        });
        jia_web.loadUrl("https://app.example/pages/guidanceManual/drawing/index.html");

        // The progress dialog is hidden right after loading starts, not when the page finishes.
        hideProgressDialog();
    }

    @OnClick({R.id.mjsdk_nav_right_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjsdk_nav_right_txt: {
                // The right text button is visible only on page 2, so this finish happens from the
                // preview.
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        // With mCurrPage at 2 it drops to 1, the header returns to the page-1 state, and the page
        // receives {"cmd":"switchPage","pageNum":1}.
        if (mCurrPage > GOTO_PAGE_1) {
            JSONObject params = new JSONObject();
            try {
                params.put("cmd", "switchPage");
                params.put("pageNum", --mCurrPage);
                mHandler.sendEmptyMessage(GOTO_PAGE_1);

                // The JSON text is placed inside single quotes in a javascript: URL that calls the
                // page's callbackFromClient.
                String url = String.format("javascript:callbackFromClient('%s')", params.toString());
                jia_web.loadUrl(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            super.onBackClick(view);
        }
    }

    private class JavaScriptObject {
        public JavaScriptObject() {
        }

        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject params = new JSONObject();
            JSONObject jsonObject = null;

            try {
                params.put("errorCode", 0);

                jsonObject = new JSONObject(msg);
                String cmd = jsonObject.optString("cmd");
                if (cmd.equals("req_token")) {
                    //获取登陆用户信息
                    params.put("token", AccountManager.getInstance().getToken());
                    // A blank name is sent as ""; this branch assumes AccountManager holds a user.
                    params.put("name", TextUtils.isEmpty(AccountManager.getInstance().getUser().getName()) ? "" : AccountManager.getInstance().getUser().getName());
                    params.put("phone", AccountManager.getInstance().getUser().getPhone());
                    params.put("baseUrl", GPActionCode.IP);
                    params.put("identifier", Utils.getPackageName());
                }
                else if (cmd.equals("curr_page")) {
                    // optInt yields 0 when pageNum is absent; that value is stored but posts no
                    // message, so the title keeps its previous state.
                    mCurrPage = jsonObject.optInt("pageNum");
                    if (mCurrPage == GOTO_PAGE_1) {
                        mHandler.sendEmptyMessage(GOTO_PAGE_1);
                    }
                    else if (mCurrPage == GOTO_PAGE_2) {
                        mHandler.sendEmptyMessage(GOTO_PAGE_2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params.toString();
        }

        @JavascriptInterface
        public void closePage() {
            // finish is moved to the UI thread because bridge methods run on a background thread.
            runOnUiThread(() -> finish());
        }
    }


}
