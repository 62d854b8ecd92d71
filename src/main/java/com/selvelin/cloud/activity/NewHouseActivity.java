/*
 * Screen for creating, copying or editing a house record before measuring it. onCreate binds
 * views, injects the presenter and reads an optional house (edit mode) and house type (copy mode)
 * from the intent. initView picks the title and prefills fields, then asks the application for a
 * location whose nearby place names fill a village drop-down. saveHouse validates the form and
 * either sends a copy request through the presenter or builds a JSON query for the MJSdk create or
 * modify call. SDK callbacks report back by posting message codes to MyHandler, which finishes the
 * screen, shows errors, opens a help page or marks the house measured.
 */
package com.selvelin.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiamm.lib.MJSdk;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseTypeBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.KeyValueBean;
import com.selvelin.cloud.bean.LocationBean;
import com.selvelin.cloud.bean.request.RequestCreateFromHouse;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.di.components.DaggerNewHouseComponent;
import com.selvelin.cloud.di.modules.NewHouseModule;
import com.selvelin.cloud.dialog.SpinnerDialogManager;
import com.selvelin.cloud.presenter.NewHouseContract;
import com.selvelin.cloud.presenter.NewHousePresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.NumberPickDialogUtil;
import com.jiamm.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Description: 新建量房
 */
public class NewHouseActivity extends BaseActivity implements NewHouseContract.View {

  @BindView(R.id.txt_room_size)
  TextView txt_room_size;
  @BindView(R.id.edit_village)
  EditText edit_village;
  @BindView(R.id.btn_selected_house_type)
  Button btn_selected_house_type;
  @BindView(R.id.btn_submit)
  Button btn_submit;
  @BindView(R.id.edit_building_no)
  EditText edit_building_no;
  @BindView(R.id.layout_selected_village)
  LinearLayout layout_selected_village;
  @BindView(R.id.img_village_arrow)
  ImageView img_village_arrow;

  /**
   * Message codes for MyHandler; SDK callbacks pick one from the response's errorCode, and
   * handleMessage switches on it.
   */
  private static final int SAVE_HOUSE_WHAT = 100;
  private static final int OPEN_SOS_HELP_WHAT = 15;
  private static final int CREATE_HOUSE_WHAT = 10;
  private static final int EDIT_MEASURE_STATE_WHAT = 12;
  private static final int OPEN_FEE_LAYOUT_VIEW = 16;
  private static final int EDIT_HOUSE_WHAT = 11;
  private static final int FAIL_WHAT = 21;

  @Inject
  NewHousePresenter presenter;
  private SpinnerDialogManager mSpinnerDlg;
  private List<KeyValueBean<String, CallBack>> mSpinnerList;
  private LocationBean mLocationBean;
  private MyHandler mHandler;
  private HouseTypeBean houseTypeBean;
  /**
   * Room counts shown as the 室, 厅 and 卫 parts of txt_room_size and sent as beddingRooms,
   * livingRooms and washingRooms; they stay zero until picked or loaded from houseBean.
   */
  int mRoomNum1;
  int mRoomNum2;
  int mRoomNum3;
  /**
   * Held in a field so the same instance is registered in initView and can unregister itself
   * later.
   */
  private final MyLocationListener mMyLocationListener = new MyLocationListener();
  private final int GET_HOUSE_TYPE_REQUEST_CODE = 1;
  /**
   * Id of the house the survey editor opens and setMeasureState updates. It is cleared on copy,
   * and set by createHouseDone or by a successful create response.
   */
  private String createHouseId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate and before ButterKnife.bind, which needs the
    // inflated views to fill the @BindView fields.
    setContentView(R.layout.jia_add_house_activity);
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);

    // Dagger fills presenter here; the copy path in saveHouse calls it, so this must run before
    // any save.
    DaggerNewHouseComponent.builder()
            .newHouseModule(new NewHouseModule(this))
            .netComponent(HHApplication.get(this).getNetComponent())
            .build()
            .Inject(this);

    // Both extras are optional. A non-null houseTypeBean means copy mode; otherwise a non-null
    // houseBean means edit mode; otherwise the screen is in create mode. initView chooses the
    // title from this.
    houseBean = (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
    houseTypeBean = (HouseTypeBean) getIntent().getSerializableExtra("bean_extra2");
    initView();
  }

  private void initView() {
    // Created on the UI thread during onCreate, so messages sent from SDK callbacks are handled on
    // that thread.
    mHandler = new MyHandler(this);
    if (houseTypeBean != null) {
      //复制量房
      edit_village.setText(houseTypeBean.getVillage());
      mjsdk_head_title.setText("复制量房");
    } else if (houseBean == null) {
      //新建量房
      mjsdk_head_title.setText("新建量房");
    } else {
      //编辑量屋
      mjsdk_head_title.setText("编辑量屋");
      showData();
    }
    mSpinnerDlg = new SpinnerDialogManager();

    HHApplication.getInstance().setLocationResultListener(mMyLocationListener);
    // If a fix already exists, a message to mLocationHandler rebuilds the drop-down and stops
    // location. Otherwise location starts, and MyLocationListener posts the same message when a
    // result arrives.
    if (HHApplication.getInstance().getLocationStatus()) {
      //true 已定位，false 未定位
      mLocationHandler.sendEmptyMessage(0);
    } else {
      HHApplication.getInstance().startLocation(0);
    }
    // Read right away so initLocationList can show any place names already stored; a later fix
    // replaces this bean and rebuilds the list.
    mLocationBean = HHApplication.getInstance().getLocationBean();
    LogUtil.trace("mLocationBean:" + mLocationBean);
    //显示备选地址
    initLocationList();
    initListener();
  }

  private void initListener() {
    txt_room_size.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showNumberDialog();
      }
    });

    btn_selected_house_type.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The chosen house type comes back in onActivityResult under this request code.
        IntentUtil.getInstance().startActivityForResult(activity, SearchListActivity.class, GET_HOUSE_TYPE_REQUEST_CODE);
      }
    });

    img_village_arrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hides the soft keyboard before opening the drop-down under the arrow. While no place
        // names are loaded, mSpinnerList is null and nothing opens.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(img_village_arrow.getWindowToken(), 0);
        if (mSpinnerList != null) {
          mSpinnerDlg.show(activity, img_village_arrow, mSpinnerList, -1, -1, R.drawable.pop_list_bg);
        }
      }
    });
    btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveHouse();
      }
    });
  }

  private void showNumberDialog() {
    // The picker starts from the current counts, which change only when the dialog reports a
    // confirmed result.
    final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
    dialogUtil.createNumberPicKDialog();
    dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn() {
      @Override
      public void onDialogCompleted(boolean result) {
        if (result) {
          mRoomNum1 = dialogUtil.GetNumViewVal(1);
          mRoomNum2 = dialogUtil.GetNumViewVal(2);
          mRoomNum3 = dialogUtil.GetNumViewVal(3);
          // For example, counts 3, 2 and 1 give "3室2厅1卫".
          String houseShape = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
          txt_room_size.setText(houseShape);
        }
      }
    });
  }

  private void saveHouse() {
    // Checks run in the order village, building number, room size. The first empty field shows its
    // own hint as a toast and stops the save. Room size is empty only until a count is picked or
    // loaded.
    if (edit_village.getText().toString().isEmpty()) {
      ToastUtil.showMessage(edit_village.getHint().toString());
      return;
    }
    if (edit_building_no.getText().toString().isEmpty()) {
      ToastUtil.showMessage(edit_building_no.getHint().toString());
      return;
    }
    if (txt_room_size.getText().toString().isEmpty()) {
      ToastUtil.showMessage(txt_room_size.getHint().toString());
      return;
    }
    // The dialog stays up until a handler case or createHouseDone hides it.
    showProgressDialog("请稍候...");

    if (houseTypeBean != null) {
      //选择房型信息
      createHouseId = "";
      RequestCreateFromHouse bean = new RequestCreateFromHouse();
      bean.seteHouseId(houseTypeBean.getId());
      bean.setVillage(edit_village.getText().toString());
      bean.setBuildingNo(edit_building_no.getText().toString());
      bean.setBeddingRooms(mRoomNum1);
      bean.setLivingRooms(mRoomNum2);
      bean.setWashingRooms(mRoomNum3);
      presenter.getCreateFromHouse(bean);
    } else {
      // Create and edit share one fastjson query. Latitude and longitude appear both at top level
      // and inside the nested loc object, and mLocationBean must be non-null here.
      final JSONObject json = new JSONObject();
      json.put("village", edit_village.getText().toString());
      json.put("buildingNo", edit_building_no.getText().toString());
      json.put("beddingRooms", mRoomNum1);
      json.put("livingRooms", mRoomNum2);
      json.put("washingRooms", mRoomNum3);
      json.put("latitude", mLocationBean.latitude);
      json.put("longitude", mLocationBean.longitude);

      JSONObject loc = new JSONObject();
      loc.put("latitude", mLocationBean.latitude);
      loc.put("longitude", mLocationBean.longitude);
      loc.put("addr", mLocationBean.addr);
      loc.put("city", mLocationBean.city);
      loc.put("citycode", mLocationBean.citycode);
      loc.put("country", mLocationBean.country);
      loc.put("countryCode", mLocationBean.countryCode);
      loc.put("describe", mLocationBean.describe);
      loc.put("district", mLocationBean.district);
      loc.put("province", mLocationBean.province);
      loc.put("street", mLocationBean.street);
      json.put("loc", loc);

      String query = json.toJSONString();

      if (houseBean != null) {
        //编辑量屋
        MJSdk.getInstance().modifyHouseInfoWithHouseId(houseBean.getId(), "_id", query, new MJSdk.CallBackToAppListener() {
          @Override
          public void onEvent(String data) {
            LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + data);
            try {
              // Responses are parsed with org.json. optInt yields 0 when errorCode is missing,
              // which counts as success.
              org.json.JSONObject jsonObject = new org.json.JSONObject(data);
              int code = jsonObject.optInt("errorCode");
              String errorMessage = jsonObject.optString("errorMessage");
              Message msg = mHandler.obtainMessage();
              if (code == 0) {
                msg.what = SAVE_HOUSE_WHAT;
                mHandler.sendMessage(msg);
              } else {
                msg.what = FAIL_WHAT;
                Bundle b = new Bundle();
                // Only a positive code gets a message, with the SDK text appended when present.
                // For example, code 5 with errorMessage "x" gives "修改房屋信息失败，请重试，x". A negative
                // code sends a Bundle without a message key.
                if (code > 0) {
                  b.putString("message", "修改房屋信息失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                }
                msg.setData(b);
                mHandler.sendMessage(msg);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      } else {
        //创建房屋信息
        MJSdk.getInstance().createSurveyWithHouseId(activity, "", "_id", false, query, new MJSdk.CallBackToAppListener() {
          @Override
          public void onEvent(String data) {
            LogUtil.trace("createSurveyWithHouseId onEvent= " + data);
            try {
              org.json.JSONObject jsonObject = new org.json.JSONObject(data);
              int code = jsonObject.optInt("errorCode");
              String errorMessage = jsonObject.optString("errorMessage");
              Message msg = mHandler.obtainMessage();
              if (code == 0) {
                // On success, only the new id from identifer._id is stored, and no handler message
                // is sent.
                org.json.JSONObject identifer = jsonObject.optJSONObject("identifer");
                if (identifer != null) {
                  String houseId = identifer.optString("_id");
                  if (!TextUtils.isEmpty(houseId)) {
                    createHouseId = houseId;
                  }
                }
              } else if (code == -1000) {
                msg.what = CREATE_HOUSE_WHAT;
                mHandler.sendMessage(msg);
              } else if (code == -1200) {
                msg.what = OPEN_SOS_HELP_WHAT;
                mHandler.sendMessage(msg);
              } else if (code == -1201) {
                //不处理
              } else {
                msg.what = FAIL_WHAT;
                Bundle b = new Bundle();
                if (code > 0) {
                  b.putString("message", "创建房屋信息失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                }
                msg.setData(b);
                mHandler.sendMessage(msg);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    }
  }

  HousesBean.HouseBean houseBean;

  private void showData() {
    layout_selected_village.setVisibility(View.GONE);
    mRoomNum1 = houseBean.getBeddingRooms();
    mRoomNum2 = houseBean.getLivingRooms();
    mRoomNum3 = houseBean.getWashingRooms();
    String houseShape = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
    txt_room_size.setText(houseShape);

    if (!TextUtils.isEmpty(houseBean.getVillage())) {
      edit_village.setText(houseBean.getVillage());
    }
    if (!TextUtils.isEmpty(houseBean.getBuildingNo())) {
      edit_building_no.setText(houseBean.getBuildingNo());
    }
  }

  @Override
  public void createHouseDone(String houseId) {
    hideProgressDialog();
    createHouseId = houseId;
    editMeasure();
  }

  private void editMeasure() {
    // Opens the SDK survey editor on createHouseId.
    MJSdk.getInstance().editSurveyViewWithHouseId(activity, createHouseId, "_id", new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String data) {
        LogUtil.trace("editSurveyViewWithHouseId onEvent= " + data);
        try {
          org.json.JSONObject jsonObject = new org.json.JSONObject(data);
          int code = jsonObject.optInt("errorCode");
          String errorMessage = jsonObject.optString("errorMessage");
          Message msg = mHandler.obtainMessage();
          // 0 and -1201 need no action. -1000 marks the house measured and closes the screen, and
          // -1200 opens help. Other codes go to FAIL_WHAT with the positive-code message rule used
          // in saveHouse.
          if (code == 0 || code == -1201) {
            //不处理
          } else if (code == -1000) {
            msg.what = EDIT_HOUSE_WHAT;
            mHandler.sendMessage(msg);
          } else if (code == -1200) {
            msg.what = OPEN_SOS_HELP_WHAT;
            mHandler.sendMessage(msg);
          } else {
            msg.what = FAIL_WHAT;
            Bundle b = new Bundle();
            if (code > 0) {
              b.putString("message", "创建房屋信息失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
            }
            msg.setData(b);
            mHandler.sendMessage(msg);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Drop-down item action that remembers its index in the place-name list.
   */
  class LocationSpinnerCallBack extends CallBack {
    public int mPos;

    public LocationSpinnerCallBack(int pos) {
      mPos = pos;
    }

    @Override
    public void execute() {
      // Reads the place names of the current mLocationBean at click time, and fills the village
      // only when houseBean is null, that is in create or copy mode.
      List<String> list = mLocationBean.getPoi();
      if (list == null) {
        return;
      }
      if (houseBean == null) {
        edit_village.setText(list.get(mPos));
      }
    }
  }

  private void initLocationList() {
    // Without a place-name list, mSpinnerList keeps its previous value, possibly null, which keeps
    // the arrow inert.
    List<String> list = mLocationBean.getPoi();
    if (list == null) {
      return;
    }
    // Builds one entry per place name, keyed by the name, with a callback carrying its index:
    // names "A" and "B" give A→0 and B→1.
    mSpinnerList = new ArrayList<>(list.size());
    for (int i = 0; i < list.size(); i++) {
      final String str = list.get(i);
      mSpinnerList.add(new KeyValueBean<>(str, new LocationSpinnerCallBack(i)));
    }
    // The first place name goes only into an empty village field, so typed, copied or loaded text
    // is kept.
    if (list.size() > 0 && edit_village.getText().toString().isEmpty()) edit_village.setText(list.get(0));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a confirmed result from the house type search is handled.
    if (resultCode == RESULT_OK) {
      if (requestCode == GET_HOUSE_TYPE_REQUEST_CODE) {
        if (data != null) {
          // A result without a house type bean clears copy mode, so saving falls back to the JSON
          // path. The returned name fills the village either way.
          if (data.getSerializableExtra("bean_extra") != null) {
            houseTypeBean = (HouseTypeBean) data.getSerializableExtra("bean_extra");
            houseTypeBean.toString();
          } else {
            houseTypeBean = null;
          }
          String houseTypeName = data.getStringExtra("string_extra");
          edit_village.setText(houseTypeName);
        }
      }
    }

  }

  private void setMeasureState() {
    // Sets measureState to 2 on createHouseId through the SDK, then posts EDIT_MEASURE_STATE_WHAT
    // whatever the response is.
    final JSONObject json = new JSONObject();
    json.put("measureState", 2);
    MJSdk.getInstance().modifyHouseInfoWithHouseId(createHouseId, "_id", json.toJSONString(), new MJSdk.CallBackToAppListener() {
      @Override
      public void onEvent(String data) {
        LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + data);
        mHandler.sendEmptyMessage(EDIT_MEASURE_STATE_WHAT);
      }
    });
  }

  /**
   * Static and holding the activity weakly, so queued messages do not keep the activity alive;
   * messages that arrive after it is collected are dropped.
   */
  private static class MyHandler extends Handler {
    private WeakReference<NewHouseActivity> weakReference;

    public MyHandler(NewHouseActivity newHouseActivity) {
      weakReference = new WeakReference<NewHouseActivity>(newHouseActivity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (weakReference.get() == null) {
        return;
      }
      NewHouseActivity activity = weakReference.get();
      switch (msg.what) {
        // Edit succeeded, so the caller gets RESULT_OK.
        case SAVE_HOUSE_WHAT:
          activity.hideProgressDialog();
          ToastUtil.showMessage("保存成功");
          activity.setResult(RESULT_OK);
          activity.finish();
          break;
        case FAIL_WHAT:
          activity.hideProgressDialog();
          // The text comes from the Bundle built by the failing callback.
          ToastUtil.showMessage(msg.getData().getString("message"));
          break;
        case OPEN_SOS_HELP_WHAT:
          String url = "https://www.company.example/designSchoolDetail?value=10&name=HH%E9%87%8F%E6%88%BF";
          IntentUtil.getInstance().toSosHelpActivity(activity, url);
          break;
        case CREATE_HOUSE_WHAT:
          activity.hideProgressDialog();
          activity.finish();
          break;
        case EDIT_HOUSE_WHAT:
          // The measure-state update is started before finish, and its reply comes back through
          // this handler.
          activity.setMeasureState();
          activity.finish();
          break;
        case OPEN_FEE_LAYOUT_VIEW:
          // Reopens the survey editor on createHouseId.
          activity.editMeasure();
          break;
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the listener and stops location, so no result is delivered after the screen is
    // destroyed.
    HHApplication.getInstance().setLocationResultListener(null);
    HHApplication.getInstance().StopLocationService();
  }

  private class MyLocationListener implements HHApplication.LocationListener {
    @Override
    public void onLocationResult(LocationBean bean) {
      // Replaces the stored location and asks mLocationHandler to rebuild the list. It then
      // unregisters itself, so only the first result is used.
      mLocationBean = bean;
      mLocationHandler.sendEmptyMessage(0);
      HHApplication.getInstance().setLocationResultListener(null);
    }
  }

  /**
   * Created with the default constructor while the activity is constructed, so it runs on that
   * thread's looper. It rebuilds the drop-down and stops location there.
   */
  private final Handler mLocationHandler = new Handler() {
    @Override
    public void handleMessage(android.os.Message msg) {
      initLocationList();
      HHApplication.getInstance().StopLocationService();
    }
  };

}
