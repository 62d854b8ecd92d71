/*
 * Lists the material-calculation records of one house in a fully expanded list, and lets the user
 * add, open or delete them through the SDK. Each SDK call reports back with a JSON string. Its
 * callback turns the errorCode into a Message code, stores any parsed list in a field, and posts
 * to MyHandler, which runs the matching UI step. Clicking a record, or choosing one in the add
 * dialog, sets groupIndex and openedList before the record is opened, and a later specification
 * request reads that same pair. A delete first asks for confirmation, then removes the group from
 * the adapter once the SDK reports success.
 */
package com.selvelin.cloud.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiamm.lib.JMMViewBaseActivity;
import cn.jiamm.lib.MJSdk;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.MaterialCalculateAdapter;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.MaterialCalculate;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.di.components.DaggerFreedomCalculFmComponent;
import com.selvelin.cloud.di.modules.FreedomCalculFmModule;
import com.selvelin.cloud.dialog.AddMaterialDialog;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.CustomTextPicker;
import com.selvelin.cloud.listener.OnViewItemClickListener;
import com.selvelin.cloud.listener.OnViewItemLongClickListener;
import com.selvelin.cloud.presenter.FreedomCalculFmContract;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FreedomMaterialCalculateFragment extends BaseFragment implements FreedomCalculFmContract.View {
    /**
     * Message codes for MyHandler. A callback that leaves what at its default of 0 matches none of
     * them, so that message is dropped without any notice.
     */
    private static final int FAIL_WHAT = 21;
    private Unbinder unbinder;
    @BindView(R.id.expandable_list_view)
    ExpandableListView expandable_list_view;
    private MaterialCalculateAdapter adapter;
    /**
     * Records already calculated for this house. getChildData fills it and showData shows it, and
     * the long-click and item-click positions index into it.
     */
    private List<MaterialCalculate> materialCalculateList;
    /**
     * Materials offered by the add dialog, filled by getMaterialData before the dialog is shown.
     */
    private List<MaterialCalculate> materialList;
    /**
     * Tells which list groupIndex currently indexes. It is set to materialCalculateList on a
     * record click and to materialList on an add-dialog choice, then read by showSpecification.
     */
    private List<MaterialCalculate> openedList;
    private static final int GET_MATERIAL_CHILD_WHAT = 111;
    private static final int DELETE_MATERIAL_SUCCEED_WHAT = 114;
    private MyHandler mHandler;
    private HousesBean.HouseBean houseBean;
    @BindView(R.id.add_material)
    ImageView add_material;
    private static final int GET_MATERIAL_WHAT = 110;
    /**
     * Position of the record being deleted or opened. It is set to -1 after a successful delete.
     */
    private int groupIndex;
    private static final int SHOW_MATERIAL_SPECIFICATION_WHAT = 112;
    private CustomTextPicker customTextPicker;
    @BindView(R.id.img_add_material_hint)
    ImageView img_add_material_hint;
    private static final int BACK_MATERIAL_SPECIFICATION_WHAT = 113;
    private static final int OPEN_SOS_HELP_WHAT = 131;

    /**
     * Leaves houseBean null until onActivityCreated reads it from the arguments, so an instance
     * made this way needs a bean_extra argument before it is attached.
     */
    public FreedomMaterialCalculateFragment() {
    }

    /**
     * Every SDK query, open and delete call below takes the house id from houseBean. It is kept in
     * the arguments too, for the copy the system makes when it recreates the screen.
     */
    public FreedomMaterialCalculateFragment(HousesBean.HouseBean houseBean) {
        this.houseBean = houseBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean_extra", houseBean);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.jia_freedom_material_calculate_fragment, container, false);
        // Fills the @BindView fields from v. The Unbinder is kept so that onDestroy can clear
        // them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the bean back from the arguments, so that an instance rebuilt through the
        // no-argument constructor still gets the same house.
        houseBean = (HousesBean.HouseBean) getArguments().getSerializable("bean_extra");
        // Passes this fragment to the module as the contract view and takes network objects from
        // the application's component before injecting.
        DaggerFreedomCalculFmComponent.builder()
                .freedomCalculFmModule(new FreedomCalculFmModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent())
                .build().Inject(this);
        this.initView();
    }

    private void initView() {
        // The handler is created here, on the thread that runs onActivityCreated, so messages
        // posted from SDK callbacks are handled on that thread's looper.
        mHandler = new MyHandler(this);
        adapter = new MaterialCalculateAdapter(activity);
        expandable_list_view.setAdapter(adapter);
        initListener();
    }

    @Override
    public void onRefreshView() {
        super.onRefreshView();
        // Each refresh reloads the record list; getData only forwards to getChildData.
        getData();
    }

    private void initListener() {
        adapter.setOnViewItemLongClickListener(new OnViewItemLongClickListener<Integer>() {
            @Override
            public void onClick(View v, Integer params) {
                // Only a long click on a group row asks for deletion. For example, a long click on
                // group 2 sets groupIndex to 2, and the dialog names record 2.
                if (v.getId() == R.id.layout_group_item) {
                    groupIndex = params;
                    BaseDialog<Void> baseDialog = new BaseDialog<Void>(new CallBack() {
                        @Override
                        public void execute() {
                            deleteData();
                        }
                    }, String.format("您确定要删除%s的计算记录吗", materialCalculateList.get(groupIndex).name), true);
                    baseDialog.createAndShowDialog(activity);
                }
            }
        });
        adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
            @Override
            public void onClick(View v, Integer params) {
                groupIndex = params;
                // Marks materialCalculateList as the list that groupIndex refers to, so a later
                // specification request reads the clicked record's specifications.
                openedList = materialCalculateList;
                openView(materialCalculateList.get(params)._id);
            }
        });

        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the user cannot collapse the groups
                // that showData expands.
                return true;
            }
        });
        add_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding starts by fetching the material list. The dialog appears only after
                // GET_MATERIAL_WHAT reaches the handler.
                getMaterialData();
            }
        });
    }

    private void getData() {
        getChildData();
    }

    /**
     * 查询可计算的主材列表，成功后弹出添加主材对话框
     */
    private void getMaterialData() {
        // Queries the calculable materials with an empty material id. On success this replaces
        // materialList, which the add dialog then indexes into.
        MJSdk.getInstance().queryCalculateDataWithMaterialId("", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("queryCalculateDataWithMaterialId onEvent= " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    // A Message is obtained for every outcome except -1201, which returns before
                    // anything is sent.
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        msg.what = GET_MATERIAL_WHAT;
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        // The list is assigned on the callback's thread before the message is
                        // sent, so it is already set when the handler opens the dialog.
                        materialList = com.alibaba.fastjson.JSONObject.parseArray(resultObject.optString("materials"), MaterialCalculate.class);
                    } else if (errorCode == -1201) {
                        return;
                    } else if (errorCode == -1001 || errorCode == -1000) {//发送不带标志的消息，不提示
                    } else {
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        // A positive code gets a fixed prefix plus the SDK text after a full-width
                        // comma. For example, code 5 with message "timeout" shows the prefix, then
                        // a full-width comma and "timeout". Any other code that reaches this
                        // branch shows errorMessage alone.
                        if (errorCode > 0) {
                            bundle.putString("message", "读取主材数据失败" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        } else {
                            bundle.putString("message", errorMessage);
                        }
                        msg.setData(bundle);
                    }
                    // For -1001 and -1000 the message keeps what 0, so the handler ignores it.
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开指定计算记录的材料计算界面
     */
    private void openView(String Calculate) {
        // Opens the SDK's calculation screen for the record whose id is Calculate. The callback
        // maps -1100 to the specification picker, -1000 to a reload of the record list, and -1200
        // to a help page whose address comes from result.url.
        MJSdk.getInstance().calculateMaterialAmountWithHouseId(activity, houseBean.getId(), "_id", "HOUSE_DESIGN", Calculate, true, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("calculateMaterialAmountWithHouseId onEvent= " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0) {//发送不带标志的消息
                    } else if (errorCode == -1100) {
                        msg.what = SHOW_MATERIAL_SPECIFICATION_WHAT;
                    } else if (errorCode == -1000) {
                        msg.what = BACK_MATERIAL_SPECIFICATION_WHAT;
                    } else if (errorCode == -1200) {
                        msg.what = OPEN_SOS_HELP_WHAT;
                        Bundle bundle = new Bundle();
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        bundle.putString("url", resultObject.optString("url"));
                        msg.setData(bundle);
                    } else if (errorCode == -1201) {
                        return;
                    } else if (errorCode == -1001) {//发送不带标志的消息，不提示
                    } else {
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        if (errorCode > 0) {
                            bundle.putString("message", "打开计算模型失败" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        } else {
                            bundle.putString("message", errorMessage);
                        }
                        msg.setData(bundle);
                    }
                    // For success and -1001 the message keeps what 0, so no UI step follows.
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除当前选中组的主材计算记录
     */
    private void deleteData() {
        // Deletes the record at groupIndex. On success the handler removes that same position from
        // the adapter, so groupIndex must not change while the call is pending.
        MJSdk.getInstance().delMaterialCalculateWithHouseId(houseBean.getId(), "_id", "HOUSE_DESIGN",
                materialCalculateList.get(groupIndex)._id, new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String s) {
                        LogUtil.trace("delMaterialCalculateWithHouseId onEvent= " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMessage = jsonObject.optString("errorMessage");
                            Message msg = mHandler.obtainMessage();
                            if (errorCode == 0) {
                                msg.what = DELETE_MATERIAL_SUCCEED_WHAT;
                            } else if (errorCode == -1201) {
                                return;
                            } else if (errorCode == -1001 || errorCode == -1000) {//发送不带标志的消息，不提示
                            } else {
                                msg.what = FAIL_WHAT;
                                Bundle bundle = new Bundle();
                                if (errorCode > 0) {
                                    bundle.putString("message", "删除主材数据失败" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                                } else {
                                    bundle.putString("message", errorMessage);
                                }
                                msg.setData(bundle);
                            }
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The dialog offers the entries of materialList. The chosen index becomes groupIndex
     * and that record is opened.
     */
    private void showAddMaterialDialog() {
        new AddMaterialDialog(new CallBack<Integer>() {
            @Override
            public void execute(int integer) {
                super.execute(integer);
                groupIndex = integer;
                openedList = materialList;
                openView(materialList.get(integer)._id);
            }
        }, materialList).createAndShowDialog(activity);
    }

    /**
     * 查询房屋的主材计算记录
     */
    private void getChildData() {
        // Loads this house's calculation records. On success the parsed calculate array replaces
        // materialCalculateList, and the handler then runs showData.
        MJSdk.getInstance().queryCalculateAmountWithHouseId(houseBean.getId(), "_id", "HOUSE_DESIGN", "", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("queryCalculateAmountWithHouseId onEvent= " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    Message msg = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        msg.what = GET_MATERIAL_CHILD_WHAT;
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        materialCalculateList = com.alibaba.fastjson.JSONObject.parseArray(resultObject.optString("calculate"), MaterialCalculate.class);
                    } else if (errorCode == -1201) {
                        return;
                    } else if (errorCode == -1001 || errorCode == -1000) {//发送不带标志的消息，不提示
                    } else {
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        if (errorCode > 0) {
                            bundle.putString("message", "读取主材数据失败" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        } else {
                            bundle.putString("message", errorMessage);
                        }
                        msg.setData(bundle);
                    }
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showData() {
        // A null or empty list shows the add hint and hides the list instead.
        if (materialCalculateList == null || materialCalculateList.size() == 0) {
            img_add_material_hint.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
            return;
        }
        img_add_material_hint.setVisibility(View.GONE);
        expandable_list_view.setVisibility(View.VISIBLE);
        adapter.setData(materialCalculateList);
        // 1.设置指示器为空
        expandable_list_view.setGroupIndicator(null);
        // 2.设置组默认展开
        for (int i = 0; i < materialCalculateList.size(); i++) {
            // Expands every group so each record's children are visible. Because group clicks are
            // consumed, the groups stay open.
            expandable_list_view.expandGroup(i);
        }

    }

    /**
     * 弹出当前选中组的主材规格选择器
     */
    private void showSpecification() {
        // The picker is built on the SDK's base activity rather than on this fragment's activity.
        JMMViewBaseActivity activity = MJSdk.getInstance().pSdkBaseActivity;
        customTextPicker = new CustomTextPicker(activity, true, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView textView, String selected) {
                // The chosen value is sent with the id of the record at groupIndex in openedList,
                // the list that was set when that record was opened.
                selectedSpecification(selected, openedList.get(groupIndex)._id);
            }
        });
        customTextPicker.setIsLoop(false);
        customTextPicker.setContent(openedList.get(groupIndex).specifications);
        customTextPicker.setTitle("主材规格");
        customTextPicker.show(null);
    }

    private void selectedSpecification(String value, String Calculate) {
        // With a null callback, no result of this step is handled here.
        MJSdk.getInstance().calculateChooseSpecificationComplete(value, Calculate, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binding's unbind, which throws if it is called
        // a second time.
        unbinder.unbind();
    }


    /**
     * Runs the UI step for each message code. It holds the fragment only through a weak reference,
     * so pending messages do not keep it alive, and messages that arrive after it is collected are
     * dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FreedomMaterialCalculateFragment> weakReference;

        public MyHandler(FreedomMaterialCalculateFragment activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null)
                return;
            FreedomMaterialCalculateFragment activity = weakReference.get();

            switch (msg.what) {
                case FAIL_WHAT://失败提示
                    // Shows the text that the callback stored under "message".
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case GET_MATERIAL_WHAT:
                    activity.showAddMaterialDialog();
                    break;
                case GET_MATERIAL_CHILD_WHAT:
                    activity.showData();
                    break;
                case SHOW_MATERIAL_SPECIFICATION_WHAT:
                    activity.showSpecification();
                    break;
                case BACK_MATERIAL_SPECIFICATION_WHAT:
                    activity.getChildData();
                    break;
                case DELETE_MATERIAL_SUCCEED_WHAT:
                    ToastUtil.showMessage("删除成功。");
                    // Removes the deleted group from the adapter by its position, then resets
                    // groupIndex because no record is selected any more.
                    activity.adapter.deleteGroupData(activity.groupIndex);
                    activity.groupIndex = -1;
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String sosUrl = msg.getData().getString("url");
                    // Falls back to a fixed help address when the SDK sent an empty url.
                    IntentUtil.getInstance().toSosHelpActivity(activity.activity, TextUtils.isEmpty(sosUrl) ? "https://www.cloud-app.example/designSchoolDetail?value=10&name=HH%E9%87%8F%E6%88%BF" : sosUrl);
                    break;
            }
        }
    }


}
