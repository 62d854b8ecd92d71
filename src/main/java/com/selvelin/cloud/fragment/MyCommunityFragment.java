/*
 * Lists the user's communities in an XRecyclerView, or shows the list_null layout instead when
 * there are none or only a sample entry. The list comes from a constructor or setData.
 * onActivityCreated builds the layout manager and adapter and then calls updata, which picks the
 * visibility, ends the refresh or load-more and hands the list to the adapter. updata touches the
 * views and the adapter, so setData only works after onActivityCreated.
 */
package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.MyCommunityListAdapter;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.util.LogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCommunityFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.list_null)
    RelativeLayout list_null;
    private Unbinder unbinder;
    private MyCommunityListAdapter adapter;
    private List<CommunityBean> communityBeans;
    /**
     * Nothing in this class changes page, so updata always takes the refresh branch.
     */
    private int page = 1;

    /**
     * Starts with an empty list so setData's isEmpty call has a list to test.
     */
    public MyCommunityFragment() {
        this.communityBeans = new ArrayList<>();
    }

    /**
     * A null list shows the empty layout in updata, but a later setData would throw on isEmpty.
     */
    public MyCommunityFragment(List<CommunityBean> datas) {
        this.communityBeans = datas;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.my_community_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        updata();
    }

    /**
     * Replaces the list and redraws right away; needs initView to have run.
     */
    public void setData(List<CommunityBean> datas) {
        if (!this.communityBeans.isEmpty())
            this.communityBeans.clear();
        this.communityBeans = datas;
        updata();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        adapter = new MyCommunityListAdapter(activity);
        recycler_view.setAdapter(adapter);
    }

    private void updata() {
        // A single sample entry counts as no data: a list holding only that entry shows list_null
        // and returns before the adapter or refreshComplete is reached.
        if (communityBeans != null && communityBeans.size() == 1 && communityBeans.get(0).isSample()) {
            recycler_view.setVisibility(View.GONE);
            list_null.setVisibility(View.VISIBLE);
            return;
        }
        if (communityBeans != null && communityBeans.size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            list_null.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            list_null.setVisibility(View.VISIBLE);
        }

        // After showing the empty layout for null, it returns so the adapter keeps the rows it
        // already has.
        if (communityBeans == null) {
            return;
        }
        // Page 1 ends a pull-to-refresh and shows the list when it has rows. Other pages end a load-more.
        if (page == 1) {
            if (!communityBeans.isEmpty())
                recycler_view.setVisibility(View.VISIBLE);
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
        // An empty, non-null list still reaches here, so the adapter is cleared while list_null
        // shows.
        adapter.setData(communityBeans);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the incoming Intent; no result is acted on here.
        LogUtil.trace("data:" + data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds with the view rather than the fragment, since the bound views die with the view.
        unbinder.unbind();
    }
}
