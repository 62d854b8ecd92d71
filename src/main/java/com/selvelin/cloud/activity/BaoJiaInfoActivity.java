/*
 * Displays a quotation report for one house taken from the launching intent. It shows the area,
 * total price, a section per room, a combined door, window and opening section, and a table of
 * other charges. After injection, getData either asks the presenter for the report or, when
 * offline, reads the last cached copy. Fresh JSON arrives in showReport, which caches it under a
 * key built from the house id. The JSON is then parsed with fastjson into BaoJiaBean, and showData
 * builds the views from it. The two step tabs open earlier screens of the flow and close this one.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.BaoJiaBean;
import com.selvelin.cloud.bean.BaoJiaItemBean;
import com.selvelin.cloud.bean.BaoJiaRoomBean;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerBaoJiaInfoActivityComponent;
import com.selvelin.cloud.di.modules.BaoJiaInfoActivityModule;
import com.selvelin.cloud.presenter.BaoJiaInfoActivityContract;
import com.selvelin.cloud.presenter.BaoJiaInfoActivityPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.util.SPBaoJiaUtil;
import com.selvelin.cloud.widget.BaoJiaRoomView;

import javax.inject.Inject;

public class BaoJiaInfoActivity extends BaseActivity implements BaoJiaInfoActivityContract.View{

    @Inject BaoJiaInfoActivityPresenter presenter;
    @BindView(R.id.txt_first_step) TextView txt_first_step;
    @BindView(R.id.txt_two_step) TextView txt_two_step;
    @BindView(R.id.txt_complete) TextView txt_complete;

    @BindView(R.id.txt_total_size) TextView txt_total_size;
    @BindView(R.id.txt_total_price) TextView txt_total_price;
    @BindView(R.id.txt_address) TextView txt_address;
    @BindView(R.id.linear_layout) LinearLayout linear_layout;

    @BindView(R.id.layout_other) LinearLayout layout_other;
    @BindView(R.id.layout_other_item) LinearLayout layout_other_item;
    @BindView(R.id.txt_other_price) TextView txt_other_price;

    /**
     * Row height and gap width in pixels for the other-charges table, converted once from 40dp and
     * 1dp.
     */
    private int itemHeight,itemLine;
    /**
     * The house is read from the intent and dereferenced in getData, showData, onClick and both
     * cache methods, so this activity needs it to be present.
     */
    private HousesBean.HouseBean houseBean;

    @Override
    protected void onCreate(Bundle instance) {
        setContentView(R.layout.jia_baojia_info_activity);
        super.onCreate(instance);
        ButterKnife.bind(this);
        DaggerBaoJiaInfoActivityComponent.builder()
                .baoJiaInfoActivityModule(new BaoJiaInfoActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);

        initView();
        getData();
    }

    private void initView(){
        this.mjsdk_head_title.setText("生成报价单");
        houseBean = (HousesBean.HouseBean)getIntent().getSerializableExtra("bean_extra");

        itemHeight = Utils.dip2px(activity,40f);
        itemLine = Utils.dip2px(activity,1f);

    }

    /**
     * The report is fetched once per onCreate. Views are appended, not replaced, so calling
     * showData twice on one layout would duplicate the sections.
     */
    private void getData(){
        LogUtil.trace("getData");
        // Offline: fall back to the last cached report
        if(!Utils.isNetWorkAvailable(activity)){
            getLocaData();
            return;
        }
        LogUtil.trace("getReport");
        // Requests the report of type "quotation" for this house with the current token.
        presenter.getReport(AccountManager.getInstance().getToken(),houseBean.getId(),"quotation");

    }

    private void showData(BaoJiaBean bean) {
        // A null bean leaves every view unchanged.
        if(bean==null){
            return;
        }
        txt_address.setText(houseBean.getVillage());
        // When a building number is present, it follows the village after a space. For example,
        // village "A" with building "3" shows "A 3".
        if(!TextUtils.isEmpty(houseBean.getBuildingNo())){
            txt_address.setText(houseBean.getVillage() + " " + houseBean.getBuildingNo());
        }

        txt_total_size.setText("面积：" + Utils.getTwoDecimal(bean.getTotalSize()) + "㎡");

        txt_total_price.setText("总报价：" + Utils.getNumberFormatByPrice(bean.getTotalPrice(),2) + "元");

        BaoJiaRoomBean[] beans = null;
        // This setting is read once and handed to every room view and to the door/window view.
        String str = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
        if(bean.getRoomArray()!=null&&bean.getRoomArray().size()>0){
            // The list is copied into an array so Utils.sort can reorder it. The insertion order
            // below follows the sorted array.
            beans = bean.getRoomArray().toArray(new BaoJiaRoomBean[0]);
            Utils.sort(activity,beans);
            BaoJiaRoomView view;
            int roomtype;

            for (int k = 0; k < beans.length; k++) {

                BaoJiaRoomBean room = beans[k];
                // Kitchens and bathrooms use the wet-room type
                if(room.getName().contains("厨房")
                        || room.getName().contains("卫生间")
                        || room.getName().contains("主卫")
                        || room.getName().contains("次卫")){
                    roomtype = 2;
                }else{
                    roomtype = 1;
                }

                view = new BaoJiaRoomView(activity);
                AreaBean bean2 = new AreaBean();
                bean2.setName(room.getName());
                bean2.setArea(room.getRoomArea());
                bean2.setWallfaceArea(room.getRoomWallfaceArea());
                view.setInitData(bean2, roomtype, str, false);
                view.setData(room);
                view.setPrice(room.getTotalPrice());
                // Rooms are inserted from index 2 onward, which leaves the first two children of
                // linear_layout above them. With three rooms they land at indices 2, 3 and 4.
                linear_layout.addView(view,k+2);
            }

        }
        // One view covers doors, windows and openings and is added when any of the three infos is
        // non-null.
        if(bean.getYakouInfo()!=null||bean.getDoorInfo()!=null||bean.getWindowInfo()!=null){
            // The view is placed right after the rooms. With three rooms it goes in at index 5,
            // and with no rooms at index 2.
            int roomIndex = (beans == null ? 0 : beans.length) + 2;
            BaoJiaRoomView view = new BaoJiaRoomView(activity);
            view.setTitle("门/窗/垭口");
            view.setInitDoorWindowData(str, false);
            view.showDoorWindowData(bean.getDoorInfo(), bean.getWindowInfo(),bean.getYakouInfo());
            linear_layout.addView(view,roomIndex);
        }

        // A non-null but empty list still sets the other total price, but it adds no rows and so
        // leaves layout_other's visibility untouched.
        if(bean.getOther()!=null){
            txt_other_price.setText(Utils.getNumberFormatByPrice(bean.getOtherTotalPrice(), 2) + "元");
            if(bean.getOther()!=null&&bean.getOther().size()>0){
                for (BaoJiaItemBean item : bean.getOther()) {
                    addOtherBaojiaItem(item);
                }
            }
        }
    }

    /**
     * Appends one row of three cells (name, unit price, quantity) weighted 1.5 : 1 : 1. The first
     * call also reveals the section and adds a header row.
     */
    private void  addOtherBaojiaItem(BaoJiaItemBean bean){
        if(layout_other.getVisibility() == View.GONE){
            layout_other.setVisibility(View.VISIBLE);
        }

        // Header row is added once, before the first item
        if(layout_other_item.getChildCount()==0){
            LinearLayout line = new LinearLayout(activity);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
            line.setOrientation(LinearLayout.HORIZONTAL);
            TextView nametxt = new TextView(activity);
            nametxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.5f));
            nametxt.setGravity(Gravity.CENTER);
            nametxt.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            nametxt.setText("工程名称");
            line.addView(nametxt);
            TextView pricetxt = new TextView(activity);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            // Margins of itemLine on both sides of the middle cell leave a gap between each pair
            // of neighbouring columns.
            para.leftMargin = itemLine;
            para.rightMargin = itemLine;
            pricetxt.setLayoutParams(para);
            pricetxt.setGravity(Gravity.CENTER);
            pricetxt.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            pricetxt.setText("单价(元)");
            line.addView(pricetxt);
            TextView numtxt = new TextView(activity);
            numtxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));
            numtxt.setGravity(Gravity.CENTER);
            numtxt.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            numtxt.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
            line.addView(numtxt);
            layout_other_item.addView(line);
        }

        LinearLayout line = new LinearLayout(activity);
        LinearLayout.LayoutParams lpara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
        // Every data row gets a top margin of itemLine, which leaves a gap below the header or the
        // previous row.
        lpara.topMargin = itemLine;
        line.setLayoutParams(lpara);
        line.setOrientation(LinearLayout.HORIZONTAL);
        TextView nametxt = new TextView(activity);
        nametxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.5f));
        nametxt.setGravity(Gravity.CENTER);
        nametxt.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        nametxt.setText(bean.name);
        line.addView(nametxt);
        TextView pricetxt = new TextView(activity);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
        para.leftMargin = itemLine;
        para.rightMargin = itemLine;
        pricetxt.setLayoutParams(para);
        // The price goes through Utils.getTwoDecimal before it becomes text. pricetxt and numtxt
        // are single-line, so long values are not wrapped.
        pricetxt.setText(String.valueOf(Utils.getTwoDecimal(bean.price)));
        pricetxt.setGravity(Gravity.CENTER);
        pricetxt.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        pricetxt.setSingleLine(true);
        line.addView(pricetxt);
        TextView numtxt = new TextView(activity);
        numtxt.setText(bean.num);
        numtxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));
        numtxt.setGravity(Gravity.CENTER);
        numtxt.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        numtxt.setSingleLine(true);
        line.addView(numtxt);
        layout_other_item.addView(line);
    }

    /**
     * Both tabs open a screen for an earlier step with the same house and then finish this one.
     */
    @OnClick({R.id.txt_first_step, R.id.txt_two_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_first_step:
                IntentUtil.getInstance().toNeedReportByRoomActivity(activity, houseBean);
                finish();
                break;
            case R.id.txt_two_step:
                IntentUtil.getInstance().toBaoJiaActivity(activity, houseBean,false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showReport(String data) {
        // The raw JSON is stored before parsing so getLocaData can replay it offline. House id 12,
        // for example, uses the key "baojiaInfo_12".
        SPBaoJiaUtil.getInstance(activity).setSP("baojiaInfo_"+houseBean.getId(),data);
        showData(JSONObject.parseObject(data,BaoJiaBean.class));
    }

    @Override
    public void getLocaData() {
        // A house with nothing cached yields whatever the store returns for a missing key, and
        // that value is parsed as is.
        String data = SPBaoJiaUtil.getInstance(activity).getSP("baojiaInfo_"+houseBean.getId());
        showData(JSONObject.parseObject(data,BaoJiaBean.class));
    }
}
