/*
 * Shows the images and render count of one history record, named by mainId, and lets the user view
 * or delete an image or reload the record. The injected presenter fetches the record and answers
 * in showHistoryDetail, which sends two local broadcasts and then fills the list. Deleting an
 * image goes through the presenter, and its answer, deleteDone, repeats the fetch. A tap on the
 * render-count row also repeats the fetch, so every change is shown by reloading the whole record.
 */
package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.LookImageActivity;
import com.selvelin.cloud.adapter.HistoryDetailAdapter;
import com.selvelin.cloud.bean.HistoryDetailBean;
import com.selvelin.cloud.di.components.DaggerEffectPicFmComponent;
import com.selvelin.cloud.di.modules.EffectPicFmModule;
import com.selvelin.cloud.presenter.EffectPicFmContract;
import com.selvelin.cloud.presenter.EffectPicFmPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EffectPicFragment extends BaseFragment implements
        EffectPicFmContract.View, HistoryDetailAdapter.Callback, View.OnClickListener {
    @Inject
    EffectPicFmPresenter presenter;
    @BindView(R.id.effect_recycler_view)
    RecyclerView effect_recycler_view;
    @BindView(R.id.effect_list_null)
    ImageView effect_list_null;
    @BindView(R.id.tv_rendernum)
    TextView tv_rendernum;
    @BindView(R.id.ll_rendernum)
    LinearLayout ll_rendernum;
    /**
     * Replaced by each reply's detail list and handed to the adapter.
     */
    private List<HistoryDetailBean.DataBean.DetailListBean> detailListBeans;
    private HistoryDetailBean historyDetailBean;
    private String mainId;
    private HistoryDetailAdapter adapter;

    /**
     * Empty constructor for the system to use when it recreates the fragment; mainId then comes
     * only from the arguments.
     */
    public EffectPicFragment() {
    }

    /**
     * mainId is the only key for every detail request, so reloads always ask for the same record.
     * It is kept in the arguments too, for the copy the system makes when it recreates the screen.
     */
    public EffectPicFragment(String mainId) {
        this.mainId = mainId;
        Bundle arguments = new Bundle();
        arguments.putString("mainId", mainId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effectpic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the arguments rather than the field, so a recreated instance still knows its
        // record.
        mainId = getArguments().getString("mainId");
        DaggerEffectPicFmComponent.builder().effectPicFmModule(new EffectPicFmModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent()).build().Inject(this);
        initData();
    }

    private void initData() {
        presenter.getHistoryDetail(mainId);
    }


    @Override
    public void showHistoryDetail(HistoryDetailBean bean) {
        this.historyDetailBean = bean;//用于发送广播更新PDF
        // The bean is stored before this check, so a reply without data still overwrites
        // historyDetailBean but leaves the views untouched and sends no broadcasts.
        if (bean == null || bean.getData() == null) return;
        refreshDetailView();
        if (bean.getData().getDetailList().isEmpty() && bean.getData().getRenderingNumber() <= 0) {
            // finish only asks the activity to close, so the rest of this method still runs.
            activity.finish();//即没有3D也没有出图纸
        }
        refreshPdfView();//发送pdf更新广播
        // Every reply first resets the views to the empty state; only the parts that have data are
        // switched back on.
        effect_recycler_view.setVisibility(View.GONE);
        effect_list_null.setVisibility(View.VISIBLE);
        ll_rendernum.setVisibility(View.GONE);
        if (bean.getData().getRenderingNumber() > 0) {
            ll_rendernum.setVisibility(View.VISIBLE);
            tv_rendernum.setVisibility(View.VISIBLE);
            // Example: a renderingNumber of 3 fills the placeholder of the rendernum string with
            // 3, and the row becomes a reload button through onClick.
            tv_rendernum.setText(String.format(getResources().getString(R.string.rendernum), bean.getData().getRenderingNumber()));
            ll_rendernum.setOnClickListener(this);
        }
        detailListBeans = new ArrayList<>();
        detailListBeans = bean.getData().getDetailList();
        // With no images, the empty image stays and no adapter or callback is set.
        if (detailListBeans.isEmpty()) return;
        effect_recycler_view.setVisibility(View.VISIBLE);
        effect_list_null.setVisibility(View.GONE);
        // The adapter and layout manager are set once per list view; later reloads only swap the
        // data.
        if (effect_recycler_view.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            effect_recycler_view.setLayoutManager(linearLayoutManager);
            adapter = new HistoryDetailAdapter(activity, detailListBeans);
            effect_recycler_view.setAdapter(adapter);
        } else {
            adapter.setData(detailListBeans);
        }
        // Set on every reply, so a newly created adapter also reports taps and deletions back
        // here.
        adapter.setCallback(this);
    }

    @Override
    public void deleteDone(String s) {
        initData();//重新请求列表数据
    }

    /**
     * 发送 action_update_manual 广播
     */
    private void refreshDetailView() {
        // A local broadcast reaches only receivers inside this app's process. It goes out on every
        // reply that has data, before the list is updated.
        Intent intent = new Intent("action_update_manual");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 更新PDF列表数据
     */
    private void refreshPdfView() {
        Intent intent = new Intent("action_send_pdf");
        // The whole bean travels as an extra, so HistoryDetailBean must be Parcelable or
        // Serializable.
        intent.putExtra("bean", historyDetailBean);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


    @Override
    public void onCallback(String url, String jobId) {
        Intent intent = new Intent(activity, LookImageActivity.class);
        intent.putExtra("imageUrl", url);
        intent.putExtra("jobid", jobId);
        // Started for a result with request code 100, so the image viewer's answer comes back
        // tagged with that code.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onDeleteImage(String id) {
        // The presenter answers in deleteDone, which reloads the record.
        presenter.deleteImage(id);
    }


    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Only the render-count row is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ll_rendernum:
                initData();
                break;
        }
    }

}
