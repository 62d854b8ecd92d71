/*
 * Collects a community name, a building number and room counts, then hands them to a callback as
 * one comma-joined string. The constructor registers a location listener and either queues a
 * handler message right away or starts location, depending on the application's location status.
 * The listener stores the new LocationBean and posts to the handler, which rebuilds the POI
 * spinner list and stops the location service. The first POI fills the community field when it is
 * empty. When a source house bean is given, its village and building number fill the fields
 * instead, so the entry can be copied.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.bean.KeyValueBean;
import com.selvelin.cloud.bean.LocationBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.util.NumberPickDialogUtil;
import com.selvelin.cloud.widget.ActionSheetUtils;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddHouseDialog extends ActionSheetUtils {
	private LocationBean mLocationBean;
	/**
	 * One entry per POI name, each paired with a callback that holds the POI's index. It stays
	 * null until a POI list has been seen, and the spinner is only shown when it is set.
	 */
	private ArrayList<KeyValueBean<String, CallBack>> mSpinnerList;
    private SpinnerDialogManager mSpinnerDlg;
	private final MyLocationListener mMyLocationListener = new MyLocationListener();
	private CallBack<String> callBack;
	private Context context;

	@BindView(R.id.edt_community)
	EditText edt_community;
	@BindView(R.id.edt_building)
	EditText edt_building;
	@BindView(R.id.edt_locationlist)
	ImageView edt_locationlist;
	
	@BindView(R.id.tv_cancel)
	TextView tv_cancel;
	@BindView(R.id.tv_confirm)
	TextView tv_confirm;
	
	private HousesBean.HouseBean mHouseBean;
	
	//房屋结构信息
	private int mRoomNum1 = 2;
	private int mRoomNum2 = 2;
	private int mRoomNum3 = 1;
	
    @BindView(R.id.edt_housestruct)
    TextView edt_housestruct;

	/**
	 * Room counts come from the source bean when one is given; otherwise they keep the defaults 2,
	 * 2 and 1.
	 */
	public AddHouseDialog(CallBack<String> doTaskCallBack, HousesBean.HouseBean bean) {
		callBack = doTaskCallBack;
		mHouseBean = bean;
		if (mHouseBean != null){
			mRoomNum1 = mHouseBean.getBeddingRooms();
			mRoomNum2 = mHouseBean.getLivingRooms();
			mRoomNum3 = mHouseBean.getWashingRooms();
		}
		mSpinnerDlg = new SpinnerDialogManager();
		// 定位获取所有场所信息
		HHApplication.getInstance().setLocationResultListener(mMyLocationListener);
		// With the status true, a message is queued so initLocationList also runs later from the
		// handler, which then stops the location service.
		if (HHApplication.getInstance().getLocationStatus())
			mLocationHandler.sendEmptyMessage(0);
		else
			HHApplication.getInstance().startLocation(0);
		// Takes whatever bean the application holds now. The views are not bound yet, so
		// initLocationList can only build the spinner list here; the null check on edt_community
		// skips the prefill.
		mLocationBean = HHApplication.getInstance().getLocationBean();
		initLocationList();
	}

	@Override
	protected int geDialogLayout() {
		return R.layout.jia_addhouse_dialog;
	}

	@Override
	protected ViewInitHandler initDialogView(final Context context, final Dialog dialog, View dialogView) {
		this.context = context;
		return new ViewInitHandler() {
			@Override
			public void execute() {
				// With counts 3, 2 and 1 this gives "3室2厅1卫".
				String hxString = String.format("%d室%d厅%d卫",mRoomNum1,mRoomNum2,mRoomNum3);
				edt_housestruct.setText(hxString);
				List<String> poiList = mLocationBean.getPoi();
				// A POI only fills an empty field, and the source bean's village below overwrites
				// it.
				if ((poiList != null) && (poiList.size()> 0) && edt_community.getText().toString().isEmpty())
					edt_community.setText(poiList.get(0));
				if (mHouseBean != null) {
					if (mHouseBean.getVillage() != null)
						edt_community.setText(mHouseBean.getVillage());
					if (mHouseBean.getBuildingNo() != null) {
						// A copied house keeps its building number with a suffix, so "5" becomes
						// "5_复制".
						String buildingNo = mHouseBean.getBuildingNo() + "_复制";
						edt_building.setText(buildingNo);
					}
				}
			}
		};
	}

	@OnClick({ R.id.tv_cancel, R.id.tv_confirm, R.id.edt_locationlist, R.id.edt_community, R.id.edt_housestruct })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.edt_locationlist: {
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edt_locationlist.getWindowToken(), 0);
				if (mSpinnerList != null)
					mSpinnerDlg.show(context, edt_locationlist, mSpinnerList, -1, -1, R.drawable.pop_list_bg);
				break;
			}
			case R.id.edt_community: {
				// Tapping the community field detaches the listener, so later location results no
				// longer replace the POI list.
				HHApplication.getInstance().setLocationResultListener(null);
				break;
			}
			case R.id.tv_cancel:
				dismiss(dialog);
				HHApplication.getInstance().setLocationResultListener(null);
				HHApplication.getInstance().StopLocationService();
				break;
			case R.id.tv_confirm:
				// hasError has already shown a toast, and the dialog stays open.
				if (hasError())
					return;
				if (callBack != null) {
					// With community "A", building "5" and counts 3, 2, 1 the string is
					// "A,5,3,2,1".
					String houseinfo = StringUtils.getString(edt_community) + "," +
							StringUtils.getString(edt_building) + "," + String.valueOf(mRoomNum1)
							+"," + String.valueOf(mRoomNum2) + "," + String.valueOf(mRoomNum3);
					callBack.execute(houseinfo);
					dismiss(dialog);
					HHApplication.getInstance().setLocationResultListener(null);
					HHApplication.getInstance().StopLocationService();
				}
				break;
			case R.id.edt_housestruct:
				showNumberDialog();
				break;
		}
	}

	/**
	 * Fields are checked in display order, and only the first empty one is reported.
	 */
	private boolean hasError() {
		if (EmptyUtils.isEmpty(StringUtils.getString(edt_community))) {
			ToastUtil.showMessage("请填写小区名称");
			return true;
		}
		if (EmptyUtils.isEmpty(StringUtils.getString(edt_building))) {
			ToastUtil.showMessage("请填写楼栋号");
			return true;
		}
		if (EmptyUtils.isEmpty(StringUtils.getString(edt_housestruct))) {
			ToastUtil.showMessage("请填写房屋结构信息");
			return true;
		}
		return false;
	}

    private void showNumberDialog(){
        // The dialog is shown from MeasureHouseListActivity and AddHouseActivity: any activity.
        final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil((android.app.Activity)context,mRoomNum1,mRoomNum2,mRoomNum3);
        dialogUtil.createNumberPicKDialog();
        dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn(){
            public void onDialogCompleted(boolean isOk){
                if (isOk){
                    // Picker indexes 1, 2 and 3 match the order the counts were passed to the
                    // picker.
                    mRoomNum1 = dialogUtil.GetNumViewVal(1);
                    mRoomNum2 = dialogUtil.GetNumViewVal(2);
                    mRoomNum3 = dialogUtil.GetNumViewVal(3);
                    String hxString = String.format("%d室%d厅%d卫",mRoomNum1,mRoomNum2,mRoomNum3);
                    edt_housestruct.setText(hxString);
                }
            }
        });
    }
	/**
	 * Reads the POI at its index from the current mLocationBean at tap time. It fills the
	 * community field only when no source house is given, so a copy keeps its village.
	 */
	class LocationSpinnerCallBack extends CallBack {
		public int mPos;
		public LocationSpinnerCallBack(int pos) {
			mPos = pos;
		}
		@Override
		public void execute() {
			List<String> poiList = mLocationBean.getPoi();
			if (mHouseBean == null)
				edt_community.setText(poiList.get(mPos));
		}
	}
	@SuppressWarnings("unchecked")
	private void initLocationList() {
		List<String> poiList = mLocationBean.getPoi();
		if (poiList == null)
			return;
		// Each call replaces the previous list, so indexes always follow the latest POI list.
		mSpinnerList = new ArrayList<>(poiList.size());
		for (int i=0;i<poiList.size();i++) {
			String poi = poiList.get(i);
			mSpinnerList.add(new KeyValueBean<String, CallBack>(poi, new LocationSpinnerCallBack(i)));
		}
		if ((poiList.size()> 0) && (edt_community != null) && edt_community.getText().toString().isEmpty())
			edt_community.setText(poiList.get(0));
	}

	/**
	 * A Handler built without a looper uses the looper of the thread that constructs the dialog,
	 * so initLocationList runs on that thread.
	 */
	private final Handler mLocationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initLocationList();
			HHApplication.getInstance().StopLocationService();
		}
	};

	private class MyLocationListener implements HHApplication.LocationListener {
		@Override
		public void onLocationResult(LocationBean locationBean) {
			// The listener detaches itself after storing the bean, so only the first result after
			// registration is used.
			mLocationBean = locationBean;
			mLocationHandler.sendEmptyMessage(0);
			HHApplication.getInstance().setLocationResultListener(null);
		}
	}
}
