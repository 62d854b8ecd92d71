/*
 * Shows the user's houses in a ListView, either their own houses or the ones shared with them.
 * Each row's buttons are routed to MJSdk calls, dialogs, presenter requests or local broadcasts.
 * Results from the SDK and the presenter are posted as Message codes to MyHandler, which is
 * created in onActivityCreated and so runs view updates and navigation on the main looper. Shared
 * fields link the steps: a row click stores localHouseBean and clickType before an async query,
 * and the completion message reads them back. sWaitEvent and mAsyncTask record a pending SDK job
 * that SyncResultListener finishes when the matching event arrives. The listener is registered in
 * the constructor and unregistered in onDestroy.
 */
package com.selvelin.cloud.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiamm.lib.MJSdk;

import com.alibaba.fastjson.TypeReference;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.activity.CommonWebActivity;
import com.selvelin.cloud.activity.SearchListActivity;
import com.selvelin.cloud.adapter.HouseListAdapter;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.HouseModuleBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.MJSdkReqBean;
import com.selvelin.cloud.bean.UploadHouseBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerHouseListFmComponent;
import com.selvelin.cloud.di.modules.HouseListFmModule;
import com.selvelin.cloud.dialog.AddHouseDialog;
import com.selvelin.cloud.dialog.BaseDialog;
import com.selvelin.cloud.dialog.EditHouseListPopDialog;
import com.selvelin.cloud.dialog.ShareFileDialog;
import com.selvelin.cloud.dialog.SubmitOrderDialog;
import com.selvelin.cloud.dialog.VideoLearningDialog;
import com.selvelin.cloud.listener.OnHomeItemListener;
import com.selvelin.cloud.listener.OnHomeItemPopListener;
import com.selvelin.cloud.presenter.HouseListFmContract;
import com.selvelin.cloud.presenter.HouseListFmPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.UmengAppUtil;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房屋列表
 */
public class HouseListFragment extends BaseFragment implements OnHomeItemListener, AdapterView.OnItemClickListener, HouseListFmContract.View {

    /**
     * Injected by the Dagger component in onActivityCreated and null before that. initHouseList is
     * safe to call early only because it returns while adapter is still null.
     */
    @Inject
    HouseListFmPresenter presenter;

    /**
     * Bound by ButterKnife in onCreateView, so these views are null until that method has run.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.list_null)
    ImageView list_null;
    /**
     * Opens SearchListActivity for a result. It is shown only if setHXK is already true when
     * onActivityCreated runs.
     */
    @BindView(R.id.creat_from_huxingku)
    RelativeLayout creat_from_huxingku;
    /**
     * 1.房屋列表
     * 2.分享房屋列表
     */
    private boolean bSharedList = false;
    /**
     * Read once, in onActivityCreated, so setHuxingkuVisible must be called before that for it to
     * have any effect.
     */
    public boolean setHXK = false;

    private HouseListAdapter adapter;
    /**
     * The same instance is handed to the adapter via setList, so removals made here appear after
     * notifyDataSetChanged. Its order is the reverse of the server array.
     */
    private final List<HousesBean.HouseBean> list = new ArrayList<>();
    /**
     * Caches the raw JSON arrays under "1" (own houses) and "2" (shared houses). It is never
     * cleared, so if a response lacks a key, the array from the previous response is shown again.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();
    private MyHandler mHandler;
    private HousesBean.HouseBean localHouseBean;
    /**
     * Row waiting to be removed once an asynchronous delete completes. The popup dialog's copy and
     * delete actions also read it.
     */
    private int mPosition;
    private final BaseActivity mActivity;
    /**
     * Becomes true when manual sync reports -100 (in progress) and false when it reports 0. While
     * true, SyncResultListener handles sync-complete events even when no wait event is recorded.
     */
    private boolean bMannulSync = false;                //是否手动同步
    /**
     * Row of the last item click. cancelSynergy removes this row after the presenter's cancel
     * request finishes.
     */
    private int local_position;
    private final SyncResultListener mSyncListener;
    /**
     * Name of the SDK event that signals a pending job has finished. It is set from the house-list
     * response or from a -2 delete result.
     */
    private String sWaitEvent;
    //房屋基础信息
    private String sHouseBaseInfo;
    /**
     * Modules parsed from the files array of the last startQueryHouseFiles result. It is null when
     * that array is missing or empty.
     */
    private List<HouseModuleBean> houseModuleList;
    /**
     * Picks the action EVENT_COMPLETE_BASE_INFO runs once base info arrives: "shared", "edite" or
     * "house_photo". It must be set before getHouseBaseInfo, because a null value makes that
     * switch throw.
     */
    private String clickType;
    /**
     * Message codes for MyHandler, and every what value must stay distinct. GET_AREA_LIST_WHAT
     * also serves as the request code when SearchListActivity is started.
     */
    private static final int EVENT_COMPLETE_BASE_INFO = 22;
    private static final int GO_TO_DESIGN_TOOL = 25;


    private static final int EVENT_REFRESH_ADAPTER_LIST = 13;
    private static final int EVENT_REMOVE_REFRESH_ADAPTER_LIST = 14;
    private static final int EDIT_HOUSE_WHAT = 15;
    private static final int OPEN_SOS_HELP_WHAT = 16;
    private static final int OPEN_VIDEO_HELP_WHAT = 17;
    private static final int SYNC_HOUSE_INFO_ING = 18;
    private static final int EVENT_HIDE_PROGRESS = 19;
    private static final int FAIL_WHAT = 21;
    private static final int EVENT_UPDATE_ADAPTER_LIST = 10;
    private static final int EVENT_RETRY_GET_HOUSE_LIST = 11;
    private static final int EVENT_UPDATE_BG = 12;
    private static final int COPY_HOUSE_WHAT = 20;
    private static final int EVENT_SHARE_CANCEL = 23;
    private static final int GET_AREA_LIST_WHAT = 24;
    /**
     * Kinds of pending SDK job stored in mAsyncTask, which is -1 when no job is pending.
     */
    private static final int ASYNC_TASK_INIT = 0;
    private static final int ASYNC_TASK_DEL = 1;
    private int mAsyncTask = -1;

    /**
     * Selection mode that onItemClick switches on. A switch on a null String throws, so this must
     * be non-null before any row is clicked.
     */
    public String option;

    /**
     * Registers the SDK listener as soon as the fragment is constructed, before any view exists.
     * onDestroy removes the same instance.
     */
    public HouseListFragment(BaseActivity activity, boolean bSharedList, String option) {
        this.mActivity = activity;
        this.bSharedList = bSharedList;
        this.option = option;
        mSyncListener = new SyncResultListener();
        MJSdk.getInstance().regMessageListener(mSyncListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated views to it. onActivityCreated depends on
        // these bindings.
        View inflate = inflater.inflate(R.layout.mj6_listview_fragment, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before initHouseList at the end of this method, because
        // initHouseList calls presenter.
        DaggerHouseListFmComponent.builder()
                .houseListFmModule(new HouseListFmModule(this)).netComponent(HHApplication.get(activity).getNetComponent())
                .build().Inject(this);

        if (setHXK) {
            creat_from_huxingku.setVisibility(View.VISIBLE);
        } else {
            creat_from_huxingku.setVisibility(View.GONE);
        }
        // activity.map resolves row views to positions in onHomeItemClick. Clearing it here stops
        // views from an earlier list from resolving to wrong rows.
        activity.map.clear();
        adapter = new HouseListAdapter(activity, bSharedList);
        adapter.setOnHomeItemListener(this);
        listview.setAdapter(adapter);
        // Passes the shared list instance. Later list changes only need a notify or a setList
        // message, not a new list.
        adapter.setList(list);

        // The popup copies or deletes the row at mPosition, not the row that was tapped.
        EditHouseListPopDialog popDialog = new EditHouseListPopDialog(activity);
        popDialog.setOnMainItemPopListener(new OnHomeItemPopListener() {
            @Override
            public void onPopClick(View clickView) {
                switch (clickView.getId()) {
                    case R.id.txt_copy:
                        toCopyHouse(mPosition);
                        break;
                    case R.id.txt_delete:
                        toDeleteHouse(mPosition);
                        break;
                    default:
                        break;
                }
            }
        });


        // Created on the main thread here, so every message posted later is handled on the main
        // looper.
        mHandler = new MyHandler(this);

        listview.setOnItemClickListener(this);
        creat_from_huxingku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back with GET_AREA_LIST_WHAT as its request code.
                IntentUtil.getInstance().startActivityForResult(activity, SearchListActivity.class, GET_AREA_LIST_WHAT);
            }
        });
        list_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state image fetches the list again.
                initHouseList(bSharedList);
            }
        });
        initHouseList(bSharedList);
    }

    /**
     * Returns early until onActivityCreated has built the adapter. It re-initialises the SDK
     * environment if needed and then requests the house list. The list shown is chosen later by
     * the bSharedList field.
     */
    public void initHouseList(boolean bManualList) {
        if (adapter == null) {
            return;
        }
        if (!MJSdk.getInstance().IsInited()) {
            HHApplication.getInstance().initEnv(activity);
        }
        //request data
        presenter.getHouseList("", "");
    }


    /**
     * Called with the presenter's list response. errorCode 0 rebuilds list from the cached JSON
     * array under the adapter lock. Any other code schedules a retry 1000 ms later. For example, a
     * server array [A,B,C] becomes list [C,B,A] after the reverse.
     */
    @Override
    public void showHouseList(String result) {
        // An empty result is ignored without touching the views. A null result would throw here.
        if (result.isEmpty()) return;
        // Records whether the adapter lock is held, so the code after the catch can release it if
        // parsing fails partway.
        boolean locked = false;
        try {
            JSONObject json = new JSONObject(result);
            Log.d("hlist", "qurey my house list...:" + json);

            if (json.optInt("errorCode") == 0) {
                adapter.getLock().lock();
                locked = true;
                list.clear();
                // If the SDK later fires this event, SyncResultListener fetches the list again,
                // because mAsyncTask is set to ASYNC_TASK_INIT below.
                sWaitEvent = json.optString("waitEvent");
                JSONObject jsonResult = json.optJSONObject("result");

                // A missing "result" object throws here. The catch swallows it, and the code after
                // it still unlocks and refreshes the background.
                if (jsonResult.has("myHouses")) {
                    hashMap.put("1", jsonResult.optJSONArray("myHouses").toString());
                }
                if (bSharedList) {
                    if (jsonResult.has("sharedHouses"))
                        hashMap.put("2", jsonResult.optJSONArray("sharedHouses").toString());
                }
                /*同步house列表*/
                mAsyncTask = ASYNC_TASK_INIT;

                if (hashMap == null) {
                    adapter.getLock().unlock();
                    mHandler.sendEmptyMessage(EVENT_UPDATE_BG);
                    return;
                }
                // Each parsed element wraps one house. If the chosen key was never cached,
                // parseArray receives null.
                for (HousesBean bean : com.alibaba.fastjson.JSONObject.parseArray(bSharedList ? hashMap.get("2") : hashMap.get("1"), HousesBean.class)) {
                    HousesBean.HouseBean house = bean.getHouse();
                    list.add(house);
                }
                // Reversed so the last entry in the server array is shown first.
                Collections.reverse(list);
                adapter.getLock().unlock();
                locked = false;
                // The handler runs the list update before the background update because they are
                // sent in that order.
                mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);

                mHandler.sendEmptyMessage(EVENT_UPDATE_BG);
            } else {
                // A non-zero errorCode retries through EVENT_RETRY_GET_HOUSE_LIST, which calls
                // initHouseList again.
                mHandler.sendEmptyMessageDelayed(EVENT_RETRY_GET_HOUSE_LIST, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when an exception was thrown after the lock was taken and before the normal
        // unlock.
        if (locked) {
            adapter.getLock().unlock();
        }
        // Every path past the empty check ends with a background refresh, including the error and
        // exception paths.
        mHandler.sendEmptyMessage(EVENT_UPDATE_BG);
    }


    /**
     * Static, and holds the fragment through a WeakReference, so queued messages do not keep the
     * fragment alive. Messages that arrive after the fragment has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HouseListFragment> weakReference;
        /**
         * Overwritten on each message. Between messages it keeps a strong reference to the last
         * fragment it handled.
         */
        private HouseListFragment self;

        public MyHandler(HouseListFragment myFragment) {
            weakReference = new WeakReference<>(myFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) return;
            self = weakReference.get();
            switch (msg.what) {
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case EVENT_UPDATE_BG:
                    // With an empty list, the list view is hidden and the clickable empty-state
                    // image is shown instead.
                    if (self.list.isEmpty()) {
                        self.listview.setVisibility(View.GONE);
                        self.list_null.setVisibility(View.VISIBLE);
                    } else {
                        self.listview.setVisibility(View.VISIBLE);
                        self.list_null.setVisibility(View.GONE);
                    }
                    break;
                case EVENT_UPDATE_ADAPTER_LIST:
                    // Re-passes the same list instance so the adapter sees the rebuilt contents.
                    self.adapter.setList(self.list);
                    break;
                case EVENT_REFRESH_ADAPTER_LIST:
                    self.adapter.notifyDataSetChanged();
                    break;
                case EVENT_REMOVE_REFRESH_ADAPTER_LIST:
                    // Removes the row saved in mPosition by the -2 branch of toDeleteHouse.
                    self.list.remove(self.mPosition);
                    self.adapter.notifyDataSetChanged();
                    break;
                case EDIT_HOUSE_WHAT:
                    break;
                case EVENT_RETRY_GET_HOUSE_LIST:
                    self.initHouseList(self.bSharedList);
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String sosUrl = msg.getData().getString("url");
                    // Opens the help page from the SDK's url, or a fixed page when that url is
                    // empty.
                    IntentUtil.getInstance().toSosHelpActivity(self.activity, TextUtils.isEmpty(sosUrl) ? "https://www.vendor.example/designSchoolDetail?value=10&name=HH%E9%87%8F%E6%88%BF" : sosUrl);
                    break;
                case OPEN_VIDEO_HELP_WHAT:
                    //进入量房端引导式教程
                    boolean bFlag = AccountManager.getInstance().getVideoPopFlag();
                    if (bFlag) {
                        new VideoLearningDialog(new CallBack<String>() {
                            @Override
                            public void execute() {
                                super.execute();
                                IntentUtil.getInstance().toVideoPlayHelpActivity(self.activity, "https://www.vendor.example/designSchoolDetail?value=10&name=HH%E9%87%8F%E6%88%BF");
                            }
                        }).createAndShowDialog(MJSdk.getInstance().pSdkBaseActivity);
                    }
                    break;
                case SYNC_HOUSE_INFO_ING:
                    self.showProgressDialog("正在同步房屋数据...");
                    break;
                case EVENT_HIDE_PROGRESS:
                    if (msg.getData() != null && msg.getData().getString("message") != null) {
                        ToastUtil.showMessage(msg.getData().getString("message"));
                    }
                    self.hideProgressDialog();
                    break;
                case COPY_HOUSE_WHAT:
                    self.activity.finish();
                    break;
                case EVENT_COMPLETE_BASE_INFO:
                    switch (self.clickType) {
                        case "shared":
                            self.toSharedView();
                            break;
                        case "edite":
                            IntentUtil.getInstance().toOtherInfoActivity(self.activity, self.localHouseBean, self.sHouseBaseInfo);
                            break;
                        case "house_photo":
                            String surveyId = "";
                            // Scans every module, so the last one tagged HOUSE_SURVEY wins. If
                            // none is found, the id stays an empty string.
                            if (self.houseModuleList != null && self.houseModuleList.size() > 0) {
                                for (HouseModuleBean modulet : self.houseModuleList) {
                                    if (modulet.getTag().equals("HOUSE_SURVEY")) {
                                        surveyId = modulet.get_id();
                                    }
                                }
                            }
                            IntentUtil.getInstance().toOpenHousePhotoActivity(self.activity, self.localHouseBean.getId(), surveyId);
                            break;
                        default:
                            break;
                    }
                    break;
                case EVENT_SHARE_CANCEL:
                    self.cancelSynergy();
                    break;
                case GET_AREA_LIST_WHAT:
                    String areaListStr = msg.getData().getString("areaListStr");
                    // isOpenAreaView is true by default, so the area-list activity opens. The
                    // submit_orderid click sets it to false first. Then the list is parsed into
                    // areaBeans, the flag is reset to true, and the order dialog opens.
                    if (self.isOpenAreaView) {
                        IntentUtil.getInstance().toAreaListActivity(self.activity, areaListStr, 0);
                    } else {
                        self.areaBeans = com.alibaba.fastjson.JSONObject.parseObject(areaListStr, new TypeReference<List<AreaBean>>() {
                        });
                        self.isOpenAreaView = true;
                        self.showSubmitDailog();
                    }

                    break;
                case GO_TO_DESIGN_TOOL:
                    // Runs after saveOrUpdateDone has stored mainId, and uses the house chosen by
                    // the last design click.
                    self.gotoDesignTools(self.localHouseBean.getId());
                    break;
            }
        }
    }

    /**
     * AddHouseDialog returns "village,buildingNo,bedrooms,livingRooms,washrooms". For example,
     * "A,3,2,1,1" sets 2, 1 and 1. Fewer than five parts throws. A non-numeric count stops the
     * parsing, leaves that count and any later ones at the bean's defaults, and the copy still
     * goes ahead.
     */
    private void toCopyHouse(int position) {
        HousesBean.HouseBean bean = list.get(position);
        AddHouseDialog dialog = new AddHouseDialog(new CallBack<String>() {
            @Override
            public void execute(String str) {
                super.execute();
                String[] array = str.split(",");
                HousesBean.HouseBean houseBean = new HousesBean.HouseBean();
                houseBean.setVillage(array[0]);
                houseBean.setBuildingNo(array[1]);
                try {
                    houseBean.setBeddingRooms(Integer.parseInt(array[2]));
                    houseBean.setLivingRooms(Integer.parseInt(array[3]));
                    houseBean.setWashingRooms(Integer.parseInt(array[4]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("village", houseBean.getVillage());
                obj.put("buildingNo", houseBean.getBuildingNo());
                obj.put("beddingRooms", houseBean.getBeddingRooms());
                obj.put("livingRooms", houseBean.getLivingRooms());
                obj.put("washingRooms", houseBean.getWashingRooms());
                // The new attributes are sent together with the source house id, which is used as
                // the template.
                createCopyHouse(obj.toJSONString(), bean.getId());
            }
        }, bean);
        dialog.createAndShowDialog(mActivity);
    }

    /**
     * Asks the SDK to create a survey from template house tid. Code 0 shows a success toast, -1200
     * opens the help page, -1201 does nothing, -1000 broadcasts action_del_current_house and
     * finishes the activity, and other codes not special-cased show a failure toast.
     */
    private void createCopyHouse(String jsonStr, String tid) {
        MJSdk.getInstance();
        MJSdk.createSurveyFromTemplateId(activity, "", "_id", false, jsonStr, tid, "_id", false, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("createSurveyFromTemplateId onEvent= " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int nErrorCode = json.optInt("errorCode");
                    String errorMessage = json.optString("errorMessage");
                    Message message = mHandler.obtainMessage();
                    if (nErrorCode == 0) {
                        ToastUtil.showMessage("复制成功");
                    } else if (nErrorCode == -1200) {
                        message.what = OPEN_SOS_HELP_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", json.optJSONObject("result").optString("url"));
                        message.setData(bundle);
                    } else if (nErrorCode == -1201) {
                        return;
                    } else if (nErrorCode == -1000) {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_del_current_house"));
                        message.what = COPY_HOUSE_WHAT;
                    } else if (nErrorCode == -1001) {
                    } else {
                        message.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "复制量房失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        message.setData(bundle);
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除房源
    private void toDeleteHouse(int position) {
        // Confirms the deletion, then deletes synchronously through Execute. Code 0 removes the
        // row at once. Code -2 means the SDK finishes later: the wait event, row and
        // ASYNC_TASK_DEL are stored for SyncResultListener. Any other code shows the SDK's
        // message.
        BaseDialog<String> dialog = new BaseDialog<>(new CallBack<String>() {
            @Override
            public void execute() {
                super.execute();
                String houseId;
                houseId = list.get(position).getId();
                if (houseId == null || houseId.isEmpty()) {
                    houseId = list.get(position).getId();
                }
                MJSdkReqBean.SdkDeleteHouse req = new MJSdkReqBean.SdkDeleteHouse();
                req.identifer._id = houseId;
                String result = MJSdk.getInstance().Execute(req.getString());
                try {
                    JSONObject json = new JSONObject(result);
                    int errorCode = json.optInt("errorCode");
                    if (errorCode == 0) {
                        // Removed before the refresh message is sent, so the adapter redraws
                        // without this row.
                        list.remove(position);
                        mHandler.sendEmptyMessage(EVENT_REFRESH_ADAPTER_LIST);
                        ToastUtil.showMessage("删除成功");
                        // currentHouse comes from setCurrentHouse. Deleting that house tells
                        // listeners through a local broadcast.
                        if (currentHouse != null && TextUtils.equals(houseId, currentHouse.getId())) {
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_del_current_house"));
                        }
                    } else if (errorCode == -2) {
                        JSONObject jsonResult = json.optJSONObject("result");
                        // getString throws JSONException when waitEvent is missing. The catch
                        // below swallows it, so no pending delete is recorded.
                        sWaitEvent = jsonResult.getString("waitEvent");
                        //记住待删除的位置，等待事件后再移除
                        mPosition = position;
                        // Marks the pending job as a delete, so the matching event removes the
                        // house again and drops row mPosition.
                        mAsyncTask = ASYNC_TASK_DEL;
                        Log.i("jmm", "remove house return -2");
                    } else {
                        ToastUtil.showMessage(json.optString("errorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, String.format("确定删除%s %s", list.get(position).getVillage(), list.get(position).getBuildingNo()), true);
        dialog.createAndShowDialog(mActivity);
    }


    /**
     * Only takes effect if called before onActivityCreated, which is where setHXK is read.
     */
    public void setHuxingkuVisible(boolean b) {
        this.setHXK = b;
    }

    /**
     * 设置当前房屋
     */
    public void setCurrentHouse(HousesBean.HouseBean house) {
        this.currentHouse = house;
    }

    /**
     * Null unless setCurrentHouse has been called. Only the delete path compares against it.
     */
    private HousesBean.HouseBean currentHouse;

    /**
     * 获取被勾选的Item
     */
    public List<String> getSelectedList() {
        // Both getters delegate to the adapter, which exists only after onActivityCreated, so an
        // earlier call throws.
        return adapter.getSelectedList();
    }

    public List<HousesBean.HouseBean> getSelectHouses() {
        return adapter.getSelectHouses();
    }

    /**
     * Finds the row by looking up the row view in activity.map by reference. If there is no match,
     * the click is ignored. The chosen house is stored in localHouseBean, because the async
     * callbacks and handler cases triggered below read it from there.
     */
    @Override
    public void onHomeItemClick(View intemView, View itemClickView) {
        int position = -1;
        for (Map.Entry<View, Integer> map : activity.map.entrySet()) {
            if (map.getKey() == intemView) {
                position = map.getValue();
                break;
            }
        }
        if (position == -1) return;
        local_position = position;
        localHouseBean = list.get(position);
        switch (itemClickView.getId()) {
            case R.id.edite:
                clickType = "edite";
                // Queries base info. EVENT_COMPLETE_BASE_INFO then opens the edit screen because
                // clickType is "edite".
                getHouseBaseInfo(localHouseBean.getId());

                break;
            case R.id.design:
                // Appends a fixed suffix to the thumbnail URL. The chain continues saveOrUpdate,
                // then presenter, then saveOrUpdateDone, then GO_TO_DESIGN_TOOL, then
                // gotoDesignTools.
                saveOrUpdate(localHouseBean.getThumbUrl() + "164/128/185386/F5F5F5");
                break;
            case R.id.house_photo:
                clickType = "house_photo";
                getHouseBaseInfo(localHouseBean.getId());
                break;
            case R.id.photo_scene:
                UmengAppUtil.photo(activity);
                MJSdk.getInstance().editPhotoList(activity, localHouseBean.getId(), "_id", null);
                break;
            case R.id.shared:
                UmengAppUtil.shared(activity);
                clickType = "shared";
                getHouseBaseInfo(localHouseBean.getId());
                break;
            case R.id.models:
                toModels();
                break;
            case R.id.bim_tools:
                showBimTools();
                break;
            case R.id.drawings:
                UmengAppUtil.originalDrawings(activity);
                IntentUtil.getInstance().toDrawingActivity(activity, localHouseBean, "", 1);
                break;
            case R.id.sync:
                mannulSyncDialog();
                break;
            case R.id.copy:
                toCopyHouse(position);
                break;
            case R.id.area_list:
                UmengAppUtil.areaList(activity);
                getAreaList();
                break;
            case R.id.delete:
                toDeleteHouse(position);
                break;
            case R.id.synergy:
                toSynergy();
                break;
            case R.id.cancel:
                toCancel(position);
                break;
            case R.id.submit_orderid:
                // Clearing the flag makes the area-list result open the submit-order dialog
                // instead of the area-list screen.
                isOpenAreaView = false;
                getAreaList();
                LogUtil.trace("localHouseBean:" + localHouseBean);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor, so the SDK stops calling back into this
        // fragment.
        super.onDestroy();
        if (mSyncListener != null)
            MJSdk.getInstance().unregMessageListener(mSyncListener);
    }

    /**
     * mainId comes from saveOrUpdateDone and projectId is generated in saveOrUpdate.
     * gotoDesignTools puts both into its URL.
     */
    private String mainId;
    private String projectId;

    //提交方案，并记录mainId
    private void saveOrUpdate(String imagePath) {
        // "d" plus 19 random characters gives a 20-character id, which is generated anew on each
        // design click.
        projectId = "d" + Utils.getRandomString(19);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("imagePath", imagePath);
        builder.addFormDataPart("source", "measureroomapp");
        builder.addFormDataPart("businessMobile", AccountManager.getInstance().getUser().getPhone());
        builder.addFormDataPart("productId", projectId);//默认方案id
        builder.addFormDataPart("firstName", AccountManager.getInstance().getUser().name);
        MultipartBody body = builder.build();
        // This local list shadows the houses field. It holds the form parts sent to the presenter.
        List<MultipartBody.Part> list = body.parts();
        presenter.saveOrUpdate(list);
    }

    private List<AreaBean> areaBeans;
    /**
     * Defaults to true, so a plain area_list click opens the area-list screen.
     */
    private boolean isOpenAreaView = true;

    /**
     * 获取面积清单
     */
    private void getAreaList() {
        // Code 0 passes the areaList string to GET_AREA_LIST_WHAT. Codes -1201, -1000, -1001 and
        // -1300 return silently. A positive code shows the area-list prefix plus the message.
        // Other codes show the SDK's message as is.
        MJSdk.getInstance().getAreaListWithHouseId(localHouseBean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("getAreaListWithHouseId onEvent= " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int nErrorCode = json.optInt("errorCode");
                    String errorMessage = json.optString("errorMessage");
                    Message message = mHandler.obtainMessage();
                    if (nErrorCode == 0) {
                        JSONObject jsonResult = json.optJSONObject("result");
                        String areaListStr = jsonResult.optString("areaList");
                        Bundle bundle = new Bundle();
                        bundle.putString("areaListStr", areaListStr);
                        message.setData(bundle);
                        message.what = GET_AREA_LIST_WHAT;
                    } else if (nErrorCode == -1201 || nErrorCode == -1000 || nErrorCode == -1001 || nErrorCode == -1300) {
                        return;
                    } else {
                        message.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        if (nErrorCode > 0) {
                            //返回了面积清单的错误描述
                            bundle.putString("message", "获取面积清单提示：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        } else {
                            bundle.putString("message", errorMessage);
                        }
                        message.setData(bundle);
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toModels() {
        UmengAppUtil.Show3D(activity);
        // Only -1200 is acted on, by opening the help page. All other codes are only logged.
        MJSdk.getInstance().previewBirdViewWithHouseId(activity, localHouseBean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("onHomeItemClick onEvent= " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errorCode = json.optInt("errorCode");
                    if (errorCode == -1200) {
                        Message message = mHandler.obtainMessage();
                        message.what = OPEN_SOS_HELP_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", json.optJSONObject("result").optString("url"));
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels sharing for localHouseBean. cancelDone then posts EVENT_SHARE_CANCEL, and
     * cancelSynergy removes row local_position.
     */
    private void toCancel(int position) {
        presenter.cancelHouse(AccountManager.getInstance().getToken(), localHouseBean.getId());
    }

    //获取基础房屋信息，并转到查看基础信息
    private void getHouseBaseInfo(String houseId) {
        // On a non-zero code, the SDK message is shown and nothing else happens. On success,
        // sHouseBaseInfo and houseModuleList are stored before EVENT_COMPLETE_BASE_INFO, so the
        // handler reads fresh values.
        MJSdk.getInstance().startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("startQueryHouseFiles onEvent= " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    //不为0，错误
                    if (json.optInt("errorCode") != 0) {
                        String errorMessage = json.optString("errorMessage");
                        Message message = mHandler.obtainMessage();
                        message.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", errorMessage);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                        return;
                    }
                    JSONObject jsonResult = json.optJSONObject("result");
                    // A missing result object stops here silently, so clickType's action never
                    // runs.
                    if (jsonResult == null) return;
                    JSONObject jsonInfo = jsonResult.optJSONObject("info");
                    if (jsonInfo != null) {
                        // If info is absent, the previous house's base info stays in place.
                        sHouseBaseInfo = jsonInfo.toString();
                    }
                    String houseFiles = jsonResult.optString("files");
                    if (!TextUtils.isEmpty(houseFiles)) {
                        houseModuleList = com.alibaba.fastjson.JSONObject.parseArray(houseFiles, HouseModuleBean.class);
                    } else {
                        houseModuleList = null;
                    }
                    /*房屋信息 房间图片*/
                    mHandler.sendEmptyMessage(EVENT_COMPLETE_BASE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //展示bim工具
    private void showBimTools() {
        // Leaves the current screen first, then broadcasts the selected house so a receiver can
        // show the BIM tools.
        requireActivity().onBackPressed();
        Intent intent = new Intent("action_show_bim_tools");
        intent.putExtra("house", localHouseBean);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void mannulSyncDialog() {
        // Syncing starts only after the user confirms.
        BaseDialog<String> dialog = new BaseDialog<>(new CallBack<String>() {
            @Override
            public void execute() {
                super.execute();
                mannualSync();
            }
        }, "确定要同步该房屋吗？", true);
        dialog.createAndShowDialog(activity);
    }

    //手动同步
    private void mannualSync() {
        // Code -100 means the sync is in progress: manual mode is flagged and the progress dialog
        // is shown. Code 0 hides it with a success toast. Any other code shows the message. The
        // in-progress case is finished by event_sync_house_complete in SyncResultListener.
        MJSdk.getInstance().manualSyncHouseFileData(localHouseBean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("manualSyncHouseFileData onEvent= " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int errorCode = json.optInt("errorCode");
                    if (errorCode == -100) {
                        bMannulSync = true;
                        mHandler.sendEmptyMessage(SYNC_HOUSE_INFO_ING);
                    } else if (errorCode == 0) {
                        bMannulSync = false;
                        Message message = mHandler.obtainMessage();
                        message.what = EVENT_HIDE_PROGRESS;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "同步成功");
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    } else {
                        String errorMessage = json.optString("errorMessage");
                        Message message = mHandler.obtainMessage();
                        message.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "正在同步" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In the broadcast and result modes the activity is finished after handing the house over.
        // selectedToMeasure opens the survey editor, and selectedToSynergy starts sharing for the
        // tapped row.
        switch (option) {
            case "selectedToDesign": {
                Intent intent = new Intent("action_selected_to_design");
                intent.putExtra("house", list.get(position));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
                break;
            }
            case "selectedToMeasure": {
                UmengAppUtil.intelligenceMeasure(activity);
                eidtMeasure(list.get(position));
                break;
            }
            case "selectedToActivityResult": {
                Intent intent = new Intent();
                intent.putExtra("house", list.get(position));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            case "selectedToEventResult": {
                Intent intent = new Intent("action_selected_house_data");
                intent.putExtra("house", list.get(position));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
                break;
            }
            case "selectedToSynergy": {
                localHouseBean = list.get(position);
                toSynergy();
                break;
            }
        }

    }

    /**
     * Returns when the id is empty. A null id would throw here.
     */
    private void toSynergy() {
        if (localHouseBean.getId().isEmpty()) return;
        UmengAppUtil.syn(activity);
        ShareFileDialog dialog = new ShareFileDialog(new CallBack<String>() {
            @Override
            public void execute(String str) {
                super.execute(str);
                toOtherRequest(str);
            }
        });
        dialog.createAndShowDialog(activity);
    }

    /**
     * Kept so houseTogtherDone can store the number after the presenter succeeds.
     */
    private String phone;

    private void toOtherRequest(String phone) {
        this.phone = phone;
        presenter.houseTogther(localHouseBean.getId(), phone);
    }

    private void eidtMeasure(HousesBean.HouseBean bean) {
        // Code 0 does nothing. -1200 opens the help page, -1201 opens the tutorial dialog, -1000
        // posts EDIT_HOUSE_WHAT, and other codes show a failure toast.
        MJSdk.getInstance().editSurveyViewWithHouseId(activity, bean.getId(), "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("editSurveyViewWithHouseId onEvent= " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int nErrorCode = json.optInt("errorCode");
                    String errorMessage = json.optString("errorMessage");
                    Message message = mHandler.obtainMessage();
                    if (nErrorCode == 0) {

                    } else if (nErrorCode == -1000) {
                        //未同步房屋数据
                        message.what = EDIT_HOUSE_WHAT;
                        mHandler.sendMessage(message);
                    } else if (nErrorCode == -1200) {
                        //跳转到帮助h5
                        message.what = OPEN_SOS_HELP_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", json.optJSONObject("result").optString("url"));
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    } else if (nErrorCode == -1201) {
                        //进入量房端引导式教程
                        message.what = OPEN_VIDEO_HELP_WHAT;
                        mHandler.sendMessage(message);
                    } else {
                        message.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        if (nErrorCode > 0) {
                            bundle.putString("message", "编辑量尺失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        } else {
                            bundle.putString("message", errorMessage);
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void houseTogtherDone(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.getString("errorMessage");
            if (jsonObject.getInt("errorCode") == 0) {
                SharedPreferences sp = activity.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(GPValues.JIA_PHONE, phone);
                editor.apply();
            }
            ToastUtil.showMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelDone(String result) {
        // Hands the work to the handler so cancelSynergy runs on the main looper.
        mHandler.sendEmptyMessage(EVENT_SHARE_CANCEL);
    }

    @Override
    public void saveOrUpdateDone(String mainId) {
        // Stored before the message is posted, because gotoDesignTools reads mainId when the
        // message is handled.
        this.mainId = mainId;
        mHandler.sendEmptyMessage(GO_TO_DESIGN_TOOL);
    }

    //SDK状态回调监听
    private class SyncResultListener implements MJSdk.MessageListener {
        @Override
        public void onSdkEvent(String result) {
            LogUtil.trace("onSdkEvent:" + result);
            // Every event is dropped while no wait event is recorded and no manual sync is
            // pending.
            if ((sWaitEvent == null || sWaitEvent.isEmpty()) && !bMannulSync) return;
            try {
                JSONObject json = new JSONObject(result);
                String event = json.optString("event");
                // For the recorded wait event, ASYNC_TASK_INIT fetches the list again and
                // ASYNC_TASK_DEL deletes the event's house and drops row mPosition. Resetting
                // mAsyncTask to -1 makes a repeat of the same event do nothing.
                if (event.equals(sWaitEvent)) {
                    if (mAsyncTask == ASYNC_TASK_INIT) {
                        mHandler.sendEmptyMessage(EVENT_RETRY_GET_HOUSE_LIST);
                        mAsyncTask = -1;
                    } else if (mAsyncTask == ASYNC_TASK_DEL) {
                        String houseId = json.optJSONObject("identifer").optString("_id");
                        String result1 = removeHouse(houseId);
                        mAsyncTask = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(result1);
                            if (jsonObject.optInt("errorCode") == 0) {
                                mHandler.sendEmptyMessage(EVENT_REMOVE_REFRESH_ADAPTER_LIST);
                                ToastUtil.showMessage("删除成功");
                            } else {
                                ToastUtil.showMessage(jsonObject.optString("errorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (event.equals("event_sync_house_complete")) {
                    //手动同步
                    if (bMannulSync) {
                        mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                        String houseId = json.optJSONObject("identifer").optString("_id");
                        if (!houseId.equals(localHouseBean.getId())) return;
                        JSONObject exceptionError = json.optJSONObject("exceptionError");
                        if (exceptionError.optInt("errorCode") == 0) {
                            ToastUtil.showMessage("同步完成！");
                        } else {
                            ToastUtil.showMessage(exceptionError.optString("errorMessage"));
                        }
                    }
                } else if (event.equals("event_sync_photo_list_complete")) {
                    // Photo-list sync completing also closes the progress dialog during a manual
                    // sync.
                    if (bMannulSync) {
                        mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the SDK delete request synchronously and returns its raw JSON result.
     */
    private String removeHouse(String houseId) {
        MJSdkReqBean.SdkDeleteHouse req = new MJSdkReqBean.SdkDeleteHouse();
        req.identifer._id = houseId;
        return MJSdk.getInstance().Execute(req.getString());
    }

    /**
     * Uses the first module tagged HOUSE_DESIGN, or null if there is none.
     */
    private void toSharedView() {
        HouseModuleBean houseModuleBean = null;
        if (houseModuleList != null) {
            for (HouseModuleBean modulet : houseModuleList) {
                if (TextUtils.equals(modulet.getTag(), "HOUSE_DESIGN")) {
                    houseModuleBean = modulet;
                    break;
                }
            }
        }
        IntentUtil.getInstance().toShareActivity(activity, localHouseBean, houseModuleBean);
    }

    private void gotoDesignTools(String mHouseId) {
        // The %s slots are filled in order: mainId, an empty imagePath, projectId, the encoded
        // phone and the encoded name. The house id is appended afterwards.
        String format = "https://app.vendor.example/kicmeijia/index.html?mainId=%s&source=measureroomapp&imagePath=%s&globalProductId=%s&businessMobild=%s&firstName=%s";
        String webUrl = String.format(format, mainId, "", projectId, Uri.encode(AccountManager.getInstance().getUser().getPhone()), Uri.encode(AccountManager.getInstance().getUser().getName()));
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", webUrl + "&mearoomAppHouseId=" + mHouseId);
        LogUtil.trace("gotoDesignTools:" + webUrl + "&mearoomAppHouseId=" + mHouseId);
        startActivity(intent);
    }

    //提交工单
    private void showSubmitDailog() {
        // Returns when no house has been chosen. areaBeans is filled by GET_AREA_LIST_WHAT just
        // before this is called.
        if (localHouseBean == null) return;
        UmengAppUtil.syn(activity);
        SubmitOrderDialog dialog = new SubmitOrderDialog(new CallBack<String>() {
            @Override
            public void execute(String str) {
                super.execute(str);
                submitOrderid(str);
            }
        });
        dialog.createAndShowDialog(activity);
    }

    /**
     * The area is taken from the entry whose name equals the fixed total label. The last match
     * wins, and the area stays "0" if there is none.
     */
    private void submitOrderid(String str) {
        String houseArea = "0";
        for (AreaBean bean : areaBeans) {
            if (bean.getName().equals("总计")) {
                houseArea = String.valueOf(bean.getArea());
            }
        }
        LogUtil.trace("orderId:" + str + " area:" + houseArea);

        UploadHouseBean uploadHouseBean = new UploadHouseBean();
        uploadHouseBean.setCreateUid(AccountManager.getInstance().getUser().getPhone());
        uploadHouseBean.setBusinessId(str);
        uploadHouseBean.setHouseId(localHouseBean.getId());
        uploadHouseBean.setHouseImgUrl(localHouseBean.getThumbUrl());
        // The DXF and XML fields are sent empty.
        uploadHouseBean.setHhDxf("");
        uploadHouseBean.setHhXml("");
        uploadHouseBean.setRoomNumber(localHouseBean.getBeddingRooms());
        uploadHouseBean.setHallNumber(localHouseBean.getLivingRooms());
        uploadHouseBean.setToiletNumber(localHouseBean.getWashingRooms());
        uploadHouseBean.setVillage(localHouseBean.getVillage());
        uploadHouseBean.setBuildingNo(localHouseBean.getBuildingNo());
        uploadHouseBean.setHouseArea(houseArea);
        uploadHouseBean.setFinishTime(localHouseBean.getUpdatedAt());

        try {
            // The order takes an array of houses: here the one house.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    new JSONArray().put(new JSONObject(uploadHouseBean.toString())).toString());
            // The presenter posts the one-house JSON array as the order body.
            presenter.submitOrderid(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //共享撤销
    private void cancelSynergy() {
        // Deletes the local base-info record. Only when that succeeds is row local_position
        // removed and the list refreshed.
        if (MJSdk.getInstance().delBaseInfoRecord(localHouseBean.getId(), null)) {
            list.remove(local_position);
            mHandler.sendEmptyMessage(EVENT_REFRESH_ADAPTER_LIST);
            ToastUtil.showMessage("撤销成功");
        }
    }

}
