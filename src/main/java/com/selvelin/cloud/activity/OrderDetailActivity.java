/*
 * Shows one order passed in as the "data" extra and drives its next steps through the injected
 * presenter. The order's business and accept statuses decide which labels and buttons appear.
 * Accepting the order goes to the presenter, and comfirDone refreshes the buttons. Submitting
 * houses first takes a selection in onActivityResult, then asks MJSdk for each selected house's
 * total area one after another, builds an upload record per house and sends the list to the
 * presenter; submitDone closes the screen.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;

import com.alibaba.fastjson.TypeReference;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.OrderInfoBean;
import com.selvelin.cloud.bean.UploadHouseBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerOrderDetailComponent;
import com.selvelin.cloud.di.modules.OrderDetailModule;
import com.selvelin.cloud.presenter.OrderDetailContract;
import com.selvelin.cloud.presenter.OrderDetailPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @dsc 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {


    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.ll_btn_view)
    LinearLayout ll_btn_view;
    @BindView(R.id.tv_orderid)
    TextView tv_orderid;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_area_detail)
    TextView tv_area_detail;
    @BindView(R.id.tv_measure_time)
    TextView tv_measure_time;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.go_to_measure)
    TextView go_to_measure;
    @BindView(R.id.select_house)
    TextView select_house;
    @BindView(R.id.submit_house)
    TextView submit_house;
    @BindView(R.id.confirm_orderid)
    TextView confirm_orderid;
    @Inject
    OrderDetailPresenter presenter;


    /**
     * Order read from the intent in onCreate; setData and the click handlers dereference it, so
     * the extra must be present.
     */
    private OrderInfoBean orderInfoBean;
    /**
     * Maps house id to the total area string gathered by requestArea and read back in disposeData.
     */
    private HashMap<String, String> hashMap;
    private List<UploadHouseBean> uploadHouseBeans;
    /**
     * Position in selectList of the house whose area is being requested; set back to 0 once every
     * house has answered.
     */
    private int requestIndex = 0;
    /**
     * Houses chosen on the selection screen; empty until onActivityResult replaces it with a
     * non-empty list.
     */
    private List<HousesBean.HouseBean> selectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view first, then super.onCreate, binding and injection, so views and presenter
        // exist before setData and any click.
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DaggerOrderDetailComponent.builder()
                .orderDetailModule(new OrderDetailModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build().Inject(this);
        initView();
        orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("data");
        initData();
        setData();
    }

    private void initView() {
        mjsdk_head_title.setText("预约量房");
    }

    private void initData() {
        hashMap = new HashMap<>();
        selectList = new ArrayList<>();
    }

    private void setData() {
        tv_orderid.setText(orderInfoBean.getBusinessId());
        tv_user_name.setText(orderInfoBean.getReservationRealName());
        tv_user_phone.setText(orderInfoBean.getReservationMobile());
        tv_house_name.setText(orderInfoBean.getHouseTypeName());
        tv_area.setText(orderInfoBean.getProvinceName());
        tv_area_detail.setText(orderInfoBean.getReservationAddress());

        // Status 2 shows the action buttons and the reservation start time, status 3 the disposal
        // time; other statuses leave the time row as laid out.
        if (orderInfoBean.getBusinessStatus() == 2) {
            refreshBtn();
            tv_order_state.setText("预约量房时间");
            tv_measure_time.setText(formatDate(orderInfoBean.getReservationStartTime()));
        } else if (orderInfoBean.getBusinessStatus() == 3) {
            tv_order_state.setText("量房完成时间");
            tv_measure_time.setText(formatDate(orderInfoBean.getDisposeTime()));
        }
    }

//    根据当前状态刷新button
    private void refreshBtn() {
        // Both controls are hidden first so each branch only reveals one: acceptStatus 1 shows
        // confirm_orderid, 0 or 2 shows ll_btn_view, and any other value leaves both hidden.
        ll_btn_view.setVisibility(View.GONE);
        confirm_orderid.setVisibility(View.GONE);
        if (orderInfoBean.getAcceptStatus() == 1) {
            confirm_orderid.setVisibility(View.VISIBLE);
        } else if (orderInfoBean.getAcceptStatus() == 2) {
            ll_btn_view.setVisibility(View.VISIBLE);
        }

        if (orderInfoBean.getAcceptStatus() == 0) {
            ll_btn_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Re-renders a yyyyMMddHHmmss timestamp in the yyyy年MM月dd日 HH:mm:ss form; null or empty input,
     * or text the first pattern cannot parse, yields an empty string.
     */
    private String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String time_format = "yyyyMMddHHmmss";
        SimpleDateFormat sdf1 = new SimpleDateFormat(time_format, Locale.CHINESE);

        Date time_date = null;
        try {
            time_date = sdf1.parse(time);
            String pattern = "yyyy年MM月dd日 HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            return simpleDateFormat.format(time_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @OnClick({R.id.tv_copy, R.id.go_to_measure, R.id.select_house, R.id.submit_house, R.id.confirm_orderid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                Utils.copyData(this, orderInfoBean.getBusinessId());
                break;
            case R.id.go_to_measure:
                // Finishes after opening AddHouseActivity, so going back does not return to this
                // order.
                IntentUtil.getInstance().startActivity(activity, AddHouseActivity.class);
                finish();
                break;
            case R.id.select_house:
                IntentUtil.getInstance().toMeasureHouseListActivity(activity, null, "选择户型", "selectedMoreHouseToSubmit");
                break;
            case R.id.submit_house:
                // Starts the sequential area requests; selectList must be non-empty, and
                // onActivityResult shows this button only after storing a non-empty list.
                requestArea(selectList.get(requestIndex).getId());
                break;
            case R.id.confirm_orderid:
                comfirmOrder();
                break;
            default:
                break;
        }
    }


    private void comfirmOrder() {
        // A local map that shadows the hashMap field, so the area results are left untouched.
        HashMap hashMap = new HashMap();
        hashMap.put("busIdsSplit", orderInfoBean.getBusinessId());

        try {
            // The map's string form is parsed into a JSONObject and re-serialized as the JSON
            // body; a parse failure is printed and no request is made.
            final okhttp3.RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                    new JSONObject(hashMap.toString()).toString());
            presenter.comfirmOrder(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void comfirDone(int code, String errorMsg) {
        // On code 1 the order is marked accepted locally with acceptStatus 2, so refreshBtn swaps
        // the confirm button for the action buttons without a reload.
        if (code == 1) {
            ToastUtil.showMessage("接单成功");
            orderInfoBean.setAcceptStatus(2);
            refreshBtn();
        } else {
            ToastUtil.showMessage(errorMsg);
        }
    }

    /**
     * Requests one house's area list and, from its callback, requests the next selected house or,
     * after the last, builds and uploads the records. With three houses, indexes 0, 1 and 2 are
     * asked in turn; after the third reply requestIndex becomes 3, equals the size, is reset to 0
     * and disposeData runs.
     */
    private void requestArea(final String housId) {
        MJSdk.getInstance();
        MJSdk.getAreaListWithHouseId(housId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int errorCode = obj.optInt("errorCode");
                    String message = obj.optString("errorMessage");

                    if (errorCode == 0) {
                        JSONObject jsonObject1 = obj.optJSONObject("result");
                        String listData = jsonObject1.optString("areaList");
                        List<AreaBean> list = com.alibaba.fastjson.JSONObject.parseObject(listData, new TypeReference<List<AreaBean>>() {
                        });

                        for (AreaBean data : list) {
                            // Only the entry named "总计" is stored, as a string, under the house
                            // id; if several match the last wins, and if none does the house gets
                            // no entry.
                            if (data.getName().equals("总计")) {
                                hashMap.put(housId, String.valueOf(data.getArea()));
                            }
                        }
                        requestIndex = requestIndex + 1;
                        if (requestIndex < selectList.size()) {
                            requestArea(selectList.get(requestIndex).getId());
                        } else {
                            requestIndex = 0;
                            disposeData();
                        }

                    } else {
                        // Any nonzero errorCode ends the chain here; only these four codes show
                        // the server message, and others pass silently.
                        if (errorCode == -1201
                                || errorCode == -1000
                                || errorCode == -1001
                                || errorCode == -1300) {
                            ToastUtil.showMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //重组数据
    private void disposeData() {
        LogUtil.trace("hashMap:" + hashMap.toString());
        // Rebuilt on each call, with one record per selected house in selection order, all tied to
        // this order's business id and the current user's phone.
        uploadHouseBeans = new ArrayList<>();
        for (HousesBean.HouseBean data : selectList) {
            UploadHouseBean uploadHouseBean = new UploadHouseBean();
            uploadHouseBean.setCreateUid(AccountManager.getInstance().getUser().getPhone());
            uploadHouseBean.setBusinessId(orderInfoBean.getBusinessId());
            uploadHouseBean.setHouseId(data.getId());
            uploadHouseBean.setHouseImgUrl(data.getThumbUrl());
            uploadHouseBean.setHhDxf("");
            uploadHouseBean.setHhXml("");
            uploadHouseBean.setRoomNumber(data.getBeddingRooms());
            uploadHouseBean.setHallNumber(data.getLivingRooms());
            uploadHouseBean.setToiletNumber(data.getWashingRooms());
            uploadHouseBean.setVillage(data.getVillage());
            uploadHouseBean.setBuildingNo(data.getBuildingNo());
            // Null when requestArea found no total entry for this house.
            uploadHouseBean.setHouseArea(hashMap.get(data.getId()));
            uploadHouseBean.setFinishTime(data.getUpdatedAt());
            uploadHouseBeans.add(uploadHouseBean);
        }
        submitHouse();
    }

    //开始上传数据
    private void submitHouse() {
        try {
            // Parses the list's string form as a JSONArray to produce the body; if that fails the
            // exception is printed and nothing is sent.
            final okhttp3.RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                    new JSONArray(uploadHouseBeans.toString()).toString());
            presenter.submitOrderInfo(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 27 is handled; a missing or empty selection keeps the previous list
        // and button state.
        if (requestCode == 27) {
            if (data == null || data.getSerializableExtra("bean_extra") == null) {
                return;
            }
            selectList = (List<HousesBean.HouseBean>) data.getSerializableExtra("bean_extra");
            if (selectList.isEmpty()) {
                return;
            }
            // Swaps the select button for the submit button once houses are chosen.
            select_house.setVisibility(View.GONE);
            submit_house.setVisibility(View.VISIBLE);
            LogUtil.trace("selectList:" + selectList);
        }
    }

    //订单完成
    @Override
    public void submitDone(String result) {
        // Reports success when the response's code is 1; the screen finishes in every case,
        // including an unparseable response.
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            if (code == 1) { //更新成功
                ToastUtil.showMessage("订单上传成功");
            } else {
                ToastUtil.showMessage("户型上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
