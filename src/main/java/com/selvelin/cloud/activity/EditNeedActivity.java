/*
 * Shows the construction items of one material in a room and lets the user delete, edit or add
 * them. initView reads the position, type, material id and room name from the launching intent,
 * loads the cached material list stored in shared preferences under "MaterialRoadWork", and asks
 * the presenter for the material's items. showMaterialCItem parses the reply, and showData
 * rebuilds one row per item. Deletes go through a confirmation dialog and the presenter;
 * deleteDone then updates the list, the rows and the cache. Edits and additions come back through
 * onActivityResult, and isEdit makes finish report RESULT_OK to the caller.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.NeedItemBean;
import com.selvelin.cloud.bean.RoomMaterialRoadWorkBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerEditNeedActivityComponent;
import com.selvelin.cloud.di.modules.EditNeedActivityModule;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.InfoDialog;
import com.selvelin.cloud.presenter.EditNeedActivityContract;
import com.selvelin.cloud.presenter.EditNeedActivityPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.jiamm.utils.ToastUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements the presenter's view contract, so the presenter hands server replies back through
 * showMaterialCItem and deleteDone.
 */
public class EditNeedActivity extends BaseActivity implements EditNeedActivityContract.View {

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.layout_item)
    LinearLayout layout_item;

    /**
     * Set by the Dagger component built in onCreate; it is null until then.
     */
    @Inject
    EditNeedActivityPresenter presenter;

    /**
     * Created on the first info tap and reused for every later one.
     */
    private InfoDialog infoDialog;

    /**
     * Null until the first showMaterialCItem; row clicks and onActivityResult work on this list.
     */
    List<NeedItemBean> itemList;
    /**
     * Only the value 2 makes the title show the position and the material name.
     */
    int type;
    /**
     * 1:地面
     * 2:墙面
     * 3:顶面
     */
    int positionType;
    String roomName;
    String materialId;
    String materialName;
    /**
     * Parsed from shared preferences in initView; editOrDel changes it in place and writes the
     * whole list back.
     */
    List<RoomMaterialRoadWorkBean> roomMaterialRoadWorkModels;
    /**
     * Hold the item and row of the latest delete request; deleteDone acts on whatever they hold
     * when the reply arrives.
     */
    private NeedItemBean needItemBean;
    private View view;
    /**
     * Set by any delete, edit or add, and read by finish.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.edit_need_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Injection must come before initView, because getData calls the presenter right away.
        DaggerEditNeedActivityComponent.builder()
                .editNeedActivityModule(new EditNeedActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these scalar fields are saved; the item list and the cached materials are rebuilt
        // from preferences and the server.
        outState.putString("mRoomName", roomName);
        outState.putString("mMaterialName", materialName);
        outState.putString("mMaterialId", materialId);
        outState.putInt("mPositionType", positionType);
        outState.putInt("mType", type);
        outState.putBoolean("misEdit", isEdit);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so these values replace the ones initView read from the
        // intent.
        roomName = savedInstanceState.getString("mRoomName");
        materialName = savedInstanceState.getString("mMaterialName");
        materialId = savedInstanceState.getString("mMaterialId");
        positionType = savedInstanceState.getInt("mPositionType");
        type = savedInstanceState.getInt("mType");
        isEdit = savedInstanceState.getBoolean("misEdit");
    }

    private void initView() {
        mjsdk_head_title.setText("编辑施工项");

        // A missing extra gives 0 for the ints and null for the strings.
        positionType = getIntent().getIntExtra("int_extra", 0);
        type = getIntent().getIntExtra("int_extra2", 0);
        materialId = getIntent().getStringExtra("string_extra");
        roomName = getIntent().getStringExtra("string_extra2");

        String json = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
        roomMaterialRoadWorkModels = JSONObject.parseArray(json, RoomMaterialRoadWorkBean.class);

        initListener();
        getData(materialId);
    }

    private void getData(String string_extra) {
        // The argument is the material id, sent with the current account token.
        presenter.getMaterialCItem(AccountManager.getInstance().getToken(), string_extra);
    }

    @Override
    public void showMaterialCItem(String data) {
        // The reply must be a JSON object with "name" and "cItems"; showData draws rows only when
        // itemList is non-null.
        JSONObject jsonObject = JSONObject.parseObject(data);
        materialName = jsonObject.getString("name");
        itemList = JSONObject.parseArray(jsonObject.getString("cItems"), NeedItemBean.class);
        showData();
    }

    @Override
    public void deleteDone(String data) {
        ToastUtil.showMessage("删除成功。");
        // Order: drop the bean from the list, drop its row, update the cache, then mark the screen
        // as changed.
        itemList.remove(needItemBean);
        layout_item.removeView(view);
        editOrDel(needItemBean, true);
        isEdit = true;
    }

    /**
     * Finds the cached material whose id equals materialId, then the basicDecoration entry whose
     * id equals the item's id. It removes that entry when isDel is true; otherwise it copies only
     * the name. The whole list is written back to preferences even when nothing matched. Example:
     * material "m1" with entries [c1, c3] and item c3 gives [c1] on delete.
     */
    private void editOrDel(NeedItemBean needItemBean, boolean isDel) {
        for (int i = 0; i < roomMaterialRoadWorkModels.size(); i++) {
            RoomMaterialRoadWorkBean roomMaterialRoadWorkBean = roomMaterialRoadWorkModels.get(i);
            if (TextUtils.equals(roomMaterialRoadWorkBean.id, materialId)) {
                if (roomMaterialRoadWorkBean.ext != null
                        && roomMaterialRoadWorkBean.ext.basicDecoration != null) {
                    for (int j = 0; j < roomMaterialRoadWorkBean.ext.basicDecoration.size(); j++) {
                        RoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration = roomMaterialRoadWorkBean.ext.basicDecoration.get(j);
                        if (TextUtils.equals(basicDecoration.id, needItemBean.id)) {
                            if (isDel) {
                                // Removing while looping is fine here because the break right
                                // after ends the loop.
                                roomMaterialRoadWorkModels.get(i).ext.basicDecoration.remove(basicDecoration);
                            } else {
                                roomMaterialRoadWorkModels.get(i).ext.basicDecoration.get(j).name = needItemBean.name;
                            }
                            break;
                        }
                    }
                }
                // Stops at the first material with this id, whether or not it had ext data.
                break;
            }
        }
        String json = JSONObject.toJSONString(roomMaterialRoadWorkModels);
        SPUtil.getInstance(activity).setSP("MaterialRoadWork", json);
    }

    private void showData() {
        // Example: room "Kitchen", type 2, positionType 2, material "Tile" gives "* Kitchen- 墙面 -
        // Tile *". A positionType outside 1 to 3 adds no position label, and any type other than 2
        // gives "* Kitchen *".
        txt_name.setText("* " + roomName);
        if (type == 2) {
            switch (positionType) {
                case 1:
                    txt_name.append("- " + "地面");
                    break;
                case 2:
                    txt_name.append("- " + "墙面");
                    break;
                case 3:
                    txt_name.append("- " + "顶面");
                    break;
            }
            txt_name.append(" - " + materialName + " *");
        } else {
            txt_name.append(" *");
        }
        // Clears the old rows so that calling this again after an edit or a refetch does not
        // duplicate them.
        layout_item.removeAllViews();
        if (itemList != null) {
            for (NeedItemBean itemBean : itemList) {
                // These locals shadow the fields view and txt_name; here txt_name is the row's
                // label, not the title.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_edit_need_view, null);
                TextView txt_name = view.findViewById(R.id.txt_name);
                txt_name.setText(itemBean.name);
                TextView txt_price = view.findViewById(R.id.txt_price);
                // Example: price "120" and units "m" show as "120/m".
                txt_price.setText(itemBean.price + "/" + itemBean.units);
                LinearLayout layout_show_info = view.findViewById(R.id.layout_show_info);

                // The tags carry the bean and its row, so a tap on the name opens the delete
                // prompt for that exact item.
                txt_name.setTag(R.id.tag_key_data, itemBean);
                txt_name.setTag(R.id.tag_view_layout, view);
                txt_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDataDialog((NeedItemBean) v.getTag(R.id.tag_key_data), (View) v.getTag(R.id.tag_view_layout));
                    }
                });

                layout_show_info.setTag(itemBean);
                layout_show_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NeedItemBean needItemBean = (NeedItemBean) v.getTag();
                        // Shows the name, a colon, a line break, then the detailed description.
                        String info = needItemBean.name + "：" + "\n" + needItemBean.detailedDescription;
                        showInfoDialog(info);
                    }
                });

                TextView txt_edit = view.findViewById(R.id.txt_edit);
                txt_edit.setTag(itemBean);
                txt_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NeedItemBean tag = (NeedItemBean) v.getTag();
                        // Request code 1 is the edit path in onActivityResult.
                        IntentUtil.getInstance().toEditNeedInfoActivity(activity, tag, 1);
                    }
                });

                layout_item.addView(view);
            }
        }
    }

    /**
     * 显示施工项信息
     */
    private void showInfoDialog(String string) {
        if (infoDialog == null) {
            infoDialog = new InfoDialog(activity);
        }
        // The room name is passed as the dialog's first argument.
        infoDialog.show(roomName, string);
    }

    /**
     * 弹出删除施工项dialog
     */
    private void deleteDataDialog(NeedItemBean needItemBean, View view) {
        // The callback runs deleteData only after the user confirms.
        BaseDialog baseDialog = new BaseDialog<>(new CallBack() {
            @Override
            public void execute() {
                deleteData(needItemBean, view);
            }
        }, "您确定要删除 " + needItemBean.name + " 施工项吗？", true);
        baseDialog.createAndShowDialog(activity);
    }

    /**
     * 删除施工项
     */
    private void deleteData(NeedItemBean needItemBean, View view) {
        // Stored before the request so that deleteDone knows which bean and row to remove.
        this.needItemBean = needItemBean;
        this.view = view;
        presenter.delCustomCItem(AccountManager.getInstance().getToken(), needItemBean.id);
    }

    private void initListener() {
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 makes onActivityResult fetch the items again from the server.
                IntentUtil.getInstance().toAddBaoJiaTemplateActivity(activity, type, positionType, materialId, false, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                isEdit = true;
                // The returned bean is matched by id. Name, price and description are copied, but
                // not units, and the cache gets only the new name. If no id matches, only isEdit
                // changes.
                NeedItemBean needItemBean = (NeedItemBean) data.getSerializableExtra("bean_extra");
                for (int i = 0; i < itemList.size(); i++) {
                    if (TextUtils.equals(itemList.get(i).id, needItemBean.id)) {
                        itemList.get(i).name = needItemBean.name;
                        itemList.get(i).price = needItemBean.price;
                        itemList.get(i).detailedDescription = needItemBean.detailedDescription;
                        editOrDel(itemList.get(i), false);
                        showData();
                        break;
                    }
                }
            } else if (requestCode == 2) {
                isEdit = true;
                // The list is fetched again from the server instead of adding the new item
                // locally.
                getData(materialId);
            }
        }
    }

    @Override
    public void finish() {
        // Without a change the caller gets the default result, not RESULT_OK.
        if (isEdit) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
