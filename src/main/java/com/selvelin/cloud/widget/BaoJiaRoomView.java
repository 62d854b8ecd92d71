/*
 * Builds one room's quotation card: a header with the room name and total, then up to four
 * sections (floor, wall, roof, other needs) whose rows each hold a work-item name, an editable
 * unit price and an editable quantity. Callers first pass setup through setInitData or
 * setInitDoorWindowData, then supply room data through setData or showDoorWindowData. Floor, wall,
 * roof, door, window and yakou rows come from a material catalogue parsed lazily from a JSON
 * string. Row state lives in view tags on each row's name cell, and the get*Baojia methods read it
 * back while recomputing the per-section totals that getRoomPrice adds up. In read-only mode,
 * tapping the room name asks the injected presenter for descriptions, which come back through
 * showProDesc into a dialog.
 */
package com.selvelin.cloud.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.BaoJiaItemBean;
import com.selvelin.cloud.bean.BaoJiaPositionBean;
import com.selvelin.cloud.bean.BaoJiaRoomBean;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.bean.MaterialDescBean;
import com.selvelin.cloud.bean.RoomMaterialRoadWorkBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.di.components.DaggerBaoJiaComponent;
import com.selvelin.cloud.di.modules.BaoJiaRoomModule;
import com.selvelin.cloud.dialog.InfoDialog;
import com.selvelin.cloud.presenter.BaoJiaRoomContract;
import com.selvelin.cloud.presenter.BaoJiaRoomPresenter;
import com.jiamm.utils.GSONUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Also serves as the presenter's view, so BaoJiaRoomPresenter hands its results back through
 * showProDesc.
 */
public class BaoJiaRoomView extends LinearLayout implements BaoJiaRoomContract.View {

    /**
     * Used to build rows and read resources; showBaoJiaTemplate casts it to Activity, so applying
     * template prices needs an Activity context.
     */
    private Context context;

    /**
     * Selects edit mode (rows can be toggled and typed into) or read-only mode (fields disabled,
     * item ids collected for the description lookup). Rows read it while they are built, so it
     * must be set before setData or showDoorWindowData.
     */
    private boolean isEdit;

    /**
     * Created only when not editing. In that mode every row that is built appends its item id, and
     * the list goes to the presenter when the room name is tapped. It stays null in edit mode.
     */
    private List<String>        materialRoadWorkIds;
    /**
     * JSON list of catalogue entries, parsed into roomMaterialRoadWorkModels on the first lookup.
     */
    private String              materialRoadWorkJsonStr;
    /**
     * Space type used when matching floor, wall and roof entries; the door, window and yakou
     * lookups pass 3 instead of this value.
     */
    private int                 materialSpaceType;
    /**
     * Lazy cache of the parsed JSON. Once it is filled it is not rebuilt, so a later new
     * materialRoadWorkJsonStr is not read again.
     */
    private List<RoomMaterialRoadWorkBean> roomMaterialRoadWorkModels;

    /**
     * Per-section totals. Each is reset by its matching get*Baojia call and refilled by
     * getBaojiaData from enabled rows only.
     */
    private double floorPrice;
    private double wallPrice;
    private double roofPrice;
    private double otherPrice;

    /**
     * Room data from setData; showData draws nothing until both this and roomAreaModel are set.
     */
    private BaoJiaRoomBean     roomModel;
    private AreaBean           roomAreaModel;     //本房间材料空间数据
    /**
     * Set by showDoorWindowData. A non-null value also changes the material name that the floor,
     * wall or roof getter reports, because the door, window and yakou sections reuse those three.
     */
    private BaoJiaPositionBean doorInfo;          //只有房间信息和门窗洞数据时使用
    private BaoJiaPositionBean windowInfo;
    private BaoJiaPositionBean yakouInfo;

    /**
     * Created on first use and reused for later description dialogs.
     */
    private InfoDialog         infoDialog;

    /**
     * Pixel sizes from dip2px: a 40dp row height, a 1dp gap between cells and rows, and 5dp of
     * padding for drawables and name text.
     */
    private int itemHeight;
    private int itemLine;
    private int drawablePadding;

    /**
     * Filled by the Dagger component in initView; getInfoData uses it.
     */
    @Inject
    BaoJiaRoomPresenter presenter;

    TextView       txtRoomName;
    TextView       txtRoomPrice;

    TextView txtFloorTitle;
    TextView txtFloor;
    TextView txtFloorSize;

    TextView       txtWallTitle;
    TextView       txtWall;
    TextView       txtWallSize;

    TextView       txtRoofTitle;
    TextView       txtRoof;
    TextView       txtRoofSize;

    LinearLayout       layoutFloorTitle;
    LinearLayout       layoutWallTitle;
    LinearLayout       layoutRoofTitle;

    LinearLayout       layoutFloorItem;
    LinearLayout       layoutWallItem;
    LinearLayout       layoutRoofItem;

    LinearLayout       layoutOtherTitle;
    LinearLayout       layoutOtherItem;

    public BaoJiaRoomView(Context context) {
        super(context);
        initView(context);
    }

    public BaoJiaRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this. Injection happens first, so the presenter is ready before any
     * listener can fire.
     */
    private void initView(Context context) {
        this.context = context;
        DaggerBaoJiaComponent.builder()
                .baoJiaRoomModule(new BaoJiaRoomModule(this))
                .netComponent(HHApplication.get(context).getNetComponent())
                .build()
                .Inject(this);

        // Inflated with no parent, so the XML root's layout_ attributes are not applied; the root
        // then becomes this layout's single child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_baojia_room, null);

        txtRoomName = view.findViewById(R.id.txt_room_name);
        txtRoomPrice = view.findViewById(R.id.txt_room_price);
        txtFloorTitle = view.findViewById(R.id.txt_floor_title);
        txtFloor = view.findViewById(R.id.txt_floor);
        txtFloorSize = view.findViewById(R.id.txt_floor_size);
        txtWallTitle = view.findViewById(R.id.txt_wall_title);
        txtWall = view.findViewById(R.id.txt_wall);
        txtWallSize = view.findViewById(R.id.txt_wall_size);
        txtRoofTitle = view.findViewById(R.id.txt_roof_title);
        txtRoof = view.findViewById(R.id.txt_roof);
        txtRoofSize = view.findViewById(R.id.txt_roof_size);
        layoutFloorTitle = view.findViewById(R.id.layout_floor_title);
        layoutWallTitle = view.findViewById(R.id.layout_wall_title);
        layoutRoofTitle = view.findViewById(R.id.layout_roof_title);
        layoutFloorItem = view.findViewById(R.id.layout_floor_item);
        layoutWallItem = view.findViewById(R.id.layout_wall_item);
        layoutRoofItem = view.findViewById(R.id.layout_roof_item);
        layoutOtherTitle = view.findViewById(R.id.layout_other_title);
        layoutOtherItem = view.findViewById(R.id.layout_other_item);
        addView(view);

        // Converted once here and reused by every header and row built later.
        itemHeight = Utils.dip2px(context, 40);
        itemLine = Utils.dip2px(context, 1);
        drawablePadding = Utils.dip2px(context, 5);

        initListener();
    }

    public void setTitle(String roomName) {
        txtRoomName.setText(roomName);
    }

    /**
     * In read-only mode this adds a prompt icon beside the room name, whose tap then runs
     * getInfoData, and creates the id list that the row builders fill. setData draws nothing until
     * this has supplied the area.
     */
    public void setInitData(AreaBean area, int materialSpaceType, String materialRoadWorkJsonStr, boolean isEdit) {
        this.roomAreaModel = area;
        this.materialSpaceType = materialSpaceType;
        this.materialRoadWorkJsonStr = materialRoadWorkJsonStr;
        this.isEdit = isEdit;

        txtRoomName.setText(area.getName());

        if(!isEdit) {
            txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_prompt, 0);
            txtRoomName.setCompoundDrawablePadding(drawablePadding);
            materialRoadWorkIds = new ArrayList<>();
        }
    }

    //门窗洞
    public void setInitDoorWindowData(String materialRoadWorkJsonStr, boolean isEdit) {
        // Setup for door, window and yakou data: the same mode and JSON handling as setInitData,
        // but with no area. Call it before showDoorWindowData.
        this.materialRoadWorkJsonStr = materialRoadWorkJsonStr;
        this.isEdit = isEdit;
        if(!isEdit) {
            materialRoadWorkIds = new ArrayList<>();
        }
    }

    /**
     * Reuses the floor, wall and roof sections as door, window and yakou sections. All sections
     * are hidden first. A section is shown again only when its object is non-null and the
     * catalogue has an entry with that name, position type 8 and space type 3 that carries basic
     * decorations.
     */
    public void showDoorWindowData(BaoJiaPositionBean door, BaoJiaPositionBean window, BaoJiaPositionBean yakou) {
        this.doorInfo = door;
        this.windowInfo = window;
        this.yakouInfo = yakou;

        layoutFloorItem.setVisibility(GONE);
        layoutFloorTitle.setVisibility(GONE);
        layoutWallItem.setVisibility(GONE);
        layoutWallTitle.setVisibility(GONE);
        layoutRoofItem.setVisibility(GONE);
        layoutRoofTitle.setVisibility(GONE);
        layoutOtherItem.setVisibility(GONE);
        layoutOtherTitle.setVisibility(GONE);

        //门
        if(door != null) {
            RoomMaterialRoadWorkBean model = getMaterialRoadWorkModelList(8, "房门", 3);
            if(model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutFloorItem.setVisibility(VISIBLE);
                layoutFloorTitle.setVisibility(VISIBLE);

                txtFloorTitle.setText("房门");
                // The stored position id is what getFloorBaojia checks and returns; without this
                // tag that getter returns null.
                txtFloor.setTag(door.getId());

                addBaojiaItem(layoutFloorItem, model.ext.basicDecoration, door);
            }
        }

        //窗
        if(window != null) {
            RoomMaterialRoadWorkBean model = getMaterialRoadWorkModelList(8, "窗户", 3);
            if(model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutWallItem.setVisibility(VISIBLE);
                layoutWallTitle.setVisibility(VISIBLE);

                txtWallTitle.setText("窗户");
                txtWall.setTag(window.getId());

                addBaojiaItem(layoutWallItem, model.ext.basicDecoration, window);
            }
        }

        //洞口
        if(yakou != null) {
            RoomMaterialRoadWorkBean model = getMaterialRoadWorkModelList(8, "垭口", 3);
            if(model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutRoofItem.setVisibility(VISIBLE);
                layoutRoofTitle.setVisibility(VISIBLE);

                txtRoofTitle.setText("垭口");
                txtRoof.setTag(yakou.getId());

                addBaojiaItem(layoutRoofItem, model.ext.basicDecoration, yakou);
            }
        }
    }

    /**
     * Stores the room and draws it; setInitData must already have run.
     */
    public void setData(BaoJiaRoomBean data) {
        this.roomModel = data;
        showData();
    }

    /**
     * Shows the given value with two decimals followed by "元". getRoomPrice is the total this view
     * computes itself.
     */
    public void setPrice(double price){
        txtRoomPrice.setText(Utils.getNumberFormatByPrice(price, 2) + "元");
    }

    /**
     * Writes template unit prices into the existing rows of all four sections; a null or empty
     * list does nothing. The rows must already exist, so call this after setData or
     * showDoorWindowData.
     */
    public void setBaoJiaTemplate(List<BaoJiaTemplateBean> list) {
        if(list == null || list.size() == 0)
            return;

        showBaoJiaTemplate(layoutFloorItem, list);
        showBaoJiaTemplate(layoutWallItem, list);
        showBaoJiaTemplate(layoutRoofItem, list);
        showBaoJiaTemplate(layoutOtherItem, list);
    }

    private void showBaoJiaTemplate(LinearLayout layout, List<BaoJiaTemplateBean> list) {
        // Child 0 is the column header that addBaojiaItem adds before its rows, so the scan starts
        // at 1.
        for (int i = 1; i < layout.getChildCount(); i++) {
            LinearLayout layoutChild = (LinearLayout) layout.getChildAt(i);
            TextView txt = (TextView) layoutChild.getChildAt(0);
            EditText price = (EditText)layoutChild.getChildAt(1);

            // The data tag is set only in edit mode, so in read-only mode the first row ends the
            // scan and no template price is applied. The return also ends the whole section, not
            // just this row.
            Object data = txt.getTag(R.id.tag_data);
            if(data == null)
                return;

            // Gets the item id from either kind of row: catalogue decorations in the floor, wall
            // and roof sections, or BaoJiaItemBean in the other-needs section.
            String itemId = "";
            if(data instanceof RoomMaterialRoadWorkBean.Ext.BasicDecoration) {
                RoomMaterialRoadWorkBean.Ext.BasicDecoration model = (RoomMaterialRoadWorkBean.Ext.BasicDecoration)data;
                itemId = model.id;
            }
            else if(data instanceof BaoJiaItemBean) {
                BaoJiaItemBean model = (BaoJiaItemBean)data;
                itemId = model.id;
            }

            // The first quotation with a matching id, across all templates in list order, wins,
            // and both loops stop there. If two templates both quote id "A", only the earlier
            // template's price is written.
            boolean isFind = false;
            for (BaoJiaTemplateBean templateBean : list) {
                for (BaoJiaTemplateBean.Quotation quotation : templateBean.getQuotations()) {
                    // The text change is posted through the Activity's UI-thread queue.
                    if(TextUtils.equals(itemId, quotation.getId())) {
                        ((Activity)context).runOnUiThread(new SetTemplatePriceRunnable(price, quotation));
                        isFind = true;
                        break;
                    }
                }

                if(isFind){
                    break;
                }
            }
        }
    }

    /**
     * Static, so it holds only the price field and the quotation, not the enclosing view.
     */
    static class SetTemplatePriceRunnable implements Runnable{
        EditText editPrice;
        BaoJiaTemplateBean.Quotation quotation;

        public SetTemplatePriceRunnable(EditText editPrice, BaoJiaTemplateBean.Quotation quotation) {
            this.editPrice = editPrice;
            this.quotation = quotation;
        }

        @Override
        public void run() {
            // Writes the price rounded by getTwoDecimal; the user can still edit it afterwards.
            editPrice.setText(String.valueOf(Utils.getTwoDecimal(quotation.getPrice())));
        }
    }

    /**
     * Builds the floor, wall, roof and other-need rows. Each of the first three uses only the
     * first entry of its array and is shown only when a catalogue entry matches that material
     * name, position type 1, 2 or 3, and materialSpaceType. Calling this again appends rows again,
     * because the sections are not cleared.
     */
    public void showData() {
        if(roomModel == null || roomAreaModel == null)
            return;

        // An empty area string shows "0.0㎡". Any other string goes through Double.parseDouble, so
        // a non-numeric area throws here.
        txtFloorSize.setText((TextUtils.isEmpty(roomAreaModel.getArea()) ? 0.0 : Utils.getTwoDecimal(Double.parseDouble(roomAreaModel.getArea()))) + "㎡");

        if(roomModel.getFloorArray() != null && roomModel.getFloorArray().size() > 0) {
            RoomMaterialRoadWorkBean model = getMaterialRoadWorkModelList(1, roomModel.getFloorArray().get(0).getMaterialName(), materialSpaceType);
            if(model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutFloorItem.setVisibility(VISIBLE);

                txtFloor.setText(roomModel.getFloorArray().get(0).getMaterialName());
                // This position id tag marks the section as filled for getFloorBaojia.
                txtFloor.setTag(roomModel.getFloorArray().get(0).getId());

                addBaojiaItem(layoutFloorItem, model.ext.basicDecoration, roomModel.getFloorArray().get(0));
            }
        }

        txtWallSize.setText((TextUtils.isEmpty(roomAreaModel.getWallfaceArea()) ? 0.0 : Utils.getTwoDecimal(Double.parseDouble(roomAreaModel.getWallfaceArea()))) + "㎡");
        if(roomModel.getWallArray() != null && roomModel.getWallArray().size() > 0) {
            RoomMaterialRoadWorkBean model = getMaterialRoadWorkModelList(2, roomModel.getWallArray().get(0).getMaterialName(), materialSpaceType);
            if(model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutWallItem.setVisibility(VISIBLE);

                txtWall.setText(roomModel.getWallArray().get(0).getMaterialName());
                txtWall.setTag(roomModel.getWallArray().get(0).getId());

                addBaojiaItem(layoutWallItem, model.ext.basicDecoration, roomModel.getWallArray().get(0));
            }
        }

        // The roof size shows the same area value as the floor, not the wall-face area.
        txtRoofSize.setText((TextUtils.isEmpty(roomAreaModel.getArea()) ? 0.0 : Utils.getTwoDecimal(Double.parseDouble(roomAreaModel.getArea()))) + "㎡");
        if(roomModel.getRoofArray() != null && roomModel.getRoofArray().size() > 0) {
            RoomMaterialRoadWorkBean model = getMaterialRoadWorkModelList(3, roomModel.getRoofArray().get(0).getMaterialName(), materialSpaceType);
            if(model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutRoofItem.setVisibility(VISIBLE);

                txtRoof.setText(roomModel.getRoofArray().get(0).getMaterialName());
                txtRoof.setTag(roomModel.getRoofArray().get(0).getId());

                addBaojiaItem(layoutRoofItem, model.ext.basicDecoration, roomModel.getRoofArray().get(0));
            }
        }

        // Other-need rows come straight from the room data; no catalogue match is needed.
        if(roomModel.getOtherNeedArray() != null && roomModel.getOtherNeedArray().size() > 0) {
            layoutOtherItem.setVisibility(VISIBLE);

            addOtherNeedBaojiaItem(layoutOtherItem, roomModel.getOtherNeedArray());
        }
    }

    //添加报价项目item
    private void addBaojiaItem(LinearLayout layout, List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> models, BaoJiaPositionBean baoJiaPositionBean) {
        //item title
        LinearLayout layoutItemTitle = new LinearLayout(context);
        // Each call appends a header row, then one row per catalogue decoration. A row starts with
        // the saved values from the position's BaoJiaItemBean that has the same id, if there is
        // one.
        LinearLayout.LayoutParams itemTitleparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        layoutItemTitle.setLayoutParams(itemTitleparam);
        layoutItemTitle.setOrientation(HORIZONTAL);

        TextView txtItemName = new TextView(context);
        // Weights of 1.5 : 1 : 1 give the name column 1.5/3.5, about 43% of the width, and the
        // price and quantity columns about 29% each. addItemView uses the same weights, so the
        // cells line up under the header.
        LinearLayout.LayoutParams itemTitleNameparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f);
        txtItemName.setLayoutParams(itemTitleNameparam);
        txtItemName.setGravity(Gravity.CENTER);
        txtItemName.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        txtItemName.setText("工程名称");
        layoutItemTitle.addView(txtItemName);

        TextView txtItemPrice = new TextView(context);
        LinearLayout.LayoutParams itemTitlePriceparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        itemTitlePriceparam.leftMargin = itemLine;
        itemTitlePriceparam.rightMargin = itemLine;
        txtItemPrice.setLayoutParams(itemTitlePriceparam);
        txtItemPrice.setGravity(Gravity.CENTER);
        txtItemPrice.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        txtItemPrice.setText("单价(元)");
        layoutItemTitle.addView(txtItemPrice);

        TextView txtItemSize = new TextView(context);
        LinearLayout.LayoutParams itemTitleSizeparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        txtItemSize.setLayoutParams(itemTitleSizeparam);
        txtItemSize.setGravity(Gravity.CENTER);
        txtItemSize.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        txtItemSize.setText(Html.fromHtml("数量<br><small><small>(米、平米、项)</small></small>"));
        layoutItemTitle.addView(txtItemSize);

        layout.addView(layoutItemTitle);

        //item 内容
        for (RoomMaterialRoadWorkBean.Ext.BasicDecoration model : models) {
            // Children 0, 1 and 2 are the name text, the price field and the quantity field, in
            // the order addItemView adds them.
            LinearLayout layoutItem = addItemView(model.name);
            TextView txtItemName2 = (TextView)layoutItem.getChildAt(0);
            EditText edtItemPrice = (EditText)layoutItem.getChildAt(1);
            EditText edtItemSize = (EditText)layoutItem.getChildAt(2);

            // A catalogue item with no saved entry starts disabled: struck through and not counted
            // in the total.
            boolean isItemEnabled = false;
            if(baoJiaPositionBean != null && baoJiaPositionBean.getBasicMaterialArray() != null) {
                for (BaoJiaItemBean bean : baoJiaPositionBean.getBasicMaterialArray()) {
                    if(TextUtils.equals(bean.id, model.id)) {
                        // A saved price of 0 shows as an empty field and an empty num as empty
                        // text, so in edit mode the hints show instead.
                        edtItemPrice.setText(bean.price == 0 ? "" : String.valueOf(Utils.getTwoDecimal(bean.price)));
                        edtItemSize.setText(TextUtils.isEmpty(bean.num) ? "" : bean.num);
                        isItemEnabled = bean.isCount;
                        break;
                    }
                }
            }

            // All row state lives in tags on the name cell: the item object, the enabled flag, and
            // references to the three cells. getBaojiaData and showBaoJiaTemplate read these tags
            // back.
            if(isEdit) {
                txtItemName2.setCompoundDrawablePadding(drawablePadding);
                edtItemPrice.setHint("设置单价");
                edtItemSize.setHint("设置数量");

                txtItemName2.setTag(R.id.tag_data, model);
                txtItemName2.setTag(R.id.tag_is_enabled, isItemEnabled);

                txtItemName2.setTag(R.id.tag_view_name, txtItemName2);
                txtItemName2.setTag(R.id.tag_view_price, edtItemPrice);
                txtItemName2.setTag(R.id.tag_view_number, edtItemSize);
                txtItemName2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored flag and restyles the row. getBaojiaData later reads
                        // this flag to decide whether the row counts toward the total.
                        boolean isItemEnabled = (boolean) v.getTag(R.id.tag_is_enabled);
                        v.setTag(R.id.tag_is_enabled, !isItemEnabled);
                        setItemEnabled(!isItemEnabled, (TextView) v.getTag(R.id.tag_view_name), (EditText) v.getTag(R.id.tag_view_price), (EditText) v.getTag(R.id.tag_view_number));
                    }
                });

                // setItemEnabled below overrides these and disables the fields again when the row
                // starts disabled.
                edtItemPrice.setEnabled(true);
                edtItemSize.setEnabled(true);
            }
            else {
                edtItemPrice.setEnabled(false);
                edtItemSize.setEnabled(false);

                // Read-only rows collect their catalogue id for the description lookup. This needs
                // materialRoadWorkIds to exist, which one of the init methods must have arranged.
                materialRoadWorkIds.add(model.id);
            }

            // Applies the starting style. In read-only mode it changes only the text style, and
            // the fields stay disabled.
            setItemEnabled(isItemEnabled, txtItemName2, edtItemPrice, edtItemSize);

            layout.addView(layoutItem);
        }
    }

    //添加其他需要item
    private void addOtherNeedBaojiaItem(LinearLayout layout, List<BaoJiaItemBean> models) {
        // Unlike addBaojiaItem, the row values come from each item itself and no catalogue match
        // is made.
        if(models == null)
            return;

        //item title
        LinearLayout layoutItemTitle = new LinearLayout(context);
        LinearLayout.LayoutParams itemTitleparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        layoutItemTitle.setLayoutParams(itemTitleparam);
        layoutItemTitle.setOrientation(HORIZONTAL);

        TextView txtItemName = new TextView(context);
        LinearLayout.LayoutParams itemTitleNameparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f);
        txtItemName.setLayoutParams(itemTitleNameparam);
        txtItemName.setGravity(Gravity.CENTER);
        txtItemName.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        txtItemName.setText("工程名称");
        layoutItemTitle.addView(txtItemName);

        TextView txtItemPrice = new TextView(context);
        LinearLayout.LayoutParams itemTitlePriceparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        itemTitlePriceparam.leftMargin = itemLine;
        itemTitlePriceparam.rightMargin = itemLine;
        txtItemPrice.setLayoutParams(itemTitlePriceparam);
        txtItemPrice.setGravity(Gravity.CENTER);
        txtItemPrice.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        txtItemPrice.setText("单价(元)");
        layoutItemTitle.addView(txtItemPrice);

        TextView txtItemSize = new TextView(context);
        LinearLayout.LayoutParams itemTitleSizeparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        txtItemSize.setLayoutParams(itemTitleSizeparam);
        txtItemSize.setGravity(Gravity.CENTER);
        txtItemSize.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        txtItemSize.setText(Html.fromHtml("数量<br><small><small>(米、平米、项)</small></small>"));
        layoutItemTitle.addView(txtItemSize);

        layout.addView(layoutItemTitle);

        //item 内容
        for (BaoJiaItemBean model : models) {
            LinearLayout layoutItem = addItemView(model.name);
            TextView txtItemName2 = (TextView)layoutItem.getChildAt(0);
            EditText edtItemPrice = (EditText)layoutItem.getChildAt(1);
            EditText edtItemSize = (EditText)layoutItem.getChildAt(2);

            edtItemPrice.setText(model.price == 0 ? "" : String.valueOf(Utils.getTwoDecimal(model.price)));
            edtItemSize.setText(TextUtils.isEmpty(model.num) ? "" : model.num);
            boolean isItemEnabled = model.isCount;

            if(isEdit) {
                txtItemName2.setCompoundDrawablePadding(drawablePadding);
                edtItemPrice.setHint("设置单价");
                edtItemSize.setHint("设置数量");

                // The tag holds the room's own BaoJiaItemBean, so getBaojiaData later writes the
                // edits into that same object.
                txtItemName2.setTag(R.id.tag_data, model);
                txtItemName2.setTag(R.id.tag_is_enabled, isItemEnabled);

                txtItemName2.setTag(R.id.tag_view_name, txtItemName2);
                txtItemName2.setTag(R.id.tag_view_price, edtItemPrice);
                txtItemName2.setTag(R.id.tag_view_number, edtItemSize);
                txtItemName2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isItemEnabled = (boolean) v.getTag(R.id.tag_is_enabled);
                        v.setTag(R.id.tag_is_enabled, !isItemEnabled);
                        setItemEnabled(!isItemEnabled, (TextView) v.getTag(R.id.tag_view_name), (EditText) v.getTag(R.id.tag_view_price), (EditText) v.getTag(R.id.tag_view_number));
                    }
                });

                edtItemPrice.setEnabled(true);
                edtItemSize.setEnabled(true);
            }
            else {
                edtItemPrice.setEnabled(false);
                edtItemSize.setEnabled(false);

                // Other-need ids go into the same list as the catalogue ids.
                materialRoadWorkIds.add(model.id);
            }

            setItemEnabled(isItemEnabled, txtItemName2, edtItemPrice, edtItemSize);

            layout.addView(layoutItem);
        }
    }

    /**
     * Builds one row: a 40dp-high horizontal line with a name cell and two number fields, set 1dp
     * below the row above.
     */
    private LinearLayout addItemView(String name) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        params.topMargin = itemLine;
        layout.setLayoutParams(params);
        layout.setOrientation(HORIZONTAL);

        TextView txtItemName = new TextView(context);
        LinearLayout.LayoutParams txtItemNameparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f);
        txtItemName.setLayoutParams(txtItemNameparam);
        txtItemName.setGravity(Gravity.CENTER);
        txtItemName.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        txtItemName.setText(name);
        txtItemName.setPadding(drawablePadding, 0, 0, 0);
        layout.addView(txtItemName);

        EditText edtItemPrice = new EditText(context);
        LinearLayout.LayoutParams edtItemPriceparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        edtItemPriceparam.leftMargin = itemLine;
        edtItemPriceparam.rightMargin = itemLine;
        edtItemPrice.setLayoutParams(edtItemPriceparam);
        edtItemPrice.setGravity(Gravity.CENTER);
        edtItemPrice.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        // Signed decimal number input, so negative and fractional values can be typed.
        edtItemPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_CLASS_NUMBER);
        // With single-line input, IME_ACTION_NEXT lets the keyboard move focus on to the next
        // field.
        edtItemPrice.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        edtItemPrice.setSingleLine(true);
        layout.addView(edtItemPrice);

        EditText edtItemSize = new EditText(context);
        LinearLayout.LayoutParams edtItemSizeparam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        edtItemSize.setLayoutParams(edtItemSizeparam);
        edtItemSize.setGravity(Gravity.CENTER);
        edtItemSize.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        edtItemSize.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_CLASS_NUMBER);
        edtItemSize.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        edtItemSize.setSingleLine(true);
        layout.addView(edtItemSize);

        return layout;
    }

    /**
     * Disabled rows get strike-through and grey text, and enabled rows get plain text in the
     * normal colour. Only in edit mode does it also swap the leading icon and enable or disable
     * the two fields, so read-only fields keep the state they were given while being built.
     */
    private void setItemEnabled(boolean isItemEnabled, TextView txtName, EditText edtPrice, EditText edtSize) {
        if(!isItemEnabled) {
            txtName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            txtName.setTextColor(context.getResources().getColor(R.color.jia_grey_0));
            edtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            edtPrice.setTextColor(context.getResources().getColor(R.color.jia_grey_0));
            edtSize.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            edtSize.setTextColor(context.getResources().getColor(R.color.jia_grey_0));

            if(isEdit) {
                txtName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_addition, 0, 0, 0);

                edtPrice.setEnabled(false);
                edtSize.setEnabled(false);
            }
        }
        else {
            // setFlags(0) clears every paint flag, anti-aliasing included, not just
            // strike-through.
            txtName.getPaint().setFlags(0);
            txtName.setTextColor(context.getResources().getColor(R.color.common_font_normal));
            edtPrice.getPaint().setFlags(0);
            edtPrice.setTextColor(context.getResources().getColor(R.color.common_font_normal));
            edtSize.getPaint().setFlags(0);
            edtSize.setTextColor(context.getResources().getColor(R.color.common_font_normal));

            if(isEdit) {
                txtName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_offline, 0, 0, 0);

                edtPrice.setEnabled(true);
                edtSize.setEnabled(true);
            }
        }
    }

    private void initListener() {
        txtRoomName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name fetches descriptions only in read-only mode; in edit mode
                // nothing happens.
                if(!isEdit) {
                    getInfoData();
                }
            }
        });
    }

    private void getInfoData() {
        // No request is made when the list is null (edit mode) or empty (no rows were built).
        if(materialRoadWorkIds != null && materialRoadWorkIds.size() != 0) {
            presenter.getProDesc(materialRoadWorkIds);
        }
    }

    @Override
    public void showProDesc(String proDesc) {
        // Parses the presenter's JSON into a list and joins the entries as "projectName name："
        // with projectDesc on the next line, separated by blank lines; trim drops the final
        // newlines. Two entries give "P1 N1：\nD1\n\nP2 N2：\nD2".
        Type type = new TypeToken<List<MaterialDescBean>>() {}.getType();
        List<MaterialDescBean> descList = (List<MaterialDescBean>) GSONUtil.fromJson(proDesc, type);
        StringBuilder text = new StringBuilder();
        for (MaterialDescBean desc : descList) {
            text.append(desc.projectName).append(" ").append(desc.name).append("：\n").append(desc.projectDesc).append("\n\n");
        }
        showInfoDialog(text.toString().trim());
    }

    private void showInfoDialog(String proDesc) {
        // Created lazily, then reused with a new title and text each time.
        if (infoDialog == null) {
            infoDialog = new InfoDialog(context);
        }
        infoDialog.show(getTitle(), proDesc);
    }

    /**
     * Also used as the dialog title, so it reflects any setTitle call.
     */
    public String getTitle() {
        return txtRoomName.getText().toString();
    }

    public AreaBean getRoomArea() {
        return roomAreaModel;
    }

    /**
     * Returns null when the section has no position id tag, that is, when neither showData nor
     * showDoorWindowData filled it. floorPrice is reset before this check, so such a section adds
     * 0 to getRoomPrice.
     */
    public BaoJiaPositionBean getFloorBaojia() {
        floorPrice = 0.0;

        if(txtFloor.getTag() == null || TextUtils.isEmpty((String)txtFloor.getTag()))
            return null;

        BaoJiaPositionBean baoJiaPositionBean = new BaoJiaPositionBean();
        // The rows are read and floorPrice refilled here; getRoomPrice is only current after all
        // four getters have run.
        baoJiaPositionBean.setBasicMaterialArray(getBaojiaData(layoutFloorItem));

        // When door data is set, the floor section holds the door rows, so the fixed door name
        // replaces the text of txtFloor.
        if(doorInfo != null) {
            baoJiaPositionBean.setMaterialName("房门");
        }
        else {
            baoJiaPositionBean.setMaterialName(txtFloor.getText().toString());
        }

        // The tag set in showData or showDoorWindowData becomes the returned id.
        baoJiaPositionBean.setId((String) txtFloor.getTag());

        return baoJiaPositionBean;
    }

    /**
     * Follows the same rules as getFloorBaojia for the wall section, which holds the window rows
     * once window data is set.
     */
    public BaoJiaPositionBean getWallBaojia() {
        wallPrice = 0.0;

        if(txtWall.getTag() == null || TextUtils.isEmpty((String)txtWall.getTag()))
            return null;

        BaoJiaPositionBean baoJiaPositionBean = new BaoJiaPositionBean();
        baoJiaPositionBean.setBasicMaterialArray(getBaojiaData(layoutWallItem));

        if(windowInfo != null) {
            baoJiaPositionBean.setMaterialName("窗户");
        }
        else {
            baoJiaPositionBean.setMaterialName(txtWall.getText().toString());
        }

        baoJiaPositionBean.setId((String) txtWall.getTag());

        return baoJiaPositionBean;
    }

    /**
     * Follows the same rules for the roof section, which holds the yakou rows once yakou data is
     * set.
     */
    public BaoJiaPositionBean getRoofBaojia() {
        roofPrice = 0.0;

        if(txtRoof.getTag() == null || TextUtils.isEmpty((String)txtRoof.getTag()))
            return null;

        BaoJiaPositionBean baoJiaPositionBean = new BaoJiaPositionBean();
        baoJiaPositionBean.setBasicMaterialArray(getBaojiaData(layoutRoofItem));

        if(yakouInfo != null) {
            baoJiaPositionBean.setMaterialName("垭口");
        }
        else {
            baoJiaPositionBean.setMaterialName(txtRoof.getText().toString());
        }

        baoJiaPositionBean.setId((String) txtRoof.getTag());

        return baoJiaPositionBean;
    }

    /**
     * Never returns null; an unfilled section gives an empty list, and otherPrice stays 0.
     */
    public List<BaoJiaItemBean> getOtherNeedBaojia() {
        otherPrice = 0.0;

        return getBaojiaData(layoutOtherItem);
    }

    /**
     * Reads each item row back into a BaoJiaItemBean and adds price times quantity for enabled
     * rows to this container's total. A row without a data tag ends the scan, so in read-only mode
     * the result is empty and the total stays 0.
     */
    private List<BaoJiaItemBean> getBaojiaData(LinearLayout layout) {
        List<BaoJiaItemBean> models = new ArrayList<>();

        // Skips child 0, the column header row.
        for (int i = 1; i < layout.getChildCount(); i++) {
            if(layout.getChildAt(i) instanceof LinearLayout) {
                TextView txt = (TextView) ((LinearLayout) layout.getChildAt(i)).getChildAt(0);
                EditText price = (EditText) txt.getTag(R.id.tag_view_price);
                EditText size = (EditText) txt.getTag(R.id.tag_view_number);
                Object data = txt.getTag(R.id.tag_data);
                if(data == null)
                    return models;
                // Set together with tag_data in edit mode, so it is present whenever this line is
                // reached.
                boolean isItemEnabled = (boolean) txt.getTag(R.id.tag_is_enabled);

                BaoJiaItemBean model = null;
                if(data instanceof RoomMaterialRoadWorkBean.Ext.BasicDecoration) {
                    RoomMaterialRoadWorkBean.Ext.BasicDecoration mode = (RoomMaterialRoadWorkBean.Ext.BasicDecoration)data;
                    model = new BaoJiaItemBean();
                    // Catalogue rows get a new bean built from the catalogue id and type plus the
                    // text of the name cell.
                    model.id = mode.id;
                    model.cItemType = mode.cItemType;
                    model.name = txt.getText().toString();
                    // An empty field counts as 0. Any other text goes through parseDouble, and
                    // input the signed decimal field allows but that is not a number, such as a
                    // lone "-", also counts as 0.
                    model.price = parseNumber(price.getText().toString().isEmpty() ? "0" : price.getText().toString().trim());
                    // An empty or blank quantity is stored as "0"; otherwise the trimmed text is
                    // kept as typed.
                    model.num = size.getText().toString().trim().isEmpty() ? "0" : size.getText().toString().trim();
                    model.isCount = isItemEnabled;
                }
                else if(data instanceof BaoJiaItemBean) {
                    // Other-need rows reuse the tagged bean, so the room data's own objects are
                    // updated in place and returned.
                    model = (BaoJiaItemBean)data;
                    model.price = parseNumber(price.getText().toString().isEmpty() ? "0" : price.getText().toString().trim());
                    model.num = size.getText().toString().trim().isEmpty() ? "0" : size.getText().toString().trim();
                    model.isCount = isItemEnabled;
                }

                if(model == null)
                    return models;
                else {
                    // num stays as text on the bean and is parsed here; text that is not a number
                    // counts as 0.
                    double num = parseNumber(model.num);

                    // Disabled rows are still returned, marked isCount false, but add nothing. For
                    // example, an enabled floor row with price 12.5 and quantity "4" adds 50.0 to
                    // floorPrice.
                    if(isItemEnabled) {
                        //对用户不可见的，不算报价
                        if (layout == layoutFloorItem) {
                            floorPrice += model.price * num;
                        } else if (layout == layoutWallItem) {
                            wallPrice += model.price * num;
                        } else if (layout == layoutRoofItem) {
                            roofPrice += model.price * num;
                        } else if (layout == layoutOtherItem) {
                            otherPrice += model.price * num;
                        }
                    }

                    models.add(model);
                }
            }
        }

        return models;
    }

    /**
     * Returns 0 instead of throwing for any text Double.parseDouble rejects, such as "-" or
     * "1.2.3".
     */
    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the space type passed to setInitData; it stays 0 if only setInitDoorWindowData has
     * run.
     */
    public int getMaterialSaceType() {
        return materialSpaceType;
    }

    /**
     * Returns the first catalogue entry whose name, space type and position type all match.
     * Returns null when the JSON is empty, parses to nothing, or has no match.
     */
    private RoomMaterialRoadWorkBean getMaterialRoadWorkModelList(int position_type, String materialName, int space_type) {
        // Parses only while the cache is empty and the JSON string is non-empty.
        if(roomMaterialRoadWorkModels == null && !TextUtils.isEmpty(materialRoadWorkJsonStr)) {
            Type type = new TypeToken<List<RoomMaterialRoadWorkBean>>() {}.getType();
            roomMaterialRoadWorkModels = (List<RoomMaterialRoadWorkBean>) GSONUtil.fromJson(materialRoadWorkJsonStr, type);
        }

        if(roomMaterialRoadWorkModels == null || roomMaterialRoadWorkModels.size() <= 0)
            return null;

        for (RoomMaterialRoadWorkBean model : roomMaterialRoadWorkModels) {
            if(TextUtils.equals(model.name, materialName) && model.spaceType == space_type && model.positionType == position_type) {
                return model;
            }
        }

        return null;
    }

    /**
     * Sum of the four section totals as the get*Baojia methods last computed them. It is 0 before
     * those methods run, and the values stay unchanged if rows are edited afterwards until the
     * getters run again.
     */
    public double getRoomPrice() {
        return floorPrice + wallPrice + roofPrice + otherPrice;
    }

    /**
     * Door data from showDoorWindowData; null for an ordinary room.
     */
    public BaoJiaPositionBean getDoorInfo() {
        return doorInfo;
    }

    public BaoJiaPositionBean getWindowInfo() {
        return windowInfo;
    }

    public BaoJiaPositionBean getYakouInfo() {
        return yakouInfo;
    }
}
