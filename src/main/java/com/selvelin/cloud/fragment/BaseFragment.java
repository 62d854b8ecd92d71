/*
 * Base fragment that logs each lifecycle step, keeps the host activity once the fragment's
 * activity is created, and offers a lazily built loading dialog plus shared list setup.
 * isDestroyed is cleared when a view is created and set again when the view or the fragment is
 * destroyed; hideProgressDialog reads it so no dismissal is attempted after teardown. Subclasses
 * override the empty hooks for refresh, visibility, dialog dismissal and the network callbacks
 * they need.
 */
package com.selvelin.cloud.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.dialog.LoadingDialog;
import com.selvelin.cloud.http.okhttp.callback.RequestCallBack;
import com.selvelin.cloud.util.LogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseFragment extends Fragment implements RequestCallBack {
    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    private final String TAG = this.getClass().getSimpleName(); //tag标记
    protected LoadingDialog progressDialog; //进度对话框
    public boolean isDestroyed; //判断页面是否已被销毁
    /**
     * Null until onActivityCreated; subclasses must not read it earlier, and a host that is not a
     * BaseActivity makes the cast there throw.
     */
    public BaseActivity activity; //上下文环境
    /**
     * Starts true and onVisibility sets it true again; nothing in this class sets it false.
     */
    protected boolean isVisibleToUser = true; //页面是否可见

    //初始化 App Fragment 视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so a view re-created after onDestroyView is treated as live again.
        isDestroyed = false; // 取消页面销毁标识
        LogUtil.trace(TAG, "# onCreateView() invoked!!");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super so subclasses that call super first can use the activity right
        // after it returns.
        activity = (BaseActivity) getActivity();
        LogUtil.trace(TAG, "# onActivityCreated() invoked!!");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.trace(TAG, "# onResume() invoked!!");
        invalidateOptionsMenu(); //更新 ActionBar上的菜单按键显示
    }

    //页面被销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true; // 设置页面销毁标识
        LogUtil.trace(TAG, "# onDestroy() invoked!!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before isDestroyed is set just below, since hideProgressDialog skips dismissal
        // once that flag is true.
        hideProgressDialog(); // 视图销毁前关闭进度对话框
        isDestroyed = true;
        LogUtil.trace(TAG, "# onDestroyView() invoked!!");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.trace(TAG, "# onDetach() invoked!!");
        invalidateOptionsMenu(); //更新 ActionBar上的菜单按键显示
    }

    //更新 ActionBar上的菜单按键显示
    private void invalidateOptionsMenu() {
        // Guards against the activity field not having been set yet.
        if (activity != null) activity.invalidateOptionsMenu();
    }

    //页面被暂停
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.trace(TAG, "# onPause() invoked!!");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.trace(TAG, "# onStart() invoked!!");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.trace(TAG, "# onStop() invoked!!");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.trace(TAG, "# onAttach() invoked!!");
    }

    //子类在实现类中可回调
    public <T> void onCallBack(CallBack<T> callBack, T t) {
        // Runs the callback with the value unchanged; callBack must not be null.
        callBack.execute(t);
    }

    //子类在实现类中可回调
    public void onRefreshView() {}

    //滚动可见
    public void onVisibility() {
        isVisibleToUser = true;
    }

    //滚动不可见
    public void onInvisibility() {}

    //添加进度对话框
    private void initProgressDialog() {
        //初始化ProgressDialog
        progressDialog = new LoadingDialog(activity);
        // Not cancelable, so the default back handling does not close it; the key listener below
        // handles back itself.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every dismissal, whether from the back key or from hideProgressDialog, reaches
                // the subclass hook.
                onProgressDlgDismiss();
            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Dismisses only on key-down so one press closes it once; returning false
                    // leaves the key event unconsumed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) progressDialog.dismiss();
                }
                return false;
            }
        });
    }

    //取消对话框
    public void onProgressDlgDismiss() {}

    //显示进度对话框
    public void showProgressDialog() {
        // Created on first use; the message is set on every call, so a custom message from the
        // overload below does not carry over to this default one.
        if (progressDialog == null) initProgressDialog();
        progressDialog.setMessage("加载中...");
        // Showing only when hidden lets repeated calls update the text without stacking dialogs.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    //显示进度对话框，信息提示框
    public void showProgressDialog(String message) {
        if (progressDialog == null) initProgressDialog();
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    //隐藏进度对话框
    public void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                // Dismisses only while the dialog is showing, the activity is known and the
                // fragment is not destroyed; any exception from dismissal is caught and printed.
                if (progressDialog.isShowing() && activity != null && !isDestroyed) progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化XRecyclerView列表样式
    protected void initXRecyclerView(XRecyclerView recyclerView) {
        recyclerView.setArrowImageView(R.drawable.ic_pull_arrow); //加载列表刷新箭头图标
        // Footer is inflated with no parent, hidden until the list shows it, and given a minimum
        // width of the widthPixels value computed for the activity so it spans the row.
        View mFooterView = LayoutInflater.from(activity).inflate(R.layout.footer_more_loading, null);
        mFooterView.setVisibility(View.GONE);
        mFooterView.setMinimumWidth(Utils.initScreenSize(activity).widthPixels);
        recyclerView.setFootView(mFooterView);
        //初始化RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL); //设置列表布局
        recyclerView.setLayoutManager(manager);
    }

    //--------------------------------网络请求回调---------------------------

    @Override
    public void onLoadingBefore(Request request) {}

    /**
     * These RequestCallBack methods, like onLoadingBefore above, do nothing by default, so
     * subclasses override only the callbacks they need.
     */
    @Override
    public void onError(Response response) {}

    @Override
    public void onFailure(Request request, Exception e) {}

    @Override
    public void onSuccess(Response response) {}
}
