/*
 * Lists house types for a name passed in the intent and returns the user's choice. onCreate
 * injects the presenter before initView, because initView at once asks it for the list using the
 * account token and the user's server province and city. The presenter answers through
 * showHouseTypeInfo, which fills the adapter. fromType, from "int_extra" with default 1, decides
 * how a choice leaves the screen: 3 broadcasts it, 4 shows a done button that returns the
 * adapter's selected list, and other values return a single bean as the activity result.
 */
package com.selvelin.cloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.HouseTypeListAdapter;
import com.selvelin.cloud.bean.HouseTypeBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerHouseTypeListComponent;
import com.selvelin.cloud.di.modules.HouseTypeListModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.HouseTypeListContract;
import com.selvelin.cloud.presenter.HouseTypeListPresenter;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HouseTypeListActivity extends BaseActivity implements HouseTypeListContract.View, OnRecyclerViewItemClickListener<HouseTypeBean>, View.OnClickListener {


    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.mjsdk_nav_right_txt)
    TextView mjsdk_nav_right_txt;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;


    private int fromType;
    private HouseTypeListAdapter adapter;

    private List<HouseTypeBean> houseTypeBeans;

    @Inject
    HouseTypeListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_house_type_list_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The component must be built and injected here, before initView, since getData calls
        // presenter.
        DaggerHouseTypeListComponent.builder().houseTypeListModule(new HouseTypeListModule(this))
                .netComponent(HHApplication.get(this).getNetComponent()).build().Inject(this);
        fromType = getIntent().getIntExtra("int_extra", 1);
        initView();

    }

    private void initView() {
        if (fromType == 4) {
            mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
            mjsdk_nav_right_txt.setText("完成");
        }
        adapter = new HouseTypeListAdapter(HouseTypeListActivity.this, fromType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(this);
        mjsdk_nav_right_txt.setOnClickListener(this);

        String name = getIntent().getStringExtra("string_extra");
        mjsdk_head_title.setText(name);
        getData(name);
    }

    private void getData(String name) {
        // Token and region come from AccountManager; the list arrives later through
        // showHouseTypeInfo.
        presenter.getHouseTypeList(AccountManager.getInstance().getToken(), name, AccountManager.getInstance().getUser().getServer_province(), AccountManager.getInstance().getUser().getServer_city());

    }

    @Override
    public void showHouseTypeInfo(List<HouseTypeBean> houseTypeBeans1) {
        this.houseTypeBeans = houseTypeBeans1;
        adapter.setData(houseTypeBeans);
    }

    @Override
    public void onItemClick(View view, HouseTypeBean bean) {
        // With fromType 3, the bean goes out in the local broadcast "action_get_house_type" and
        // the result carries no data. Otherwise, tapping the txt_no_data view returns RESULT_OK
        // without a bean, and any other view returns the bean under "bean_extra".
        if (fromType == 3) {
            Intent intent = new Intent("action_get_house_type");
            intent.putExtra("bean_extra", bean);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            if (view.getId() == R.id.txt_no_data) {
                setResult(Activity.RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("bean_extra", bean);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mjsdk_nav_right_txt:
                // A null or empty selection keeps the screen open with a toast. Otherwise the
                // selection is copied into an ArrayList, which putStringArrayListExtra requires,
                // and returned under "bean_extra".
                if (adapter.getSelectedList() == null || adapter.getSelectedList().size() == 0) {
                    ToastUtil.showMessage("请选择户型图");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("bean_extra", new ArrayList<>(adapter.getSelectedList()));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }


                break;

        }
    }
}
