/*
 * Shows a tutorial page in an HHWebview with a fixed title and the right-hand text button hidden.
 * finish is overridden so that going back steps through the web view history, and the activity
 * closes only when there is no earlier page.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.widget.HHWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CustomerCourseActivity extends BaseActivity {


    @BindView(R.id.web_view)
    HHWebview web_view;
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_quote_generalize_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }



    private void initView(){
        mjsdk_head_title.setText("获客教程");
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        web_view.loadUrl("https://app.example/pages/blasting/tutorial.html");
        mjsdk_nav_right_txt.setVisibility(View.GONE);
    }

    /**
     * Any call to finish goes back one page while history exists, so closing from code may take
     * several calls.
     */
    @Override
    public void finish() {
        // Back navigates inside the web page before closing the screen
        if (web_view.canGoBack()){
            web_view.goBack();
        }else {
            super.finish();
        }
    }
}
