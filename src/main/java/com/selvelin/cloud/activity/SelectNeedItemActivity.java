/*
 * Lets the user pick construction items from quotation templates shown in an expandable list, then
 * returns the picks to the caller. The intent supplies a room index, a single-select flag and any
 * items already chosen. The presenter fetches the templates, and showTemplate marks the earlier
 * picks in the adapter and expands every group. The submit button packs the adapter's current
 * selection into the activity result. An OK result for request code 1 fetches the templates again.
 */
package com.selvelin.cloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.SelecteNeedItemAdapter;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.bean.ReportNeedModel;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerSelectItemActivityComponent;
import com.selvelin.cloud.di.modules.SelectItemActivityModule;
import com.selvelin.cloud.listener.OnViewItemClickListener;
import com.selvelin.cloud.presenter.SelectItemActivityContract;
import com.selvelin.cloud.presenter.SelectItemActivityPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.jiamm.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class SelectNeedItemActivity extends BaseActivity implements SelectItemActivityContract.View {
    @Inject
    SelectItemActivityPresenter presenter;
    @BindView(R.id.list_view)
    ExpandableListView list_view;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private SelecteNeedItemAdapter adapter;

    /**
     * Latest template list from the presenter; it is replaced on each showTemplate call, refetches
     * included.
     */
    private List<BaoJiaTemplateBean> baoJiaTemplateModelList;
    /**
     * Items the caller had already chosen, read from the bean_extra extra; it stays null when that
     * extra is absent, and then no pre-selection is built.
     */
    private ArrayList<ReportNeedModel> otherMeaterialRoadWork;
    private boolean isSingleSelected;
    /**
     * Returned unchanged in the result under int_extra; it is -1 when the caller passed none.
     */
    private int roomIndex;
    /**
     * Pre-selection built in showTemplate and handed to the adapter; submit reads the adapter's
     * map, not this field.
     */
    private Map<String, BaoJiaTemplateBean.Quotation> selecteData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_select_need_item_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Injection runs after ButterKnife binding and before initView, so presenter is already
        // set when getData calls it.
        DaggerSelectItemActivityComponent.builder()
                .selectItemActivityModule(new SelectItemActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("选择施工项");
        roomIndex = getIntent().getIntExtra("int_extra", -1);
        isSingleSelected = getIntent().getBooleanExtra("boolean_extra", false);
        Serializable bean_extra = getIntent().getSerializableExtra("bean_extra");
        if (bean_extra != null) {
            otherMeaterialRoadWork = (ArrayList<ReportNeedModel>) bean_extra;
        }
        // The adapter must exist before initListener registers its item listener and before
        // getData's result is fed into it.
        adapter = new SelecteNeedItemAdapter(activity, isSingleSelected);
        list_view.setAdapter(adapter);
        initListener();
        getData();
    }

    private void initListener() {
        // Returning true consumes group clicks, so a tap cannot collapse a group; showTemplate
        // expands all of them.
        list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
            @Override
            public void onClick(View view, Integer extra) {
                // Opens the template editor with the Integer the adapter supplies;
                // onActivityResult refetches templates when request code 1 comes back OK.
                IntentUtil.getInstance().toAddBaoJiaTemplateActivity(activity, extra, 0, "", true, 1);
            }
        });
    }

    private void getData() {
        presenter.getTemplate(AccountManager.getInstance().getToken(), true);
    }


    @Override
    public void showTemplate(List<BaoJiaTemplateBean> data) {
        baoJiaTemplateModelList = data;
        // A null list leaves the screen unchanged.
        if (baoJiaTemplateModelList != null) {
            if (otherMeaterialRoadWork != null) {
                // 回显已选中的施工项
                selecteData = new HashMap<>();
                // Each quotation id is checked against the earlier picks, and the inner scan stops
                // at the first match. When the map holds as many entries as there were earlier
                // picks, the labelled break ends both loops; for example, 2 picks both found among
                // the first group's first 3 quotations means no later quotation is examined.
                // Unmatched or duplicate earlier ids keep the count below the target, so the whole
                // list is scanned. An empty pick list stops after the first quotation.
                out:
                for (BaoJiaTemplateBean baoJia : baoJiaTemplateModelList) {
                    List<BaoJiaTemplateBean.Quotation> quotations = baoJia.getQuotations();
                    for (BaoJiaTemplateBean.Quotation quot : quotations) {
                        for (ReportNeedModel extra : otherMeaterialRoadWork) {
                            if (TextUtils.equals(quot.getId(), extra.id)) {
                                selecteData.put(quot.getId(), quot);
                                break;
                            }
                        }
                        if (selecteData.size() == otherMeaterialRoadWork.size()) {
                            break out;
                        }
                    }
                }
                adapter.setSelected(selecteData);
            }
            adapter.setData(baoJiaTemplateModelList);
            // Groups are expanded only after setData, so indexes 0 to size-1 exist in the adapter.
            for (int i = 0; i < baoJiaTemplateModelList.size(); i++) {
                list_view.expandGroup(i);
            }
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://选择
                getSelectedData();
                break;
        }
    }

    private void getSelectedData() {
        // Reads the adapter's live selection, which includes the user's changes made after
        // pre-selection.
        Map<String, BaoJiaTemplateBean.Quotation> selecteData = adapter.getSelecteData();
        if (selecteData != null && selecteData.size() > 0) {
            // Values are copied in the map's key iteration order, so the result follows that order
            // and not the on-screen order.
            ArrayList<BaoJiaTemplateBean.Quotation> list = new ArrayList<>();
            Set<String> strings = selecteData.keySet();
            for (String id : strings) {
                list.add(selecteData.get(id));
            }
            Intent intent = new Intent();
            // The result reuses the request's keys: chosen quotations under bean_extra and the
            // unchanged room index under int_extra.
            intent.putExtra("bean_extra", list);
            intent.putExtra("int_extra", roomIndex);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // With nothing selected, the activity stays open and only shows a toast.
            ToastUtil.showMessage("请先选择一个施工项");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads templates; every other result goes to super
        // and nothing more.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                getData();
            }
        }
    }
}
