/*
 * Shows quote templates in an ExpandableListView: each group is a BaoJiaTemplateBean headed by its
 * type, and its children are its quotations plus one trailing add row. Tapping a quotation row
 * updates the selection map keyed by quotation id, either replacing its contents (single mode) or
 * toggling the id (multi mode). It then redraws so the check icons follow the map. Tapping the add
 * row passes the group's type number to the listener. setData and setSelected keep their arguments
 * by reference, and getSelecteData hands back that same map.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.BaoJiaTemplateBean;
import com.selvelin.cloud.listener.OnViewItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelecteNeedItemAdapter extends BaseExpandableListAdapter {
    /**
     * Selected quotations keyed by getId(). The map starts empty and row clicks change it in
     * place.
     */
    Map<String,BaoJiaTemplateBean.Quotation> selecteData;
    List<BaoJiaTemplateBean> list;
    Context context;
    boolean isSingleSelected;//是否是单选，true是单选
    OnViewItemClickListener<Integer> listener;

    public SelecteNeedItemAdapter(Context context, boolean isSingleSelected){
        this.context=context;
        this.isSingleSelected=isSingleSelected;
        this.selecteData=new HashMap<>();
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the map by reference without a redraw, so rows already shown keep their old check
     * icons until the next notifyDataSetChanged, for example from setData. The map must be
     * non-null, because getChildView queries it.
     */
    public void setSelected(Map<String,BaoJiaTemplateBean.Quotation> selecteData) {
        this.selecteData = selecteData;
    }

    public void setData(List<BaoJiaTemplateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list==null?0:list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(list==null) return 0;
        if(list.get(groupPosition)==null||list.get(groupPosition).getQuotations()==null) return 0;
        // With 2 quotations this returns 3: children 0 and 1 are quotations, and child 2 is the
        // add row. A group with no quotation list shows no children at all, not even the add row.
        return list.get(groupPosition).getQuotations().size()+1;//+1：底下的按钮
    }

    @Override
    public Object getGroup(int groupPosition) {
       return list==null?null:list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(list==null) return null;
        if(list.get(groupPosition)==null||list.get(groupPosition).getQuotations()==null) return null;
        return list.get(groupPosition).getQuotations().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions; since hasStableIds returns false, the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh group row is inflated on every call.
        convertView=LayoutInflater.from(context).inflate(R.layout.jia_select_need_item_group,null);
        TextView txt_title=convertView.findViewById(R.id.txt_title);
        txt_title.setText(list.get(groupPosition).getType());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Child rows are recycled through the holder kept in the tag. Both row kinds share one
        // layout, so each branch below must set all four visibilities to undo whatever the
        // recycled view showed last.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.jia_select_need_item_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Index size() is the add row, matching the +1 in getChildrenCount.
        if(childPosition==list.get(groupPosition).getQuotations().size()){//最后一项，添加按钮
            holder.txt_add_need.setVisibility(View.VISIBLE);
            holder.view_add_need_line.setVisibility(View.VISIBLE);
            holder.layout_item.setVisibility(View.GONE);
            holder.view_layout_item_line.setVisibility(View.GONE);

            // The group's type number travels on the view tag, so the shared click handler can
            // report which group's add button was pressed.
            holder.txt_add_need.setTag(list.get(groupPosition).getTypeNum());
            holder.txt_add_need.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onClick(v,(Integer) v.getTag());
                    }
                }
            });
        }else{
            holder.txt_add_need.setVisibility(View.GONE);
            holder.view_add_need_line.setVisibility(View.GONE);
            holder.layout_item.setVisibility(View.VISIBLE);
            holder.view_layout_item_line.setVisibility(View.VISIBLE);

            BaoJiaTemplateBean.Quotation item=list.get(groupPosition).getQuotations().get(childPosition);
            holder.txt_name.setText(item.getName());
            holder.txt_unit.setText(item.getPrice()+"/"+item.getUnits());

            // The check icon reflects whether the id is in selecteData, so two quotations with the
            // same id always show the same state.
            if(selecteData.containsKey(item.getId())){
                holder.img_selected.setImageResource(R.drawable.jia_img_checked);
            }else{
                holder.img_selected.setImageResource(R.drawable.jia_image_nocheck);
            }
            // Storing the item on the tag lets the click handler read the item currently bound to
            // this recycled view.
            holder.layout_item.setTag(item);
            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaoJiaTemplateBean.Quotation item=(BaoJiaTemplateBean.Quotation)v.getTag();
                    // In single mode the map ends up holding only the tapped item, even if that
                    // item was already selected. In multi mode a tap toggles the id in or out.
                    if(isSingleSelected){
                        selecteData.clear();
                        selecteData.put(item.getId(), item);
                    }else{
                        if(selecteData.containsKey(item.getId())){
                            selecteData.remove(item.getId());
                        }else{
                            selecteData.put(item.getId(), item);
                        }
                    }

                    // Redraws every row, so the check icons in all groups follow the new map.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The constructor binds these fields through ButterKnife, which fills them from the ids in the
     * annotations.
     */
    static class ChildViewHolder {
        @BindView(R.id.layout_item)
        LinearLayout layout_item;
        @BindView(R.id.view_layout_item_line)
        View view_layout_item_line;
        @BindView(R.id.img_selected)
        ImageView img_selected;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_unit)
        TextView txt_unit;
        @BindView(R.id.txt_add_need)
        TextView txt_add_need;
        @BindView(R.id.view_add_need_line)
        View view_add_need_line;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //获取被选中的数据
    public Map<String,BaoJiaTemplateBean.Quotation> getSelecteData(){
        // Returns the same map the adapter keeps, not a copy, so later taps still change what the
        // caller holds.
        return selecteData;
    }


}
