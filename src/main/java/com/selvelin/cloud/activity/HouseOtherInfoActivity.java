/*
 * Shows and edits a house record's community, building, room layout and client memo, then sends it
 * to the server and broadcasts the result. On each start it checks the two calendar permissions,
 * and only once they are held does initView read the house and note extras from the intent,
 * register for a device location, and fill the fields the first time. Location results pass
 * through a handler into initLocationList, which turns the POI names into a drop-down list and may
 * prefill the community. The done text runs saveNoteInfo, which copies the fields into baseinfo
 * and hands a JSON body to the injected presenter. The reply comes back through updateDone, which
 * on success broadcasts the saved info and closes the screen.
 */
package com.selvelin.cloud.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseBaseInfoBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.KeyValueBean;
import com.selvelin.cloud.bean.LocationBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.di.components.DaggerHOthIActivityComponent;
import com.selvelin.cloud.di.modules.HOthIActivityModule;
import com.selvelin.cloud.dialog.SpinnerDialogManager;
import com.selvelin.cloud.presenter.HOthIActivityContract;
import com.selvelin.cloud.presenter.HOthIActivityPresenter;
import com.selvelin.cloud.util.NumberPickDialogUtil;
import com.jiamm.utils.GSONUtil;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves both as the EasyPermissions callback target and as the presenter's view, which receives
 * the save reply in updateDone.
 */
public class HouseOtherInfoActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks,HOthIActivityContract.View {
    @BindView(R.id.edt_house_community)
    EditText edt_house_community;
    @BindView(R.id.edt_house_building)
    EditText edt_house_building;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_addr)
    EditText edt_addr;
    @BindView(R.id.edt_info)
    EditText edt_info;
    @BindView(R.id.edt_house_more_location)
    ImageView edt_house_more_location;
    @BindView(R.id.edt_house_more_struct)
    ImageView edt_house_more_struct;
    @BindView(R.id.edt_house_more_time)
    ImageView edt_house_more_time;
    @BindView(R.id.edt_date)
    TextView edt_date;
    @BindView(R.id.edt_house_struct)
    TextView edt_house_struct;

    /**
     * Note parsed from the string_extra extra. saveNoteInfo reuses it when present, so fields this
     * screen does not edit keep their loaded values, and updateDone serializes it into the
     * broadcast.
     */
    private HouseBaseInfoBean baseinfo;

    /**
     * House passed in the house extra. It supplies the initial community and building and the _id
     * written on save.
     */
    private HousesBean.HouseBean houseBean;
    /**
     * Latest location, set either from the application's cached value or by MyLocationListener.
     * Its POI list feeds the drop-down.
     */
    private LocationBean mLocationBean;
    private MyLocationListener mMyLocationListener = new MyLocationListener();
    private SpinnerDialogManager mSpinnerDlg;
    /**
     * Drop-down entries pairing each POI name with a callback. It stays null until a location with
     * a POI list arrives, and while it is null the location icon shows nothing.
     */
    private List<KeyValueBean<String, CallBack>> mSpinnerList;

    @Inject
    HOthIActivityPresenter presenter;

    private String sNoteInfo;
    /**
     * Guards initBaseInfo and initNoteInfo, so a later onStart that runs initView again does not
     * overwrite what the user typed.
     */
    private boolean mInfoLoaded;

    //户型
    private int mRoomNum1 = 2;
    /**
     * With the field above and the one below, these are the counts shown as %d室%d厅%d卫 and saved as
     * beddingRooms, livingRooms and washingRooms. The defaults 2, 2, 1 display as 2室2厅1卫 until
     * loaded info or the picker replaces them.
     */
    private int mRoomNum2 = 2;
    private int mRoomNum3 = 1;

    /**
     * Both entries must be held before initView runs, because requestCodePermissions checks the
     * whole array.
     */
    protected String[] needPermissions = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    private static final int PERMISSON_REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // the content view in place.
        setContentView(R.layout.jia_house_other_info_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Fills presenter from this activity's module and the application's network component.
        // This must happen before any save, because saveNoteInfo calls presenter.updateHouse.
        DaggerHOthIActivityComponent.builder()
                .hOthIActivityModule(new HOthIActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);
    }

    /**
     * Called from every onStart once the calendar permissions are held. The fields are filled
     * from the intent extras only on the first call.
     */
    private void initView() {
        houseBean = (HousesBean.HouseBean) activity.getIntent().getSerializableExtra("house");
        sNoteInfo = activity.getIntent().getStringExtra("string_extra");

        // A new manager is made on each call. The entries themselves live in mSpinnerList.
        mSpinnerDlg = new SpinnerDialogManager();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mjsdk_head_title.setText("查看量房");
        mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        mjsdk_nav_right_txt.setText("完成");

        // The listener is registered before the status check, so a location that arrives later
        // still reaches this screen.
        HHApplication.getInstance().setLocationResultListener(mMyLocationListener);
        if (HHApplication.getInstance().getLocationStatus()) {
            // The message is handled only after initView returns, and by then the next line has
            // assigned mLocationBean. The list is therefore built now and again from the handler,
            // while the else branch only starts a location request.
            mLocationHandler.sendEmptyMessage(0);
            mLocationBean = HHApplication.getInstance().getLocationBean();
            initLocationList();
        } else
            HHApplication.getInstance().startLocation(0);

        if (!mInfoLoaded) {
            mInfoLoaded = true;
            initBaseInfo();
            initNoteInfo();
        }
    }

    private void initBaseInfo() {
        // Without a house extra, the community and building fields are left as they are.
        if (houseBean == null)
            return;
        edt_house_community.setText(houseBean.getVillage());
        edt_house_building.setText(houseBean.getBuildingNo());
    }

    private void initNoteInfo() {
        if (sNoteInfo != null) {
            try {
                baseinfo = (HouseBaseInfoBean) GSONUtil.gson.fromJson(sNoteInfo, new TypeToken<HouseBaseInfoBean>() {
                }.getType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // When there is no note, baseinfo stays null until saveNoteInfo creates one, and the room
        // counts keep their defaults.
        if (baseinfo == null)
            return;
        // Note values replace the village and building set by initBaseInfo, but only when they are
        // present.
        if (baseinfo.village != null) {
            edt_house_community.setText(baseinfo.village);
        }
        if (baseinfo.buildingNo != null) {
            edt_house_building.setText(baseinfo.buildingNo);
        }
        mRoomNum1 = baseinfo.beddingRooms;
        mRoomNum2 = baseinfo.livingRooms;
        mRoomNum3 = baseinfo.washingRooms;
        // Example: counts 3, 2, 1 produce the text 3室2厅1卫.
        String format = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
        edt_house_struct.setText(format);

        // Each memo field is copied only when it is non-null, so a missing value leaves the view's
        // current text.
        if (baseinfo.memoInfo.clientName != null) {
            edt_name.setText(baseinfo.memoInfo.clientName);
        }
        if (baseinfo.memoInfo.clientPhone != null) {
            edt_phone.setText(baseinfo.memoInfo.clientPhone);
        }
        if (baseinfo.memoInfo.clientAddress != null) {
            edt_addr.setText(baseinfo.memoInfo.clientAddress);
        }
        if (baseinfo.memoInfo.clientTime != null) {
            edt_date.setText(baseinfo.memoInfo.clientTime);
        }
        if (baseinfo.memoInfo.clientNote != null) {
            edt_info.setText(baseinfo.memoInfo.clientNote);
        }
    }

    @OnClick({R.id.edt_house_more_struct, R.id.edt_house_community, R.id.edt_house_more_location, R.id.edt_house_more_time, R.id.mjsdk_nav_right_txt})
    public void onClick(View view) {
        // One handler serves all five clickable views, and the branch is chosen by view id.
        switch (view.getId()) {
            case R.id.edt_house_more_struct: // 户型如1室2厅2卫
                showNumberDialog();
                break;
            case R.id.edt_house_more_time:
                showDateDialog();
                break;
            case R.id.mjsdk_nav_right_txt:
                saveNoteInfo();
                break;

            case R.id.edt_house_community:
                // Unregisters the location listener, so a result arriving later is not delivered
                // here and neither rebuilds the drop-down nor prefills the field.
                HHApplication.getInstance().setLocationResultListener(null);
                break;
            case R.id.edt_house_more_location:
                // 隐藏输入法软键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed before the list pops up below the icon.
                imm.hideSoftInputFromWindow(edt_house_more_location.getWindowToken(), 0);
                // 弹出菜单列表
                if (mSpinnerList != null)
                    mSpinnerDlg.show(activity, edt_house_more_location, mSpinnerList, -1, -1, R.drawable.pop_list_bg);
        }
    }

    private void saveNoteInfo() {
        // A fresh bean is made only when no note was loaded. Otherwise the loaded bean is updated
        // in place, which keeps fields this screen does not edit.
        if (baseinfo == null)
            baseinfo = new HouseBaseInfoBean();
        baseinfo.village = StringUtils.getString(edt_house_community);
        baseinfo.buildingNo = StringUtils.getString(edt_house_building);

        baseinfo.beddingRooms = mRoomNum1;
        baseinfo.livingRooms = mRoomNum2;
        baseinfo.washingRooms = mRoomNum3;

        // The record id comes from the house extra, so saving depends on that extra.
        baseinfo._id = houseBean.getId();

        baseinfo.memoInfo.clientName = StringUtils.getString(edt_name);
        baseinfo.memoInfo.clientPhone = StringUtils.getString(edt_phone);
        baseinfo.memoInfo.clientAddress = StringUtils.getString(edt_addr);
        baseinfo.memoInfo.clientTime = StringUtils.getString(edt_date);
        baseinfo.memoInfo.clientNote = StringUtils.getString(edt_info);

        List<HouseBaseInfoBean> list = new ArrayList<>();
        list.add(baseinfo);
        try {//创建json对象
            // The body is a one-element JSON array parsed from the list's string form, so that
            // text must be valid JSON for the request to be sent.
            String params = new JSONArray(list.toString()).toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);//创建requestBody
            // The reply comes back through updateDone.
            presenter.updateHouse(body);
        } catch (JSONException e) {
            // On a parse failure only the stack trace is printed, no request is sent and the
            // screen stays open.
            e.printStackTrace();
        }
    }

    private void insertMJCalendar() {
        String sTime = edt_date.getText().toString();
        // Called after a successful save. It returns at once when no date is set, and a text not
        // in yyyy-MM-dd form ends in the catch.
        if (TextUtils.isEmpty(sTime))
            return;
        DateFormat dF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = dF.parse(sTime);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(year, month, day, 8, 0);
            Date date1 = beginTime.getTime();

            String eventLocation = houseBean.getVillage();
            String description = houseBean.getBuildingNo();
            String title = houseBean.getVillage();
            String eventTime = houseBean.getBuildingNo();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showDateDialog() {
        int mYear = 0;
        int mMonth = 0;
        int mDay = 0;

        // The picker is seeded from the saved clientTime in baseinfo, not from the date text
        // currently on screen.
        if (baseinfo != null && baseinfo.memoInfo.clientTime != null) {
            DateFormat dF = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dF.parse(baseinfo.memoInfo.clientTime);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A year of 0 means there was no saved date or parsing failed, so today is used. Months
        // are 0-based in both Calendar and DatePicker, so no adjustment is needed.
        if (mYear == 0) {
            Calendar ca = Calendar.getInstance();//获取当前时间
            mYear = ca.get(Calendar.YEAR);//获取年份
            mMonth = ca.get(Calendar.MONTH);//获取月份
            mDay = ca.get(Calendar.DATE);//获取日
        }

        DatePickerDialog dpDialog = new DatePickerDialog(this, R.style.Panel, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar c = Calendar.getInstance();
                // The time is fixed at 08:00, but only the yyyy-MM-dd part reaches the text, which
                // is the form insertMJCalendar parses.
                c.set(i, i1, i2, 8, 0);
                Date date = c.getTime();

                String sDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                edt_date.setText(sDate);
            }
        }, mYear, mMonth, mDay);
        dpDialog.show();
    }

    private void showNumberDialog() {
        // The picker starts from the current counts.
        NumberPickDialogUtil pickDialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
        pickDialogUtil.createNumberPicKDialog();
        pickDialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn() {
            @Override
            public void onDialogCompleted(boolean bOK) {
                // On OK, picker positions 1, 2 and 3 replace the counts in that order and the
                // layout text is rebuilt. Cancel leaves everything unchanged.
                if (bOK) {
                    mRoomNum1 = pickDialogUtil.GetNumViewVal(1);
                    mRoomNum2 = pickDialogUtil.GetNumViewVal(2);
                    mRoomNum3 = pickDialogUtil.GetNumViewVal(3);
                    String format = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
                    edt_house_struct.setText(format);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start re-runs the permission check and, through it, initView, which registers again
        // the location listener that onStop removed.
        requestCodePermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters and stops location, so no result reaches a stopped screen.
        HHApplication.getInstance().setLocationResultListener(null);
        HHApplication.getInstance().StopLocationService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        // Hands the result to EasyPermissions, which calls the granted or denied callback below
        // and, when all are granted, the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @AfterPermissionGranted(PERMISSON_REQUESTCODE)
    private void requestCodePermissions() {
        if (!EasyPermissions.hasPermissions(this,needPermissions)) {
            EasyPermissions.requestPermissions(this,"应用需要这些权限",PERMISSON_REQUESTCODE,needPermissions);
        } else {
            initView();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode,List<String> perms) {
        // Restarts the activity, so the new instance runs onStart with the permissions held and
        // reaches initView.
        recreate();
    }

    @Override
    public void onPermissionsDenied(int requestCode,List<String> perms) {
        showMissingPermissionDialog();
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
        // 拒绝, 关闭当前页面
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                startAppSettings();
            }
        });
        // Not cancelable, so the user must choose between closing the screen and opening settings.
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void updateDone(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            // A missing errorCode reads as 0 through optInt and counts as success. Any other value
            // shows errorMessage and keeps the screen open.
            if (obj.optInt("errorCode") != 0) {
                ToastUtil.showMessage(obj.optString("errorMessage"));
                return;
            }
            ToastUtil.showMessage("保存成功！");
            insertMJCalendar();

            // The saved bean is broadcast as JSON under the same string_extra key this screen
            // reads on entry.
            Intent intent = new Intent("action_house_base_info");
            sNoteInfo = new Gson().toJson(baseinfo);
            intent.putExtra("string_extra", sNoteInfo);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            finish();
        } catch (JSONException e) {
            // A reply that is not a JSON object shows 保存失败 and leaves the screen open.
            e.printStackTrace();
            ToastUtil.showMessage("保存失败");
        }
    }

    //定位结果回调
    private class MyLocationListener implements HHApplication.LocationListener {
        @Override
        public void onLocationResult(LocationBean bean) {
            // One-shot: after storing the result and posting to the handler, the listener removes
            // itself, so later results are ignored until initView registers it again.
            mLocationBean = bean;
            mLocationHandler.sendEmptyMessage(0);
            HHApplication.getInstance().setLocationResultListener(null);
        }
    }

    /**
     * Drop-down action for one entry. It keeps only the index and looks the name up in the current
     * mLocationBean when chosen, so the index must match that bean's POI list.
     */
    class LocationSpinnerCallBack extends CallBack {
        public int mPos;
        public LocationSpinnerCallBack(int pos) {
            mPos = pos;
        }

        @Override
        public void execute() {
            List<String> poi = mLocationBean.getPoi();
            edt_house_community.setText(poi.get(mPos));
        }
    }

    /**
     * Created with the activity on the main thread, so a posted message runs initLocationList
     * there whichever thread delivered the location.
     */
    private Handler mLocationHandler = new Handler() {
        public void handleMessage(Message msg) {
            initLocationList();
        }
    };

    private void initLocationList() {
        // A null POI list returns early and leaves any earlier drop-down in place.
        List<String> poi = mLocationBean.getPoi();
        if (poi == null)
            return;
        mSpinnerList = new ArrayList<KeyValueBean<String, CallBack>>(poi.size());
        for (int i = 0; i < poi.size(); i++) {
            String name = poi.get(i);
            // Example: POIs A, B, C give three entries whose callbacks hold indexes 0, 1 and 2.
            KeyValueBean<String, CallBack> kv = new KeyValueBean<String, CallBack>(name, new LocationSpinnerCallBack(i));
            mSpinnerList.add(kv);
        }
        // Prefills only an empty community field, so text typed or loaded from the note or house
        // extra is kept.
        if (poi.size() > 0 && edt_house_community.getText().toString().isEmpty())
            edt_house_community.setText(poi.get(0));
        HHApplication.getInstance().StopLocationService(); // 停止定位服务
    }

}
