/*
 * Shows either an area list or a layout list page from the app's assets in a web view, and passes
 * the list data from string_extra to the page. The page asks for that data through the mjAreaList
 * bridge with the About_Arr command. int_extra picks the page: 0 selects the area list and 1
 * selects the layout list.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.toolkit.HHWebViewClient;
import com.selvelin.cloud.widget.HHWebview;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 面积、布局清单
 */
public class AreaListActivity extends BaseActivity {

    @BindView(R.id.jia_web)
    HHWebview jia_web;


    private JavaScriptObject mJSObject;

    /**
     * The list data as the caller passed it. It is returned to the page unchanged.
     */
    private String sListInfo;
    private int mType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_download_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mjsdk_nav_left.setVisibility(View.VISIBLE);

        mJSObject = new JavaScriptObject();
        jia_web.addJavascriptInterface(mJSObject, "mjAreaList");

        jia_web.setWebViewClient(new HHWebViewClient(this));

        sListInfo = getIntent().getStringExtra("string_extra");

        mType = getIntent().getIntExtra("int_extra", 0);
        String AreaUrl = "file:///android_asset/res/web/AreaList.html";
        // A type other than 0 or 1 keeps the area page and sets no title.
        if(mType == 0) { //面积清单
            mjsdk_head_title.setText("面积清单");
            AreaUrl = "file:///android_asset/res/web/AreaList.html";
        } else if(mType == 1) { //布局清单
            mjsdk_head_title.setText("布局清单");
            AreaUrl = "file:///android_asset/res/web/LayoutList.html";
        }

        try {
            getAssets().open(AreaUrl.replace("file:///android_asset/", "")).close();
        } catch (IOException e) {
            Log.e("mjlf","file isnt exist:"+AreaUrl);
        }
        jia_web.loadUrl(AreaUrl);
    }


    /**
     * Called on a WebView background thread, and it reads mType and sListInfo as they were set in
     * initView.
     */
    private class JavaScriptObject {
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            // The page gets an empty string for other commands, for malformed JSON, and for a type
            // other than 0 or 1.
            String result = "";
            try {
                JSONObject msgObj = new JSONObject(msg);
                String cmd = msgObj.optString("cmd");
                if (cmd.equals("About_Arr")) {
                    if(mType == 0 || mType == 1) {  // 面积清单、布局清单处理
                        result = sListInfo;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
