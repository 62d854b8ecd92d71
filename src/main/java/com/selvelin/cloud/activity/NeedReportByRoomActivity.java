/*
 * Builds a room-by-room demand form for one house. It asks MJSdk for the house's area list, and a
 * handler on the main thread turns the reply into one ReportRoomView per room plus a
 * door/window/opening view, all inserted into layout_room. Saved choices come from the local cache
 * under "reportInfo_" plus the house id, or from the server through the presenter's getReport and
 * showReport; showData then pushes them into the views. Submitting runs saveData, which reads the
 * views back into reportInfoModel, caches it, uploads it through the presenter and opens the quote
 * screen; saveResponse marks the upload as synced and broadcasts the house's new report flags.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.bean.HouseDoorWindowBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.ReportInfoModel;
import com.selvelin.cloud.bean.ReportMaterialModel;
import com.selvelin.cloud.bean.ReportNeedModel;
import com.selvelin.cloud.bean.ReportRoomModel;
import com.selvelin.cloud.bean.RoomElementBean;
import com.selvelin.cloud.bean.RoomIndividualNeedItemBean;
import com.selvelin.cloud.bean.RoomMaterialRoadWorkBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerNeedRoomActivityComponent;
import com.selvelin.cloud.di.modules.NeedRoomActivityModule;
import com.selvelin.cloud.presenter.NeedRoomActivityContract;
import com.selvelin.cloud.presenter.NeedRoomActivityPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.SPNeedReportUtil;
import com.selvelin.cloud.widget.ReportRoomView;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求表，按房间标签填写
 */
public class NeedReportByRoomActivity extends BaseActivity implements NeedRoomActivityContract.View{
    /**
     * Set by the Dagger component in onCreate; it must be in place before any area-list reply can
     * lead to getReport or saveDemandReport.
     */
    @Inject
    NeedRoomActivityPresenter presenter;

    /**
     * Child 0 and the last child are fixed. Room views sit from index 1 onward, and the
     * door/window view sits at getChildCount()-2. Every index loop in this class relies on this
     * layout.
     */
    @BindView(R.id.layout_room)
    LinearLayout layout_room;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.txt_first_step)
    TextView txt_first_step;
    @BindView(R.id.txt_two_step)
    TextView txt_two_step;
    @BindView(R.id.txt_complete)
    TextView txt_complete;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private HousesBean.HouseBean houseBean;
    /**
     * Filled on the MJSdk callback and read by showRoomInfo once the handler delivers
     * GET_AREA_LIST_WHAT.
     */
    private List<AreaBean> areaList;
    private HouseDoorWindowBean doorWindowBean;
    /**
     * Material and road-work configuration read from the "MaterialRoadWork" preference and handed
     * to every room view; it is re-read when the rooms are rebuilt.
     */
    private String materialRoadWorkJsonStr;
    private static final int GET_AREA_LIST_WHAT = 80;
    private static final int FAIL_WHAT = 81;
    private static final int GET_UUID_WHAT = 111;
    private MyHandler mHandler;
    /**
     * Report currently shown and edited. isEditSynch is 0 after a local save that has not been
     * uploaded, and 1 after a server save or load; showRoomInfo also treats -1 as "fetch from
     * server".
     */
    private ReportInfoModel reportInfoModel;
    //其它需求列表，key是区域的下标，value是需求列表
    private Map<Integer, List<ReportNeedModel>> otherNeedListMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up the @BindView
        // fields in it.
        setContentView(R.layout.jia_need_report_by_room_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        //注入依赖
        DaggerNeedRoomActivityComponent.builder()
                //注入presenter
                .needRoomActivityModule(new NeedRoomActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);

        // Runs after injection because the area-list flow can end in presenter calls.
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("确认施工项目");
        materialRoadWorkJsonStr = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
        // The house passed by the caller; its id keys the MJSdk query, the cache entry and both
        // server calls, so it must not be null.
        houseBean = (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
        // Created here on the main thread, so its messages are handled there even if the SDK
        // callback arrives elsewhere.
        mHandler = new MyHandler(this);
        otherNeedListMap = new HashMap<>();
        getAreaList();
    }

    private void getAreaList(){
        MJSdk.getInstance();
        // The reply is JSON whose errorCode picks the outcome: 0 parses result.areaList and the
        // door/window data and posts GET_AREA_LIST_WHAT. -1201, -1000 and -1001 end with no
        // message at all. Any other code posts FAIL_WHAT with a toast text, for example errorCode
        // -5 with errorMessage "x" gives "获取面积清单失败，x".
        MJSdk.getAreaListWithHouseId(houseBean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String data) {
                LogUtil.trace("getAreaListWithHouseId onEvent= "+data);
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0){
                        // The whole result object is parsed a second time as HouseDoorWindowBean,
                        // so the door/window fields are read from the same level as areaList.
                        JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                        String arealistStr = jsonObject1.optString("areaList");
                        //区域列表
                        areaList = new Gson().fromJson(arealistStr, new TypeToken<List<AreaBean>>(){}.getType());
                        //门窗、垭口数据
                        doorWindowBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject1.toString(), HouseDoorWindowBean.class);
                        msg.what = GET_AREA_LIST_WHAT;
                        mHandler.sendMessage(msg);
                    }else if (errorCode == -1201){
                        return;
                    }else if (errorCode != -1001 && errorCode != -1000){
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "获取面积清单失败"+(TextUtils.isEmpty(errorMessage)?"":("，"+errorMessage)));
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void saveResponse(String res) {
        //保存服务器结果
        reportInfoModel.isEditSynch = 1;
        String content = com.alibaba.fastjson.JSONObject.toJSONString(reportInfoModel);
        SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean.getId(), content);

        //通知更新房屋状态
        houseBean.setHasDemandR(true);
        houseBean.setHasQuotationR(false);
        Intent intent = new Intent("action_update_house");
        intent.putExtra("hasDemandR", houseBean.isHasDemandR() ? 1 : 0);
        intent.putExtra("hasQuotationR", houseBean.isHasQuotationR() ? 1 : 0);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void showReport(ReportInfoModel reportInfoModel) {
        this.reportInfoModel = reportInfoModel;
        reportInfoModel.isEditSynch = 1;
        String content = com.alibaba.fastjson.JSONObject.toJSONString(reportInfoModel);
        SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean.getId(), content);

        showData();
    }

    /**
     * 保存数据
     */
    private void saveData(){
        reportInfoModel.houseElementId = "d47793cc0b1615038af62482ee6a9e6e";
        reportInfoModel.houseId = houseBean.getId();
        reportInfoModel.uid = AccountManager.getInstance().getUserId();
        List<ReportRoomModel> roomArray = new ArrayList<>();
        //所属元素id
        String roomElementStr = SPUtil.getInstance(activity).getSP("RoomElement");
        // Element types from the "RoomElement" preference. A room takes the elementId of the first
        // type contained in its title, and falls back to the fixed id below when none matches.
        List<RoomElementBean> roomElementArray = new Gson().fromJson(roomElementStr, new TypeToken<List<RoomElementBean>>(){}.getType());
        //室内区域清单
        for (int i = 1; i < layout_room.getChildCount() - 2; i++){
            ReportRoomView roomView = (ReportRoomView) layout_room.getChildAt(i);
            ReportRoomModel roomModel = new ReportRoomModel();
            roomModel.name = roomView.getTitle();
            roomModel.roomSeqNo = String.valueOf(roomView.getRoomArea().getSeqNo());
            roomModel.reqName = roomView.getTitle();
            roomModel.reqDesc = roomView.getDescContent();
            roomModel.roomArea = String.valueOf(roomView.getRoomArea().getArea());
            roomModel.roomFloorRound = String.valueOf(roomView.getRoomArea().getFloorRound());
            roomModel.roomCeillingArea = String.valueOf(roomView.getRoomArea().getArea());
            roomModel.roomCeillingRound = String.valueOf(roomView.getRoomArea().getCeillingRound());
            roomModel.roomWallfaceArea = String.valueOf(roomView.getRoomArea().getWallfaceArea());
            if (roomElementArray != null){
                for (RoomElementBean bean : roomElementArray){
                    if (roomModel.name.contains(bean.type)){
                        roomModel.roomElementId = bean.elementId;
                        break;
                    }
                }
            }

            //地板材料
            List<ReportMaterialModel> floorArray = new ArrayList<>();
            //地板材料
            ReportMaterialModel floorMaterialModel = new ReportMaterialModel();
            RoomMaterialRoadWorkBean floorMaterialBean = roomView.getCheckedFloorMaterial();
            // With no floor material checked, floorArray stays empty and the checked floor road
            // works are not recorded.
            if (floorMaterialBean != null){
                floorMaterialModel.id = floorMaterialBean.id;
                floorMaterialModel.materialName = floorMaterialBean.name;
                floorMaterialModel.positionType = 1;
                floorMaterialModel.spaceType = roomView.getMaterialSaceType();
                //所属元素id
                floorMaterialModel.materialElementId = floorMaterialBean.elementId;

                //地板施工项目
                List<ReportNeedModel> floorNeedArray = new ArrayList<>();
                for (RoomMaterialRoadWorkBean.Ext.BasicDecoration need : roomView.getCheckedFloorRoadWork()){
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = need.id;
                    needModel.name = need.name;
                    needModel.positionType = 1;
                    needModel.units = need.units;
                    needModel.auxiliaryIds = need.auxiliaryIds;
                    needModel.cItemType = need.cItemType;
                    floorNeedArray.add(needModel);
                }
                //所属材料
                floorMaterialModel.basicMaterialArray = floorNeedArray;
                floorArray.add(floorMaterialModel);
            }
            roomModel.floorArray = floorArray;

            //墙面材料
            List<ReportMaterialModel> wallArray = new ArrayList<>();
            //墙面材料
            ReportMaterialModel wallMaterialModel = new ReportMaterialModel();
            RoomMaterialRoadWorkBean wallMaterialBean = roomView.getCheckedWallMaterial();
            if (wallMaterialBean != null){
                wallMaterialModel.id = wallMaterialBean.id;
                wallMaterialModel.materialName = wallMaterialBean.name;
                wallMaterialModel.positionType = 2;
                wallMaterialModel.spaceType = roomView.getMaterialSaceType();
                //所属元素id
                wallMaterialModel.materialElementId = wallMaterialBean.elementId;

                //墙面施工项目
                List<ReportNeedModel> floorNeedArray = new ArrayList<>();
                for (RoomMaterialRoadWorkBean.Ext.BasicDecoration need : roomView.getCheckedWallRoadWork()){
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = need.id;
                    needModel.name = need.name;
                    needModel.positionType = 2;
                    needModel.units = need.units;
                    needModel.auxiliaryIds = need.auxiliaryIds;
                    needModel.cItemType = need.cItemType;
                    floorNeedArray.add(needModel);
                }
                //所属材料
                wallMaterialModel.basicMaterialArray = floorNeedArray;
                wallArray.add(wallMaterialModel);
            }
            roomModel.wallArray = wallArray;

            //吊顶材料
            List<ReportMaterialModel> roofArray = new ArrayList<>();
            //吊顶材料
            ReportMaterialModel roofMaterialModel = new ReportMaterialModel();
            RoomMaterialRoadWorkBean roofMaterialBean = roomView.getCheckedRoofMaterial();
            if (roofMaterialBean != null){
                roofMaterialModel.id = roofMaterialBean.id;
                roofMaterialModel.materialName = roofMaterialBean.name;
                roofMaterialModel.positionType = 3;
                roofMaterialModel.spaceType = roomView.getMaterialSaceType();
                //所属元素id
                roofMaterialModel.materialElementId = roofMaterialBean.elementId;

                //吊顶施工项目
                List<ReportNeedModel> floorNeedArray = new ArrayList<>();
                for (RoomMaterialRoadWorkBean.Ext.BasicDecoration need : roomView.getCheckedRoofRoadWork()){
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = need.id;
                    needModel.name = need.name;
                    needModel.positionType = 3;
                    needModel.units = need.units;
                    needModel.auxiliaryIds = need.auxiliaryIds;
                    needModel.cItemType = need.cItemType;
                    floorNeedArray.add(needModel);
                }
                //所属材料
                roofMaterialModel.basicMaterialArray = floorNeedArray;
                roofArray.add(roofMaterialModel);
            }
            roomModel.roofArray = roofArray;

            //其它需求
            List<ReportNeedModel> otherArray = new ArrayList<>();
            // Other needs are stored as they come from the view, including the positionType 6
            // entries added in onActivityResult.
            for (ReportNeedModel need :roomView.getCheckedOtherRoadWork()){
                otherArray.add(need);
            }
            roomModel.otherNeedArray = otherArray;

            if (TextUtils.isEmpty(roomModel.roomElementId)){
                //需要加上房间的元素id
                roomModel.roomElementId = "d1b78062684a75a23babebb240165004";
            }
            roomArray.add(roomModel);
        }
        //所有房间
        reportInfoModel.roomArray = roomArray;

        //门窗、垭口材料
        ReportRoomView doorWindowView = (ReportRoomView) layout_room.getChildAt(layout_room.getChildCount() - 2);
        //门材料
        RoomMaterialRoadWorkBean doorMaterialBean = doorWindowView.getCheckedDoorMeaterial();
        // When no door material is checked, doorInfo keeps whatever the loaded report held; the
        // window and opening below follow the same pattern.
        if (doorMaterialBean != null){
            ReportMaterialModel doorMaterial = new ReportMaterialModel();
            doorMaterial.id = doorMaterialBean.id;
            doorMaterial.materialName = doorMaterialBean.name;
            doorMaterial.positionType = 8;
            doorMaterial.spaceType = 3;
            //所属元素id
            doorMaterial.materialElementId = doorMaterialBean.elementId;

            //门施工项目
            List<ReportNeedModel> doorNeedArray = new ArrayList<>();
            for (RoomMaterialRoadWorkBean.Ext.BasicDecoration need : doorWindowView.getCheckedFloorRoadWork()){
                ReportNeedModel needModel = new ReportNeedModel();
                needModel.id = need.id;
                needModel.name = need.name;
                needModel.positionType = 8;
                needModel.units = need.units;
                needModel.auxiliaryIds = need.auxiliaryIds;
                needModel.cItemType = need.cItemType;
                doorNeedArray.add(needModel);
            }
            //门材料施工项目
            doorMaterial.basicMaterialArray = doorNeedArray;
            reportInfoModel.doorInfo = doorMaterial;
        }

        //窗材料
        RoomMaterialRoadWorkBean windowMaterialBean = doorWindowView.getCheckedWindowMeaterial();
        if (windowMaterialBean != null){
            ReportMaterialModel windowMaterial = new ReportMaterialModel();
            windowMaterial.id = windowMaterialBean.id;
            windowMaterial.materialName = windowMaterialBean.name;
            windowMaterial.positionType = 8;
            windowMaterial.spaceType = 3;
            //所属元素id
            windowMaterial.materialElementId = windowMaterialBean.elementId;

            //窗材料施工项目
            List<ReportNeedModel> windowNeedArray = new ArrayList<>();
            for (RoomMaterialRoadWorkBean.Ext.BasicDecoration need : doorWindowView.getCheckedWallRoadWork()){
                ReportNeedModel needModel = new ReportNeedModel();
                needModel.id = need.id;
                needModel.name = need.name;
                needModel.positionType = 8;
                needModel.units = need.units;
                needModel.auxiliaryIds = need.auxiliaryIds;
                needModel.cItemType = need.cItemType;
                windowNeedArray.add(needModel);
            }
            windowMaterial.basicMaterialArray = windowNeedArray;
            reportInfoModel.windowInfo = windowMaterial;
        }

        //垭口材料
        RoomMaterialRoadWorkBean yakouMaterialBean = doorWindowView.getCheckedYaKouMeaterial();
        if (yakouMaterialBean != null){
            ReportMaterialModel yakouMaterialModel = new ReportMaterialModel();
            yakouMaterialModel.id = yakouMaterialBean.id;
            yakouMaterialModel.materialName = yakouMaterialBean.name;
            yakouMaterialModel.positionType = 8;
            yakouMaterialModel.spaceType = 3;
            //所属元素id
            yakouMaterialModel.materialElementId = yakouMaterialBean.elementId;

            //垭口施工项目
            List<ReportNeedModel> yakouNeedArray = new ArrayList<>();
            for (RoomMaterialRoadWorkBean.Ext.BasicDecoration need : doorWindowView.getCheckedRoofRoadWork()){
                ReportNeedModel needModel = new ReportNeedModel();
                needModel.id = need.id;
                needModel.name = need.name;
                needModel.positionType = 8;
                needModel.units = need.units;
                needModel.auxiliaryIds = need.auxiliaryIds;
                needModel.cItemType = need.cItemType;
                yakouNeedArray.add(needModel);
            }
            //垭口材料施工项目
            yakouMaterialModel.basicMaterialArray = yakouNeedArray;
            reportInfoModel.yakouInfo = yakouMaterialModel;
        }

        // Marked 0 so that, until saveResponse sets it to 1, showRoomInfo shows this local copy
        // rather than fetching from the server.
        reportInfoModel.isEditSynch = 0;
        // Gson writes the report while the readers use fastjson, so both libraries must agree on
        // the field names of ReportInfoModel.
        String jsonStr = new Gson().toJson(reportInfoModel);
        //本地保存
        SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean.getId(), jsonStr);


        //调用接口保存数据
        presenter.saveDemandReport(AccountManager.getInstance().getToken(), houseBean.getId(), jsonStr);



        //进入下一步
        IntentUtil.getInstance().toBaoJiaActivity(activity, houseBean, true);
        finish();
    }

    /**
     * 显示房间列表
     */
    private void showRoomInfo(){
        AreaBean[] areaArray = areaList.toArray(new AreaBean[0]);
        Utils.sort(activity, areaArray);
        for (AreaBean bean : areaArray){
            if (!bean.getName().equals("总计")){
                ArrayList<RoomIndividualNeedItemBean> needList = new ArrayList<>();
                int roomType = 1; //1:非厨房、卫生间        2:厨房、卫生间

                if (bean.getName().contains("厨房") || bean.getName().contains("卫生间") || bean.getName().contains("主卫") || bean.getName().contains("次卫")){
                    roomType = 2;
                }
                ReportRoomView roomView = new ReportRoomView(activity);
                roomView.setTitle(bean.getName());
                // The index passed is the one the view is about to take, because addView inserts
                // it at getChildCount()-1, just before the last child. For example, with [header,
                // footer] the first room gets index 1, and the second room gets index 2 once the
                // first is in.
                roomView.setInitData(layout_room.getChildCount()-1, bean, roomType, needList, materialRoadWorkJsonStr);
                layout_room.addView(roomView, layout_room.getChildCount() - 1);
            }

        }

        //显示门窗垭口区域
        if (doorWindowBean != null){
            ReportRoomView doorWindowView = new ReportRoomView(activity);
            doorWindowView.setTitle("门/窗/垭口");
            doorWindowView.setInitDoorWindow(doorWindowBean, materialRoadWorkJsonStr);
            layout_room.addView(doorWindowView, layout_room.getChildCount() - 1);

        }

        //获取本地保存的施工项目
        getNeedReport();

        // A server fetch happens only when the house already has a demand report and the cache is
        // synced (1) or -1. With a pending local edit (0), or with no demand report, the cached
        // data is shown as is.
        if (houseBean.isHasDemandR() && (reportInfoModel.isEditSynch == 1 || reportInfoModel.isEditSynch == -1 )){
            //需要从服务器获取
            getNetNeedReport();
        }else {
            //显示
            showData();
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_submit:
                saveData();
                break;
        }
    }

    /**
     * 从服务器获取已上传的施工项目
     */
    private void getNetNeedReport(){
        //调用接口
        presenter.getReport(AccountManager.getInstance().getToken(), houseBean.getId(), "budget");
    }

    /**
     * 获取本地保存的施工项目
     */
    private void getNeedReport(){
        // Falls back to an empty ReportInfoModel when nothing is cached, so callers can always
        // read reportInfoModel after this returns.
        String json = SPNeedReportUtil.getInstance(activity).getSP("reportInfo_" + houseBean.getId());
        if (!TextUtils.isEmpty(json)){
            reportInfoModel = JSON.parseObject(json, ReportInfoModel.class);
        }

        if (reportInfoModel == null){
            reportInfoModel = new ReportInfoModel();
        }
    }

    /**
     * 显示数据
     */
    private void showData(){

        // Cached rooms are matched to views by sequence number, not by position. For example, a
        // room saved with roomSeqNo "3" fills whichever view's area has seqNo 3, and a saved room
        // with no matching view is skipped.
        if (reportInfoModel != null && reportInfoModel.roomArray != null){
            for (int i = 0; i < reportInfoModel.roomArray.size(); i++){
                for (int j = 1; j < layout_room.getChildCount() - 2; j++){
                    ReportRoomModel roomModel = reportInfoModel.roomArray.get(i);
                    ReportRoomView roomView = (ReportRoomView) layout_room.getChildAt(j);
                    LogUtil.trace("roomView.getTitle() = "+roomView.getTitle());
                    if (TextUtils.equals(roomModel.roomSeqNo, String.valueOf(roomView.getRoomArea().getSeqNo()))){
                        roomView.setData(roomModel);
                        break;
                    }
                }
            }
        }

        //显示门窗垭口
        if (reportInfoModel != null){
            ReportRoomView windowView = (ReportRoomView) layout_room.getChildAt(layout_room.getChildCount() - 2);
            windowView.setDoorWindowData(reportInfoModel.doorInfo, reportInfoModel.windowInfo, reportInfoModel.yakouInfo);
        }

        //其它项目
        if (otherNeedListMap != null && otherNeedListMap.size() > 0){
            // The keys are layout child indices taken from onActivityResult. They are applied
            // again after setData so that choices made in the picker are not lost when the views
            // are refilled.
            for (Integer key : otherNeedListMap.keySet()){
                ((ReportRoomView) layout_room.getChildAt(key)).addOtherItem(otherNeedListMap.get(key));
            }
        }

        // Posted with a 100 ms delay instead of run at once, so the scroll back to the top happens
        // after the views just filled have been laid out.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0,0);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                //其它工序,选项需求项目
                case 2:
                    // Request code 2 returns chosen quotation items for one room. They become
                    // other needs with positionType 6.
                    ArrayList<BaoJiaTemplateBean.Quotation> quotations = (ArrayList<BaoJiaTemplateBean.Quotation>) data.getSerializableExtra("bean_extra");

                    //转换成ReportNeedModel
                    List<ReportNeedModel> tempList = new ArrayList<>();
                    for (BaoJiaTemplateBean.Quotation q : quotations){
                        ReportNeedModel r = new ReportNeedModel();
                        r.id = q.getId();
                        r.name = q.getName();
                        r.positionType = 6;
                        r.units = q.getUnits();
                        tempList.add(r);
                    }

                    // int_extra is the layout child index of the room, defaulting to 1, the first
                    // room slot. The list is also remembered in otherNeedListMap so that showData
                    // can apply it again.
                    int count = data.getIntExtra("int_extra", 1);
                    otherNeedListMap.put(count, tempList);
                    View view = layout_room.getChildAt(count);
                    if (view instanceof ReportRoomView){
                        ((ReportRoomView) view).addOtherItem(tempList);
                    }
                    break;
                //重新选择
                case 1:
                    //重新显示房间
                    // 清楚数据
                    while (layout_room.getChildCount() > 2){
                        layout_room.removeViewAt(1);
                    }

                    // Clearing the model makes getNeedReport reload it from the cache inside
                    // showRoomInfo.
                    reportInfoModel = null;
                    materialRoadWorkJsonStr = SPUtil.getInstance(activity).getSP("MaterialRoadWork");

                    showRoomInfo();
                    break;
            }
        }
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a finished
     * activity alive; a message that arrives after the activity is gone is dropped.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<NeedReportByRoomActivity> weakReference;
        public MyHandler(NeedReportByRoomActivity activity){
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null){
                return;
            }

            NeedReportByRoomActivity activity = weakReference.get();
            switch (msg.what){
                //获取面积清单成功
                case GET_AREA_LIST_WHAT:
                    //显示房间列表
                    activity.showRoomInfo();
                    break;

                //获取面积清单失败
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;

                case GET_UUID_WHAT:
                    //调用接口保存数据
                    activity.saveData();
                    break;
            }
        }
    }
}
