/*
 * Shows a house's water and electricity materials list. onCreate binds the views, and initView
 * reads the house from the "bean_extra" intent extra before getData asks MJSdk for the list by
 * house id. The SDK callback parses the reply into the eletric, water and other fields, then posts
 * a message to MyHandler. MyHandler runs on the main thread and either calls showData to fill the
 * three sections or shows a failure toast. The fields are written before the message is sent, so
 * showData reads them only after parsing has finished.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiamm.lib.MJSdk;

import com.alibaba.fastjson.JSON;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.HydroelectricDetailed;
import com.selvelin.cloud.bean.HydroelectricDetailedItem;
import com.selvelin.cloud.bean.HydroelectricDetailedListBean;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.ItemHydroelectricDetailedList;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HydroelectricDetailedActivity extends BaseActivity {
    /**
     * The house passed in by the caller; only its id is used, as the query key in getData.
     */
    private HousesBean.HouseBean houseBean;
    /**
     * Message codes shared by the SDK callback and MyHandler: GET_DETAILED_LIST means the fields
     * are filled, and FAIL_WHAT carries a "message" string in its data bundle.
     */
    private static final int GET_DETAILED_LIST = 120;
    private static final int FAIL_WHAT = 21;
    /**
     * Created in initView on the thread running onCreate, so its messages are handled on the main
     * looper.
     */
    private HydroelectricDetailedActivity.MyHandler mHandler;
    @BindView(R.id.layout_electricity)
    LinearLayout layout_electricity;
    @BindView(R.id.layout_water)
    LinearLayout layout_water;
    @BindView(R.id.layout_other)
    LinearLayout layout_other;
    /**
     * Parsed electricity and water lists, each split into fucai and zhucai groups, plus the flat
     * list of other items; all stay null until a successful reply is parsed.
     */
    private HydroelectricDetailedListBean eletric;
    private HydroelectricDetailedListBean water;
    private List<HydroelectricDetailedItem> other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and ButterKnife.bind runs after it so the three
        // section fields are found in this content view.
        setContentView(R.layout.jia_hydroelectric_detailed_list_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The handler must exist before getData runs, because the SDK callback posts through it.
        mHandler = new HydroelectricDetailedActivity.MyHandler(this);
        mjsdk_head_title.setText("水电清单");
        houseBean = (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
        getData();
    }

    private void getData() {
        // The reply arrives later as a JSON string in onEvent; nothing is shown until then.
        MJSdk.getInstance().queryCircuitConsumablesListWithHouseId(houseBean.getId(), "_id", "HOUSE_DESIGN", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String eventMessage) {
                LogUtil.trace("queryCircuitConsumablesListWithHouseId onEvent= " + eventMessage);
                try {
                    JSONObject json = new JSONObject(eventMessage);
                    // optInt gives 0 when errorCode is absent, so a reply without it takes the
                    // success branch.
                    int errCode = json.optInt("errorCode");
                    String errorMessage = json.optString("errorMessage");
                    // The message is obtained up front and sent at the end of whichever branch
                    // runs, except for -1201, which returns without sending anything.
                    Message msg = mHandler.obtainMessage();
                    if (errCode == 0) {
                        msg.what = GET_DETAILED_LIST;
                        // If "result" or "data" is missing, optJSONObject returns null. The
                        // NullPointerException is caught below, which sends a failure message
                        // instead.
                        JSONObject data = json.optJSONObject("result").optJSONObject("data");
                        // The three parts are stored in fields rather than in the message, so
                        // showData reads them straight from the activity.
                        eletric = JSON.parseObject(data.optString("eletric"),HydroelectricDetailedListBean.class);
                        water = JSON.parseObject(data.optString("water"),HydroelectricDetailedListBean.class);
                        other = JSON.parseArray(data.optString("other"),HydroelectricDetailedItem.class);
                    } else if (errCode == -1201) {
                        return;
                    } else if (errCode != -1001 && errCode != -1000) {
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        // Positive codes get the fixed failure text, plus a full-width comma and
                        // errorMessage when that is non-empty; negative codes show errorMessage
                        // alone. For example, code 3 with errorMessage "timeout" gives
                        // "读取水电清单失败，timeout".
                        if (errCode > 0) {
                            bundle.putString("message", "读取水电清单失败" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                        } else {
                            bundle.putString("message", errorMessage);
                        }
                        msg.setData(bundle);
                    }
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendLoadFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                    sendLoadFailed();
                }
            }
        });
    }

    /**
     * Sends the fixed failure text with no server detail; only the catch blocks call it.
     */
    private void sendLoadFailed() {
        Message msg = mHandler.obtainMessage(FAIL_WHAT);
        Bundle bundle = new Bundle();
        bundle.putString("message", "读取水电清单失败");
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    /**
     * Static with a weak reference so a queued message does not keep a closed activity alive; once
     * the activity is collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HydroelectricDetailedActivity> weakReference;

        public MyHandler(HydroelectricDetailedActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) {
                return;
            }
            HydroelectricDetailedActivity activity = weakReference.get();
            switch (msg.what) {
                case GET_DETAILED_LIST:
                    activity.showData();
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

    private void showData() {
        // A section is shown when its bean exists and fucai or zhucai is non-empty. Each group
        // becomes one ItemHydroelectricDetailedList row titled with its name, fucai groups first,
        // then zhucai. For example, null fucai and two zhucai groups give a visible section with
        // two rows.
        if (eletric != null&&((eletric.fucai!=null&&eletric.fucai.size()!=0)||(eletric.zhucai!=null&&eletric.zhucai.size()!=0))){
            layout_electricity.setVisibility(View.VISIBLE);
            // The null checks are repeated because the condition above lets one of the two lists
            // be null.
            if (eletric.fucai != null) {
                for (HydroelectricDetailed fa:eletric.fucai){
                    ItemHydroelectricDetailedList itemHydroelectricDetailedList = new ItemHydroelectricDetailedList(activity);
                    itemHydroelectricDetailedList.setItemData(fa.items);
                    itemHydroelectricDetailedList.setMaterialsName(fa.name);
                    itemHydroelectricDetailedList.setMaterialsVisibility(View.VISIBLE);
                    layout_electricity.addView(itemHydroelectricDetailedList);
                }
            }
            if (eletric.zhucai != null) {
                for (HydroelectricDetailed fa:eletric.zhucai){
                    ItemHydroelectricDetailedList itemHydroelectricDetailedList = new ItemHydroelectricDetailedList(activity);
                    itemHydroelectricDetailedList.setItemData(fa.items);
                    itemHydroelectricDetailedList.setMaterialsName(fa.name);
                    itemHydroelectricDetailedList.setMaterialsVisibility(View.VISIBLE);
                    layout_electricity.addView(itemHydroelectricDetailedList);
                }
            }
        }else {
           layout_electricity.setVisibility(View.GONE);
        }

        // Same rule as for electricity, applied to the water section.
        if (water != null&&((water.fucai!=null&&water.fucai.size()!=0)||(water.zhucai!=null&&water.zhucai.size()!=0))){
            layout_water.setVisibility(View.VISIBLE);
            if (water.fucai != null) {
                for (HydroelectricDetailed fa:water.fucai){
                    ItemHydroelectricDetailedList itemHydroelectricDetailedList = new ItemHydroelectricDetailedList(activity);
                    itemHydroelectricDetailedList.setItemData(fa.items);
                    itemHydroelectricDetailedList.setMaterialsName(fa.name);
                    itemHydroelectricDetailedList.setMaterialsVisibility(View.VISIBLE);
                    layout_water.addView(itemHydroelectricDetailedList);
                }
            }
            if (water.zhucai != null) {
                for (HydroelectricDetailed fa:water.zhucai){
                    ItemHydroelectricDetailedList itemHydroelectricDetailedList = new ItemHydroelectricDetailedList(activity);
                    itemHydroelectricDetailedList.setItemData(fa.items);
                    itemHydroelectricDetailedList.setMaterialsName(fa.name);
                    itemHydroelectricDetailedList.setMaterialsVisibility(View.VISIBLE);
                    layout_water.addView(itemHydroelectricDetailedList);
                }
            }
        }else {
            layout_water.setVisibility(View.GONE);
        }

        // Other items have no groups: the whole list goes into a single row with the materials
        // title hidden.
        if (other!=null&&other.size()!=0){
            layout_other.setVisibility(View.VISIBLE);
            ItemHydroelectricDetailedList otherhydroele = new ItemHydroelectricDetailedList(activity);
            otherhydroele.setItemData(other);
            otherhydroele.setMaterialsName("");
            otherhydroele.setMaterialsVisibility(View.GONE);
            layout_other.addView(otherhydroele);
        }else {
            layout_other.setVisibility(View.GONE);
        }
    }
}
