/*
 * Shows the current user's past design records as a paged, pull-to-refresh list, and opens a
 * detail screen when a room entry is tapped. onCreate binds the views, injects the presenter
 * through Dagger, and then runs initView, which registers a local broadcast receiver and the
 * list's loading listeners. It then runs initData, which asks for page 1. Every fetch goes through
 * initCases, which sends the shared page counter to the presenter. The answer comes back in
 * showHistory, which starts a new list or extends the current one depending on page. Refresh,
 * load-more and the broadcast each set page before they call initCases.
 */
package com.selvelin.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.HistoryPicAdapter;
import com.selvelin.cloud.bean.HouseRenderBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerHistoryActivityComponent;
import com.selvelin.cloud.di.modules.HistoryActivityModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.HistoryActivityContract;
import com.selvelin.cloud.presenter.HistoryActivityPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

public class HistoryActivity extends BaseActivity  implements HistoryActivityContract.View,OnRecyclerViewItemClickListener<HouseRenderBean.PageInfoBean.ListBean.DetailBean.RoomListBean> {
    public static final int FAIL_WHAT = 21;

    @Inject
    HistoryActivityPresenter presenter;
    @BindView(R.id.cloud_recycler_view)
    XRecyclerView cloud_recycler_view;
    @BindView(R.id.cloud_no_list)
    View cloud_no_list;
    @BindView(R.id.cloud_have_list)
    View cloud_have_list;
    @BindView(R.id.cloud_list_null)
    ImageView cloud_list_null;
    /**
     * One-based page number sent with each request. showHistory reads it again to decide between a
     * new list (page 1) and appending, and between refreshComplete and loadMoreComplete.
     */
    private int page = 1;
    /**
     * Set by initCases. When it is true, showHistory leaves the list's refresh or load-more
     * indicator running. Every call shown here passes false.
     */
    private boolean isDialog;

    /**
     * Message code that MyHandler turns into a new initCases call.
     */
    private static final int EVENT_Get_CASES_LIST = 0;
    private HistoryPicAdapter adapter;
    /**
     * Rows gathered across all loaded pages. A new list replaces it on page 1, and the same list
     * is handed to the adapter.
     */
    private ArrayList<HouseRenderBean.PageInfoBean.ListBean> listBean;
    /**
     * Reloads from page 1 whenever "action_update_manual" is sent through LocalBroadcastManager,
     * so other screens can make this list fetch again.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_update_manual")) {
                page = 1;
                initCases(false);
            }
        }
    }
    MyBroadcastReceiver myBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and ButterKnife.bind runs after it. The binding
        // looks views up in the window's decor view, so the content must already be in place.
        setContentView(R.layout.activity_history);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // On recreation the saved "mPage" value is read back, but initData below still sets page
        // to 1 before the first request.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("mPage");
        }
        // This fills presenter. It must come before initData, because initCases calls the
        // presenter directly.
        DaggerHistoryActivityComponent.builder().historyActivityModule(new HistoryActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent()).build().Inject(this);

        initView();
        initData();
    }
    private void initView() {
        setSwipeBackEnable(false);
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_manual");
        // This registration is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, filter);
        initListener();
        mHandler = new MyHandler(this);

        initXRecyclerView(cloud_recycler_view);

        mjsdk_head_title.setText("智能设计");

    }
    private void initData() {
        page = 1;
        initCases(false);
    }
    private void initListener() {
        // A pull-down refresh goes back to page 1. Load-more increments page; for example, after
        // pages 1 and 2 are shown, it requests page 3, and showHistory appends those rows to the
        // 40 already listed.
        cloud_recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initCases(false);
            }
            @Override
            public void onLoadMore() {
                page++;
                initCases(false);
            }
        });
    }
    /**
     * Requests 20 rows for the given page, keyed by the logged-in user's phone. getUser's result
     * is used without a null check, so a user must be present. The rows arrive later in
     * showHistory.
     */
    private void initCases(boolean dialog) {
        isDialog = dialog;
        //设计列表
        presenter.getHistory(page, 20, AccountManager.getInstance().getUser().getPhone(),"measureroomapp");
    }


    @Override
    public void showHistory(HouseRenderBean casesListBean) {
        // The empty-state image is shown first. The list becomes visible again only if the
        // gathered rows are not empty.
        cloud_recycler_view.setVisibility(View.GONE);
        cloud_list_null.setVisibility(View.VISIBLE);
        if (page == 1) { // 第一页刷新
            listBean = new ArrayList<>();
        }
        // Each page is appended to the list started on page 1.
        listBean.addAll(casesListBean.getPageInfo().getList());
        if(!listBean.isEmpty()){
            cloud_recycler_view.setVisibility(View.VISIBLE);
            cloud_have_list.setVisibility(View.VISIBLE);
            cloud_list_null.setVisibility(View.GONE);
            cloud_no_list.setVisibility(View.GONE);
            // The layout manager and adapter are created once, on the first non-empty result.
            // Later results pass the current list to setData.
            if (adapter == null) { // 添加数据
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                cloud_recycler_view.setLayoutManager(linearLayoutManager);
                adapter = new HistoryPicAdapter(activity, listBean);
                cloud_recycler_view.setAdapter(adapter);
            } else {
                adapter.setData(listBean);
            }
            adapter.setListener(this);
        }
        // page also chooses which indicator to stop: page 1 ends the refresh and any later page
        // ends the load-more.
        if (!isDialog) {
            if (page == 1) {
                cloud_recycler_view.refreshComplete();
            } else {
                cloud_recycler_view.loadMoreComplete();
            }
        }
    }
    @Override
    public void onItemClick(View view, HouseRenderBean.PageInfoBean.ListBean.DetailBean.RoomListBean data) {

        // Passes the room's mainId under the "mainId" key, which HistoryDetailActivity reads in
        // its onCreate.
        Intent intent = new Intent(HistoryActivity.this, HistoryDetailActivity.class);
        intent.putExtra("mainId",data.getMainId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (myBroadcastReceiver != null) {
            // The receiver is removed before super.onDestroy, so a late broadcast cannot reload a
            // destroyed screen.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        }
        super.onDestroy();
    }

    //解决 Handler 内存泄露
    private static class MyHandler extends Handler {
        private final WeakReference<HistoryActivity> weakReference;

        public MyHandler(HistoryActivity activity) {
            weakReference = new WeakReference<HistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without doing
            // anything.
            HistoryActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Only EVENT_Get_CASES_LIST has an action. Any other what value falls through without
            // effect.
            switch (msg.what) {
                case EVENT_Get_CASES_LIST:
                    activity.initCases(false);
                    break;
            }
        }
    }
    HistoryActivity.MyHandler mHandler;
}
