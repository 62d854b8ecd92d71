/*
 * Bottom-anchored dialog that asks for a community name, suggests nearby place names from the
 * application's location result, and lets the user pick a province and city. show stores the host
 * activity and callback. onActivityCreated registers a location listener, then either posts a
 * refresh at once or starts location, and sizes the window. A later location result reaches
 * MyLocationListener, which posts to mLocationHandler so that initLocationList rebuilds the
 * suggestion list and location is stopped. Confirm passes the entered name to the callback only
 * after noError checks it against the host, which must be a CommunityMarketActivity.
 */
package com.selvelin.cloud.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.bean.KeyValueBean;
import com.selvelin.cloud.bean.LocationBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.util.EmptyUtils;
import com.jiamm.utils.StringUtils;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCommunityDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_cancel ) ImageView tv_cancel;
    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.edt_community) EditText edt_community;
    @BindView(R.id.edt_locationlist) ImageView edt_locationlist;

    //选择省市的布局
    @BindView(R.id.txt_select_provincecity) TextView txt_select_provincecity;
    @BindView(R.id.layout_provincecity) LinearLayout layout_provincecity;
    @BindView(R.id.txt_province) TextView txt_province;
    @BindView(R.id.txt_city) TextView txt_city;
    @BindView(R.id.img_arraw) ImageView img_arraw;

    /**
     * Set only by show; when it is null, confirm neither calls back nor dismisses.
     */
    private CallBack<String> callBack;
    /**
     * Set only by show(Activity, CallBack), so the dialog must be opened through that method; it
     * is used for city selection, the keyboard service, the dropdown and the cast in noError.
     */
    private Activity         activity;
    private Unbinder unbinder;
    private SpinnerDialogManager mSpinnerDlg;

    /**
     * Stays null until initLocationList sees a non-null poi list; each entry pairs a place name
     * with a callback that holds that name's index.
     */
    private List<KeyValueBean<String, CallBack>> mSpinnerList;
    private MyLocationListener mMyLocationListener = new MyLocationListener();
    /**
     * Taken from the application in onActivityCreated and replaced by the first location result
     * the listener receives.
     */
    private LocationBean mLocationBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL; only the theme changes.
        setStyle(0,R.style.mjsdk_ActionSheet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jia_addcommunity_dialog, null);
        // Views are bound here, so no field annotated with BindView may be used before
        // onCreateView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSpinnerDlg = new SpinnerDialogManager();
        // The listener is registered before location starts, so a result that arrives quickly is
        // not missed.
        HHApplication.getInstance().setLocationResultListener(mMyLocationListener);
        if (HHApplication.getInstance().getLocationStatus()){
            mLocationHandler.sendEmptyMessage(0);
        } else {
            HHApplication.getInstance().startLocation(0);
        }
        // Must be set before initLocationList, which dereferences it. The message sent above is
        // handled later on this thread's looper, after this method returns, so it also sees this
        // value.
        mLocationBean = HHApplication.getInstance().getLocationBean();
        initLocationList();
        initListener();
        // Makes the window full width with no padding and pins it to the bottom of the screen.
        Window         window              = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
    }

    private void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        edt_community.setOnClickListener(this);
        edt_locationlist.setOnClickListener(this);
        txt_select_provincecity.setOnClickListener(this);
        txt_province.setOnClickListener(this);
        txt_city.setOnClickListener(this);
        img_arraw.setOnClickListener(this);
        layout_provincecity.setOnClickListener(this);
    }

    public void show(Activity activity, CallBack<String> callBack) {
        this.callBack = callBack;
        this.activity = activity;
        show(activity.getFragmentManager(), "add_community");
    }

    /**
     * Hides the select prompt, shows the province/city row and fills in both names; neither
     * argument may be null.
     */
    public void setProinceCity( CityBean province, CityBean city){
        txt_select_provincecity.setVisibility(View.GONE);
        layout_provincecity.setVisibility(View.VISIBLE);
        txt_province.setText(province.getName());
        txt_city.setText(city.getName());
    }

    private boolean noError() {
        // Casts the host activity, so any other host type fails with ClassCastException here.
        CommunityMarketActivity mContext = (CommunityMarketActivity) activity;
        // The province/city check runs first, so an empty name is reported only once both are set.
        if (mContext.serverProvince==null || mContext.serverCity==null){
            ToastUtil.showMessage("还没选择省市");
            return false;
        }
        if (EmptyUtils.isEmpty(StringUtils.getString(edt_community))) {
            ToastUtil.showMessage("请填写小区名称");
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the application does not call into a destroyed dialog, and
        // drops pending refreshes before the views are unbound.
        HHApplication.getInstance().setLocationResultListener(null);
        mLocationHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                HHApplication.getInstance().StopLocationService();
                break;
            case R.id.txt_select_provincecity:
            case R.id.txt_city:
            case R.id.txt_province:
            case R.id.img_arraw:
            // All five views open SelectCityActivity with request code 22; the result returns to
            // the host activity, not to this dialog.
            case R.id.layout_provincecity:
                //选择城市
                Intent intent = new Intent(activity, SelectCityActivity.class);
                intent.putExtra("boolean_extra", false);
                activity.startActivityForResult(intent, 22);
                break;
            case R.id.tv_confirm:
                // On a failed check the dialog stays open and location keeps running.
                if (this.noError() && this.callBack != null) {
                    this.callBack.execute(StringUtils.getString(edt_community));
                    this.dismiss();
                    HHApplication.getInstance().StopLocationService();
                }
                break;
            case R.id.edt_locationlist:
                // Hides the soft keyboard before the dropdown opens; until suggestions exist, the
                // tap does nothing more.
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_locationlist.getWindowToken(), 0);
                if (mSpinnerList != null){
                    mSpinnerDlg.show(activity, edt_locationlist, mSpinnerList, -1, -1, R.drawable.pop_list_bg);
                }
                break;
        }
    }

    /**
     * The handler is bound to the looper of the thread that creates the dialog, so list and text
     * updates run on that thread; the message code is ignored.
     */
    private final Handler mLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initLocationList();
            HHApplication.getInstance().StopLocationService();
        };
    };

    /**
     * Builds one spinner entry per place name and prefills the field only when it is empty. For
     * example, poi ["Plaza", "Park"] gives entries with indices 0 and 1 and sets "Plaza" when the
     * field is blank. A null poi leaves the previous list as it was.
     */
    private void initLocationList() {
        List<String> poi = mLocationBean.getPoi();
        if (poi == null) return;
        mSpinnerList = new ArrayList<>(poi.size());
        for (int i=0; i<poi.size(); i++) {
            String name = poi.get(i);
            mSpinnerList.add(new KeyValueBean<>(name, new LocationSpinnerCallBack(i)));
        }

        if (poi.size()>0 && edt_community.getText().toString().isEmpty()){
            edt_community.setText(poi.get(0));
        }
    }

    /**
     * Stores an index rather than a name; execute re-reads the current mLocationBean, so the index
     * refers to whichever poi list is present when the entry is picked.
     */
    class LocationSpinnerCallBack extends CallBack {
        public int mPos;
        public LocationSpinnerCallBack(int pos) {
            super();
            mPos = pos;
        }

        @Override
        public void execute() {
            List<String> poi = mLocationBean.getPoi();
            edt_community.setText(poi.get(mPos));
        }
    }

    /**
     * Handles only one result: it unregisters itself after the first one and leaves list and view
     * work to mLocationHandler.
     */
    private class MyLocationListener implements HHApplication.LocationListener {
        @Override
        public void onLocationResult(LocationBean locationBean) {
            mLocationBean = locationBean;
            mLocationHandler.sendEmptyMessage(0);
            HHApplication.getInstance().setLocationResultListener(null);
        }
    }
}
