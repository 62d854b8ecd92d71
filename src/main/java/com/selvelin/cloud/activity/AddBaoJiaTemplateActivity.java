/*
 * Opens a remote page for adding a construction item to a quote template, with page parameters
 * taken from the launching intent. The page talks back through the mjCADTemplate bridge: it asks
 * for the login token and page parameters with the req_token command, and it calls closePage when
 * done. closePage asks the injected presenter for the material list. getRelateElement, this
 * activity's side of the presenter contract, stores that list in shared preferences under
 * MaterialRoadWork and finishes with RESULT_OK.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerTemplateActivityComponent;
import com.selvelin.cloud.di.modules.TemplateActivityModule;
import com.selvelin.cloud.presenter.TemplateActivityContract;
import com.selvelin.cloud.presenter.TemplateActivityPresenter;
import com.selvelin.cloud.util.LogUtil;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBaoJiaTemplateActivity extends BaseWebViewActivity  implements View.OnClickListener, TemplateActivityContract.View{

    /**
     * Package-visible so the Dagger members injector can assign it. It stays null until the
     * injection in onCreate.
     */
    @Inject
    TemplateActivityPresenter presenter;

    /** 模板页面类型 */
    private int type;

    /** 材料ID  */
    private String materialId;

    /**
     * Read from int_extra2 with a default of 0. It always goes into the URL, but it goes into the
     * req_token reply only when positive.
     */
    private int position;

    /**
     * Read from boolean_extra. When true it forces params=2 in the URL and adds other="1" to the
     * req_token reply.
     */
    private boolean isOther;



    private AddBaoJiaTemplateActivity.JavaScriptObject mJSObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the page starts loading, so presenter is already set by the time
        // the page can call closePage.
        DaggerTemplateActivityComponent.builder().templateActivityModule(new TemplateActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);
        initView();
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    private void initView() {
        mjsdk_head_title.setText("添加施工项");
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_nav_right_txt.setVisibility(View.GONE);
        mjsdk_nav_right_txt.setOnClickListener(this);

        // Bridge methods are called on a WebView background thread, not the UI thread.
        mJSObject = new AddBaoJiaTemplateActivity.JavaScriptObject();
        jia_web.addJavascriptInterface(mJSObject, "mjCADTemplate");

        jia_web.setWebChromeClient(new WebChromeClient() {
        });
        hideProgressDialog();


        // Missing extras fall back to 0, null, 0 and false.
        type = getIntent().getIntExtra("int_extra", 0);
        materialId = getIntent().getStringExtra("string_extra");
        position = getIntent().getIntExtra("int_extra2", 0);
        isOther = getIntent().getBooleanExtra("boolean_extra", false);

        LogUtil.trace("Type = " + type);

        String bodyUrl = "https://lf.vendor.example/pages/guidanceManual/addBuild/index.html?params=%s&type=%s&material=%s&position=%s";
        // isOther wins over type. For example, isOther=false and type=6 give 3, isOther=true gives
        // 2 whatever the type, and anything else gives 1.
        int params = isOther ? 2 : type == 6 ? 3 : 1;
        // Every value is formatted with %s, so a null materialId becomes the text "null". For
        // example, params 1, type 6, no material and position 0 give
        // …params=1&type=6&material=null&position=0.
        String urlAddress =  String.format(bodyUrl, params, type, materialId, position);

        jia_web.loadUrl(urlAddress);
    }


    /**
     * Non-static so the reply can read this activity's type, position, isOther and materialId.
     */
    private class JavaScriptObject {
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject result = new JSONObject();
            try {
                // errorCode is put before parsing, so malformed input and unknown commands still
                // return {"errorCode":0}.
                result.put("errorCode", 0);
                JSONObject msgObj = new JSONObject(msg);
                String cmd = msgObj.optString("cmd");
                if (cmd.equals("req_token")) {
                    // 网页请求token时，返回token及页面参数
                    result.put("token", AccountManager.getInstance().getToken());
                    result.put("type", type);
                    // The page gets position, other and material only when they carry a value, and
                    // it gets type always.
                    if(position > 0) result.put("position", position);
                    if(isOther) result.put("other", "1");
                    if(!TextUtils.isEmpty(materialId)) result.put("material", materialId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }


        @JavascriptInterface
        public void closePage() {
            // Closing triggers a material list request, and the activity finishes only when the
            // result arrives in getRelateElement.
            initMaterialList();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjsdk_nav_right:
                finish();
                break;
        }
    }


    @Override
    public void getRelateElement(String elementList) {
        // The list is kept as the raw string under MaterialRoadWork. The caller gets only
        // RESULT_OK with no data and must read the list back from preferences.
        SPUtil.getInstance(this).setSP("MaterialRoadWork", elementList);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 更新材料列表
     */
    private void initMaterialList() {
        presenter.getMaterialList(AccountManager.getInstance().getToken());
    }
}
