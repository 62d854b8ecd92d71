/*
 * Shows the account's system messages in a paged list with pull-to-refresh and load-more. Each
 * fetch records whether it is the initial load and asks the injected presenter for the current
 * page, passing the account token and the string "20". The presenter answers through showSysMsg,
 * which replaces or appends adapter data and ends the matching list animation, or shows the empty
 * view. Tapping an item's contact button stores that message and opens a dialog offering a phone
 * call or a chat screen for its sender.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.SystemMessageListAdapter;
import com.selvelin.cloud.bean.SystemMessageBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerSysMsgComponent;
import com.selvelin.cloud.di.modules.SysMsgModule;
import com.selvelin.cloud.dialog.ContactDialog;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.SysMsgContract;
import com.selvelin.cloud.presenter.SysMsgPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class SystemMessageListActivity extends BaseActivity implements SysMsgContract.View {

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;

    @Inject
    SysMsgPresenter presenter;

    private SystemMessageListAdapter adapter;
    private ContactDialog dialog;
    private SystemMessageBean selectedBean;

    /**
     * 1-based page number, shared by getData and showSysMsg; showSysMsg uses it to tell a first
     * page from a later one.
     */
    private int page = 1;
    /**
     * True only for the fetch made from initView; showSysMsg then sets data without ending a
     * refresh or load-more.
     */
    private boolean isDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_system_message_list_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Dagger fills presenter here, and this must come before initView because its getData call
        // uses presenter.
        DaggerSysMsgComponent.builder()
                .sysMsgModule(new SysMsgModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);

        initView();
        initListener();
    }

    private void initView() {
        mjsdk_head_title.setText("系统消息");
        initXRecyclerView(recycler_view);

        adapter = new SystemMessageListAdapter(this);
        recycler_view.setAdapter(adapter);

        page = 1;
        // Initial load of page 1, flagged so showSysMsg does not end a refresh that was never
        // started.
        getData(true);

        dialog = new ContactDialog();
    }

    private void initListener() {
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1, so showSysMsg replaces the list instead of appending.
                page = 1;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, for example from 1 to 2, so showSysMsg
                // takes the append branch.
                page++;
                getData(false);
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<SystemMessageBean>() {
            @Override
            public void onItemClick(View view, SystemMessageBean bean) {
                switch (view.getId()) {
                    case R.id.btn_appointment_contact:
                        // Stored for the dialog callback, which reads the phone number, open id
                        // and name from it.
                        selectedBean = bean;
                        showDialog();
                        break;
                }
            }
        });
    }

    private void showDialog() {
        dialog.show(this, new CallBack<String>() {
            @Override
            public void execute(int id) {
                super.execute(id);
                switch (id) {
                    //电话联系
                    case R.id.txt_call_phone:
                        Utils.callPhone(activity, selectedBean.getPhone());
                        break;
                    //微信联系
                    case R.id.txt_wechat:
                        Intent intent = new Intent(activity, WChatActivity.class);
                        // The chat screen receives the sender's open id and name under
                        // string_extra and string_extra2.
                        intent.putExtra("string_extra", selectedBean.getOpenId());
                        intent.putExtra("string_extra2", selectedBean.getName());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * The flag is kept in a field because the result comes back through showSysMsg, not as a
     * return value.
     */
    private void getData(boolean isDialog) {
        this.isDialog = isDialog;
        presenter.getSysMsg(AccountManager.getInstance().getToken(), "20", page);
    }

    @Override
    public void showSysMsg(List<SystemMessageBean> list) {
        // An empty page 1 from a refresh shows the no-data view, and an empty later page just ends
        // load-more. An empty initial load changes nothing.
        if (list.isEmpty()) {
            if (!isDialog) {
                if (page == 1) {
                    layout_no_data.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    recycler_view.refreshComplete();
                } else {
                    recycler_view.loadMoreComplete();
                }
            }
        } else {
            layout_no_data.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
            if (!isDialog) {
                // Page 1 replaces the adapter contents; any later page, such as page 3 after two
                // load-mores, is appended.
                if (page == 1) {
                    adapter.setData(list);
                    recycler_view.refreshComplete();
                } else {
                    adapter.addData(list);
                    recycler_view.loadMoreComplete();
                }
            } else {
                // Initial load from initView: data is set, and there is no refresh or load-more to
                // end.
                adapter.setData(list);
            }
        }

    }
}
