/*
 * Shows two house lists in a swipeable pager and returns the houses the user picks, either as an
 * activity result or as a local broadcast. onCreate sets the layout, binds views, reads the
 * passed-in house and injects the presenter before initView builds the pager, so both fragments
 * exist when tab 0 is first selected. For the two multi-select modes, the submit button merges
 * both fragments' selections into a result Intent. A result for request code 24 becomes a
 * createHouse call; createDone then queries the new house's files through MJSdk and broadcasts the
 * parsed house before finishing.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiamm.lib.MJSdk;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseTypeBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerMHActivityComponent;
import com.selvelin.cloud.di.modules.MHActivityModule;
import com.selvelin.cloud.fragment.BaseFragment;
import com.selvelin.cloud.fragment.HouseListFragment;
import com.selvelin.cloud.presenter.MHActivityContract;
import com.selvelin.cloud.presenter.MHActivityPresenter;
import com.selvelin.cloud.toolkit.ViewPagerUtils;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.MyViewPager;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的量房
 */
public class MeasureHouseListActivity extends BaseActivity implements View.OnClickListener , MHActivityContract.View{

    /**
     * Set by ButterKnife.bind in onCreate; null before that call and after the binding is unbound.
     */
    @BindView(R.id.viewpager) MyViewPager  viewpager;
    @BindView(R.id.indicator_one) TextView indicator_one;
    @BindView(R.id.indicator_two) TextView indicator_two;
    @BindView(R.id.img_house_list_del_hint) ImageView img_house_list_del_hint;
    @BindView(R.id.more_selected_btn) Button more_selected_btn;
    @BindView(R.id.more_selected_panel) RelativeLayout more_selected_panel;

    /**
     * Filled by the Dagger component in onCreate; it is first used when a result for request code
     * 24 arrives.
     */
    @Inject
    MHActivityPresenter presenter;

    /**
     * Index 0 is houseListFragment and index 1 is synergyListFragment; getFragment and the
     * indicator order rely on these positions.
     */
    private List<BaseFragment> tabsFragments;
    private ViewPagerUtils viewPagerUtils;
    private HouseListFragment houseListFragment;
    private HouseListFragment synergyListFragment;

    /**
     * Values matched against the optionType extra; this class only checks SELECTED_MORE_HOUSE and
     * SELECTED_MORE_HOUSE_TO_SUBMIT itself, and the fragments also receive the value.
     */
    public static final String SELECTED_TO_ACTIVITY_RESULT = "selectedToActivityResult";
    public static final String SELECTED_TO_DESIGN = "selectedToDesign";
    public static final String SELECTED_TO_MEASURE = "selectedToMeasure";
    public static final String SELECTED_MORE_HOUSE = "selectedMoreHouse";//多选户型图
    public static final String SELECTED_MORE_HOUSE_TO_SUBMIT = "selectedMoreHouseToSubmit";//多选户型图编辑提交

    public static final String SELECTED_TO_EVENT_RESULT = "selectedToEventResult";
    public static final String SELECTED_TO_SYNERGY = "selectedToSynergy";

    /**
     * Read from the "optionType" extra in initView. initView and onClick call equals on it, so the
     * launching Intent has to supply it.
     */
    private String optionType;

    /**
     * Starts as the "bean_extra" house and is handed to both fragments as the current house;
     * getLayoutFile later replaces it with the house parsed from the SDK reply.
     */
    private HousesBean.HouseBean  houseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.mj6_houselist_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be read before initView, because initViewPager passes it to both fragments.
        houseBean = (HousesBean.HouseBean) getIntent().getSerializableExtra("bean_extra");
        DaggerMHActivityComponent.builder()
                .mHActivityModule(new MHActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);
        initView();
    }

    private void initView() {
        // The nav and title views used here are not declared in this class; they come from
        // BaseActivity.
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        optionType = getIntent().getStringExtra("optionType");
        String titleName = getIntent().getStringExtra("titleName");
        // A missing or empty "titleName" extra falls back to the default title.
        if(titleName == null || titleName.isEmpty()){
            titleName = "我的量房";
        }
        mjsdk_head_title.setText(titleName);
        mjsdk_nav_right_txt.setVisibility(View.GONE);

        // The submit panel appears only in the two multi-select modes; in every other mode the
        // button is hidden, although its listener is still set.
        if(optionType.equals(SELECTED_MORE_HOUSE) || optionType.equals(SELECTED_MORE_HOUSE_TO_SUBMIT)){
            more_selected_panel.setVisibility(View.VISIBLE);
        }else{
            more_selected_panel.setVisibility(View.GONE);
        }
        more_selected_btn.setOnClickListener(this);

        setSwipeBackEnable(false);

        initViewPager();
    }

    private void initViewPager() {

        // The boolean picks which list a fragment shows: false here and true for
        // synergyListFragment, the same flags that onActivityResult passes to initHouseList.
        houseListFragment = new HouseListFragment(this, false,optionType);
        houseListFragment.setCurrentHouse(houseBean);
        synergyListFragment = new HouseListFragment(this, true,optionType);
        synergyListFragment.setCurrentHouse(houseBean);
        synergyListFragment.setHuxingkuVisible(false);

        tabsFragments = new ArrayList<BaseFragment>() {
            {
                add(houseListFragment);
                add(synergyListFragment);
            }
        };

        // Indicator i must sit at the same position as fragment i, so a tap on indicator_two
        // selects the synergy list.
        final List<View> indicatorViews = new ArrayList<View>() {
            {
                add(indicator_one);
                add(indicator_two);
            }
        };

        for (View indicatorView : indicatorViews) {
            indicatorView.setOnClickListener(this);
        }

        // After the base switch, the leaving fragment is told it is hidden and the new one that it
        // is visible, then the current page refreshes. A negative preSelected skips all three
        // callbacks.
        viewPagerUtils = new ViewPagerUtils(this, viewpager, indicatorViews, tabsFragments) {
            @Override
            public void selectTab(int preSelected, int newSelected) {
                super.selectTab(preSelected, newSelected);
                if (preSelected >= 0) {
                    MeasureHouseListActivity.this.getFragment(preSelected).onInvisibility();
                    MeasureHouseListActivity.this.getFragment(newSelected).onVisibility();
                    // 每个页面切换时都要刷新内容
                    MeasureHouseListActivity.this.getFragment(MeasureHouseListActivity.this.viewPagerUtils.getCurrentItem()).onRefreshView();
                }
            }
        };

        toHomePage();

        viewPagerUtils.initViewPager();

    }

    /**
     * Position must be 0 or 1; any other value makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public BaseFragment getFragment(int position) {
        return tabsFragments.get(position);
    }

    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_house_list_del_hint:
                img_house_list_del_hint.setVisibility(View.GONE);
                break;
            case R.id.indicator_one:
                toHomePage();
                break;
            case R.id.indicator_two:
                viewPagerUtils.onTabSelected(1);
                break;
            case R.id.more_selected_btn:
                LogUtil.trace("more_selected_btn");
                Intent it = null;
                // Selected strings from both tabs are joined, first tab first; for example 2 picks
                // plus 1 pick give a 3-item "bean_extra" string list.
                if(optionType.equals(SELECTED_MORE_HOUSE)){//多选户型图
                    List<String> list =  houseListFragment.getSelectedList();
                    List<String> list2 = synergyListFragment.getSelectedList();

                    // With nothing picked on either tab, a toast is shown and the activity stays
                    // open without setting a result.
                    if(list.size()==0 && list2.size()==0){//没有户型图校验
                        ToastUtil.showMessage("请选择户型图");
                        return;
                    }

                    for(String el : list2){
                        list.add(el);
                    }

                    it = new Intent();
                    it.putStringArrayListExtra("bean_extra",new ArrayList<String>(list));
                }else if(optionType.equals(SELECTED_MORE_HOUSE_TO_SUBMIT)){
                    List<HousesBean.HouseBean> list =  houseListFragment.getSelectHouses();
                    List<HousesBean.HouseBean> list2 = synergyListFragment.getSelectHouses();

                    if(list.size()==0 && list2.size()==0){
                        ToastUtil.showMessage("请选择户型图");
                        return;
                    }

                    for(HousesBean.HouseBean el : list2){
                        list.add(el);
                    }
                    it = new Intent();
                    it.putExtra("bean_extra",new ArrayList<HousesBean.HouseBean>(list));
                }
                // If optionType matches neither multi-select mode, it is still null here and
                // RESULT_OK goes out with no data.
                setResult(RESULT_OK,it);
                finish();

                break;
        }


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 15 reloads both lists, using the same false/true flags that the fragments were
        // built with.
        if (requestCode == 15) {
            houseListFragment.initHouseList(false);
            synergyListFragment.initHouseList(true);
        }else if(requestCode==24){
            if(data!=null){
                HouseTypeBean bean = null;

                if (data.getSerializableExtra("bean_extra") != null){
                    bean = (HouseTypeBean) data.getSerializableExtra("bean_extra");
                }

                if (bean != null) {
                    // The body is the current account token plus the chosen house's fields,
                    // serialized as JSON; washingRooms is always sent as 1.
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("token", AccountManager.getInstance().getToken());
                    params.put("eHouseId", bean.getId());
                    params.put("village", bean.getVillage());
                    params.put("buildingNo", bean.getBuildingNo());
                    params.put("beddingRooms", bean.getBeddingRooms());
                    params.put("livingRooms", bean.getLivingRooms());
                    params.put("washingRooms", 1);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

                    // The reply arrives asynchronously through createDone.
                    presenter.createHouse(body);

                }else{
                    ToastUtil.showMessage("选择户型库房源未找到");
                }
            }
        }
    }

    public String getOptionType() {
        return optionType;
    }

    @Override
    public void createDone(String  houseId) {
        // A null or empty id shows a failure toast; otherwise the new house's files are fetched.
        if(!TextUtils.isEmpty(houseId)){
            getLayoutFile(houseId);
        }else{
            ToastUtil.showMessage("选择户型库房源失败");
        }
    }

    /**
     * 获取户型图文件
     * @param houseId
     */
    private void getLayoutFile(String houseId){
        MJSdk.getInstance();
        // The SDK replies with a JSON string. errorCode 0 leads to result.info, which is parsed
        // into a HouseBean with fastjson; any other code shows errorMessage. If info is missing,
        // nothing happens, and malformed JSON is only printed.
        MJSdk.startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener(){
            @Override
            public void onEvent(String result) {
               try {
                   JSONObject obj = new JSONObject(result);
                   if(obj!=null){
                       int code = obj.optInt("errorCode");
                       if(code==0){//成功
                           JSONObject data = obj.optJSONObject("result");
                           JSONObject info = data.optJSONObject("info");
                           if(info!=null){
                               String str = info.toString();
                               // houseBean is overwritten first, so that creatFinishedFromHXK
                               // broadcasts the newly created house rather than the one passed in.
                               houseBean = com.alibaba.fastjson.JSONObject.parseObject(str,HousesBean.HouseBean.class);
                               creatFinishedFromHXK();
                           }
                       }else{
                           String str = obj.optString("errorMessage");
                           ToastUtil.showMessage(str);
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }
        });
    }

    /**
     * 户型库创建完成
     */
    private void creatFinishedFromHXK(){
        // The house goes to in-process receivers of action_selected_house_data rather than back as
        // an activity result, and then this screen closes.
        Intent intent = new Intent("action_selected_house_data");
        intent.putExtra("house",houseBean);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        finish();
    }

}
