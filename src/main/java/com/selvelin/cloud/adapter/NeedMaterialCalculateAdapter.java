/*
 * Feeds an ExpandableListView with rooms as groups and each room's materials as children, both
 * taken from a list of NeedMaterialCalculateBean. setData only stores the list and does not
 * notify, so the caller must refresh the view after calling it. Group rows show the room name,
 * with the divider hidden on the first group; child rows show material name, amount with unit, and
 * specification. Convert views are reused through HolderGroup and HolderChild objects kept as view
 * tags.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.NeedMaterialCalculateBean;
import com.selvelin.cloud.common.Utils;

import java.util.List;

public class NeedMaterialCalculateAdapter extends BaseExpandableListAdapter {
	private final Context context;
	List<NeedMaterialCalculateBean> materialCalculateList;

	public NeedMaterialCalculateAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return materialCalculateList == null ? 0 : materialCalculateList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list and a room whose materials list is null both count as zero children, so such
		// groups still render but have nothing under them.
		if (materialCalculateList == null) {
			return 0;
		}
		if (materialCalculateList.get(groupPosition).materials == null) {
			return 0;
		}
		return materialCalculateList.get(groupPosition).materials.size();
	}

	@Override
	public NeedMaterialCalculateBean getGroup(int groupPosition) {
		return materialCalculateList == null ? null : materialCalculateList
				.get(groupPosition);
	}

	@Override
	public NeedMaterialCalculateBean.NeedMaterialCalculateItem getChild(int groupPosition, int childPosition) {
		if (materialCalculateList == null) {
			return null;
		}
		if (materialCalculateList.get(groupPosition).materials == null) {
			return null;
		}
		return materialCalculateList.get(groupPosition).materials.get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds() returns false, so an id moves with its position
	 * whenever the list changes.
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HolderGroup holderGroup;
		if (convertView == null) {
			// Inflated with a null parent, so the layout root's own layout params are not applied;
			// storing the holder as the tag lets later calls skip the id lookups.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_material_calculate_group, null);
			holderGroup = new HolderGroup(convertView);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (HolderGroup) convertView.getTag();
		}

		// Visibility is set in both branches because a reused view keeps the previous group's
		// state; for example, the view from group 0 reused for group 2 gets its divider shown
		// again.
		if (groupPosition == 0) {
			holderGroup.view_divider.setVisibility(View.GONE);
		} else {
			holderGroup.view_divider.setVisibility(View.VISIBLE);
		}

		final NeedMaterialCalculateBean bean = materialCalculateList.get(groupPosition);

		// Icon and compound drawables are cleared on every bind, so group rows show neither.
		holderGroup.img_icon.setVisibility(View.GONE);
		holderGroup.txt_group_tile.setText(bean.roomName);
		holderGroup.txt_group_tile.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
				0, 0);
		return convertView;
	}



	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HolderChild holderChild;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_material_calculate_child, null);
			holderChild = new HolderChild(convertView);
			convertView.setTag(holderChild);
		} else {
			holderChild = (HolderChild) convertView.getTag();
		}

		// Reads materials directly and relies on getChildrenCount: children are requested only
		// below that count, which is zero when materials is null.
		final NeedMaterialCalculateBean.NeedMaterialCalculateItem childBean = materialCalculateList.get(groupPosition).materials.get(childPosition);

		holderChild.txt_room_area.setVisibility(View.GONE);
		holderChild.txt_room_name.setText(childBean.materialName);
		// The amount is passed through Utils.getTwoDecimal before the unit is appended, after a
		// fixed label prefix.
		holderChild.txt_room_size.setText("数量：" +  Utils.getTwoDecimal(childBean.amount) + childBean.unit);
		holderChild.txt_room_standard.setText("规格：" + childBean.specification);

		holderChild.txt_room_standard
				.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
						R.drawable.arrow_bottom_samll, 0);
		
		return convertView;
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

		public HolderChild(View itemView) {
			ButterKnife.bind(this, itemView);
		}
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



	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * getData hands back this same list instance, so edits made through it change what the adapter
	 * shows after the next refresh.
	 */
	public void setData(List<NeedMaterialCalculateBean> materialCalculateList){
		this.materialCalculateList = materialCalculateList;
	}
	
	public List<NeedMaterialCalculateBean> getData(){
		return materialCalculateList;
	}

}
