/*
 * Shows a house's main-material demand quantities as an expandable list of rooms and lets the user
 * change one material's specification. Loading goes through the presenter. A stored demand result
 * comes back via showDemandQuantity. Otherwise a budget report comes via showReport, is cached,
 * and getLocalData turns each room's floor, wall and roof materials into an MJSdk calculation
 * request. The SDK callbacks parse the replies and post them to MyHandler, which updates the list
 * and saves the adapter's data through the presenter. Tapping a child queries its specifications
 * and shows them in a picker; picking one recalculates that single item.
 */
package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiamm.lib.MJSdk;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.NeedMaterialCalculateAdapter;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.NeedMaterialCalculateBean;
import com.selvelin.cloud.bean.ReportInfoModel;
import com.selvelin.cloud.bean.ReportRoomModel;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerNeedCaculFmComponent;
import com.selvelin.cloud.di.modules.NeedCaculFmModule;
import com.selvelin.cloud.dialog.CustomTextPicker;
import com.selvelin.cloud.presenter.NeedCaculFmContract;
import com.selvelin.cloud.presenter.NeedCaculFmPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.SPNeedReportUtil;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeedMaterialCalculateFragment extends BaseFragment implements NeedCaculFmContract.View {

    /**
     * Message codes for MyHandler. A message whose what is left at its default of 0 matches no
     * case and is ignored.
     */
    private static final int FAIL_WHAT = 21;
    private static final int GET_MATERIAL_WHAT = 110;
    private static final int GET_MATERIAL_CHILD_WHAT = 111;
    private static final int GET_SPECIFICATION_WHAT = 112;


    /**
     * Holds the ButterKnife bindings made in onCreateView; they are released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @BindView(R.id.expandable_list_view)
    ExpandableListView expandable_list_view;

    @BindView(R.id.txt_go_need)
    TextView txt_go_need;

    /**
     * The room list currently shown. It is filled either by showDemandQuantity or by the SDK
     * callback in getLocalData. When it is null, showData shows the empty layout instead of the
     * list.
     */
    private List<NeedMaterialCalculateBean> needMaterialCalculateBeans;

    private NeedMaterialCalculateAdapter adapter;
    /**
     * Budget report set by showReport; getLocalData reads its roomArray to build the calculation
     * request.
     */
    private ReportInfoModel reportInfoModel;

    @Inject
    NeedCaculFmPresenter presenter;

    private HousesBean.HouseBean houseBean;

    public NeedMaterialCalculateFragment() {
    }

    /**
     * getData, both SDK calls and the "reportInfo_" cache key all read houseBean without a null
     * check. It is kept in the arguments too, for the copy the system makes when it recreates the
     * screen.
     */
    public NeedMaterialCalculateFragment(HousesBean.HouseBean houseBean) {
        this.houseBean = houseBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean_extra", houseBean);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jia_need_material_calculate_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reread from the arguments, so a fragment recreated through the no-argument constructor
        // still has the house.
        houseBean = (HousesBean.HouseBean) getArguments().getSerializable("bean_extra");
        // Dagger sets the presenter with this fragment as its view; the presenter must exist
        // before getData runs at the end of this method.
        DaggerNeedCaculFmComponent.builder().needCaculFmModule(new NeedCaculFmModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent()).build().Inject(this);
        adapter = new NeedMaterialCalculateAdapter(activity);
        expandable_list_view.setAdapter(adapter);
        // The picker's handler reads groupIndex and childIndex. onChildClick sets them before it
        // starts the specifications query that leads to the picker being shown.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView textView, String text) {
                //设置主材
                String groupName = adapter.getGroup(groupIndex).roomName;
                int groupSeqNo = adapter.getGroup(groupIndex).roomSeqNo;
                NeedMaterialCalculateBean.NeedMaterialCalculateItem item = adapter.getChild(groupIndex, childIndex);
                setOnlyItem(groupName, groupSeqNo, item.materialId, item.materialName, text);
            }
        });
        customTextPicker.setIsLoop(false);
        // Created here, on the main thread, so SDK callbacks can post their results for UI work;
        // the listeners and getData below rely on it.
        mHandler = new MyHandler(this);
        initListener();
        getData();
    }

    private void initListener() {
        txt_go_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the by-room demand report screen for the same house and closes the current
                // activity.
                IntentUtil.getInstance().toNeedReportByRoomActivity(activity, houseBean);
                activity.finish();
            }
        });
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming group clicks means the groups expanded in showData cannot be
                // collapsed.
                return true;
            }
        });
        expandable_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                groupIndex = groupPosition;
                childIndex = childPosition;
                // Reads from needMaterialCalculateBeans, the same list that showData hands to the
                // adapter.
                selectMaterialId = needMaterialCalculateBeans.get(groupPosition).materials.get(childPosition).materialId;
                getMaterialData(selectMaterialId);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    /**
     * Asks MJSdk for one material's calculation data. On errorCode 0, the first material's
     * specifications string is parsed as a JSON list of strings into specifications, and
     * GET_SPECIFICATION_WHAT makes the handler show the picker. For any other code the message
     * keeps what 0 and is ignored, so no picker appears.
     */
    private void getMaterialData(String materialId) {
        MJSdk.getInstance();
        MJSdk.queryCalculateDataWithMaterialId(materialId, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String json) {
                LogUtil.trace("queryCalculateDataWithMaterialId onEvent= " + json);
                JSONObject jsonObject;
                Message message;
                try {
                    jsonObject = new JSONObject(json);
                    int errorCode = jsonObject.optInt("errorCode");
                    message = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        message.what = GET_SPECIFICATION_WHAT;
                        JSONObject data = jsonObject.optJSONObject("result");
                        JSONArray calculations = data.optJSONArray("materials");
                        String string = calculations.getJSONObject(0).optString("specifications");
                        List<String > list = com.alibaba.fastjson.JSONObject.parseArray(string, String.class);
                        // A parse that yields null leaves specifications null, which
                        // showSpecification treats as nothing to show.
                        specifications = list == null ? null : new ArrayList<>(list);
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Recalculates one material of one room with the chosen specification. The request is a
     * one-element array of the form {roomName, roomSeqNo, materials:[{materialName, materialId,
     * specification, amount:0}]}, and the amount is filled in from the reply.
     */
    private void setOnlyItem(String roomName, int roomSeqNo, String materialId, String materialName, String specification) {
        final NeedMaterialCalculateBean.NeedMaterialCalculateItem target = adapter.getChild(groupIndex, childIndex);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomName", roomName);
            jsonObject.put("roomSeqNo", roomSeqNo);
            JSONArray json = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("materialName", materialName);
            jo.put("materialId", materialId);
            jo.put("specification", specification);
            jo.put("amount", 0);
            json.put(jo);
            jsonObject.put("materials", json);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MJSdk.getInstance();
        // The same calculation call that getLocalData uses, here carrying a single room and a
        // single material.
        MJSdk.calculatePackageWithHouseId(houseBean.getId(), "_id", "HOUSE_DESIGN", jsonArray.toString(), new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String json) {
                LogUtil.trace("calculatePackageWithHouseId onEvent= " + json);
                JSONObject jsonObject;
                Message message;
                try {
                    jsonObject = new JSONObject(json);
                    int errorCode = jsonObject.optInt("errorCode");
                    jsonObject.optString("errorMessage");
                    message = mHandler.obtainMessage();
                    if(errorCode == 0) {
                        message.what = GET_MATERIAL_CHILD_WHAT;
                        JSONObject data = jsonObject.optJSONObject("result");
                        // Only the first calculation and its first material are read, which
                        // matches the single room and material sent.
                        JSONArray calculations = data.getJSONArray("calculations");
                        JSONObject json1 = calculations.getJSONObject(0);
                        JSONArray json2 = json1.optJSONArray("materials");
                        JSONObject json3 = json2.optJSONObject(0);
                        // The result goes to the item that was picked when the request was made,
                        // and MyHandler writes it on the main thread.
                        message.obj = target;
                        Bundle bundle = new Bundle();
                        bundle.putDouble("amount", json3.optDouble("amount"));
                        bundle.putString("specification", json3.optString("specification"));
                        message.setData(bundle);
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A house that already has a saved demand result loads it through getDemandQuantity, which
     * leads to showDemandQuantity. Otherwise the budget report is fetched, which leads to
     * showReport and a fresh calculation.
     */
    private void getData() {
        if(houseBean.isHasDemandQuantityR()) {
            presenter.getDemandQuantity(AccountManager.getInstance().getToken(), houseBean.getId());
        } else {
            presenter.getReport(AccountManager.getInstance().getToken(), houseBean.getId(), "budget");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void showDemandQuantity(List<NeedMaterialCalculateBean> messages) {
        needMaterialCalculateBeans = messages;
        showData();
    }

    @Override
    public void saveDone(String message) {
        // Only the first successful save changes the house. It sets hasDemandQuantityR, so later
        // getData calls load the stored result instead of recalculating. It also broadcasts
        // action_update_house with hasDemandQuantityR 1 to local receivers.
        if(!houseBean.isHasDemandQuantityR()) {
            houseBean.setHasDemandQuantityR(true);
            Intent in = new Intent("action_update_house");
            in.putExtra("hasDemandQuantityR", houseBean.isHasDemandQuantityR() ? 1 : 0);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(in);
        }
    }

    @Override
    public void showReport(ReportInfoModel model) {
        reportInfoModel = model;
        // The report is cached under "reportInfo_" plus the house id with isEditSynch set to 1.
        // reportInfoModel is the same object, so it carries the flag too.
        reportInfoModel.isEditSynch = 1;
        String jsonString = com.alibaba.fastjson.JSONObject.toJSONString(reportInfoModel);
        SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean.getId(), jsonString);
        getLocalData();
    }

    @Override
    public void getLocalData() {
        // With no report or no rooms there is nothing to calculate, so showData shows whatever
        // list is held, or the empty layout if there is none.
        if(reportInfoModel == null || reportInfoModel.roomArray == null) {
            showData();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (ReportRoomModel roomModel : reportInfoModel.roomArray) {
                JSONObject jsonObject = new JSONObject();
                JSONArray json = new JSONArray();
                // Only the first entry of each of floorArray, wallArray and roofArray is sent,
                // each with an empty specification and amount 0. For example, a room with two
                // floor materials, an empty wallArray and a null roofArray sends one material: its
                // first floor entry.
                if(roomModel.floorArray != null && roomModel.floorArray.size() > 0) {
                    JSONObject jo = new JSONObject();
                    jo.put("materialName", roomModel.floorArray.get(0).materialName);
                    jo.put("materialId", roomModel.floorArray.get(0).id);
                    jo.put("specification", "");
                    jo.put("amount", 0);
                    json.put(jo);
                }
                if(roomModel.wallArray != null && roomModel.wallArray.size() > 0) {
                    JSONObject jo = new JSONObject();
                    jo.put("materialName", roomModel.wallArray.get(0).materialName);
                    jo.put("materialId", roomModel.wallArray.get(0).id);
                    jo.put("specification", "");
                    jo.put("amount", 0);
                    json.put(jo);
                }
                if(roomModel.roofArray != null && roomModel.roofArray.size() > 0) {
                    JSONObject jo = new JSONObject();
                    jo.put("materialName", roomModel.roofArray.get(0).materialName);
                    jo.put("materialId", roomModel.roofArray.get(0).id);
                    jo.put("specification", "");
                    jo.put("amount", 0);
                    json.put(jo);
                }
                // Rooms with none of the three materials are left out of the request.
                if(json.length() <= 0)
                    continue;
                jsonObject.put("roomSeqNo", roomModel.roomSeqNo);
                jsonObject.put("roomName", roomModel.name);
                jsonObject.put("materials", json);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonArray.toString();
        LogUtil.trace("jsonArray.toString() = " + s);
        MJSdk.getInstance();
        MJSdk.calculatePackageWithHouseId(houseBean.getId(), "_id", "HOUSE_DESIGN", s, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String json) {
                LogUtil.trace("calculatePackageWithHouseId onEvent= " + json);
                JSONObject jsonObject;
                Message message;
                try {
                    jsonObject = new JSONObject(json);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    message = mHandler.obtainMessage();
                    if(errorCode == 0) {
                        message.what = GET_MATERIAL_WHAT;
                        JSONObject data = jsonObject.optJSONObject("result");
                        String calculations = data.optString("calculations");
                        // The field is replaced here, in the callback, before the handler shows
                        // it; a parse that yields null makes showData show the empty layout.
                        needMaterialCalculateBeans = com.alibaba.fastjson.JSONObject.parseArray(calculations, NeedMaterialCalculateBean.class);
                        if(needMaterialCalculateBeans != null) {
                            Iterator<NeedMaterialCalculateBean> iterator = needMaterialCalculateBeans.iterator();
                            while (iterator.hasNext()) {
                                NeedMaterialCalculateBean next = iterator.next();
                                // Rooms with no materials are removed first, then items with
                                // amount 0 and an empty specification. For example, items (0, ""),
                                // (0, "A") and (3.5, "") keep the last two. A room whose items are
                                // all removed in the second step stays in the list.
                                if(next.materials == null || next.materials.size() == 0) {
                                    iterator.remove();
                                    continue;
                                }
                                Iterator<NeedMaterialCalculateBean.NeedMaterialCalculateItem> iterator1 = next.materials.iterator();
                                while (iterator1.hasNext()) {
                                    NeedMaterialCalculateBean.NeedMaterialCalculateItem item = iterator1.next();
                                    if(item.amount == 0 && TextUtils.isEmpty(item.specification)) {
                                        iterator1.remove();
                                    }
                                }

                            }
                        }
                    } else {
                        // -1201 ends the callback without posting anything.
                        if(errorCode == -1201)
                            return;
                        // For -1000 and -1001 the message is posted with what 0, which MyHandler
                        // ignores, so no toast appears. Every other non-zero code becomes a
                        // FAIL_WHAT toast.
                        if(errorCode != -1000 && errorCode != -1001) {
                            message.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            // Positive codes show a fixed failure text, followed by the SDK
                            // errorMessage when there is one; other codes show errorMessage alone.
                            if (errorCode > 0) {
                                bundle.putString("message", "获取需求算量结果失败" + ((TextUtils.isEmpty(errorMessage)) ? "" : "，" + errorMessage));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            message.setData(bundle);
                        }
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty but non-null list still shows the list view, just with no rows.
     */
    private void showData() {
        if(needMaterialCalculateBeans == null) {
            layout_nodata.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
            return;
        }
        layout_nodata.setVisibility(View.GONE);
        expandable_list_view.setVisibility(View.VISIBLE);
        adapter.setData(needMaterialCalculateBeans);
        // Every group is expanded; together with the consumed group clicks, this keeps every row
        // visible.
        for (int i = 0; i < needMaterialCalculateBeans.size(); i++) {
            expandable_list_view.expandGroup(i);
        }
        // Removing the group indicator hides the expand arrows, since the groups never collapse.
        expandable_list_view.setGroupIndicator(null);
    }

    /**
     * Serialises the adapter's current list with fastjson and stores it through the presenter,
     * whose reply arrives in saveDone. It does nothing when there is no adapter or when its list
     * is null or empty.
     */
    private void saveData() {
        if(adapter == null || adapter.getData() == null || adapter.getData().size() == 0)
            return;
        String s = com.alibaba.fastjson.JSONObject.toJSONString(adapter.getData());
        presenter.saveDemandQuantity(AccountManager.getInstance().getToken(), houseBean.getId(), s);
    }


    /**
     * Holds the fragment weakly so queued messages do not keep it alive. It drops messages once
     * the fragment is collected or no longer added.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NeedMaterialCalculateFragment> weakReference;

        public MyHandler(NeedMaterialCalculateFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NeedMaterialCalculateFragment fragment = weakReference.get();
            if(fragment == null || !fragment.isAdded())
                return;
            switch (msg.what) {
                case GET_MATERIAL_WHAT:
                    fragment.showData();
                    // After a full recalculation, the filtered list is shown and then saved.
                    fragment.saveData();
                    break;
                case GET_MATERIAL_CHILD_WHAT:
                    NeedMaterialCalculateBean.NeedMaterialCalculateItem item = (NeedMaterialCalculateBean.NeedMaterialCalculateItem) msg.obj;
                    // msg.obj is the adapter's own child object, so updating it in place and
                    // notifying the adapter redraws the row.
                    item.amount = msg.getData().getDouble("amount");
                    item.specification = msg.getData().getString("specification");
                    fragment.adapter.notifyDataSetChanged();
                    fragment.saveData();
                    break;
                case GET_SPECIFICATION_WHAT:
                    fragment.showSpecification();
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

    /**
     * groupIndex and childIndex are set in onChildClick and read by the picker handler and
     * setOnlyItem to find the chosen room and item.
     */
    private MyHandler mHandler;
    private int groupIndex;
    private int childIndex;
    private String selectMaterialId;

    /**
     * Shows the picker only when the last specifications query produced a list.
     */
    private void showSpecification() {
        if(specifications != null) {
            customTextPicker.setContent(specifications);
            customTextPicker.setTitle("主材规格");
            customTextPicker.show(null);
        }
    }
    /**
     * Written by the getMaterialData callback and read by showSpecification once
     * GET_SPECIFICATION_WHAT arrives.
     */
    private ArrayList<String> specifications;
    private CustomTextPicker customTextPicker;
}
