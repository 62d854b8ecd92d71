/*
 * Common base for the app's activities. onCreate sets the status bar, registers the instance with
 * AppManager, creates the handler, stores the instance in a static field, sets up toasts and looks
 * up an optional shared header. Subclasses then get a lazily built loading dialog whose show and
 * hide calls do nothing after onDestroy, and a delayed soft-keyboard request that goes from a
 * Timer thread to the handler. It also offers navigation-bar hiding and XRecyclerView setup,
 * reports resume and pause to Umeng analytics, and passes activity results on to fragments.
 */
package com.selvelin.cloud.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.FragmentUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AppManager;
import com.selvelin.cloud.dialog.LoadingDialog;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.StatusBarUtil;
import com.selvelin.cloud.util.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Takes the runtime subclass's simple name, so log traces show which activity they come from.
     */
    private final String TAG = getClass().getSimpleName();
    private boolean isSwipeBackEnable = true;
    /**
     * Created in onCreate; hintInputMethod needs it, so that call is valid only after onCreate.
     */
    private MyHandler mHandler;
    protected RelativeLayout mjsdk_common_header;
    protected TextView mjsdk_head_title;
    protected TextView mjsdk_nav_right_txt;
    protected TextView mjsdk_nav_right4;
    protected ImageButton mjsdk_nav_right;
    protected ImageButton mjsdk_nav_left;

    public FragmentManager fragmentManager;
    protected LoadingDialog progressDialog;
    /**
     * Set to true in onDestroy; the dialog methods check it.
     */
    public boolean isDestroyed;

    public Map<View, Integer> map = new HashMap<>();

    /**
     * Holds the instance most recently created or resumed. getActivity and footer inflation use
     * this rather than the current object.
     */
    protected static BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);
        AppManager.addActivity(this);
        fragmentManager = getSupportFragmentManager();
        mHandler = new MyHandler(this);
        activity = this;
        isDestroyed = false;

        ToastUtil.init(this);

        // Runs inside onCreate, so the header is found only if its views are already in the
        // content view at this point; otherwise every header field stays null.
        initNaV();
    }

    /**
     * Returns the instance most recently created or resumed, which may not be the caller, and null
     * before any onCreate.
     */
    public static Activity getActivity() {
        return activity;
    }

    private void initNaV() {
        mjsdk_nav_left  = (ImageButton) findViewById(R.id.mjsdk_nav_left);
        // Without the left nav button the other header fields are never looked up, so subclasses
        // must null-check all of them.
        if (mjsdk_nav_left == null) {
            return;
        }
        mjsdk_nav_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        mjsdk_head_title = (TextView) findViewById(R.id.mjsdk_head_title);
        mjsdk_nav_right_txt = (TextView) findViewById(R.id.mjsdk_nav_right_txt);
        mjsdk_nav_right4 = (TextView) findViewById(R.id.mjsdk_nav_right4);
        mjsdk_nav_right = (ImageButton) findViewById(R.id.mjsdk_nav_right);
        mjsdk_common_header = (RelativeLayout) findViewById(R.id.mjsdk_common_header);

    }

    /**
     * 关闭当前页面
     */
    public void onBackClick(View view) {
        // Default action for the header back button; subclasses override it to change back
        // behaviour.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button pops the fragment back stack first and finishes the activity only when
        // there was nothing to pop.
        if (item.getItemId() == android.R.id.home) {
            if (!fragmentManager.popBackStackImmediate()) {
                finish();
            }
        }
        // Returns true for every item, so items not handled here are still reported as consumed.
        return true;
    }

    protected void hideNavigation(Activity context) {
        // setSystemUiVisibility replaces the whole flag value, so on API 19 and later the
        // immersive-sticky set fully overwrites the flags set just before.
        hideNavigation16(context);
        if (Build.VERSION.SDK_INT >= 19) {
            hideNavigation19(context);
        }
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideNavigation14(Activity context) {
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 非沉浸式隐藏虚拟按键
     */
    private void hideNavigation16(Activity context) {
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        context.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 4.4版本隐藏虚拟按键（沉浸式）
     */
    private void hideNavigation19(Activity context) {
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    protected void hintInputMethod(final EditText et) {
        // The Timer runs the task once after 200 ms on its own thread. The task only posts message
        // 1 to the main-thread handler, which does the focus and keyboard work, and cancelling the
        // timer ends its thread.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = et;
                mHandler.sendMessage(message);
                timer.cancel();
            }
        };
        timer.schedule(task, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        /*友盟统计*/
        MobclickAgent.onResume(this);
        LogUtil.trace(TAG, "# onResume() invoked!!");
    }

    @Override
    protected void onPause() {
        super.onPause();
                 /*友盟统计*/
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by showProgressDialog and hideProgressDialog so they do nothing after
        // destruction.
        isDestroyed = true;
        // Releases the Umeng share resources held for this activity.
        UMShareAPI.get(this).release();
        LogUtil.trace(TAG, "# onDestroy() invoked!!");
    }


    /**
     * Static, holding the activity only weakly, so queued messages do not keep a destroyed
     * activity in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast relies on the handler being built with a BaseActivity, as onCreate does.
            BaseActivity activity = (BaseActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Makes the EditText focusable, focuses it and asks the input method to show
                    // the keyboard for it.
                    case 1:
                        if (msg.obj != null && msg.obj instanceof EditText) {
                            EditText et = (EditText) msg.obj;
                            et.setFocusable(true);
                            et.setFocusableInTouchMode(true);
                            et.requestFocus();
                            InputMethodManager m = (InputMethodManager)
                                    et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            m.showSoftInput(et, 0);
                        }
                        break;
                    // Hides the keyboard using the EditText's window token.
                    case 2:
                        if (msg.obj != null && msg.obj instanceof EditText) {
                            EditText et = (EditText) msg.obj;
                            InputMethodManager m = (InputMethodManager)
                                    et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            m.hideSoftInputFromWindow(et.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;

                    default:

                        break;
                }
            }
        }

    }


    /**
     * Creates the dialog on first use and resets the message to the default text each time; a
     * dialog already showing just gets its text updated.
     */
    public void showProgressDialog() {
        if (isDestroyed) {
            return;
        }
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.setMessage("请稍候...");

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Same as the no-argument version but uses the caller's message.
     */
    public void showProgressDialog(String msg) {
        if (isDestroyed) {
            return;
        }
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Skips the dismiss when the static instance is null or this activity is
                // destroyed; any exception from the dialog is printed and swallowed.
                if (activity != null && !isDestroyed) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressDialog() {
        // Built on this instance's window.
        progressDialog = new LoadingDialog(this);
        // Not cancelable by the default means, but the key listener below still closes it on back.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismiss, including one from the back key, calls the onProgressDlgDismiss
                // hook.
                onProgressDlgDismiss();
            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Acts only on the key-down of the back key; returning false lets the event
                // continue to the dialog's default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 进度对话框消失时回调
     */
    public void onProgressDlgDismiss() {
    }


    protected void initXRecyclerView(XRecyclerView xRecyclerView) {
        //设置下拉刷新出的箭头
        xRecyclerView.setArrowImageView(R.drawable.ic_pull_arrow);
        // The footer is inflated through the static instance, not this one, and starts hidden at
        // the full screen width.
        View footView = LayoutInflater.from(activity).inflate(R.layout.footer_more_loading, null);
        footView.setVisibility(View.GONE);
        footView.setMinimumWidth(Utils.initScreenSize(activity).widthPixels);
        xRecyclerView.setFootView(footView);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layout);
    }


    public void setSwipeBackEnable(boolean enable) {
        this.isSwipeBackEnable = enable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to fragments through FragmentUtil so they can handle requests they
        // started.
        FragmentUtil.onActivityResultInFragment(this, requestCode, resultCode, data);
    }
}
