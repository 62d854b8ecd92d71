/*
 * Shows the logged-in user's visitors in a list with pull-to-refresh and load-more. Data is
 * fetched through an injected presenter, which reports back via showVisitor. onCreate builds the
 * Dagger component that fills presenter, wires up the list and asks for the first page. The
 * isDialog field marks the initial load, and page tells a refresh from a load-more; showVisitor
 * reads both to pick the completion call and to decide when to show the empty view. Tapping a
 * row's contact button opens WChatActivity with that visitor's openId and owner name.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.VisitorAdapter;
import com.selvelin.cloud.bean.VisitorBean;
import com.selvelin.cloud.bean.VisitorEntry;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerVisitorComponent;
import com.selvelin.cloud.di.modules.VisitorModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.VisitorContract;
import com.selvelin.cloud.presenter.VisitorPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class VisitorActivity extends BaseActivity implements VisitorContract.View {
    @Inject
    VisitorPresenter presenter;
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;

    private VisitorAdapter adapter;
    /**
     * Reset to 1 on create and on refresh and raised by one on each load-more, so two load-mores
     * give 3. It is not sent to the presenter; only showVisitor reads it.
     */
    private int page = 1;
    private List<VisitorBean> visitorBeans;
    /**
     * True only for the first load from onCreate. Refresh and load-more set it false so
     * showVisitor ends the list's refresh or load-more indicator.
     */
    private boolean isDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_visitors_list_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Injection must finish before getData runs, because getData calls the presenter.
        DaggerVisitorComponent.builder()
                .visitorModule(new VisitorModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);
        initView();
        initListener();
        page = 1;
        getData(true);
    }


    private void initView() {
        mjsdk_head_title.setText("访客明细");
        initXRecyclerView(recycler_view);
        adapter = new VisitorAdapter(activity);
        recycler_view.setAdapter(adapter);
    }

    private void initListener() {
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getData(false);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<VisitorBean>() {
            @Override
            public void onItemClick(View view, VisitorBean data) {
                switch (view.getId()) {
                    case R.id.txt_contact:
                        Intent intent = new Intent(activity, WChatActivity.class);
                        intent.putExtra("string_extra", data.getOpenId());
                        intent.putExtra("string_extra2", data.getOwnerName());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getData(boolean b) {
        isDialog = b;
        presenter.getVisit(AccountManager.getInstance().getToken(), AccountManager.getInstance().getUser().getId());
    }

    @Override
    public void showVisitor(VisitorEntry visitor) {
        // A null result, or one whose text form is empty, takes the else branch. There, a
        // refreshed first page shows the empty view, a later page only stops the load-more
        // spinner, and the initial load changes nothing.
        if (visitor.getResult() != null && !TextUtils.isEmpty(visitor.getResult().toString())) {
            visitorBeans = visitor.getResult();
            if (!isDialog) {
                if (page == 1) {
                    if (visitorBeans == null || visitorBeans.size() == 0) {
                        layout_no_data.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                    recycler_view.refreshComplete();
                } else {
                    recycler_view.loadMoreComplete();
                }
                // setData gets just the page that was fetched; whether it appends or replaces
                // depends on VisitorAdapter.
                adapter.setData(visitorBeans);
            } else {
                if (visitorBeans == null || visitorBeans.size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
                adapter.setData(visitorBeans);
            }
        } else {
            if (!isDialog) {
                if (page == 1) {
                    layout_no_data.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    recycler_view.refreshComplete();
                } else {
                    recycler_view.loadMoreComplete();
                }
            }
        }
    }
}
