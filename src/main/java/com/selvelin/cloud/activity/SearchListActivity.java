/*
 * Shows a paged, searchable list of VillageBean rows for the user's service province and city,
 * loaded through an injected SearchListPresenter that answers through showVillage. The page
 * number, search text, province and city are fields that getData reads when it is called. Each
 * trigger (typing, the search key, pull to refresh, load more, a city change) first sets these
 * fields and then calls getData. Tapping a row opens HouseTypeListActivity for a result, which is
 * passed back to this activity's caller before it finishes. The city label opens a city picker
 * whose result resets the query.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.SearchListAdapter;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.bean.HouseTypeBean;
import com.selvelin.cloud.bean.VillageBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerSearchListComponent;
import com.selvelin.cloud.di.modules.SearchListModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.SearchListContract;
import com.selvelin.cloud.presenter.SearchListPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索列表
 */
public class SearchListActivity extends BaseActivity implements SearchListContract.View, OnRecyclerViewItemClickListener<VillageBean> {

    /**
     * Request code used when fromType is 1 or 3; its result is repackaged with the chosen village
     * name before being returned.
     */
    private static final int GET_HOUSE_TYPE_REQUEST_CODE = 1;
    /**
     * Request code used when fromType is 4; its result intent is returned unchanged.
     */
    private static final int GET_HOUSE_TYPE_REQUEST_MORE = 2;

    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.txt_city)
    TextView txt_city;


    @Inject
    SearchListPresenter presenter;
    /**
     * 1-based page index sent to the presenter; showVillage treats page 1 as a fresh list and
     * higher pages as additions.
     */
    private int page;

    private SearchListAdapter adapter;
    private String province;
    private String city;
    private String village;
    private List<VillageBean> resultBeans;
    /**
     * Set by getData. It is true for the first load and after a city change, and in those cases
     * showVillage skips refreshComplete.
     */
    private boolean isDialog;
    /**
     * Read from int_extra, default 1; it picks the request code and extras in onItemClick, and a
     * row tap does nothing for values other than 1, 3 and 4.
     */
    private int fromType;
    /**
     * Last tapped row; onActivityResult reads its village name, so it must be set before a
     * house-type result arrives.
     */
    private VillageBean resultBean;
    /**
     * City id of the last picked city; it starts empty, so the first pick with a non-empty id
     * resets resultBeans.
     */
    private String flag = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before ButterKnife.bind, which looks the views up in the decor
        // view.
        setContentView(R.layout.jia_community_xlist_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Injection must finish before initData, because getData calls presenter.
        DaggerSearchListComponent.builder().searchListModule(new SearchListModule(this))
                .netComponent(HHApplication.get(this).getNetComponent()).build().Inject(this);
        initView();
        initData();

    }

    private void initView() {

        String title = getIntent().getStringExtra("string_extra");
        // A missing or empty string_extra falls back to the default title.
        if (title == null || title.isEmpty()) {
            title = "选择小区";
        }
        mjsdk_head_title.setText(title);
        adapter = new SearchListAdapter(activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        adapter.setOnRecyclerViewItemClickListener(this);


        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default IME handling continue after the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData();
                }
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
                // Every edit restarts at page 1 with the new text, so typing sends one request per
                // change.
                village = s.toString();
                searchData();
            }
        });
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Refresh and load more pass isDialog false, so showVillage ends the XRecyclerView's
            // refresh or load-more indicator.
            @Override
            public void onRefresh() {
                page = 1;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so showVillage appends the next page's rows.
                page++;
                getData(false);
            }
        });

    }

    private void searchData() {
        page = 1;
        getData(false);
    }

    private void initData() {
        fromType = getIntent().getIntExtra("int_extra", 1);
        // The label gets a display name from getProvice, while province and city below hold the
        // ids sent in requests.
        txt_city.setText(getProvice());
        province = AccountManager.getInstance().getUser().getServer_province();
        city = AccountManager.getInstance().getUser().getServer_city();
        village = "";
        page = 1;
        // The first load passes isDialog true.
        getData(true);
    }

    private String getProvice() {
        String s = "";
        try {
            // Looks the user's server province id up in the "province" object of the cached
            // CityList JSON. An empty id, a missing key or a missing object gives an empty label;
            // a parse failure is printed and also gives an empty string.
            JSONObject jsonObject = new JSONObject(SPUtil.getInstance(activity).getSP("CityList"));
            JSONObject provincesJson = jsonObject.optJSONObject("province");
            return provincesJson != null && !TextUtils.isEmpty(AccountManager.getInstance().getUser().getServer_province())
                    && provincesJson.has(AccountManager.getInstance().getUser().getServer_province())
                    ? provincesJson.optString(AccountManager.getInstance().getUser().getServer_province()) : s;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public void showVillage(List<VillageBean> results) {
        // A first page replaces the rows; later pages add to them. removeDuplicate keeps the first
        // occurrence of each equal VillageBean, preserving order.
        if (resultBeans == null || page == 1) {
            // Example: page 1 with 20 rows leaves 20; page 2 with 20 more, 3 equal to earlier
            // rows, leaves 37.
            resultBeans = new ArrayList<>();
        }
        resultBeans.addAll(results);
        resultBeans = removeDuplicate(resultBeans) ;
        if (page == 1) {
            if (!isDialog) {
                recycler_view.refreshComplete();
            }
        } else {
            recycler_view.loadMoreComplete();
        }
        // The adapter always gets the whole accumulated, de-duplicated list.
        adapter.setData(resultBeans);
    }

    private List<VillageBean> removeDuplicate(List<VillageBean> resultBeans) {
        List<VillageBean>  beans = new ArrayList<>() ;

        for (int i = 0; i < resultBeans.size(); i++) {
            if (!beans.contains(resultBeans.get(i))) {
                beans.add(resultBeans.get(i)) ;
            }
        }
        return beans;
    }

    /**
     * 获取数据
     *
     * @param isDialog
     */
    private void getData(boolean isDialog) {
        this.isDialog = isDialog;
        // Always asks for 20 rows per page, using the account token and the current field values;
        // the answer comes back through showVillage.
        presenter.getVillages(AccountManager.getInstance().getToken(), province, city, village, page, 20);
    }


    @Override
    public void onItemClick(View view, VillageBean resultBean) {
        // Taps on the txt_no_data view are ignored.
        if (view.getId() != R.id.txt_no_data) {
            this.resultBean = resultBean;
            // fromType 1 sends no int_extra, while 3 and 4 forward it to the house-type screen.
            if(fromType == 1) {
                Intent intent = new Intent(activity, HouseTypeListActivity.class);
                intent.putExtra("string_extra", this.resultBean.getVillage());
                startActivityForResult(intent, GET_HOUSE_TYPE_REQUEST_CODE);
            }else if(fromType == 3){
                Intent intent = new Intent(activity, HouseTypeListActivity.class);
                intent.putExtra("int_extra", fromType);
                intent.putExtra("string_extra", this.resultBean.getVillage());
                startActivityForResult(intent, GET_HOUSE_TYPE_REQUEST_CODE);
            }else if(fromType == 4){
                Intent intent = new Intent(activity, HouseTypeListActivity.class);
                intent.putExtra("int_extra", fromType);
                intent.putExtra("string_extra", this.resultBean.getVillage());
                startActivityForResult(intent, GET_HOUSE_TYPE_REQUEST_MORE);
            }
        }

    }

    @OnClick({R.id.txt_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_city:
                IntentUtil.getInstance().toSelectCityActivityForResult(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored and this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Returns the village name of resultBean to this activity's caller, plus the HouseTypeBean
        // from bean_extra when one came back.
        if (requestCode == GET_HOUSE_TYPE_REQUEST_CODE) {
            HouseTypeBean bean = null;
            if (data != null) {
                bean = (HouseTypeBean) data.getSerializableExtra("bean_extra");
            }
            Intent intent = new Intent();
            intent.putExtra("string_extra", resultBean.getVillage());
            if (bean != null) {
                intent.putExtra("bean_extra", bean);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 22) {
            // result of the city picker
            CityBean district = (CityBean) data.getSerializableExtra("bean_extra2");
            CityBean eParchy = (CityBean) data.getSerializableExtra("bean_extra");
            if (district == null) {
                return;
            }
            // The label shows the city name, the picked ids replace the account defaults for later
            // requests, and the search text used in requests is cleared.
            txt_city.setText(district.getName());
            province = eParchy.getId();
            city = district.getId();
            village = "";
            page = 1;

            // The accumulated list is reset when the city differs from the last one picked.
            if (! flag.equals(city)) {
                flag = city ;
                resultBeans =new ArrayList<>() ;
            }

            // isDialog is true here, so showVillage does not call refreshComplete for this load.
            getData(true);


        } else if (requestCode == GET_HOUSE_TYPE_REQUEST_MORE) {
            // For fromType 4 the house-type screen's result intent is passed on unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
