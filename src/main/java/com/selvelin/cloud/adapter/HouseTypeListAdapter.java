/*
 * Lists house types in a RecyclerView, normally followed by one tail row that is the only row
 * while no data is set. fromType selects the behaviour. Mode 3 drops the tail and labels the
 * button for copying. Mode 4 turns the button and a check icon into a toggle over selectedList.
 * Other values pass button and tail taps to the OnRecyclerViewItemClickListener. getItemCount and
 * getItemViewType agree that the tail sits at index size, and each ViewHolder looks up only the
 * views of its own type.
 */
package com.selvelin.cloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseTypeBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeListAdapter extends RecyclerView.Adapter<HouseTypeListAdapter.ViewHolder> {

    private final int ITEM_TYPE_BODY = 1;
    /**
     * The tail type goes to the one extra position, equal to the list size.
     */
    private final int ITEM_TYPE_TAIL = 2;    //尾部：无数据项

    private Context context;
    private List<HouseTypeBean> houseTypeBeans;
    /**
     * Mode chosen by the caller; only the values 3 and 4 change this adapter's behaviour.
     */
    private int fromType;
    private List<String> selectedList;

    private OnRecyclerViewItemClickListener<HouseTypeBean> listener;

    public HouseTypeListAdapter(Context context, int fromType) {
        this.context = context;
        this.fromType = fromType;
        this.selectedList = new ArrayList<>();
    }

    /**
     * The given list is kept, not copied, so selection changes made here appear in the caller's
     * list. A null list is replaced with a new empty one, so later contains and add calls never
     * see null.
     */
    public void setSelectedList(List<String> selectedList) {
        this.selectedList = selectedList;
        if (selectedList == null){
            this.selectedList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedList(){
        return selectedList;
    }

    public void setData(List<HouseTypeBean> houseTypeBeans){
        this.houseTypeBeans = houseTypeBeans;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<HouseTypeBean> listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list counts as size 0, so position 0 is the tail; with 3 items, position 3 is the
        // tail.
        if (position == (houseTypeBeans == null?0:houseTypeBeans.size())){
            return ITEM_TYPE_TAIL;
        }
        return ITEM_TYPE_BODY;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == ITEM_TYPE_TAIL){
            view = LayoutInflater.from(context).inflate(R.layout.item_community_or_house_type_no_data, null);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_house_type_list, null);
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // In the tail row a tap calls the listener with a null item, so the listener has to handle
        // null.
        if (houseTypeBeans == null || position == houseTypeBeans.size()){
            // Width is the screen width minus 108dp, with the dp value turned into pixels for this
            // device; body rows below subtract 24dp.
            viewHolder.txt_no_data.getLayoutParams().width = Utils.initScreenSize((Activity) context).widthPixels - Utils.dip2px(context, 108.0F);
            viewHolder.txt_no_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onItemClick(view, null);
                    }
                }
            });
        }else {
            viewHolder.layout_item.getLayoutParams().width = Utils.initScreenSize((Activity) context).widthPixels - Utils.dip2px(context, 24.0F);

            HouseTypeBean houseTypeBean = houseTypeBeans.get(position);

            viewHolder.txt_name.setText("小区：" + houseTypeBean.getVillage());
            viewHolder.txt_house_type.setText("户型：" + houseTypeBean.getDoorModel());
            viewHolder.txt_house_area.setText("面积：" + Utils.getNumberFormat(houseTypeBean.getMeasuredArea()) + "㎡");

            String planUrl = houseTypeBean.getThumbUrl2() + "600/600/333333/FFFFFF";

            Glide.with(context).load(planUrl).apply(new RequestOptions().fitCenter()).into(viewHolder.img_floor_plan);
            // Mode 3 only relabels the button here; getItemCount also drops the tail row for it.
            if (fromType == 3){
                viewHolder.btn_selected_house_type.setText("复制量房");
            }else {
                viewHolder.btn_selected_house_type.setText("选这个");
            }
            // In mode 4 the button and the check icon swap: a selected id shows only the icon, and
            // an unselected one shows only the button.
            if (fromType == 4){
                if (selectedList != null && selectedList.contains(houseTypeBean.getId())){
                    viewHolder.btn_selected_house_type.setVisibility(View.GONE);
                    viewHolder.item_selected.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.btn_selected_house_type.setVisibility(View.VISIBLE);
                    viewHolder.item_selected.setVisibility(View.GONE);
                }
            }

            viewHolder.btn_selected_house_type.setTag(houseTypeBean);
            viewHolder.btn_selected_house_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In mode 4 a tap adds this house's id and redraws, which hides the button for
                    // that row; other modes hand the item to the listener instead.
                    if (fromType == 4){
                        HouseTypeBean houseType = houseTypeBeans.get(position);
                        selectedList.add(houseType.getId());
                        notifyDataSetChanged();
                    }else if (listener != null){
                        listener.onItemClick(view, houseTypeBeans.get(position));
                    }
                }
            });

            viewHolder.item_selected.setTag(houseTypeBean);
            viewHolder.item_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the check icon removes the tagged house's id and redraws, which
                    // brings the button back.
                    if (fromType == 4){
                        HouseTypeBean houseType = (HouseTypeBean) view.getTag();
                        if (selectedList.contains(houseType.getId())){
                            selectedList.remove(houseType.getId());
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    //户型+尾部
    @Override
    public int getItemCount() {
        // With 3 items, mode 3 gives 3 rows and other modes give 4, the fourth being the tail; a
        // null list gives 0 or 1.
        if (fromType == 3){    //复制量房
            return houseTypeBeans == null?0:houseTypeBeans.size();
        }else {
            return houseTypeBeans == null?1:houseTypeBeans.size() + 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_no_data;
        LinearLayout layout_item;
        TextView txt_name, txt_house_type, txt_house_area;
        ImageView img_floor_plan;
        Button btn_selected_house_type;
        ImageView item_selected;

        public ViewHolder(View view, int viewType) {
            super(view);
            // Only the views of this row's layout are looked up, and the other type's fields stay
            // null; onBindViewHolder must touch only the fields of the row's own type.
            if (viewType == ITEM_TYPE_TAIL){
                txt_no_data = view.findViewById(R.id.txt_no_data);
            }else {
                layout_item = view.findViewById(R.id.layout_item);
                txt_name = view.findViewById(R.id.txt_name);
                img_floor_plan = view.findViewById(R.id.img_floor_plan);
                item_selected = view.findViewById(R.id.item_selected);
                txt_house_type = view.findViewById(R.id.txt_house_type);
                txt_house_area = view.findViewById(R.id.txt_house_area);
                btn_selected_house_type = view.findViewById(R.id.btn_selected_house_type);
            }

        }
    }
}
