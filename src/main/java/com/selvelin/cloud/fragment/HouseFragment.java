/*
 * Shows a two-column grid of house images and, when one is tapped, asks the presenter to save it
 * and opens the result in a web page. After onActivityCreated injects the presenter through a
 * Dagger component, initData asks it for houses, and the list arrives through showHouseInfo, which
 * builds the grid and routes item clicks back to onItemClick. A click records the image path,
 * makes a new project id, sends a multipart form and shows a progress dialog. saveOrUpdateDone
 * hides that dialog and starts CommonWebActivity with a URL built from the returned mainId and
 * those two stored values.
 */
package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.adapter.HouseLibAdapter;
import com.selvelin.cloud.bean.HouseLibBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerHouseFmComponent;
import com.selvelin.cloud.di.modules.HouseFmModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.HouseFmContract;
import com.selvelin.cloud.presenter.HouseFmPresenter;
import com.selvelin.cloud.util.LogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

public class HouseFragment extends BaseFragment implements HouseFmContract.View, OnRecyclerViewItemClickListener<HouseLibBean> {

    @BindView(R.id.rlv_house)
    XRecyclerView rlv_house;

    @BindView(R.id.house_list_null)
    ImageView house_list_null;

    @Inject
    HouseFmPresenter presenter;

    /**
     * Latest list passed to showHouseInfo; showHouseView reads it.
     */
    private List<HouseLibBean> beanList;
    /**
     * imagUrl and projectId carry the tapped item's path and generated id from onItemClick to
     * saveOrUpdateDone; both start empty.
     */
    private String imagUrl = "";
    private String mainId = "";
    private String projectId = "";
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house, container, false);
        // Kept so onDestroyView can release the bindings; setting it back to null there stops a
        // second unbind, which would throw.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter stays null until Inject runs, so this must come before initData.
        DaggerHouseFmComponent.builder()
                .houseFmModule(new HouseFmModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent())
                .build().Inject(this);
        initData();
    }

    private void initData() {
        presenter.getHouse();
    }

    @Override
    public void showHouseInfo(List<HouseLibBean> beanList) {
        this.beanList = beanList;
        showHouseView();
    }

    @Override
    public void saveOrUpdateDone(String mainId) {
        hideProgressDialog();
        LogUtil.trace("projectId:" + projectId);
        // The five %s slots take, in order, mainId, imagUrl, projectId, the user's phone and the
        // user's name. Each is passed through Uri.encode so characters such as & or spaces cannot
        // break the query string.
        String url = "https://app.cloud-house.example/kicmeijia/index.html?mainId=%s&source=measureroomapp&imagePath=%s&globalProductId=%s&businessMobild=%s&firstName=%s";
        // imagUrl and projectId come from the item click whose save produced this mainId: the
        // loading dialog keeps other clicks out until the reply.
        url = String.format(url, Uri.encode(mainId), Uri.encode(imagUrl), Uri.encode(projectId), Uri.encode(AccountManager.getInstance().getUser().getPhone()), Uri.encode(AccountManager.getInstance().getUser().getName()));
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void showHouseView() {
        // An empty list returns before the views are touched, so the visibility the layout gave
        // them stays; each non-empty call builds a new layout manager and adapter.
        if (beanList.isEmpty()) return;
        rlv_house.setVisibility(View.VISIBLE);
        house_list_null.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        rlv_house.setLayoutManager(gridLayoutManager);
        HouseLibAdapter houseLibAdapter = new HouseLibAdapter(activity, beanList);
        houseLibAdapter.setOnItemClick(this);
        rlv_house.setAdapter(houseLibAdapter);
    }

    @Override
    public void onItemClick(View view, HouseLibBean testBean) {
        imagUrl = testBean.getUrl();
        saveOrUpdate(imagUrl);
    }

    private void saveOrUpdate(String imagUrl) {
        // A fresh id on each tap, 'd' followed by Utils.getRandomString(19); it is sent as
        // productId here and reused in the URL as globalProductId.
        projectId = "d" + Utils.getRandomString(19);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("imagePath", imagUrl);
        builder.addFormDataPart("source", "measureroomapp");
        builder.addFormDataPart("businessMobile", AccountManager.getInstance().getUser().getPhone());
        builder.addFormDataPart("productId", projectId);
        builder.addFormDataPart("firstName", AccountManager.getInstance().getUser().name);
        List<MultipartBody.Part> parts = builder.build().parts();
        // This dialog is hidden only in saveOrUpdateDone.
        showProgressDialog();
        presenter.saveOrUpdate(parts);
    }

}
