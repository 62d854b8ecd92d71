/*
 * Feeds an ExpandableListView with material calculation groups, each showing an icon and a name;
 * their children are rooms with an area, a quantity and a specification. The list passed to
 * setData is read in place by every count, item and view method, and deleteGroupData removes a
 * group from that same list. Group and child rows are inflated once and reused through a holder
 * kept in the view's tag, with ButterKnife filling the holder fields. Taps and long presses on a
 * group row report the group index to the registered listeners, while child rows are not
 * selectable.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.MaterialCalculate;
import com.selvelin.cloud.bean.MaterialCalculateChild;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnViewItemClickListener;
import com.selvelin.cloud.listener.OnViewItemLongClickListener;

import java.util.List;

public class MaterialCalculateAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Null until setData runs; until then the count methods report zero groups and zero children.
     */
    private List<MaterialCalculate> materialCalculateList;
    private OnViewItemClickListener<Integer> listener;
    private OnViewItemLongClickListener<Integer> longClickListener;

    public MaterialCalculateAdapter(Context context) {

        this.context = context;
    }


    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    public void setOnViewItemLongClickListener(OnViewItemLongClickListener<Integer> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Only stores the reference and does not refresh; the rows change when notifyDataSetChanged
     * next runs, as it does in deleteGroupData.
     */
    public void setData(List<MaterialCalculate> materialCalculateList) {
        this.materialCalculateList = materialCalculateList;
    }

    /**
     * Indexes at or beyond the list size are ignored: with 3 groups, index 2 removes the last one
     * and index 3 does nothing. Removal shifts later groups down by one, and the refresh rebinds
     * their rows with the new indexes.
     */
    public void deleteGroupData(int groupPosition) {
        if (this.materialCalculateList != null && this.materialCalculateList.size() > groupPosition) {
            this.materialCalculateList.remove(groupPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return materialCalculateList == null ? 0 : materialCalculateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (this.materialCalculateList == null) {
            return 0;
        }

        // A group without a materialAmountList counts as having no children, so expanding it shows
        // nothing.
        if (this.materialCalculateList.get(groupPosition).materialAmountList == null) {
            return 0;
        }
        return this.materialCalculateList.get(groupPosition).materialAmountList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.materialCalculateList == null ? null : this.materialCalculateList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (this.materialCalculateList == null) {
            return null;
        }
        if (this.materialCalculateList.get(groupPosition).materialAmountList == null) {
            return null;
        }
        return this.materialCalculateList.get(groupPosition).materialAmountList.get(childPosition);
    }

    /**
     * The id is the position itself and hasStableIds returns false, so an id names a slot rather
     * than a group and shifts after deleteGroupData.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup holder;
        // A new row is inflated and its holder stored in the tag only when no recycled view is
        // offered; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_material_calculate_group, null);
            holder = new HolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderGroup) convertView.getTag();
        }
        // The first group has no divider above it, and every later group shows one.
        if (groupPosition == 0) {
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }
        MaterialCalculate materialCalculate = this.materialCalculateList.get(groupPosition);
        Glide.with(convertView).load(materialCalculate.icon).into(holder.img_icon);
        holder.txt_group_tile.setText(materialCalculate.name);
        // The group index is stored on the row view itself, and both listeners read it back from
        // the tag of the view they receive.
        holder.layout_group_item.setTag(groupPosition);
        holder.layout_group_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(v, (Integer) v.getTag());
                }
                // The long press is consumed when a long-click listener handles it, so the click
                // listener does not also fire when the finger lifts.
                return longClickListener != null;
            }
        });
        holder.layout_group_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, (Integer) v.getTag());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_material_calculate_child, null);
            holder = new HolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderChild) convertView.getTag();
        }

        // Reaching a child implies that the group's materialAmountList is non-null, because
        // getChildrenCount reports zero children otherwise.
        MaterialCalculateChild materialCalculateChild = this.materialCalculateList.get(groupPosition).materialAmountList.get(childPosition);
        holder.txt_room_name.setText(materialCalculateChild.name);
        holder.txt_room_area.setText(Utils.getTwoDecimal(materialCalculateChild.area) + "㎡");
        // Amount and unit are joined with no space, so an amount of 3 with the unit 块 reads 数量：3块.
        holder.txt_room_size.setText("数量：" + materialCalculateChild.amount + materialCalculateChild.unit);
        // A child without its own specification falls back to the specification of its group.
        if (TextUtils.isEmpty(materialCalculateChild.specification)) {
            holder.txt_room_standard.setText("规格：" + this.materialCalculateList.get(groupPosition).specification);
        } else {
            holder.txt_room_standard.setText("规格：" + materialCalculateChild.specification);
        }

        return convertView;
    }

    /**
     * Children are reported as not selectable, so the list gives child rows no click handling of
     * their own.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class HolderGroup {
        @BindView(R.id.view_divider)
        View view_divider;
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.txt_group_tile)
        TextView txt_group_tile;
        @BindView(R.id.layout_group_item)
        RelativeLayout layout_group_item;

        public HolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HolderChild {
        @BindView(R.id.txt_room_name)
        TextView txt_room_name;
        @BindView(R.id.txt_room_area)
        TextView txt_room_area;
        @BindView(R.id.txt_room_size)
        TextView txt_room_size;
        @BindView(R.id.txt_room_standard)
        TextView txt_room_standard;

        public HolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
