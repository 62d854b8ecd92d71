/*
 * Shows a bundled About page in the base web view and registers a JavaScript bridge named mjAbout
 * that the page can post messages to. The header gets a left nav button, a fixed title and a
 * hidden right nav, and this activity listens for clicks on the title.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.http.task.BaseSimpleTask;
import com.selvelin.cloud.toolkit.HHWebViewClient;
import com.jiamm.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseWebViewActivity implements View.OnClickListener{

    private final int clean_cache_hits = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps the right button's space, so the title stays where it
        // would be with both buttons present.
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_head_title.setText("关于");
        mjsdk_nav_right.setVisibility(View.INVISIBLE);

        mjsdk_head_title.setOnClickListener(this);

        JavaScriptObject mJSObject = new JavaScriptObject();
        // The page reaches the bridge as window.mjAbout. Only methods marked @JavascriptInterface
        // are callable from the page.
        jia_web.addJavascriptInterface(mJSObject, "mjAbout");

        jia_web.setWebChromeClient(new WebChromeClient() {});
        jia_web.setWebViewClient(new HHWebViewClient(activity));
        jia_web.loadUrl("file:///android_asset/res/web/About.html");

        // This runs as soon as loading starts, so the progress dialog is dismissed without waiting
        // for the page to finish.
        hideProgressDialog();
    }


    /**
     * Being static, the bridge holds no reference to the activity. It only logs and parses what
     * the page sends.
     */
    private static class JavaScriptObject {
        @JavascriptInterface
        public void JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);

            try {
                // A message that is not valid JSON throws JSONException, which is caught below and
                // only printed.
                JSONObject object = new JSONObject(msg);
                String cmd = object.optString("cmd");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public void onClick(View v) {

    }

    /**
     * 上传数据
     */
    private void toUPloadData() {

        new BaseSimpleTask<Integer>() {
            @Override
            protected void myOnPreExecute() {
                showProgressDialog("正在上传数据...");
            }
            @Override
            protected Integer myDoInBackground(Object... param) {
                String path = Utils.getMySystemPath();
                String phone = AccountManager.getInstance().getUser().getPhone();
                String outPath = Environment.getExternalStorageDirectory().getPath() + "/"+phone+".zip";
                try {
                    Utils.zip(path, outPath);
                    File uploadFile = new File(outPath);
                    String ip = GPActionCode.IP;

                } catch (IOException e) {
                    e.printStackTrace();
                }


                return -1;
            }

            @Override
            protected void myOnPostExecute(Integer r) {
                hideProgressDialog();
                ToastUtil.showMessage(r==0?"上传成功！":String.format("上传失败，错误码：%d", r));
            }
        }.execute();
    }

}
