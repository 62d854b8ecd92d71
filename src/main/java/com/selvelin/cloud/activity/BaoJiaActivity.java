/*
 * Lets the user confirm construction prices for one house by building one BaoJiaRoomView per
 * measured room, one more for doors, windows and 垭口, and an optional table of extra items. Room
 * data comes from MJSdk on a callback that hands off to MyHandler. The handler then either builds
 * empty views and loads templates and declaration data, or shows a saved or downloaded quotation.
 * Empty views are filled later by SetRoomDataRunnable, which matches them by child position, so
 * the view order laid down in showRoomInfo must still hold when those runnables run. Submitting
 * reads everything back from the views, stores the quotation locally as unsynced and uploads it;
 * on success it is marked synced and the info screen opens.
 */
package com.selvelin.cloud.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.BaoJiaBean;
import com.selvelin.cloud.bean.BaoJiaItemBean;
import com.selvelin.cloud.bean.BaoJiaPositionBean;
import com.selvelin.cloud.bean.BaoJiaRoomBean;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.bean.HouseDoorWindowBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.ReportInfoModel;
import com.selvelin.cloud.bean.ReportNeedModel;
import com.selvelin.cloud.bean.ReportRoomModel;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerBaoJiaActivityComponent;
import com.selvelin.cloud.di.modules.BaoJiaActivityModule;
import com.selvelin.cloud.dialog.AddOtherBaoJiaDialog;
import com.selvelin.cloud.listener.OnDialogClickListener;
import com.selvelin.cloud.presenter.BaoJiaActivityContract;
import com.selvelin.cloud.presenter.BaoJiaActivityPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.SPBaoJiaUtil;
import com.selvelin.cloud.util.SPNeedReportUtil;
import com.selvelin.cloud.widget.BaoJiaRoomView;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's view callbacks showBaojiaInfo, showTemplate, showReportInfo and
 * saveResponse, through which the injected presenter's results reach this screen.
 */
public class BaoJiaActivity extends BaseActivity implements BaoJiaActivityContract.View {
    /**
     * Message codes sent from the MJSdk callback to MyHandler: 80 means the room list and
     * door/window data are already in their fields, and 81 carries an error text in the message
     * Bundle under "message".
     */
    private static final int GET_AREA_LIST_WHAT = 80;
    private static final int FAIL_WHAT = 81;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.linear_layout)
    LinearLayout linear_layout;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.txt_other_baojia)
    TextView txt_other_baojia;
    @BindView(R.id.layout_other)
    LinearLayout layout_other;
    @BindView(R.id.layout_other_item)
    LinearLayout layout_other_item;

    @BindView(R.id.txt_first_step)
    TextView txt_first_step;
    @BindView(R.id.txt_two_step)
    TextView txt_two_step;
    @BindView(R.id.txt_complete)
    TextView txt_complete;

    /**
     * House read from the "bean_extra" extra; its id keys every stored entry and every request
     * here, so the screen cannot work without it.
     */
    private HousesBean.HouseBean houseBean;
    // 是否第一次进入报价页面
    private boolean isNewOpen;
    /**
     * Created in initView on the main thread, so messages posted from the MJSdk callback are
     * handled there.
     */
    private BaoJiaActivity.MyHandler mHandler;
    /**
     * Both fields are assigned inside the MJSdk callback before GET_AREA_LIST_WHAT is sent, and
     * are read later on the main thread by showRoomInfo and getLocalReportData.
     */
    private List<AreaBean> areaList;
    private HouseDoorWindowBean doorWindowBean;
    /**
     * Extra items currently shown in the other-items table; only its size matters, because
     * removing the last one clears the header row and hides the section. submit reads the rows
     * themselves, not this list.
     */
    private List<BaoJiaItemBean> baoJiaItemModelList;
    private AddOtherBaoJiaDialog addOtherBaoJiaDialog;

    /**
     * Templates from the presenter; SetRoomDataRunnable hands this list to each view, so it has to
     * be set before those runnables run.
     */
    private List<BaoJiaTemplateBean> baoJiaTemplateModelList;
    /**
     * First holds the locally saved quotation read in showRoomInfo; submit replaces it with the
     * newly built one, which saveResponse then stores again as synced.
     */
    private BaoJiaBean baoJiaModel;

    // 报价item的高度
    private int itemHeight;
    // item的内边框
    private int itemLine;
    /**
     * A 5dp gap in pixels, used both as the left padding and as the icon gap of each extra item's
     * name cell.
     */
    private int drawablePadding;
    @Inject
    BaoJiaActivityPresenter presenter;

    /**
     * Declaration data, taken from the local cache or from the server, whose per-room materials
     * and measurements set the default quantities in getLocalReportData.
     */
    private ReportInfoModel reportInfoModel;
    // 获取模板后是否需要加载申报资料
    private boolean isGetReportData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding and injection finish before initView, because the chain it starts edits bound
        // views and ends in presenter calls.
        setContentView(R.layout.jia_baojia_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DaggerBaoJiaActivityComponent.builder().baoJiaActivityModule(new BaoJiaActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
    }

    /**
     * Reads the house and the first-visit flag from the intent, converts the 40dp row height, the
     * 1dp divider and the 5dp padding to pixels, then starts loading rooms.
     */
    private void initView() {
        mjsdk_head_title.setText("确认施工价格");
        houseBean = (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
        isNewOpen = getIntent().getBooleanExtra("boolean_extra", false);
        mHandler = new BaoJiaActivity.MyHandler(this);
        itemHeight = Utils.dip2px(activity, 40);
        itemLine = Utils.dip2px(activity, 1);
        drawablePadding = Utils.dip2px(activity, 5);

        baoJiaItemModelList = new ArrayList<>();
        getAreaList();
    }

    // 获取房间信息
    private void getAreaList() {
        MJSdk.getInstance();
        // Asks MJSdk for the house's areas keyed by "_id"; the callback only parses the reply and
        // posts a message, leaving all view work to MyHandler.
        MJSdk.getAreaListWithHouseId(houseBean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("getAreaListWithHouseId onEvent= " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when the key is absent, so a reply without errorCode takes
                    // the success branch.
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    Message message = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        message.what = GET_AREA_LIST_WHAT;
                        JSONObject result = jsonObject.optJSONObject("result");
                        // 房间信息
                        String listJson = result.optString("areaList");
                        // Gson fills areaList before the message is sent, so the handler always
                        // finds the rooms that belong to this reply.
                        areaList = new Gson().fromJson(listJson, new TypeToken<List<AreaBean>>(){}.getType());

                        // 门/窗/垭口信息
                        doorWindowBean = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), HouseDoorWindowBean.class);

                        mHandler.sendMessage(message);
                    } else {
                        message.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        // With an empty errorMessage the toast reads "获取房间信息失败"; with a message
                        // such as "超时" it reads "获取房间信息失败，超时".
                        String failMsg = "获取房间信息失败" + (TextUtils.isEmpty(errorMessage)? "": "，" + errorMessage);
                        bundle.putString("message", failMsg);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed: no message is sent, so the
                    // screen gets neither rooms nor a toast.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive; once
     * the reference is cleared, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaoJiaActivity> weakReference;

        public MyHandler(BaoJiaActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) return;

            BaoJiaActivity activity = weakReference.get();
            switch (msg.what) {
                case GET_AREA_LIST_WHAT:
                    activity.showRoomInfo();
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }
    // 显示房间信息
    private void showRoomInfo() {
        // The saved quotation is read before branching, because getBaoJiaInfo later decides from
        // its isEditSynch value whether to show it or fetch from the server.
        String editBaoJiaStr = SPBaoJiaUtil.getInstance(activity).getSP("baojiaInfo_" + houseBean.getId());	// 获取保存的信息（可能是编辑后的信息，也可能是新的信息）
        baoJiaModel = com.alibaba.fastjson.JSONObject.parseObject(editBaoJiaStr, BaoJiaBean.class);
        // A first visit, or a house with no quotation on record, gets empty views built from the
        // room list; otherwise an existing quotation is shown.
        if (isNewOpen || !houseBean.isHasQuotationR()) {
            String unit = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
            int index = 1; // 初始位置

            // Views follow the order that Utils.sort gives this copy. getLocalReportData later
            // puts report room i into child i+1, so the report's room order has to match this
            // order.
            AreaBean[] areaBeans = areaList.toArray(new AreaBean[0]);
            Utils.sort(activity, areaBeans);

            for (int i = 0; i < areaBeans.length; i++) {
                AreaBean areaBean = areaBeans[i];
                // 总计房间不添加
                if (areaBean.getName().equals("总计")) continue;

                // 1为普通房间 2为卫生间、厨房等特殊房间
                int roomType = 1;
                // A name such as "主卫2" contains "主卫" and gets type 2, while "客厅" matches none of
                // the four words and stays type 1.
                if (areaBean.getName().contains("厨房") || areaBean.getName().contains("卫生间") || areaBean.getName().contains("主卫") || areaBean.getName().contains("次卫")) {
                    roomType = 2;
                }

                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                baoJiaRoomView.setInitData(areaBean, roomType, unit, true);
                // Insertion starts at index 1, so child 0 of linear_layout stays ahead of all room
                // views; submit and SetRoomDataRunnable both count from that offset.
                linear_layout.addView(baoJiaRoomView, index);
                index++;
            }

            // The door/window/垭口 view goes right after the last room, at child roomCount+1, which
            // is where the final SetRoomDataRunnable writes.
            if (doorWindowBean != null) {
                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                baoJiaRoomView.setTitle("门/窗/垭口");
                baoJiaRoomView.setInitDoorWindowData(unit, true);
                linear_layout.addView(baoJiaRoomView, index);
            }

            // Passing true makes showTemplate go on to load the declaration data, which then fills
            // these empty views.
            getMyBaoJiaTemplate(true);
        } else {
            getBaoJiaInfo();
        }
    }

    // 获取我的报价模板
    private void getMyBaoJiaTemplate(boolean isGetReportData) {
        // showTemplate reads this flag, so it is set before the request goes out.
        this.isGetReportData = isGetReportData;
        presenter.getTemplate(AccountManager.getInstance().getToken(), false);
    }

    // 获取报价信息
    private void getBaoJiaInfo() {
        // Only a local quotation whose isEditSynch is neither 1 (synced) nor -1 is shown from
        // storage, for example one saved by submit with 0 that saveResponse never confirmed;
        // anything else, including no saved copy, is fetched from the server.
        if(baoJiaModel != null && baoJiaModel.getIsEditSynch() != 1 && baoJiaModel.getIsEditSynch() != -1){	//有本地编辑保存的报价信息
            showBaoJiaInfo(baoJiaModel);
        }else{  // 没有需要显示的报价信息
            // 从网络获取报价信息
            getNetBaoJiaInfo();
        }
    }

    // 显示报价信息
    private void showBaoJiaInfo(BaoJiaBean baoJiaModel) {
        // Rebuilds the views from a saved or downloaded quotation in the same layout as
        // showRoomInfo: rooms from child 1, then the door/window/垭口 view, then the extra-item
        // rows.
        String unit = SPUtil.getInstance(activity).getSP("MaterialRoadWork");	// 数量单位
        // 房间基本信息
        if(baoJiaModel.getRoomArray() != null && baoJiaModel.getRoomArray().size() > 0){

            BaoJiaRoomBean[] baoJiaRoomBeans = baoJiaModel.getRoomArray().toArray(new BaoJiaRoomBean[0]);
            Utils.sort(activity, baoJiaRoomBeans);

            int index = 1;
            for (int i = 0; i < baoJiaRoomBeans.length; i++) {
                BaoJiaRoomBean baoJiaRoomBean = baoJiaRoomBeans[i];
                // 1为普通房间 2为卫生间、厨房等特殊房间
                int roomType = 1;
                if (baoJiaRoomBean.getName().contains("厨房") || baoJiaRoomBean.getName().contains("卫生间") || baoJiaRoomBean.getName().contains("主卫") || baoJiaRoomBean.getName().contains("次卫")) {
                    roomType = 2;
                }

                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                // An AreaBean is rebuilt from the saved room so setInitData can lay the view out
                // as for a fresh room, and setData then overlays the saved entries; the ceiling
                // area is not copied over.
                AreaBean areaBean = new AreaBean();
                areaBean.setName(baoJiaRoomBean.getName());
                areaBean.setArea(baoJiaRoomBean.getRoomArea());
                areaBean.setSeqNo(baoJiaRoomBean.getRoomSeqNo());
                areaBean.setWallfaceArea(baoJiaRoomBean.getRoomWallfaceArea());
                areaBean.setFloorRound(baoJiaRoomBean.getRoomFloorRound());
                areaBean.setCeillingRound(baoJiaRoomBean.getRoomCeillingRound());
                baoJiaRoomView.setInitData(areaBean, roomType, unit, true);
                baoJiaRoomView.setData(baoJiaRoomBean);
                linear_layout.addView(baoJiaRoomView, index);
                index++;
            }
            // On this path the door/window/垭口 view is added only when the quotation has at least
            // one room.
            if (doorWindowBean != null) {
                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                baoJiaRoomView.setTitle("门/窗/垭口");
                baoJiaRoomView.setInitDoorWindowData(unit, true);
                baoJiaRoomView.showDoorWindowData(baoJiaModel.getDoorInfo(), baoJiaModel.getWindowInfo(), baoJiaModel.getYakouInfo());
                linear_layout.addView(baoJiaRoomView, index);
            }
        }

        if(baoJiaModel.getOther() != null && baoJiaModel.getOther() != null && baoJiaModel.getOther().size() > 0){
            List<BaoJiaItemBean> itemBeans = baoJiaModel.getOther();
            for (BaoJiaItemBean item : itemBeans) {
                // Restored items are flagged isCount true before their row is built; submit later
                // copies that flag back out of the row's tag.
                item.isCount = true;
                addOtherBaojiaItem(item);
            }
        }
    }

    // 添加其他报价项
    private void addOtherBaojiaItem(BaoJiaItemBean item) {
        // Shows the section on first use and adds a header row when the table is empty, so row 0
        // is always the header and item rows start at 1, which submit relies on.
        if(layout_other.getVisibility() == View.GONE) layout_other.setVisibility(View.VISIBLE);
        if(layout_other_item.getChildCount() == 0){
            LinearLayout layout = new LinearLayout(activity);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            layout.setOrientation(LinearLayout.HORIZONTAL);

            // 表头：3个TextView
            TextView textView1 = new TextView(activity);
            // Header and item rows share the column weights 1.5 : 1 : 1 so their cells line up.
            textView1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.5));
            textView1.setGravity(Gravity.CENTER);
            textView1.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            textView1.setText("工程名称");
            layout.addView(textView1);

            TextView textView2 = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // The 1dp side margins on the middle cell, and the 1dp top margin on each item row,
            // leave thin gaps between cells.
            params.leftMargin = itemLine;
            params.rightMargin = itemLine;
            textView2.setLayoutParams(params);
            textView2.setGravity(Gravity.CENTER);
            textView2.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            textView2.setText("单价(元)");
            layout.addView(textView2);

            TextView textView3 = new TextView(activity);
            textView3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            textView3.setGravity(Gravity.CENTER);
            textView3.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            textView3.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
            layout.addView(textView3);

            layout_other_item.addView(layout);
        }

        // The item is tracked here only so the remove handler can tell when the last row is gone.
        baoJiaItemModelList.add(item);

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        param.topMargin = itemLine;
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // 1个TextView两个EditText
        TextView textView1 = new TextView(activity);
        textView1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.5));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        textView1.setText(item.name);
        textView1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_offline, 0, 0, 0);
        textView1.setPadding(drawablePadding, 0, 0, 0);
        textView1.setCompoundDrawablePadding(drawablePadding);
        layout.addView(textView1);

        EditText editText1 = new EditText(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = itemLine;
        params.rightMargin = itemLine;
        editText1.setLayoutParams(params);
        // The price cell shows the value passed through Utils.getTwoDecimal, while the quantity
        // cell shows the item's num string unchanged.
        editText1.setText(String.valueOf(Utils.getTwoDecimal(item.price)));
        editText1.setGravity(Gravity.CENTER);
        editText1.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        editText1.setSingleLine(true);
        // Both editable cells take signed decimal input; submit still handles empty or unparsable
        // text.
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(editText1);

        // Declared as TextView but built as an EditText; submit casts child 2 of each row to
        // EditText, so the order name, price, quantity must not change.
        TextView textView2 = new EditText(activity);
        textView2.setText(item.num);
        textView2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        textView2.setSingleLine(true);
        textView2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(textView2);

        // The tags tie the name cell to its item and its row: tapping the name removes both, and
        // submit reads id, name, cItemType and isCount from the data tag.
        textView1.setTag(R.id.tag_data, item);
        textView1.setTag(R.id.tag_view_layout, layout);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_other_item.removeView((LinearLayout) view.getTag(R.id.tag_view_layout));
                baoJiaItemModelList.remove(view.getTag(R.id.tag_data));

                // Once no items remain, the header row is removed as well and the section is
                // hidden, so the next add starts from an empty table and re-creates the header.
                if (baoJiaItemModelList.size() == 0) {
                    layout_other_item.removeAllViews();
                    layout_other.setVisibility(View.GONE);
                }
            }
        });

        layout_other_item.addView(layout);
    }

    // 从网路上获取报价信息
    private void getNetBaoJiaInfo() {
        // Requests the saved quotation with type "quotation"; getNetReportData uses the same
        // presenter method with "budget" for the declaration data.
        presenter.getReport(AccountManager.getInstance().getToken(), houseBean.getId(), "quotation");
    }

    @Override
    public void showBaojiaInfo(BaoJiaBean baoJiaBean) {
        showBaoJiaInfo(baoJiaBean);
    }

    @Override
    public void showTemplate(List<BaoJiaTemplateBean> templateBeans) {
        // Templates are stored first because SetRoomDataRunnable hands them to every view; the
        // declaration data is loaded here only on the empty-view path.
        this.baoJiaTemplateModelList = templateBeans;
        if (isGetReportData) reportData();    // 需要时加载申报资料
    }

    @Override
    public void showReportInfo(ReportInfoModel reportModel) {
        // Downloaded declaration data is cached as synced under "reportInfo_" plus the house id,
        // so the next reportData call reads it locally; getLocalReportData then runs on the
        // calling thread.
        this.reportInfoModel = reportModel;
        reportInfoModel.isEditSynch = 1;
        String reportInfo = com.alibaba.fastjson.JSONObject.toJSONString(reportInfoModel);
        SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean.getId(), reportInfo);
        hideProgressDialog();
        getLocalReportData();
    }

    @Override
    public void saveResponse(String object) {
        // Runs after the upload is reported: the submitted quotation is stored again with
        // isEditSynch 1, so getBaoJiaInfo will fetch from the server rather than show this local
        // copy.
        baoJiaModel.setIsEditSynch(1);  // 已跟服务器同步
        String modelStr = com.alibaba.fastjson.JSONObject.toJSONString(baoJiaModel);
        SPBaoJiaUtil.getInstance(activity).setSP("baojiaInfo_"+houseBean.getId(), modelStr);  // 保存数据

        // The broadcast goes out only the first time a house gets a quotation; since the flag was
        // just set, hasQuotationR carries 1.
        if(!houseBean.isHasQuotationR()){
            houseBean.setHasQuotationR(true);   // 房源有报价信息
            // 发送广播通知房源界面更改房源模型
            Intent intent = new Intent("action_update_house");
            intent.putExtra("hasQuotationR", houseBean.isHasQuotationR() ? 1 : 0);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        // next opens the quotation info screen and closes this one, so saving is the last step
        // here.
        next();
    }

    // 获取申报资料信息（优先使用本地保存的）
    private void reportData() {
        // Prefers the cached declaration data; when nothing usable is stored and parsing gives
        // null, the server is asked and showReportInfo continues the flow. A cached copy is mapped
        // on a new thread, and its view updates are posted back with runOnUiThread.
        String reportStr = SPNeedReportUtil.getInstance(activity).getSP("reportInfo_" + houseBean.getId());
        reportInfoModel = com.alibaba.fastjson.JSONObject.parseObject(reportStr, ReportInfoModel.class);
        if (reportInfoModel == null) {// 本地没有保存的数据
            getNetReportData();
        } else {
            // 显示信息
            hideProgressDialog();
            new Thread(){
                @Override
                public void run() {
                    getLocalReportData();
                }
            }.start();
        }
    }

    // 通过申报资料中的消耗量设置默认报价信息
    private void getLocalReportData() {
        // 从申报资料中获取信息（对比房间名和序号）
        List<ReportRoomModel> reportRoomModels = reportInfoModel == null? null: reportInfoModel.roomArray;
        // Each report room i becomes a BaoJiaRoomBean that is written to child i+1, by position
        // alone; names and areas are copied, but nothing is compared with the view.
        if(reportRoomModels != null && reportRoomModels.size() > 0){
            for (int i = 0; i < reportRoomModels.size(); i++) {
                BaoJiaRoomBean bjRoomModel = new BaoJiaRoomBean();
                bjRoomModel.setName(reportRoomModels.get(i).name);
                bjRoomModel.setRoomArea(reportRoomModels.get(i).roomArea);
                bjRoomModel.setRoomFloorRound(reportRoomModels.get(i).roomFloorRound);
                bjRoomModel.setRoomCeillingArea(reportRoomModels.get(i).roomCeillingArea);
                bjRoomModel.setRoomCeillingRound(reportRoomModels.get(i).roomCeillingRound);
                bjRoomModel.setRoomWallfaceArea(reportRoomModels.get(i).roomWallfaceArea);

                // Only the first floor entry is used. Its materials get a quantity by unit: "米"
                // takes the floor perimeter, "个" a fixed 1, and any other unit the room area, with
                // an empty measurement counted as 0 (area "12.5" gives 12.5, "" gives 0).
                if(reportRoomModels.get(i).floorArray != null && reportRoomModels.get(i).floorArray.size() > 0){
                    bjRoomModel.floorArray = new ArrayList<>();
                    BaoJiaPositionBean positionModel = new BaoJiaPositionBean();
                    positionModel.setId(reportRoomModels.get(i).floorArray.get(0).id);
                    positionModel.setMaterialName(reportRoomModels.get(i).floorArray.get(0).materialName);

                    if(reportRoomModels.get(i).floorArray.get(0).basicMaterialArray != null){
                        positionModel.basicMaterialArray = new ArrayList<>();

                        for (ReportNeedModel needModel : reportRoomModels.get(i).floorArray.get(0).basicMaterialArray) {
                            BaoJiaItemBean itemModel = new BaoJiaItemBean();
                            itemModel.id = needModel.id;
                            itemModel.name = needModel.name;
                            itemModel.isCount = true;
                            // 米数、个数、平米数
                            if (TextUtils.equals(needModel.units, "米")) {
                                itemModel.num = String.valueOf(Utils.getTwoDecimal(Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomFloorRound())?"0":bjRoomModel.getRoomFloorRound())));
                            } else if (TextUtils.equals(needModel.units, "个")) {
                                itemModel.num = String.valueOf(1);
                            } else {
                                itemModel.num = String.valueOf(Utils.getTwoDecimal(Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomArea())?"0":bjRoomModel.getRoomArea())));
                            }
                            positionModel.basicMaterialArray.add(itemModel);
                        }
                    }
                    bjRoomModel.floorArray.add(positionModel);
                }

                // Only the first wall entry is used. A name containing "墙面防水" takes 1.8 times the
                // floor perimeter, so a 10 m perimeter gives about 18; "个" gives 1; every other
                // unit, "米" included, takes the wall face area.
                if(reportRoomModels.get(i).wallArray != null && reportRoomModels.get(i).wallArray.size() > 0){
                    bjRoomModel.wallArray = new ArrayList<>();
                    BaoJiaPositionBean positionModel = new BaoJiaPositionBean();
                    positionModel.setId(reportRoomModels.get(i).wallArray.get(0).id);
                    positionModel.setMaterialName(reportRoomModels.get(i).wallArray.get(0).materialName);

                    if(reportRoomModels.get(i).wallArray.get(0).basicMaterialArray != null){
                        positionModel.basicMaterialArray = new ArrayList<>();

                        for (ReportNeedModel needModel : reportRoomModels.get(i).wallArray.get(0).basicMaterialArray) {
                            BaoJiaItemBean itemModel = new BaoJiaItemBean();
                            itemModel.id = needModel.id;
                            itemModel.name = needModel.name;
                            itemModel.isCount = true;
                            // 米数、个数、平米数
                            if (TextUtils.indexOf(itemModel.name, "墙面防水") > -1) {
                                // 墙面防水用量按地面周长的1.8倍估算
                                itemModel.num = String.valueOf(Utils.getTwoDecimal(Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomFloorRound())?"0":bjRoomModel.getRoomFloorRound()) * 1.8f));
                            } else if (TextUtils.equals(needModel.units, "个")) {
                                itemModel.num = String.valueOf(1);
                            } else {
                                itemModel.num = String.valueOf(Utils.getTwoDecimal(Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomWallfaceArea())?"0":bjRoomModel.getRoomWallfaceArea())));
                            }
                            positionModel.basicMaterialArray.add(itemModel);
                        }
                    }
                    bjRoomModel.wallArray.add(positionModel);
                }

                // Only the first ceiling entry is used. A name containing "边棚吊顶" gets (ceiling
                // perimeter / 0.4 − 4) × 0.16, so 12 gives (30 − 4) × 0.16 = 4.16 and 1.2 gives
                // −0.16; "米" takes the ceiling perimeter, "个" 1, and anything else the room area.
                if(reportRoomModels.get(i).roofArray != null && reportRoomModels.get(i).roofArray.size() > 0){
                    bjRoomModel.roofArray = new ArrayList<>();
                    BaoJiaPositionBean positionModel = new BaoJiaPositionBean();
                    positionModel.setId(reportRoomModels.get(i).roofArray.get(0).id);
                    positionModel.setMaterialName(reportRoomModels.get(i).roofArray.get(0).materialName);

                    if(reportRoomModels.get(i).roofArray.get(0).basicMaterialArray != null){
                        positionModel.basicMaterialArray = new ArrayList<>();

                        for (ReportNeedModel needModel : reportRoomModels.get(i).roofArray.get(0).basicMaterialArray) {
                            BaoJiaItemBean itemModel = new BaoJiaItemBean();
                            itemModel.id = needModel.id;
                            itemModel.name = needModel.name;
                            itemModel.isCount = true;

                            if (TextUtils.indexOf(itemModel.name, "边棚吊顶") > -1) {
                                // 估算：(周长/0.4 - 4) * 0.16
                                itemModel.num = String.valueOf(Utils.getTwoDecimal((Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomCeillingRound())?"0":bjRoomModel.getRoomCeillingRound()) / 0.4 - 4) * (0.04 * 4)));
                            } else if (TextUtils.equals(needModel.units, "米")) {
                                itemModel.num = String.valueOf(Utils.getTwoDecimal(Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomCeillingRound())?"0":bjRoomModel.getRoomCeillingRound())));
                            } else if (TextUtils.equals(needModel.units, "个")) {
                                itemModel.num = String.valueOf(1);
                            } else {
                                itemModel.num = String.valueOf(Utils.getTwoDecimal(Double.parseDouble(TextUtils.isEmpty(bjRoomModel.getRoomArea())?"0":bjRoomModel.getRoomArea())));
                            }
                            positionModel.basicMaterialArray.add(itemModel);
                        }
                    }
                    bjRoomModel.roofArray.add(positionModel);
                }

                // Other needs are copied even from an empty list, each with quantity 1, whereas
                // the three position arrays above are skipped when empty.
                if(reportRoomModels.get(i).otherNeedArray != null){
                    bjRoomModel.otherNeedArray = new ArrayList<>();
                    for (ReportNeedModel needAreaModel : reportRoomModels.get(i).otherNeedArray) {
                        BaoJiaItemBean itemModel = new BaoJiaItemBean();
                        itemModel.id = needAreaModel.id;
                        itemModel.name = needAreaModel.name;
                        itemModel.isCount = true;
                        itemModel.num = String.valueOf(1);
                        bjRoomModel.otherNeedArray.add(itemModel);
                    }
                }
                // View work is posted to the main thread because this method may run on the worker
                // thread started in reportData; when already on the main thread, runOnUiThread
                // runs the runnable at once.
                activity.runOnUiThread(new BaoJiaActivity.SetRoomDataRunnable(i, bjRoomModel));
            }

            reportInfoModel.roomArray = reportRoomModels;
        }

        // 设置门/窗/垭口的信息
        BaoJiaPositionBean doorPositionModel = null;
        // 门
        if(reportInfoModel != null && reportInfoModel.doorInfo != null){
            doorPositionModel = new BaoJiaPositionBean();
            doorPositionModel.setId(reportInfoModel.doorInfo.id);
            doorPositionModel.setMaterialName(reportInfoModel.doorInfo.materialName);

            if(reportInfoModel.doorInfo.basicMaterialArray != null){
                doorPositionModel.basicMaterialArray = new ArrayList<>();
                for (ReportNeedModel needModel : reportInfoModel.doorInfo.basicMaterialArray) {
                    BaoJiaItemBean itemModel = new BaoJiaItemBean();
                    itemModel.id = needModel.id;
                    itemModel.name = needModel.name;
                    itemModel.isCount = true;
                    // 过门石数量
                    if (TextUtils.indexOf(needModel.name, "过门石") > -1) {
                        // A name containing "过门石" takes the sum of door widths / 1000, so widths
                        // 800 and 900 give 1.7. Other door materials take width plus twice the
                        // height per door, so 800 + 2 × 2000 gives 4.8. Without a door list, num
                        // keeps the bean's default.
                        if (doorWindowBean.doorList != null) {
                            double width = 0;
                            for (HouseDoorWindowBean.WHInfo doorWH : doorWindowBean.doorList) {
                                width += doorWH.width;
                            }
                            itemModel.num = String.valueOf(Utils.getTwoDecimal(width / 1000));
                        }
                    } else {
                        if (doorWindowBean.doorList != null) {
                            double areaNum = 0;
                            for (HouseDoorWindowBean.WHInfo doorWH : doorWindowBean.doorList) {
                                areaNum += doorWH.width + doorWH.height + doorWH.height;
                            }
                            itemModel.num = String.valueOf(Utils.getTwoDecimal(areaNum / 1000));
                        }
                    }
                    doorPositionModel.basicMaterialArray.add(itemModel);
                }
            }
        }

        BaoJiaPositionBean windowPositionModel = null;
        // 窗
        if(reportInfoModel != null && reportInfoModel.windowInfo != null){
            windowPositionModel = new BaoJiaPositionBean();
            windowPositionModel.setId(reportInfoModel.windowInfo.id);
            windowPositionModel.setMaterialName(reportInfoModel.windowInfo.materialName);

            if(reportInfoModel.windowInfo.basicMaterialArray != null){
                windowPositionModel.basicMaterialArray = new ArrayList<>();
                for (ReportNeedModel needModel : reportInfoModel.windowInfo.basicMaterialArray) {
                    BaoJiaItemBean itemModel = new BaoJiaItemBean();
                    itemModel.id = needModel.id;
                    itemModel.name = needModel.name;
                    itemModel.isCount = true;
                    // 窗台板数量
                    if (TextUtils.indexOf(needModel.name, "窗台") > -1) {
                        // Windows follow the door rules with "窗台" as the width-only name: a single
                        // 1500 × 1200 window gives 1.5 for a sill item and (1500 + 2400) / 1000 =
                        // 3.9 for any other.
                        if (doorWindowBean.windowList != null) {
                            double width = 0;
                            for (HouseDoorWindowBean.WHInfo windowWH : doorWindowBean.windowList) {
                                width += windowWH.width;
                            }
                            itemModel.num = String.valueOf(Utils.getTwoDecimal(width / 1000));
                        }
                    } else {
                        if (doorWindowBean.windowList != null) {
                            double areaNum = 0;
                            for (HouseDoorWindowBean.WHInfo windowWH : doorWindowBean.windowList) {
                                areaNum += windowWH.width + windowWH.height + windowWH.height;
                            }
                            itemModel.num = String.valueOf(Utils.getTwoDecimal(areaNum / 1000));
                        }
                    }
                    windowPositionModel.basicMaterialArray.add(itemModel);
                }
            }
        }
        BaoJiaPositionBean yakouPositionModel = null;
        // 垭口
        if(reportInfoModel != null && reportInfoModel.yakouInfo != null){
            yakouPositionModel = new BaoJiaPositionBean();
            yakouPositionModel.setId(reportInfoModel.yakouInfo.id);
            yakouPositionModel.setMaterialName(reportInfoModel.yakouInfo.materialName);

            if(reportInfoModel.yakouInfo.basicMaterialArray != null){
                yakouPositionModel.basicMaterialArray = new ArrayList<>();
                for (ReportNeedModel needModel : reportInfoModel.yakouInfo.basicMaterialArray) {
                    BaoJiaItemBean itemModel = new BaoJiaItemBean();
                    itemModel.id = needModel.id;
                    itemModel.name = needModel.name;
                    itemModel.isCount = true;
                    // 过门石数量
                    if (TextUtils.indexOf(needModel.name, "过门石") > -1) {
                        // 垭口 materials reuse the door rule, including the "过门石" name test, but sum
                        // over yakouList.
                        if (doorWindowBean.yakouList != null) {
                            double width = 0;
                            for (HouseDoorWindowBean.WHInfo windowWH : doorWindowBean.yakouList) {
                                width += windowWH.width;
                            }
                            itemModel.num = String.valueOf(Utils.getTwoDecimal(width / 1000));
                        }
                    } else {
                        if (doorWindowBean.yakouList != null) {
                            double areaNum = 0;
                            for (HouseDoorWindowBean.WHInfo windowWH : doorWindowBean.yakouList) {
                                areaNum += windowWH.width + windowWH.height + windowWH.height;
                            }
                            itemModel.num = String.valueOf(Utils.getTwoDecimal(areaNum / 1000));
                        }
                    }
                    yakouPositionModel.basicMaterialArray.add(itemModel);
                }
            }
        }

        // The door/window/垭口 update targets child roomCount+1, right after the last room view;
        // with no report rooms that is child 1.
        int roomCount = reportRoomModels == null ? 0 : reportRoomModels.size();
        activity.runOnUiThread(new BaoJiaActivity.SetRoomDataRunnable(roomCount, doorPositionModel, windowPositionModel, yakouPositionModel));
    }


    // 从网络获取申报资料
    private void getNetReportData() {
        // The reply arrives through showReportInfo, which caches it and fills the views.
        presenter.getReport(AccountManager.getInstance().getToken(), houseBean.getId(), "budget");
    }

    /**
     * Carries either one room's computed data or the three door/window/垭口 models to the main
     * thread; run tells them apart by whether the room bean is null.
     */
    class SetRoomDataRunnable implements Runnable {
        int index;
        BaoJiaRoomBean baoJiaRoomModel;
        BaoJiaPositionBean doorInfo;
        BaoJiaPositionBean windowInfo;
        BaoJiaPositionBean yakouInfo;
        public SetRoomDataRunnable(int index, BaoJiaPositionBean doorInfo,
                                   BaoJiaPositionBean windowInfo, BaoJiaPositionBean yakouInfo) {
            this.index = index;
            this.doorInfo = doorInfo;
            this.windowInfo = windowInfo;
            this.yakouInfo = yakouInfo;
        }
        
        public SetRoomDataRunnable(int index, BaoJiaRoomBean baoJiaRoomModel) {
            this.index = index;
            this.baoJiaRoomModel = baoJiaRoomModel;
        }

        @Override
        public void run() {
            // index+1 skips the leading child 0; a child that is not a BaoJiaRoomView is left
            // untouched, and the data meant for it is dropped.
            View view = linear_layout.getChildAt(index+1);
            if (view instanceof BaoJiaRoomView) {
                BaoJiaRoomView baoJiaRoomView = (BaoJiaRoomView) view;
                if (baoJiaRoomModel != null) {
                    baoJiaRoomView.setData(baoJiaRoomModel);
                } else {
                    baoJiaRoomView.showDoorWindowData(doorInfo, windowInfo, yakouInfo);
                }
                // 设置报价模板
                baoJiaRoomView.setBaoJiaTemplate(baoJiaTemplateModelList);
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.txt_first_step, R.id.txt_other_baojia})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                submit();
                break;
            // Going back to the first step opens the by-room declaration screen and closes this
            // one without storing the current entries.
            case R.id.txt_first_step:
                IntentUtil.getInstance().toNeedReportByRoomActivity(activity, houseBean);
                finish();
                break;
            case R.id.txt_other_baojia:
                addOtherBaoJiaDialog();
                break;
        }
    }

    // 报价确定
    private void submit() {

        // The quotation is rebuilt entirely from the views rather than from baoJiaModel, so only
        // values the views hold are carried over.
        baoJiaModel = new BaoJiaBean();
        baoJiaModel.setHouseId(houseBean.getId());
        baoJiaModel.setUid(AccountManager.getInstance().getUserId());

        baoJiaModel.roomArray = new ArrayList<>();
        // Room views are scanned from child 1 up to childCount − 6, because the door/window/垭口
        // view sits at childCount − 6 with five children after it; three rooms give ten children,
        // rooms 1 to 3 and that view at 4.
        for(int i= 1,lastCount = linear_layout.getChildCount()-6;i < lastCount;i++){
            View view = linear_layout.getChildAt(i);
            if (view instanceof BaoJiaRoomView) {
                BaoJiaRoomBean baoJiaRoomModel = new BaoJiaRoomBean();
                BaoJiaRoomView baoJiaRoomView = (BaoJiaRoomView) view;
                baoJiaRoomModel.setName(baoJiaRoomView.getTitle());
                baoJiaRoomModel.setRoomSeqNo(baoJiaRoomView.getRoomArea().getSeqNo());
                baoJiaRoomModel.setRoomArea(baoJiaRoomView.getRoomArea().getArea());
                baoJiaRoomModel.setRoomCeillingArea(baoJiaRoomView.getRoomArea().getArea());
                baoJiaRoomModel.setRoomCeillingRound(baoJiaRoomView.getRoomArea().getCeillingRound());
                baoJiaRoomModel.setRoomFloorRound(baoJiaRoomView.getRoomArea().getFloorRound());
                baoJiaRoomModel.setRoomWallfaceArea(baoJiaRoomView.getRoomArea().getWallfaceArea());

                baoJiaRoomModel.floorArray = new ArrayList<>();    // 地面
                if(baoJiaRoomView.getFloorBaojia() != null){
                    baoJiaRoomModel.floorArray.add(baoJiaRoomView.getFloorBaojia());
                }
                baoJiaRoomModel.wallArray = new ArrayList<>();	// 墙面
                if(baoJiaRoomView.getWallBaojia() != null){
                    baoJiaRoomModel.wallArray.add(baoJiaRoomView.getWallBaojia());
                }
                baoJiaRoomModel.roofArray = new ArrayList<>();	// 吊顶
                if(baoJiaRoomView.getRoofBaojia() != null){
                    baoJiaRoomModel.roofArray.add(baoJiaRoomView.getRoofBaojia());
                }
                // If the view returns no other needs, otherNeedArray is left unset on the new room
                // bean.
                if (baoJiaRoomView.getOtherNeedBaojia() != null) {
                    baoJiaRoomModel.otherNeedArray = baoJiaRoomView.getOtherNeedBaojia();
                }
                baoJiaRoomModel.setTotalPrice(baoJiaRoomView.getRoomPrice());	// 基本项报价总计

                // totalPrice adds each room view's price, and totalSize adds room areas with empty
                // counted as 0, so areas "12" and "" add 12.
                baoJiaModel.totalPrice += baoJiaRoomModel.totalPrice;
                baoJiaModel.totalSize += Double.parseDouble(TextUtils.isEmpty(baoJiaRoomModel.getRoomArea())?"0": baoJiaRoomModel.getRoomArea());

                baoJiaModel.roomArray.add(baoJiaRoomModel);
            }
        }

        // The child at childCount − 6 is read as the door/window/垭口 view; on it the floor, wall
        // and roof getters give the door, window and 垭口 entries, and its price counts only if one
        // of them exists.
        BaoJiaRoomView view = (BaoJiaRoomView) linear_layout.getChildAt(linear_layout.getChildCount()-6);
        if (view.getDoorInfo() != null || view.getWindowInfo() != null || view.getYakouInfo() != null) {
            baoJiaModel.setDoorInfo(view.getFloorBaojia());     // 门
            baoJiaModel.setWindowInfo(view.getWallBaojia());    // 窗
            baoJiaModel.setYakouInfo(view.getRoofBaojia());     // 垭口
            baoJiaModel.totalPrice += view.getRoomPrice();
        }

        if (layout_other_item.getChildCount() > 0) {    // 其他项添加
            // Row 0 is the header, so item rows start at 1; id, name, cItemType and isCount come
            // from the name cell's tag, while price and quantity come from the edited text.
            for (int i = 1; i < layout_other_item.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout)layout_other_item.getChildAt(i);
                BaoJiaItemBean itemModel = new BaoJiaItemBean();
                itemModel.id = ((BaoJiaItemBean)linearLayout.getChildAt(0).getTag(R.id.tag_data)).id;
                itemModel.name = ((BaoJiaItemBean)linearLayout.getChildAt(0).getTag(R.id.tag_data)).name;
                itemModel.cItemType = ((BaoJiaItemBean)linearLayout.getChildAt(0).getTag(R.id.tag_data)).cItemType;
                itemModel.isCount = ((BaoJiaItemBean)linearLayout.getChildAt(0).getTag(R.id.tag_data)).isCount;
                // price
                String price = ((EditText)linearLayout.getChildAt(1)).getText().toString();
                // An empty or unparsable price becomes 0; a valid quantity is kept as typed, not
                // reformatted, and anything else becomes "0".
                if(TextUtils.isEmpty(price)){
                    itemModel.price = 0;
                }else{
                    try {
                        itemModel.price = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        itemModel.price = 0;
                    }
                }
                // num
                String num = ((EditText)linearLayout.getChildAt(2)).getText().toString();
                if(TextUtils.isEmpty(num)){
                    itemModel.num = "0";
                }else{
                    try {
                        Double.parseDouble(num);
                        itemModel.num = num;
                    } catch (NumberFormatException e) {
                        itemModel.num = "0";
                    }
                }
                // Example: a price of 25.5 with a quantity of "4" adds 102 to otherTotalPrice.
                // Empty fields and text that is not a number were already replaced by 0 above.
                baoJiaModel.otherTotalPrice += itemModel.price * (TextUtils.isEmpty(itemModel.num)?0:Double.parseDouble(itemModel.num));
                if(baoJiaModel.other == null){
                    baoJiaModel.other = new ArrayList<>();
                }
                baoJiaModel.other.add(itemModel);
            }
        }
        // The extras total joins the grand total only after all rows are summed, so totalPrice is
        // rooms plus door/window/垭口 plus extras.
        baoJiaModel.totalPrice += baoJiaModel.otherTotalPrice;
        // The quotation is stored locally with isEditSynch 0 before the upload starts, and keeps
        // that value until saveResponse rewrites it with 1; getBaoJiaInfo shows such an
        // unconfirmed copy on the next visit.
        baoJiaModel.setIsEditSynch(0);	// 等待传给服务器
        String baojiaStr = new Gson().toJson(baoJiaModel);
        SPBaoJiaUtil.getInstance(activity).setSP("baojiaInfo_"+houseBean.getId(), baojiaStr);  // 保存数据
        presenter.saveDemandReport(AccountManager.getInstance().getToken(), houseBean.getId(), baojiaStr);
    }

    // 保存报价成功后，跳转到报价信息页面
    private void next() {
        // The house is passed on so the info screen shows the quotation just saved.
        IntentUtil.getInstance().toBaoJiaInfoActivity(activity, houseBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 returns a list of template quotations; only the first one goes into the
        // extra-item dialog, which must already exist from addOtherBaoJiaDialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3: //报价项
                    ArrayList<BaoJiaTemplateBean.Quotation> list = (ArrayList<BaoJiaTemplateBean.Quotation>) data.getSerializableExtra("bean_extra");
                    BaoJiaTemplateBean.Quotation quotation = list.get(0);
                    addOtherBaoJiaDialog.setData(quotation);
                    break;
            }
        }
    }

    // 添加其他报价
    private void addOtherBaoJiaDialog() {
        // A new dialog is made on every tap, and the field keeps the latest one so
        // onActivityResult can fill it.
        addOtherBaoJiaDialog = new AddOtherBaoJiaDialog(activity);
        addOtherBaoJiaDialog.setClickListener(new OnDialogClickListener<BaoJiaItemBean>() {
            @Override
            public void onCancelClick(Dialog dialog) {
            }

            @Override
            public void onConfirmClick(Dialog dialog, BaoJiaItemBean data) {
                EditText editText_num = (EditText) dialog.findViewById(R.id.edit_number);
                // The keyboard is hidden through the dialog's quantity field before the row is
                // added, and the scroll is delayed 100 ms so fullScroll runs after the new row has
                // been laid out and reaches it.
                hintInputMethod(editText_num);
                addOtherBaojiaItem(data);
                layout_other_item.setFocusableInTouchMode(true);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        });
        addOtherBaoJiaDialog.show();
    }
}
