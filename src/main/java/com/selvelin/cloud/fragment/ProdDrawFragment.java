/*
 * Shows a construction-drawing entry for a history record, with its PDF and DWG links. The record
 * is not passed in at creation. It arrives through a local broadcast with the action
 * action_send_pdf, and each arrival reruns initView to switch between the empty image and the PDF
 * layout. Tapping the PDF icon opens LookPdfDialog with this fragment as its button listener. Its
 * choices open the PDF in CommonWebActivity or copy the PDF or DWG link. The receiver is
 * registered in onActivityCreated and removed in onDestroy.
 */
package com.selvelin.cloud.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.bean.HistoryDetailBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.dialog.LookPdfDialog;
import com.selvelin.cloud.util.LogUtil;

public class ProdDrawFragment extends BaseFragment implements DialogInterface.OnClickListener {

    @BindView(R.id.iv_pdf)
    ImageView iv_pdf;

    @BindView(R.id.rl_pdf)
    RelativeLayout rl_pdf;

    @BindView(R.id.iv_data_null)
    ImageView iv_data_null;


    private Unbinder unbinder;
    private LookPdfDialog dialog;
    /**
     * Null until the first action_send_pdf broadcast. The dialog actions read its construction
     * info directly, relying on initView showing the PDF icon only when both URLs exist.
     */
    private HistoryDetailBean historyDetailBean;
    private MyBroadcastReceiver myBroadcastReceiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A receiver left from an earlier call is removed first, so a repeated onActivityCreated
        // does not register two.
        if (myBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_pdf");
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, filter);
        initView();
    }

    private void initView() {
        // A new dialog is made on each call, including each call from a broadcast.
        dialog = new LookPdfDialog();
        rl_pdf.setVisibility(View.GONE);
        iv_data_null.setVisibility(View.VISIBLE);

        // The PDF layout shows only when the record has data, a non-empty detail list,
        // construction info and both a PDF and a DWG URL; otherwise the empty image stays.
        if(historyDetailBean != null && historyDetailBean.getData() !=null
                && !historyDetailBean.getData().getDetailList().isEmpty()
                && historyDetailBean.getData().getConstructionInfo()!=null
                && historyDetailBean.getData().getConstructionInfo().getPdfUrl() != null
                && historyDetailBean.getData().getConstructionInfo().getDwgUrl() != null){

            rl_pdf.setVisibility(View.VISIBLE);
            iv_data_null.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_pdf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pdf://查看PDF
                LogUtil.trace("查看PDF Dialog");
                // Passing this as the listener sends the user's choice back to
                // onClick(DialogInterface, int).
                dialog.show(activity.getFragmentManager(), this);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which 0 opens the PDF URL in CommonWebActivity with type 1, 1 copies the PDF URL and 2
        // copies the DWG URL; the dialog is dismissed for every value.
        switch (which) {
            case 0:
                //进入内置浏览器
                Intent toweb = new Intent(activity, CommonWebActivity.class);
                toweb.putExtra("type", 1);
                toweb.putExtra("url", historyDetailBean.getData().getConstructionInfo().getPdfUrl());
                startActivity(toweb);
                break;
            case 1:
                //复制链接
                Utils.copyData(activity, historyDetailBean.getData().getConstructionInfo().getPdfUrl());
                break;
            case 2:
                //复制链接
                Utils.copyData(activity, historyDetailBean.getData().getConstructionInfo().getDwgUrl());
                break;
        }
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Matches the registration in onActivityCreated, so the receiver stops getting broadcasts
        // once the fragment is destroyed.
        if (myBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
    }


    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The bean extra replaces the current record, and initView redraws from it.
            if (intent.getAction().equals("action_send_pdf")) {
                historyDetailBean = (HistoryDetailBean) intent.getSerializableExtra("bean");
                initView();
            }
        }
    }

}
