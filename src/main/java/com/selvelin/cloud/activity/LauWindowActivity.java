/*
 * Full-screen web page whose closing is controlled by the caller. initView reads the URL, the
 * canClose flag and an optional lifetime in seconds from intent extras, loads the page in an
 * HHWebview, and finishes the activity after that lifetime when one is given. While canClose is
 * false, the back key and the left title button do nothing. The page calls JsCallback_onJSMsg
 * through the "mjProcedure" object, and an "upgrade" command opens its upgradeUrl outside the app.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.toolkit.HHWebViewClient;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.widget.HHWebview;

import org.json.JSONException;
import org.json.JSONObject;

public class LauWindowActivity extends BaseActivity {
    @BindView(R.id.ver_profile)
    HHWebview ver_profile;
    private String url;
    private boolean canClose = false;
    private int activeTime = 0;
    private JavaScriptObject mJSObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_lauwindow_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // canClose defaults to false, so without the extra the page cannot be left by the user;
        // activeTime defaults to 0.
        canClose = activity.getIntent().getBooleanExtra("boolean_extra", false);
        url = activity.getIntent().getStringExtra("string_extra");
        activeTime = activity.getIntent().getIntExtra("id_extra", 0);
        mjsdk_head_title.setText("荟量房");
        ver_profile.setWebChromeClient(new WebChromeClient());
        ver_profile.setWebViewClient(new HHWebViewClient(activity));
        mJSObject = new JavaScriptObject();
        // The interface is added before loadUrl so the page's scripts can reach mjProcedure from
        // the first load.
        ver_profile.addJavascriptInterface(mJSObject, "mjProcedure");
        ver_profile.loadUrl(url);
        mjsdk_nav_right.setVisibility(View.INVISIBLE);
        if (canClose) {
            mjsdk_nav_left.setVisibility(View.VISIBLE);
        } else {
            mjsdk_nav_left.setVisibility(View.INVISIBLE);
        }

        // activeTime is in seconds; for example, 5 finishes the activity 5000 ms after initView,
        // whether or not the page has loaded.
        if (!EmptyUtils.isEmpty(activeTime)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },activeTime * 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canClose) {
                // Returning true consumes the back key, so it never reaches the default handling
                // that would close the activity.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick(View v) {
        if (!canClose) {
            return;
        }
        super.onBackClick(v);
    }
    public void finishAnim() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private class JavaScriptObject {
        @JavascriptInterface
        public void JsCallback_onJSMsg(final String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            try {
                JSONObject json = new JSONObject(msg);
                // optString returns "" for a missing cmd, so such messages are ignored; text that
                // is not JSON only prints a stack trace.
                if (json.optString("cmd").equals("upgrade")) {
                    Uri uri2 =Uri.parse(json.optString("upgradeUrl"));
                    Intent intent= new Intent(Intent.ACTION_VIEW,uri2);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves the intent to be resolved only by its
                    // action, category and URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
