/*
 * Lists a community's house layouts in groups by door model, each group drawn as a title, a
 * four-column grid of thumbnails and a divider. onCreate reads the community from the "bean_extra"
 * intent extra, injects the presenter and requests the list; the presenter hands the result back
 * through showHouseData, which stores it and redraws. The batch buttons switch isDeleteState and
 * redraw with selection markers that add or remove house ids in selectedList. A confirmed delete,
 * or houses returned from AddHouseActivity, go to the presenter, and its response callbacks
 * broadcast an update and reload the list.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jmessage.support.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.bean.HouseListEntry;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerHouseListComponent;
import com.selvelin.cloud.di.modules.HouseListModule;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.presenter.HouseListContract;
import com.selvelin.cloud.presenter.HouseListPresenter;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 户型列表
 */
public class HouseListActivity extends BaseActivity implements HouseListContract.View, View.OnClickListener {

    /**
     * Assigned by the Dagger component in onCreate; it is null before that call.
     */
    @Inject
    HouseListPresenter presenter;
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.preview_model)
    LinearLayout preview_model;
    @BindView(R.id.delete_model)
    LinearLayout delete_model;
    @BindView(R.id.house_container)
    LinearLayout house_container;
    @BindView(R.id.batch_manager)
    TextView batch_manager;
    @BindView(R.id.add_house)
    TextView add_house;
    @BindView(R.id.clean_del)
    TextView clean_del;
    @BindView(R.id.del_house)
    TextView del_house;


    /**
     * When true, update draws a selection marker on every house and attaches click handlers that
     * toggle selection.
     */
    public boolean isDeleteState;
    private CommunityBean communityBean;
    /**
     * Last list received from the presenter; it stays null until the first response, and update
     * then draws nothing.
     */
    private List<HouseListEntry> housesBeans;
    /**
     * Holds house ids, each at most once. It is cleared only in deleteResponse, so leaving and
     * re-entering batch mode shows earlier picks still checked.
     */
    private List<String> selectedList;//选择的户型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_burst_marking_house_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Injection has to come before getData, which calls the presenter.
        DaggerHouseListComponent.builder().houseListModule(new HouseListModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        // getData dereferences this bean for its id, so the extra must be present.
        communityBean = (CommunityBean) getIntent().getSerializableExtra("bean_extra");
        // selectedList must exist before update attaches selection handlers that write to it.
        initData();
        initView();
        getData();
    }

    private void initView() {
        mjsdk_head_title.setText("户型列表");
        batch_manager.setOnClickListener(this);
        add_house.setOnClickListener(this);
        clean_del.setOnClickListener(this);
        del_house.setOnClickListener(this);
    }

    private void initData() {
        selectedList = new ArrayList<>();
    }

    private void getData() {
        // The house list comes back through showHouseData.
        presenter.getHouseList("Bearer " + AccountManager.getInstance().getToken(), communityBean.getId());
    }


    @Override
    public void showHouseData(List<HouseListEntry> houses) {
        housesBeans = houses;
        update(houses);
    }

    private void update(List<HouseListEntry> houses) {
        // Every call rebuilds the whole container from scratch, so the delete state and the
        // selection can change between calls.
        house_container.removeAllViews();
        // 列表尚未加载时不绘制
        if (houses == null) return;
        int screenWidth = Utils.initScreenSize(activity).widthPixels;
        int marginSize = Utils.dip2px(activity, 5);
        // Four cells share the width left after the side margins, and height is two thirds of
        // width. Example: if the screen is 1080 px and dip2px gives 15, then (1080 - 30) / 4 = 262
        // and 262 * 2 / 3 = 174 after integer division.
        int itemWidth = (screenWidth - marginSize * 2) / 4;
        int itemHeight = itemWidth * 2 / 3;
        for (int i = 0; i < houses.size(); i++) {
            TextView doorName = new TextView(activity);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = marginSize;
            doorName.setLayoutParams(titleParams);
            doorName.setText(houses.get(i).doorModel);

            GridLayout gridLayout = new GridLayout(activity);
            LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridLayoutParams.topMargin = marginSize;
            gridLayoutParams.leftMargin = marginSize;
            gridLayoutParams.rightMargin = marginSize;
            gridLayout.setLayoutParams(gridLayoutParams);
            // Children fill the grid row by row, four per row, in list order.
            gridLayout.setColumnCount(4);
            HouseListEntry houseListEntry = houses.get(i);
            List<HouseListEntry.houseBean> houseBeans = houseListEntry.houses;
            for (HouseListEntry.houseBean houseBean : houseBeans) {
                // Inflated with no parent, so the layout params are set on the cell below.
                View child = LayoutInflater.from(activity).inflate(R.layout.item_burst_mark_house, null);
                ImageView qrCode = child.findViewById(R.id.img_qrcode_0);
                ImageView img_selected = child.findViewById(R.id.img_qrcode_0_selected);
                // A fixed suffix is appended to the thumbnail base URL before Glide loads it into
                // the cell.
                String imageUrl = houseBean.getThumbUrl() + "164/128/185386/F5F5F5";
                Glide.with(this).load(imageUrl).into(qrCode);
                if (isDeleteState) {
                    img_selected.setVisibility(View.VISIBLE);
                    // The marker's starting image comes from selectedList, so a redraw keeps what
                    // is already selected.
                    if(selectedList != null && selectedList.contains(houseBean.getId())){
                        img_selected.setImageResource(R.drawable.ic_house_selected);
                    }else{
                        img_selected.setImageResource(R.drawable.ic_cases_unselected);
                    }
                    // 设置监听 点击选中或取消
                    img_selected.setTag(houseBean.getId());
                    // The handler reads the house id back from the view tag. It removes the id if
                    // present and adds it otherwise, so the id never appears twice.
                    img_selected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView imageView = (ImageView) v;
                            String community = (String) v.getTag();
                            if (selectedList.contains(community)) {
                                selectedList.remove(community);
                                //设置未选中
                                imageView.setImageResource(R.drawable.ic_cases_unselected);
                            } else {
                                selectedList.add(community);
                                //设置已选中
                                imageView.setImageResource(R.drawable.ic_house_selected);
                            }
                        }
                    });

                    qrCode.setTag(houseBean.getId());
                    // Tapping the thumbnail toggles the same id and updates the same cell's
                    // marker, so it acts like tapping the marker itself.
                    qrCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String community = (String) v.getTag();
                            if (selectedList.contains(community)) {
                                selectedList.remove(community);
                                //设置未选中
                                img_selected.setImageResource(R.drawable.ic_cases_unselected);
                            } else {
                                selectedList.add(community);
                                //设置已选中
                                img_selected.setImageResource(R.drawable.ic_house_selected);
                            }
                        }
                    });

                } else {
                    // Outside batch mode the marker is hidden and neither view gets a click
                    // listener.
                    img_selected.setVisibility(View.GONE);
                }
                child.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                gridLayout.addView(child);
            }
            View line = new View(activity);
            // A divider 1 px tall with 10 dp above and below separates the groups.
            LinearLayout.LayoutParams line_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line_layout.topMargin = Utils.dip2px(activity, 10);
            line_layout.bottomMargin = Utils.dip2px(activity, 10);
            line.setLayoutParams(line_layout);
            line.setBackgroundColor(getResources().getColor(R.color.color_line));

            // Each group adds three views in order: title, grid, divider.
            house_container.addView(doorName);
            house_container.addView(gridLayout);
            house_container.addView(line);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Enters batch mode by swapping the bottom bars and redrawing with markers.
            case R.id.batch_manager: {
                preview_model.setVisibility(View.GONE);
                delete_model.setVisibility(View.VISIBLE);
                isDeleteState = true;
                update(housesBeans);
                break;
            }
            case R.id.add_house: {
                Intent intent = new Intent(activity, AddHouseActivity.class);
                intent.putExtra("bean_extra", communityBean);
                // Request code 0x1a is matched in onActivityResult.
                activity.startActivityForResult(intent, 0x1a);
                break;
            }
            // Leaves batch mode but keeps selectedList as it is.
            case R.id.clean_del: {
                preview_model.setVisibility(View.VISIBLE);
                delete_model.setVisibility(View.GONE);
                isDeleteState = false;
                update(housesBeans);
                break;
            }
            case R.id.del_house: {
                //先判断有无选中，然后展示dialog
                if (selectedList.size() == 0) {
                    // With nothing selected, a toast is shown and no dialog opens.
                    ToastUtil.showMessage("还没选择删除的户型");
                    return;
                }
                // With three ids selected the message reads 确认删除3个户型？.
                String message = "确认删除" + String.valueOf(selectedList.size()) + "个户型？";
                // The callback serializes selectedList as a JSON array of id strings and sends it
                // with the community id to deleteHouse.
                BaseDialog deleteDialog = new BaseDialog<>(new CallBack() {
                    @Override
                    public void execute() {
                        //确认删除选中的户型
                        String houseList = new Gson().toJson(selectedList);
                        presenter.deleteHouse(AccountManager.getInstance().getToken(), communityBean.getId(), houseList);
                    }
                }, message, true);
                deleteDialog.createAndShowDialog(activity);
                // Title and confirm text are set after the dialog is created and shown.
                deleteDialog.setTitleText("删除户型");
                deleteDialog.setConfirmText("删除");
                break;
            }
        }
    }

    /**
     * Clears the selection, broadcasts the update action locally and reloads. isDeleteState is
     * left unchanged, so the new list is still drawn in batch mode.
     */
    @Override
    public void deleteResponse() {
        //重新加载列表
        selectedList.clear();
        Intent intent = new Intent("action_update_my_community");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 0x1a is handled, and a null data intent is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x1a) {
                if (data == null) return;
                // The returned list goes to the presenter as JSON. The community id comes from
                // "string_extra", and the flag comes from "boolean_extra", which defaults to true
                // when absent.
                List listBeans = (List) data.getSerializableExtra("bean_extra");
                String houseListBeans = new Gson().toJson(listBeans);
                String communityId = data.getStringExtra("string_extra");
                boolean isSpecialPlan = data.getBooleanExtra("boolean_extra", true);
                presenter.addHouse(AccountManager.getInstance().getToken(), communityId, houseListBeans, isSpecialPlan);
            }
        }
    }

    /**
     * Same broadcast and reload as after a delete, but the selection is not touched.
     */
    @Override
    public void addHouseResponse() {
        Intent intent = new Intent("action_update_my_community");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        getData();
    }
}
