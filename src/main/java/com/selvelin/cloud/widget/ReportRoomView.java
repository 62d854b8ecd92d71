package com.selvelin.cloud.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.HouseDoorWindowBean;
import com.selvelin.cloud.bean.ReportMaterialModel;
import com.selvelin.cloud.bean.ReportNeedModel;
import com.selvelin.cloud.bean.ReportRoomModel;
import com.selvelin.cloud.bean.RoomIndividualNeedItemBean;
import com.selvelin.cloud.bean.RoomMaterialRoadWorkBean;
import com.selvelin.cloud.toolkit.IntentUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One block of the needs report (NeedReportByRoomActivity, "确认施工项目").
 *
 * A room block (setInitData) has three sections, floor (地面, positionType 1), wall (墙面, 2) and
 * ceiling (顶面, 3). Each offers the materials of the MaterialRoadWork list that belong to that
 * position and to the room's space type (1 rooms, 2 kitchens and bathrooms). At most one material
 * per section is checked; tapping the checked one clears the section. Under the checked material
 * its construction items (ext.basicDecoration) can be ticked on and off; a newly chosen material
 * starts with all of its items ticked. "编辑施工项" opens EditNeedActivity for that material
 * (request code 1, after which the host rebuilds all blocks). Below the sections the block lists
 * the room's other items (positionType 6), picked in SelectNeedItemActivity (request code 2,
 * int_extra = this block's index in the host layout), and a free-text description.
 *
 * The door/window block (setInitDoorWindow) reuses the three sections for 房门, 窗户 and 垭口
 * (positionType 8, spaceType 3): each shows the single material of that name, only when the house
 * has such openings. Their items are read through the floor, wall and ceiling getters in that
 * order, as the host expects.
 *
 * Without saved data the first material of each section is checked with all its items; saved data
 * (setData, setDoorWindowData) replaces that.
 */
public class ReportRoomView extends LinearLayout {

    private static final int TYPE_FLOOR = 1;
    private static final int TYPE_WALL = 2;
    private static final int TYPE_ROOF = 3;
    private static final int TYPE_DOOR_WINDOW = 8;
    private static final int SPACE_DOOR_WINDOW = 3;

    private static final int REQUEST_EDIT_NEED = 1;
    private static final int REQUEST_SELECT_NEED = 2;

    private final Context context;

    private TextView txtTitle;
    private TextView txtArea;
    private LinearLayout layoutSections;
    private LinearLayout layoutOther;
    private LinearLayout layoutOtherItems;
    private EditText edtDesc;

    private final Section floorSection = new Section();
    private final Section wallSection = new Section();
    private final Section roofSection = new Section();

    /**
     * Index of this block among the host layout's children; sent as int_extra when picking other
     * items, so the result finds its way back here.
     */
    private int childIndex = -1;
    private AreaBean roomArea;
    /**
     * 1 for ordinary rooms, 2 for kitchens and bathrooms, 3 for the door/window block.
     */
    private int materialSpaceType;
    private boolean isDoorWindow;
    private List<RoomMaterialRoadWorkBean> materialRoadWorks = new ArrayList<>();
    private final List<ReportNeedModel> otherItems = new ArrayList<>();

    public ReportRoomView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReportRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        setLayoutParams(params);

        // Title row: room name and its area.
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(dp(15), dp(12), dp(15), dp(8));
        txtTitle = new TextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextColor(Color.parseColor("#333333"));
        titleRow.addView(txtTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        txtArea = new TextView(context);
        txtArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        txtArea.setTextColor(Color.parseColor("#999999"));
        titleRow.addView(txtArea);
        addView(titleRow);

        layoutSections = new LinearLayout(context);
        layoutSections.setOrientation(VERTICAL);
        addView(layoutSections, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Other items of the room.
        layoutOther = new LinearLayout(context);
        layoutOther.setOrientation(VERTICAL);
        LinearLayout otherHeader = sectionHeader("其它施工项", null);
        TextView txtAddOther = linkText("添加");
        otherHeader.addView(txtAddOther);
        txtAddOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity host = findActivity();
                if (host != null) {
                    // The picker pre-selects what is already chosen and returns the whole choice.
                    IntentUtil.getInstance().toSelectNeedItemActivity(host, childIndex, false,
                            new ArrayList<>(otherItems), REQUEST_SELECT_NEED);
                }
            }
        });
        layoutOther.addView(otherHeader);
        layoutOtherItems = new LinearLayout(context);
        layoutOtherItems.setOrientation(VERTICAL);
        layoutOther.addView(layoutOtherItems);
        addView(layoutOther);

        // Description of the room's needs.
        edtDesc = new EditText(context);
        edtDesc.setHint("请输入该空间的其它需求描述");
        edtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        edtDesc.setTextColor(Color.parseColor("#333333"));
        edtDesc.setHintTextColor(Color.parseColor("#BBBBBB"));
        edtDesc.setGravity(Gravity.TOP | Gravity.START);
        edtDesc.setMinLines(2);
        edtDesc.setBackgroundColor(Color.parseColor("#F7F7F7"));
        edtDesc.setPadding(dp(10), dp(8), dp(10), dp(8));
        LayoutParams descParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.setMargins(dp(15), dp(8), dp(15), dp(15));
        addView(edtDesc, descParams);

        renderOtherItems();
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public String getTitle() {
        return txtTitle.getText().toString();
    }

    /**
     * Sets the block up for one room.
     *
     * @param childIndex  index this block takes in the host layout
     * @param area        the room's measured areas
     * @param roomType    1 for ordinary rooms, 2 for kitchens and bathrooms
     * @param needList    the room's individual needs; the host currently always passes an empty
     *                    list, and individual needs are not part of the report
     * @param mrwJsonStr  the MaterialRoadWork JSON list
     */
    public void setInitData(int childIndex, AreaBean area, int roomType,
                            ArrayList<RoomIndividualNeedItemBean> needList, String mrwJsonStr) {
        this.childIndex = childIndex;
        this.roomArea = area;
        this.materialSpaceType = roomType;
        this.isDoorWindow = false;
        this.materialRoadWorks = parseMaterialRoadWork(mrwJsonStr);

        String floorArea = formatArea(area == null ? null : area.getArea());
        String wallArea = formatArea(area == null ? null : area.getWallfaceArea());
        txtArea.setText(TextUtils.isEmpty(floorArea) ? "" : "面积 " + floorArea + "㎡");

        floorSection.init(TYPE_FLOOR, "地面", areaText(floorArea), candidates(TYPE_FLOOR, roomType, null));
        wallSection.init(TYPE_WALL, "墙面", areaText(wallArea), candidates(TYPE_WALL, roomType, null));
        roofSection.init(TYPE_ROOF, "顶面", areaText(floorArea), candidates(TYPE_ROOF, roomType, null));
        buildSections();

        layoutOther.setVisibility(VISIBLE);
        edtDesc.setVisibility(VISIBLE);
    }

    /**
     * Sets the block up for the house's doors, windows and openings (垭口). A kind the house does
     * not have, or that has no material named 房门/窗户/垭口 in the list, is left out.
     */
    public void setInitDoorWindow(HouseDoorWindowBean doorWindowBean, String mrwJsonStr) {
        this.isDoorWindow = true;
        this.materialSpaceType = SPACE_DOOR_WINDOW;
        this.materialRoadWorks = parseMaterialRoadWork(mrwJsonStr);
        txtArea.setText("");

        int doors = 0, windows = 0, yakous = 0;
        if (doorWindowBean != null) {
            doors = Math.max(doorWindowBean.doorAmount, doorWindowBean.doorList == null ? 0 : doorWindowBean.doorList.size());
            windows = Math.max(doorWindowBean.windowAmount, doorWindowBean.windowList == null ? 0 : doorWindowBean.windowList.size());
            yakous = Math.max(doorWindowBean.yakouAmount, doorWindowBean.yakouList == null ? 0 : doorWindowBean.yakouList.size());
        }
        floorSection.init(TYPE_DOOR_WINDOW, "房门", "共" + doors + "樘",
                doors > 0 ? candidates(TYPE_DOOR_WINDOW, SPACE_DOOR_WINDOW, "房门") : new ArrayList<RoomMaterialRoadWorkBean>());
        wallSection.init(TYPE_DOOR_WINDOW, "窗户", "共" + windows + "扇",
                windows > 0 ? candidates(TYPE_DOOR_WINDOW, SPACE_DOOR_WINDOW, "窗户") : new ArrayList<RoomMaterialRoadWorkBean>());
        roofSection.init(TYPE_DOOR_WINDOW, "垭口", "共" + yakous + "个",
                yakous > 0 ? candidates(TYPE_DOOR_WINDOW, SPACE_DOOR_WINDOW, "垭口") : new ArrayList<RoomMaterialRoadWorkBean>());
        buildSections();

        // Other items and the description belong to rooms only.
        layoutOther.setVisibility(GONE);
        edtDesc.setVisibility(GONE);
    }

    /**
     * Shows a saved room: its floor, wall and ceiling material with their ticked items, its other
     * items and its description. A saved section without material stays empty; a saved material
     * that is no longer offered leaves the section empty too.
     */
    public void setData(ReportRoomModel roomModel) {
        if (roomModel == null) {
            return;
        }
        floorSection.restore(first(roomModel.floorArray));
        wallSection.restore(first(roomModel.wallArray));
        roofSection.restore(first(roomModel.roofArray));
        otherItems.clear();
        if (roomModel.otherNeedArray != null) {
            otherItems.addAll(roomModel.otherNeedArray);
        }
        renderOtherItems();
        edtDesc.setText(roomModel.reqDesc == null ? "" : roomModel.reqDesc);
    }

    /**
     * Shows the saved door, window and opening choices. A null model keeps that section as it is.
     */
    public void setDoorWindowData(ReportMaterialModel doorInfo, ReportMaterialModel windowInfo, ReportMaterialModel yakouInfo) {
        if (doorInfo != null) {
            floorSection.restore(doorInfo);
        }
        if (windowInfo != null) {
            wallSection.restore(windowInfo);
        }
        if (yakouInfo != null) {
            roofSection.restore(yakouInfo);
        }
    }

    /**
     * Replaces the room's other items with the ones just picked.
     */
    public void addOtherItem(List<ReportNeedModel> list) {
        otherItems.clear();
        if (list != null) {
            otherItems.addAll(list);
        }
        renderOtherItems();
    }

    public AreaBean getRoomArea() {
        return roomArea;
    }

    public String getDescContent() {
        return edtDesc.getText().toString().trim();
    }

    /**
     * Space type of the materials offered: 1 rooms, 2 kitchens and bathrooms, 3 doors and windows.
     */
    public int getMaterialSaceType() {
        return materialSpaceType;
    }

    public RoomMaterialRoadWorkBean getCheckedFloorMaterial() {
        return isDoorWindow ? null : floorSection.checkedMaterial;
    }

    public RoomMaterialRoadWorkBean getCheckedWallMaterial() {
        return isDoorWindow ? null : wallSection.checkedMaterial;
    }

    public RoomMaterialRoadWorkBean getCheckedRoofMaterial() {
        return isDoorWindow ? null : roofSection.checkedMaterial;
    }

    public RoomMaterialRoadWorkBean getCheckedDoorMeaterial() {
        return isDoorWindow ? floorSection.checkedMaterial : null;
    }

    public RoomMaterialRoadWorkBean getCheckedWindowMeaterial() {
        return isDoorWindow ? wallSection.checkedMaterial : null;
    }

    public RoomMaterialRoadWorkBean getCheckedYaKouMeaterial() {
        return isDoorWindow ? roofSection.checkedMaterial : null;
    }

    /**
     * Ticked items of the floor section (door items in the door/window block).
     */
    public List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> getCheckedFloorRoadWork() {
        return floorSection.checkedRoadWork();
    }

    /**
     * Ticked items of the wall section (window items in the door/window block).
     */
    public List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> getCheckedWallRoadWork() {
        return wallSection.checkedRoadWork();
    }

    /**
     * Ticked items of the ceiling section (opening items in the door/window block).
     */
    public List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> getCheckedRoofRoadWork() {
        return roofSection.checkedRoadWork();
    }

    /**
     * The room's other items, in the order they were picked.
     */
    public List<ReportNeedModel> getCheckedOtherRoadWork() {
        return new ArrayList<>(otherItems);
    }

    // ------------------------------------------------------------------------------------------

    private void buildSections() {
        layoutSections.removeAllViews();
        addSectionView(floorSection);
        addSectionView(wallSection);
        addSectionView(roofSection);
    }

    private void addSectionView(Section section) {
        if (section.candidates.isEmpty()) {
            // Nothing to offer, e.g. a house without openings.
            return;
        }
        layoutSections.addView(section.build());
    }

    /**
     * Materials of the list for the position and space type, optionally only those with the
     * given name, in list order.
     */
    private List<RoomMaterialRoadWorkBean> candidates(int positionType, int spaceType, String name) {
        List<RoomMaterialRoadWorkBean> result = new ArrayList<>();
        for (RoomMaterialRoadWorkBean bean : materialRoadWorks) {
            if (bean != null && bean.positionType == positionType && bean.spaceType == spaceType
                    && (name == null || TextUtils.equals(bean.name, name))) {
                result.add(bean);
            }
        }
        return result;
    }

    private static List<RoomMaterialRoadWorkBean> parseMaterialRoadWork(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            Type type = new TypeToken<List<RoomMaterialRoadWorkBean>>() {}.getType();
            List<RoomMaterialRoadWorkBean> list = new Gson().fromJson(json, type);
            return list == null ? new ArrayList<RoomMaterialRoadWorkBean>() : list;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static ReportMaterialModel first(List<ReportMaterialModel> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Area text with at most two decimals ("12.3456" gives "12.35"); empty when not a number.
     */
    private static String formatArea(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String areaText(String area) {
        return TextUtils.isEmpty(area) ? "" : area + "㎡";
    }

    private void renderOtherItems() {
        layoutOtherItems.removeAllViews();
        if (otherItems.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("暂无，点击“添加”选择其它施工项");
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            empty.setTextColor(Color.parseColor("#BBBBBB"));
            empty.setPadding(dp(15), dp(6), dp(15), dp(6));
            layoutOtherItems.addView(empty);
            return;
        }
        for (final ReportNeedModel item : otherItems) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), dp(6), dp(15), dp(6));
            TextView name = new TextView(context);
            name.setText(item.name + (TextUtils.isEmpty(item.units) ? "" : "（" + item.units + "）"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setTextColor(Color.parseColor("#333333"));
            row.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView remove = linkText("删除");
            remove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    otherItems.remove(item);
                    renderOtherItems();
                }
            });
            row.addView(remove);
            layoutOtherItems.addView(row);
        }
    }

    private LinearLayout sectionHeader(String title, String size) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.parseColor("#F5F5F5"));
        header.setPadding(dp(15), dp(8), dp(15), dp(8));
        TextView txt = new TextView(context);
        txt.setText(title);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txt.setTextColor(Color.parseColor("#333333"));
        header.addView(txt);
        TextView txtSize = new TextView(context);
        txtSize.setText(size == null ? "" : size);
        txtSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        txtSize.setTextColor(Color.parseColor("#999999"));
        txtSize.setPadding(dp(8), 0, 0, 0);
        header.addView(txtSize, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return header;
    }

    private TextView linkText(String text) {
        TextView link = new TextView(context);
        link.setText(text);
        link.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        link.setTextColor(Color.parseColor("#2D8CF0"));
        link.setPadding(dp(8), dp(4), 0, dp(4));
        return link;
    }

    /**
     * A row with a check mark and a text; the mark uses the app's checked/unchecked images.
     */
    private LinearLayout checkRow(String text, boolean checked, int indent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(15 + indent), dp(8), dp(15), dp(8));
        ImageView img = new ImageView(context);
        img.setImageResource(checked ? R.drawable.jia_img_checked : R.drawable.jia_image_nocheck);
        row.addView(img, new LayoutParams(dp(18), dp(18)));
        TextView txt = new TextView(context);
        txt.setText(text);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt.setTextColor(Color.parseColor(checked ? "#333333" : "#999999"));
        txt.setPadding(dp(8), 0, 0, 0);
        row.addView(txt, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    private Activity findActivity() {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One position of the block: the materials on offer, the checked one and its ticked items.
     */
    private class Section {
        int positionType;
        String title;
        String size;
        List<RoomMaterialRoadWorkBean> candidates = new ArrayList<>();
        RoomMaterialRoadWorkBean checkedMaterial;
        /**
         * Ids of the ticked items of the checked material, in tick order.
         */
        final Set<String> checkedIds = new LinkedHashSet<>();
        LinearLayout view;

        void init(int positionType, String title, String size, List<RoomMaterialRoadWorkBean> candidates) {
            this.positionType = positionType;
            this.title = title;
            this.size = size;
            this.candidates = candidates;
            checkedMaterial = null;
            checkedIds.clear();
            // Default: the first material on offer, with all its items.
            if (!candidates.isEmpty()) {
                check(candidates.get(0));
            }
        }

        /**
         * Checks a material and ticks all of its items.
         */
        void check(RoomMaterialRoadWorkBean material) {
            checkedMaterial = material;
            checkedIds.clear();
            for (RoomMaterialRoadWorkBean.Ext.BasicDecoration item : decorations(material)) {
                if (item != null && item.id != null) {
                    checkedIds.add(item.id);
                }
            }
        }

        /**
         * Applies a saved choice: the material with the saved id (or, failing that, the saved
         * name) and the saved items that it still has. Null clears the section.
         */
        void restore(ReportMaterialModel saved) {
            checkedMaterial = null;
            checkedIds.clear();
            if (saved != null) {
                RoomMaterialRoadWorkBean match = null;
                for (RoomMaterialRoadWorkBean candidate : candidates) {
                    if (saved.id != null && TextUtils.equals(candidate.id, saved.id)) {
                        match = candidate;
                        break;
                    }
                }
                if (match == null) {
                    for (RoomMaterialRoadWorkBean candidate : candidates) {
                        if (saved.materialName != null && TextUtils.equals(candidate.name, saved.materialName)) {
                            match = candidate;
                            break;
                        }
                    }
                }
                if (match != null) {
                    checkedMaterial = match;
                    if (saved.basicMaterialArray != null) {
                        for (ReportNeedModel need : saved.basicMaterialArray) {
                            if (need != null && hasDecoration(match, need.id)) {
                                checkedIds.add(need.id);
                            }
                        }
                    }
                }
            }
            render();
        }

        List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> checkedRoadWork() {
            List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> result = new ArrayList<>();
            if (checkedMaterial == null) {
                return result;
            }
            for (RoomMaterialRoadWorkBean.Ext.BasicDecoration item : decorations(checkedMaterial)) {
                if (item != null && checkedIds.contains(item.id)) {
                    result.add(item);
                }
            }
            return result;
        }

        View build() {
            view = new LinearLayout(context);
            view.setOrientation(VERTICAL);
            render();
            return view;
        }

        /**
         * Redraws the section from its state: header, then each material, with the checked one's
         * items right below it.
         */
        void render() {
            if (view == null) {
                return;
            }
            view.removeAllViews();
            LinearLayout header = sectionHeader(title, size);
            if (checkedMaterial != null) {
                TextView edit = linkText("编辑施工项");
                edit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity host = findActivity();
                        if (host != null && checkedMaterial != null) {
                            IntentUtil.getInstance().toEditNeedActivity(host, checkedMaterial.id, getTitle(),
                                    positionType, 2, REQUEST_EDIT_NEED);
                        }
                    }
                });
                header.addView(edit);
            }
            view.addView(header);

            for (final RoomMaterialRoadWorkBean material : candidates) {
                boolean checked = material == checkedMaterial;
                LinearLayout materialRow = checkRow(material.name, checked, 0);
                materialRow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (material == checkedMaterial) {
                            checkedMaterial = null;
                            checkedIds.clear();
                        } else {
                            check(material);
                        }
                        render();
                    }
                });
                view.addView(materialRow);

                if (!checked) {
                    continue;
                }
                for (final RoomMaterialRoadWorkBean.Ext.BasicDecoration item : decorations(material)) {
                    if (item == null) {
                        continue;
                    }
                    boolean ticked = checkedIds.contains(item.id);
                    String text = item.name + (TextUtils.isEmpty(item.units) ? "" : "（" + item.units + "）");
                    LinearLayout itemRow = checkRow(text, ticked, 26);
                    itemRow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkedIds.remove(item.id)) {
                                checkedIds.add(item.id);
                            }
                            render();
                        }
                    });
                    view.addView(itemRow);
                }
            }
        }
    }

    private static List<RoomMaterialRoadWorkBean.Ext.BasicDecoration> decorations(RoomMaterialRoadWorkBean material) {
        if (material == null || material.ext == null || material.ext.basicDecoration == null) {
            return new ArrayList<>();
        }
        return material.ext.basicDecoration;
    }

    private static boolean hasDecoration(RoomMaterialRoadWorkBean material, String id) {
        for (RoomMaterialRoadWorkBean.Ext.BasicDecoration item : decorations(material)) {
            if (item != null && TextUtils.equals(item.id, id)) {
                return true;
            }
        }
        return false;
    }
}
