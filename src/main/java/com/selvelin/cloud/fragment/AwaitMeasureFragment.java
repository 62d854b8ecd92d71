/*
 * Shows the current user's orders in a paged pull-to-refresh list and opens a detail screen when
 * an item is tapped. After Dagger injects the presenter, the fragment asks it for pages of 20
 * orders keyed by the user's phone. The presenter answers through showOrderInfo, which replaces or
 * extends the held list depending on the shared page counter. First load, resume and
 * pull-to-refresh reset that counter to 1, while load-more increments it before requesting. An
 * empty first page leaves the placeholder image showing instead of the list.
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
import com.selvelin.cloud.adapter.AwaitAdapter;
import com.selvelin.cloud.bean.OrderInfoBean;
import com.selvelin.cloud.bean.OrderInfoEntry;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerAwaitMeasureComponent;
import com.selvelin.cloud.di.modules.AwaitMeasureModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.AwaitMeasureContract;
import com.selvelin.cloud.presenter.AwaitMeasurePresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AwaitMeasureFragment extends BaseFragment implements AwaitMeasureContract.View, OnRecyclerViewItemClickListener<OrderInfoBean> {

    @Inject AwaitMeasurePresenter presenter; //请求Presenter
    @BindView(R.id.recycler_view) XRecyclerView recycler_view;
    @BindView(R.id.list_null) ImageView list_null; //列表无内容 图片
    Unbinder unbinder;

    private AwaitAdapter adapter; //适配器
    /**
     * Accumulated orders across every page loaded since the last reset to page 1; the adapter is
     * always given this whole list.
     */
    private List<OrderInfoBean> orderInfoBeans; //数据

    //请求数据参数
    private int page = 1; //页码
    private boolean isDialog; //请求显示对话框

    //初始化 App Fragment 视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_await_measure, container, false); //加载视图
        unbinder = ButterKnife.bind(this, view);//加载ButterKnife
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first because it sets the activity field that the injection and initView
        // below both read.
        super.onActivityCreated(savedInstanceState);
        //加载注入类
        DaggerAwaitMeasureComponent.builder().awaitMeasureModule(new AwaitMeasureModule(this)).netComponent(
                HHApplication.get(activity).getNetComponent()).build().Inject(this);
        // initView must come before initListener, which registers on the adapter created there;
        // initData needs the presenter injected just above.
        initView(); //初始化设置页面布局
        initListener(); //初始化监听
        initData(); //初始化数据
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume refetches from page 1, so returning from the detail screen shows fresh data;
        // the first resume after creation requests page 1 again.
        initData();
    }

    /******************************************************************************************************************/
    /********************************************** 相关监听事件调用 *********************************************/
    /******************************************************************************************************************/
    //初始化设置页面布局
    private void initView() {
        //初始化RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL); //设置RecyclerView列表布局
        recycler_view.setLayoutManager(manager);
        adapter = new AwaitAdapter(activity); //设置适配器
        recycler_view.setAdapter(adapter);
    }

    //初始化监听
    private void initListener() {
        //初始化XRecyclerView加载监听
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() { //下拉刷新
                // Reset before the request so showOrderInfo replaces the list instead of appending
                // to it.
                page = 1;
                initCases(false);
            }

            @Override
            public void onLoadMore() { //加载更多
                // Incremented before the request so the response is appended; after page 1 with 20
                // orders, load-more asks for page 2 and the list grows to 40.
                page++;
                initCases(false);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(this); //加载列表监听事件
    }

    //初始化数据
    public void initData() {
        page = 1;
        initCases(false);
    }

    //初始化请求数据信息，参数：是否显示对话框
    private void initCases(boolean isDialog) {
        this.isDialog = isDialog;
        // Requests 20 orders per page for the logged-in user's phone, passing the fixed value 2
        // through as is; a null user from AccountManager would throw here.
        presenter.getOrderInfo(page, 20, AccountManager.getInstance().getUser().getPhone(), 2);
    }

    //页面被销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife view fields; the null check covers a fragment whose view was
        // never bound.
        if (unbinder != null) unbinder.unbind();
    }

    /******************************************************************************************************************/
    /************************************************** 数据请求回调 *************************************************/
    /******************************************************************************************************************/
    //根据电话号码获取订单数据的回调
    @Override
    public void showOrderInfo(OrderInfoEntry response) {
        // Page 1 starts a fresh copy of the response list; later pages append, so after pages 1 to
        // 3 of 20 each the list holds 60. The null check covers a later page arriving before any
        // list exists.
        if (page == 1 || orderInfoBeans == null) {
            orderInfoBeans = new ArrayList<>(response.getList());
        } else {
            orderInfoBeans.addAll(response.getList());
        }

        // On page 1, start from the empty picture. Only a non-empty list switches back to the list view.
        if (page == 1) {
            recycler_view.setVisibility(View.GONE); //隐藏列表
            list_null.setVisibility(View.VISIBLE); //显示列表无内容 图片
        }

        //校验数据
        if (!orderInfoBeans.isEmpty()) {
            int case_size = orderInfoBeans.size();
            // Any non-empty accumulated list, on any page, shows the list and hands the adapter
            // the whole list rather than only the new page.
            recycler_view.setVisibility(View.VISIBLE);
            list_null.setVisibility(View.GONE);
            //设置数据
            adapter.setData(orderInfoBeans);
        }
        //校验是否显示对话框
        if (!isDialog) {
            // isDialog is false on every call made in this class, so the matching indicator is
            // always stopped: refresh on page 1, load-more otherwise.
            if (page == 1) recycler_view.refreshComplete();
            else recycler_view.loadMoreComplete();
        }
    }

    /******************************************************************************************************************/
    /************************************************** 布局监听回调 *************************************************/
    /******************************************************************************************************************/
    //查看订单详情
    @Override
    public void onItemClick(View view, OrderInfoBean data) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The tapped bean travels to the detail screen under the key "data".
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
