/*
 * Shows a fixed set of single-room floor shapes in a two-column grid. When one is tapped, it
 * registers a new design project with the server and opens the resulting design page in a web
 * screen. The shape list is parsed from a JSON string held in a field, so it does not depend on
 * the network. A tap stores the shape type, image URL and a fresh project id in fields, then sends
 * them through the injected presenter. saveOrUpdateDone later reads those same fields to build the
 * page address, so it must follow the tap that produced them.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.adapter.BitSpaceAdapter;
import com.selvelin.cloud.bean.BitSpaceBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerBitSpaceFmComponent;
import com.selvelin.cloud.di.modules.BitSpaceFmModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.BitSpaceFmContract;
import com.selvelin.cloud.presenter.BitSpaceFmPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

public class BitSpaceFragment extends BaseFragment implements OnRecyclerViewItemClickListener<BitSpaceBean>, BitSpaceFmContract.View {
    @Inject
    BitSpaceFmPresenter presenter;
    @BindView(R.id.bit_rlv_house)
    XRecyclerView bit_rlv_house;
    @BindView(R.id.bit_house_list_null)
    ImageView bit_house_list_null;
    private String mainId;
    private String houseType;
    private List<BitSpaceBean> bitSpaceBeans;
    /**
     * A single-quoted JSON array of six shape entries: each gives a type and a relative imagePath,
     * and some add a style object. initData parses it into BitSpaceBean items with fastjson.
     */
    private String spaceData = "[{'url': 'IconSquare','title': '正方形','type': 'square','imagePath': '/filesystem/underlay/singlespacesquare_b1YDu8P6vvqpMe0pXH8/underlay.jpg'},{'url': 'IconRect','title': '矩形','type': 'rect','imagePath': '/filesystem/underlay/singlespacelshaped_nVlRc2gMrV0lagZmcq0/underlay.jpg'},{'url': 'IconTll','title': 'L 形','type': 'tll','imagePath': '/filesystem/underlay/singlespacelshaped_9kCFi5Ef1Y3Bd5PUBJd/underlay.jpg'},{'url': 'IconTll','title': 'L 形','type': 'trl','imagePath': '/filesystem/underlay/singlespacelshaped_6fJZkoCaSMax1Zlan4z/underlay.jpg','style':{'transform':'scaleX(-1)'}},{'url': 'IconTll','title': 'L 形','type': 'bll','imagePath': '/filesystem/underlay/singlespacelshaped_64sWKzoBSRmmdBRgemR/underlay.jpg','style':{'transform':'scaleY(-1)'}},{'url': 'IconTll','title': 'L 形','type': 'brl','imagePath': '/filesystem/underlay/singlespacelshaped_HuQ2YVrvb3fR2brCM96/underlay.jpg','style':{'transform':'scale(-1, -1)'}},]";
    private String imagUrl;
    /**
     * Set anew on each tap and read back by saveOrUpdateDone, so the web page carries the same id
     * the server was sent.
     */
    private String projectId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bit_space, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, after onCreateView has bound the views, and must finish before any
        // tap because onItemClick ends in a presenter call.
        DaggerBitSpaceFmComponent.builder()
                .bitSpaceFmModule(new BitSpaceFmModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent())
                .build().Inject(this);
        initData();
    }


    public void initData() {
        // The grid content comes from the local string, so the list is shown and the empty image
        // hidden without checking the result.
        bitSpaceBeans = JSON.parseObject(spaceData, new TypeReference<List<BitSpaceBean>>() {

        });
        bit_rlv_house.setVisibility(View.VISIBLE);
        bit_house_list_null.setVisibility(View.GONE);
        // Two columns, so the six entries fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        bit_rlv_house.setLayoutManager(gridLayoutManager);
        BitSpaceAdapter adapter = new BitSpaceAdapter(activity, bitSpaceBeans);
        adapter.setOnItemClick(this);
        bit_rlv_house.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, BitSpaceBean itemBean) {
        // houseType and imagUrl are kept in fields because saveOrUpdateDone reads them later. The
        // loading dialog keeps a second tap out until the reply.
        houseType = itemBean.getType();
        imagUrl = "https://oss.example" + itemBean.getImagePath();
        saveOrUpdate(imagUrl);
    }

    private void saveOrUpdate(String path) {
        // A new id for each tap: the letter d followed by whatever Utils.getRandomString(19)
        // returns. A second tap replaces the id from the first.
        projectId = "d" + Utils.getRandomString(19);
        // The form is built only to turn the five fields into multipart parts; the body itself is
        // dropped and just its parts go to the presenter.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("imagePath", path);
        builder.addFormDataPart("source", "measureroomapp");
        // Phone and name come from the signed-in user held by AccountManager and are sent here as
        // plain form values, while the page URL later encodes them.
        builder.addFormDataPart("businessMobile", AccountManager.getInstance().getUser().getPhone());
        builder.addFormDataPart("productId", projectId);
        builder.addFormDataPart("firstName", AccountManager.getInstance().getUser().name);


        MultipartBody build = builder.build();
        List<MultipartBody.Part> parts = build.parts();
        // The dialog is shown before the request and hidden by saveOrUpdateDone.
        showProgressDialog();
        presenter.saveOrUpdate(parts);
    }

    @Override
    public void saveOrUpdateDone(String s) {
        hideProgressDialog();
        // s, the server's reply, fills mainId. Phone and name pass through Uri.encode so spaces or
        // non-ASCII text survive in the query, while imagUrl and projectId go in as they are.
        String designUrl = String.format("https://app.designer.example/kicmeijia/index.html?mainId=%s&source=measureroomapp&imagePath=%s&globalProductId=%s&businessMobild=%s&firstName=%s",
                s, imagUrl, projectId, Uri.encode(AccountManager.getInstance().getUser().getPhone()), Uri.encode(AccountManager.getInstance().getUser().getName()));
        Intent intent = new Intent(activity, CommonWebActivity.class);
        // The shape type is appended after formatting; for example, a tap on the entry of type trl
        // ends the URL with =trl.
        intent.putExtra("url", designUrl + "&housType=" + houseType);
        startActivity(intent);
    }
}
