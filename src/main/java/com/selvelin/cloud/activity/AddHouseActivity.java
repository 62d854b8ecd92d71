/*
 * Lets the user add a house layout to the community passed in as bean_extra. The user can pick
 * from a search list, pick from the measured-house list, or create a new layout through a dialog
 * and MJSdk. createHouse's SDK callback records each new file id in create_list and passes
 * outcomes to MyHandler as message codes. MyHandler turns those codes into toasts, a help page or
 * this activity's result. Result paths set RESULT_OK with string_extra holding the community id,
 * or -1 when there is no community. They also set boolean_extra, which is false only for the
 * search-list path, and then finish.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiamm.lib.MJSdk;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.dialog.AddHouseDialog;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddHouseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;

    @BindView(R.id.add_house_search)
    LinearLayout add_house_search;

    @BindView(R.id.add_house_locale)
    RelativeLayout add_house_locale;

    @BindView(R.id.to_measure_house)
    RelativeLayout to_measure_house;

    /** 小区楼栋信息  */
    private CommunityBean communityBean;

    /**
     * File ids of layouts created here, in creation order. manualSync uses only the first one, and
     * the whole list is returned when MANUAL_SYNC_COMPLETE_WHAT arrives.
     */
    private List<String> create_list;



    /**
     * Request code for the search list. onActivityResult answers it with boolean_extra false.
     */
    private final int GET_HOUSE_TYPE_REQUEST_MORE = 1;

    /**
     * Created in onCreate on the main thread, so its messages are handled there even when SDK
     * callbacks arrive elsewhere.
     */
    private MyHandler mHandler;

    /**
     * The codes handled in MyHandler.handleMessage. A message left at what 0 matches none of them
     * and is ignored.
     */
    private final int FAIL_WHAT = 0x15;
    public final int OPEN_SOS_HELP_WHAT = 0x83;
    public final int CREATE_HOUSE_COMPLETE_WHAT = 0x84;
    public final int MANUAL_SYNC_COMPLETE_WHAT = 0x85;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_marking_add_house_type_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // This may be null. Every use below checks for that and substitutes null or -1.
        communityBean = (CommunityBean) getIntent().getSerializableExtra("bean_extra");

        create_list = new ArrayList<>();
        mHandler = new MyHandler();
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        mjsdk_head_title.setText("添加户型");
    }

    @OnClick({R.id.add_house_search, R.id.add_house_locale, R.id.to_measure_house})
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.add_house_search:
            {
                // 户型列表
                Intent intent = new Intent(this, SearchListActivity.class);
                // int_extra 4 selects the list mode of SearchListActivity, and string_extra passes
                // the village name to search within.
                intent.putExtra("int_extra", 4);
                intent.putExtra("string_extra", communityBean == null ? null : communityBean.getVillage());
                startActivityForResult(intent, GET_HOUSE_TYPE_REQUEST_MORE);
                break;
            }

            case R.id.add_house_locale:
            {
                // The measured-house list is opened with selectedMoreHouse. Its result is handled
                // under request code 27 in onActivityResult.
                IntentUtil.getInstance().toMeasureHouseListActivity(this, null, "量房列表", "selectedMoreHouse");
                break;
            }

            case R.id.to_measure_house:
            {
                // 创建新户型
                HousesBean.HouseBean houseBean = new HousesBean.HouseBean();
                //默认两室，一厅，一卫
                houseBean.setBeddingRooms(2);
                houseBean.setLivingRooms(1);
                houseBean.setWashingRooms(1);
                houseBean.setVillage(communityBean == null ? null : communityBean.getVillage());

                // The dialog starts from a default of two bedrooms, one living room and one
                // bathroom. It reports the user's choice as a comma-separated string.
                new AddHouseDialog(new CallBack<String>() {
                    @Override
                    public void execute(String bean) {
                        super.execute();
                        // The string needs at least five parts. Part 0 is ignored, part 1 is the
                        // building number and parts 2–4 must be integers. For example, "x,3,2,1,1"
                        // gives buildingNo "3", beddingRooms 2, livingRooms 1 and washingRooms 1.
                        // Fewer parts or a non-number throw here.
                        String [] beans = bean.split(",");
                        // This fastjson JSONObject builds the SDK input. The org.json class is
                        // written out in full where responses are parsed, because the two share a
                        // simple name.
                        JSONObject object = new JSONObject();
                        object.put("village", communityBean == null ? null : communityBean.getVillage());
                        object.put("buildingNo", beans[1]);
                        object.put("beddingRooms", Integer.parseInt(beans[2]));
                        object.put("livingRooms", Integer.parseInt(beans[3]));
                        object.put("washingRooms", Integer.parseInt(beans[4]));
                        createHouse(object.toJSONString());
                    }
                }, houseBean).createAndShowDialog(this);

                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_HOUSE_TYPE_REQUEST_MORE) {
                // Passes the picked data back with the community id added. boolean_extra false
                // marks a layout picked from search.
                data.putExtra("string_extra", communityBean == null ? -1 : communityBean.getId());
                data.putExtra("boolean_extra", false);
                setResult(RESULT_OK, data);
                finish();

            } else if (requestCode == 27) {
                data.putExtra("string_extra", communityBean == null ? -1 : communityBean.getId());
                data.putExtra("boolean_extra", true);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }


    /**
     * 新建户型
     */
    private void createHouse(String houseInfo) {
        // The SDK callback may run several times. Each errorCode 0 with an identifer._id adds one
        // more id to create_list.
        MJSdk.getInstance().createSurveyWithHouseId(activity, "", "_id", false, houseInfo,
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String data) {
                        LogUtil.trace("createSurveyFromTemplateId onEvent= " + data);
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(data);
                            int errorCode = object.optInt("errorCode");
                            String errorMsg = object.optString("errorMessage");
                            // Obtained up front so the -1200 branch can fill it. The success and
                            // -1300 paths send it still at what 0, which MyHandler ignores.
                            Message msg = mHandler.obtainMessage();
                            if (errorCode == 0) {
                                if (object.has("identifer")) {
                                    org.json.JSONObject result = object.optJSONObject("identifer");
                                    if (result.has("_id")) {
                                        String fileId = result.optString("_id");
                                        if (create_list == null) {
                                            create_list = new ArrayList<>();
                                        }
                                        create_list.add(fileId);
                                    }
                                }
                            } else if (errorCode == -1200) {
                                // The help page URL comes from result.url. An empty URL makes
                                // MyHandler fall back to a fixed help page.
                                msg.what = OPEN_SOS_HELP_WHAT;
                                Bundle bundle = new Bundle();
                                org.json.JSONObject result = object.optJSONObject("result");
                                String payUrl = result.optString("url");
                                bundle.putString("url", payUrl);
                                msg.setData(bundle);

                            } else if (errorCode == -1201) {
                                // Codes -1201, -1000 and -1001 return without a toast or a
                                // message.
                                return;
                            } else if (errorCode == -1002) {
                                // -1002 is the signal to finish. MyHandler returns every collected
                                // id to the caller.
                                mHandler.sendEmptyMessage(MANUAL_SYNC_COMPLETE_WHAT);
                                return;
                            } else if (errorCode == -1000 || errorCode == -1001) {
                                return;
                            } else if (errorCode == -1300) {
                                // 不提示
                            } else {
                                //错误提示
                                ToastUtil.showMessage(errorMsg);
                            }
                            // Reached for 0, -1200, -1300 and unknown codes. Unknown codes have
                            // already shown errorMsg as a toast.
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /***
     * 手动同步户型数据
     */
    private void manualSync() {
        // Nothing to sync until at least one layout has been created.
        if (create_list.size() <= 0) return;
        MJSdk.getInstance().singleSyncHouseFileData(create_list.get(0), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String data) {
                LogUtil.trace("manualSyncHouseFileData onEvent= " + data);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(data);
                    int errorCode = object.optInt("errorCode");
                    // -100 is ignored. Any other non-zero code is reported as a failure toast.
                    if (errorCode == -100) return;
                    if (errorCode != 0) {
                        //同步失败
                        String errorMsg = object.optString("errorMessage");
                        Message msg = mHandler.obtainMessage();
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        // For example, errorMsg "timeout" yields "同步失败，timeout", and an empty
                        // errorMsg yields just "同步失败".
                        bundle.putString("message", "同步失败" + (TextUtils.isEmpty(errorMsg) ? "" : "，" + errorMsg));
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case FAIL_WHAT:
                    Bundle bundle = msg.getData();
                    ToastUtil.showMessage(bundle.getString("message"));
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String sosUrl = msg.getData().getString("url");
                    // An empty or missing URL falls back to the fixed help page.
                    IntentUtil.getInstance().toSosHelpActivity(activity, TextUtils.isEmpty(sosUrl) ? "https://www.vendor.example/designSchoolDetail?value=10&name=%E9%87%8F%E6%88%BF" : sosUrl);
                    break;
                case CREATE_HOUSE_COMPLETE_WHAT:
                    manualSync();
                    break;
                case MANUAL_SYNC_COMPLETE_WHAT:
                    Intent intent = new Intent();
                    // The list is copied so that the Intent holds its own ArrayList.
                    intent.putStringArrayListExtra("bean_extra", new ArrayList<>(create_list));
                    // Both branches are cast to Serializable so one putExtra overload is chosen
                    // for either the boxed -1 or the community id.
                    intent.putExtra("string_extra", communityBean == null ? (Serializable) Integer.valueOf(-1) : (Serializable) communityBean.getId());
                    intent.putExtra("boolean_extra", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }

        }
    }
}
