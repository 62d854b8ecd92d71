/*
 * Lists the signed-in user's finished measurement orders in a paged vertical list with pull to
 * refresh and load more, and opens an order's detail screen on tap. The page field drives paging:
 * refresh resets it to 1, load more increments it, and initCases sends it to the injected
 * presenter. The presenter's reply arrives in showOrderInfo, which replaces the list on page 1 and
 * appends otherwise, so it relies on page still holding the value that was requested.
 */
package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.OrderDetailActivity;
import com.selvelin.cloud.adapter.DoneAdapter;
import com.selvelin.cloud.bean.OrderInfoBean;
import com.selvelin.cloud.bean.OrderInfoEntry;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerDoneMeasureComponent;
import com.selvelin.cloud.di.modules.DoneMeasureModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.DoneMeasureContract;
import com.selvelin.cloud.presenter.DoneMeasurePresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DoneMeasureFragment extends BaseFragment implements DoneMeasureContract.View, OnRecyclerViewItemClickListener<OrderInfoBean> {
    @Inject
    DoneMeasurePresenter presenter;
    @BindView(R.id.done_recycler_view)
    XRecyclerView done_recycler_view;
    @BindView(R.id.done_list_null)
    ImageView done_list_null;
    private DoneAdapter adapter;

    /**
     * Starts at 1 and is set back to 1 only by initData or a refresh.
     */
    private int page = 1;
    private OrderInfoEntry orderEntryBean;
    private List<OrderInfoBean> orderInfoBeans;
    private Unbinder unbinder;
    /**
     * Set on each request; when true, showOrderInfo leaves the refresh and load-more indicators
     * running. Every shown caller passes false.
     */
    private boolean isDialog = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_measure_done, container, false);
        // Kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before initView, whose listeners call the presenter.
        DaggerDoneMeasureComponent.builder().doneMeasureModule(new DoneMeasureModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent())
                .build().Inject(this);

        initView();
    }

    private void initView() {
        initXRecyclerView(done_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        done_recycler_view.setLayoutManager(linearLayoutManager);
       adapter = new DoneAdapter(activity);
        done_recycler_view.setAdapter(adapter);

        // Listeners are attached only after the adapter exists, because initListener registers
        // this fragment on it.
        initListener();
    }

    /**
     * Public entry that restarts from the first page, just as a pull to refresh does.
     */
    public void initData() {
        page = 1;
        initCases(false);
    }

    private void initListener() {
        //上拉加载，下拉刷新
        done_recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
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
        adapter.setOnRecyclerViewItemClickListener(this);
    }


    private void initCases(boolean dialog) {
        isDialog = dialog;
        // Sends page, the fixed numbers 20 and 3, and the user's phone; the reply arrives in
        // showOrderInfo.
        presenter.getOrderInfo(page, 20, AccountManager.getInstance().getUser().getPhone(), 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void showOrderInfo(OrderInfoEntry entry) {
        // Page 1, or a list not yet created, replaces the list with a copy of the reply; later
        // pages append. For example, replies of 20 and 5 items for pages 1 and 2 give 25 rows, and
        // a refresh then starts again from the new first page.
        if (page == 1 || orderInfoBeans == null) {
            orderInfoBeans = new ArrayList<>(entry.getList());
        } else {
            orderInfoBeans.addAll(entry.getList());
        }
        // The empty state is shown first and undone only when the combined list has rows, so an
        // empty first page leaves the image visible.
        done_recycler_view.setVisibility(View.GONE);
        done_list_null.setVisibility(View.VISIBLE);
        if (!orderInfoBeans.isEmpty()) {
            done_recycler_view.setVisibility(View.VISIBLE);
            done_list_null.setVisibility(View.GONE);
            adapter.setData(orderInfoBeans);
        }
        if (!isDialog) {
            // page tells which gesture started the request, so the matching indicator is stopped.
            if (page == 1) {
                done_recycler_view.refreshComplete();
            } else {
                done_recycler_view.loadMoreComplete();
            }
        }

    }

    @Override
    public void onItemClick(View view, OrderInfoBean itemBean) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The bean travels whole as an intent extra, so OrderInfoBean must be Parcelable or
        // Serializable for this putExtra to compile.
        intent.putExtra("data", itemBean);
        startActivity(intent);
    }
}
