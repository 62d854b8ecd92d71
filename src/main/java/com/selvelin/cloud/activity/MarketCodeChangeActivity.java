/*
 * Lets the user pick one community from a two-column list and returns it to the caller as the
 * activity result. The list starts with the one passed in the launching intent. It is then
 * replaced or extended by pages the presenter fetches using the typed search text, and the
 * presenter calls showView back with each page. The search, refresh and load-more paths share page
 * and village with getData, which sends whatever they hold at that moment.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.MarketChangeCodeAdapter;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerMarketCodeChangeComponent;
import com.selvelin.cloud.di.modules.MarketCodeChangeModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.MarketCodeChangeContract;
import com.selvelin.cloud.presenter.MarketCodeChangePresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class MarketCodeChangeActivity extends BaseActivity implements View.OnClickListener, MarketCodeChangeContract.View {
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.search_button)
    LinearLayout search_button;
    @BindView(R.id.search_icon)
    ImageView search_icon;
    @BindView(R.id.edit_content)
    EditText edit_content;

    @Inject
    MarketCodeChangePresenter presenter;

    MarketChangeCodeAdapter adapter;
    /**
     * Starts as the first community in the intent list and becomes the tapped one before it is
     * returned.
     */
    public CommunityBean communityBean;
    private List<CommunityBean> communityBeans;
    /**
     * Page index that starts at 1. While it is 1, the next result replaces the list instead of
     * adding to it.
     */
    private int page = 1;
    /**
     * Search text, kept in step with the edit box by the text watcher and sent as the filter on
     * every request.
     */
    private String village = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_my_twocode_list_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Injection must finish before any request is made, because getData uses presenter.
        DaggerMarketCodeChangeComponent.builder()
                .marketCodeChangeModule(new MarketCodeChangeModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);

        // The intent must carry a non-empty List<CommunityBean> under "bean_extra". A missing
        // extra or an empty list makes the next line throw.
        communityBeans = (List<CommunityBean>) getIntent().getSerializableExtra("bean_extra");
        communityBean = communityBeans.get(0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mjsdk_head_title.setText("我的营销码");
        // Two columns, filled row by row from top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(gridLayoutManager);
        adapter = new MarketChangeCodeAdapter(this);
        recycler_view.setAdapter(adapter);
    }

    private void initData() {
        adapter.setData(communityBeans);
    }

    private void initListener() {
        search_button.setOnClickListener(this);
        search_icon.setOnClickListener(this);
        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData();
                }
                // Returning false leaves the key event to the editor's default handling, even
                // after a search.
                return false;
            }
        });
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; a request goes out on search, refresh or load more.
                village = s.toString();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<CommunityBean>() {
            @Override
            public void onItemClick(View view, CommunityBean model) {
                communityBean = model;
                Intent intent = new Intent();
                // The result uses the same "bean_extra" key that the activity reads its input
                // from.
                intent.putExtra("bean_extra", communityBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so showView sees a page of 2 or more and
                // appends.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
            case R.id.search_icon:
                searchData();
                break;
            default:
                break;
        }
    }

    private void searchData() {
        page = 1;
        getData();
    }

    private void getData() {
        // Sends the stored token with a "Bearer " prefix, the current search text, the page and a
        // fixed page size of 20.
        presenter.getCommunityList("Bearer " + AccountManager.getInstance().getToken(), village, page, 20);
    }

    @Override
    public void showView(List<CommunityBean> communityBeans) {
        // A first page ends the refresh spinner and replaces the rows, also with none; a later
        // page ends the load-more spinner and adds to them.
        if (page != 1) {
            recycler_view.loadMoreComplete();
            // Inserts the rows already shown at the front of the new page's list. For example, 20
            // shown rows and 20 fetched rows give 40 rows with the old ones first. The incoming
            // list is changed in place and then kept.
            communityBeans.addAll(0, this.communityBeans);
        } else {
            recycler_view.refreshComplete();
        }
        this.communityBeans = communityBeans;
        adapter.setData(communityBeans);
    }
}
