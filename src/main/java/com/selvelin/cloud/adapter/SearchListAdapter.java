/*
 * Shows village search results in a RecyclerView, with one extra row after the results that either
 * says nothing was found (for an empty list) or offers a skip choice. setData swaps the list and
 * redraws. getItemCount, getItemViewType and onCreateViewHolder agree that the row at index size()
 * is the tail row, and onBindViewHolder fills either a result row or that tail. Clicks go to the
 * single listener, with the tapped VillageBean, or null for the skip row.
 */
package com.selvelin.cloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.VillageBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

    /**
     * View type constants: each BODY row holds one VillageBean, and TAIL is the single row at
     * index resultBeans.size().
     */
    private final int ITEM_TYPE_BODY = 1, ITEM_TYPE_TAIL = 2;
    private Context context;
    private List<VillageBean> resultBeans;
    private OnRecyclerViewItemClickListener<VillageBean> listener;

    public SearchListAdapter(Context context) {
        this.context = context;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<VillageBean> listener) {
        this.listener = listener;

    }

    /**
     * The list is kept by reference, not copied. Passing null hides every row, since getItemCount
     * then returns 0.
     */
    public void setData(List<VillageBean> resultBeans) {
        this.resultBeans = resultBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 results, positions 0 to 2 are BODY and position 3 is TAIL; with an empty list,
        // position 0 is TAIL.
        return position == (resultBeans == null ? 0 : resultBeans.size()) ? ITEM_TYPE_TAIL : ITEM_TYPE_BODY;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == ITEM_TYPE_TAIL) {
            // The tail layout only needs txt_no_data, which the ViewHolder looks up for this type
            // alone.
            view = LayoutInflater.from(context).inflate(R.layout.item_community_or_house_type_no_data, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_community_list, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reached only for an empty, non-null list, where the one row is the tail. It shows a
        // not-found message and clears any click listener left from when this holder showed the
        // skip row.
        if (resultBeans == null || resultBeans.size() == 0) {
            //没找到小区信息
            holder.txtNoData.setText("没有找到小区信息");
            // The cast means the adapter must be built with an Activity context. The width is the
            // screen width from Utils.initScreenSize minus Utils.dip2px(context, 108).
            holder.txtNoData.getLayoutParams().width = Utils.initScreenSize((Activity) context)
                    .widthPixels - Utils.dip2px(context, 108);
            holder.txtNoData.setOnClickListener(null);
        } else {

            if (resultBeans != null && position == resultBeans.size()) {//没找到你想要的

                holder.txtNoData.setText("以上都不是？跳过");
                holder.txtNoData.getLayoutParams().width = Utils.initScreenSize((Activity) context)
                        .widthPixels - Utils.dip2px(context, 108);
                holder.txtNoData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // A null item tells the listener that the user chose to skip every
                            // result.
                            listener.onItemClick(v, null);
                        }
                    }
                });
            } else {
                VillageBean item = resultBeans.get(position);
                holder.txtName.setText(item.getVillage());
                holder.txtHouseTypeNum.setText(item.getNum() + "户");
                holder.layoutItem.setTag(item);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击
                        if (listener != null) {
                            // The bean is looked up by the position captured at bind time, not
                            // read from the tag set above.
                            listener.onItemClick(v, resultBeans.get(position));
                        }
                    }
                });
            }
        }
    }

    /**
     * One row per result plus the tail; an empty list gives a single tail row, and null gives
     * none.
     */
    @Override
    public int getItemCount() {
        // 如果列表有数据，显示尾部部View，没有则显示空页面
        return resultBeans == null ? 0 : resultBeans.size() + 1;
    }

    /**
     * Holds views for either row type. Only the fields for its own type are looked up, so the
     * others stay null and must not be used when binding that type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutItem;
        TextView txtName;
        TextView txtHouseTypeNum;
        TextView txtNoData;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            if (type == ITEM_TYPE_TAIL) {
                txtNoData = itemView.findViewById(R.id.txt_no_data);
            } else {
                layoutItem = itemView.findViewById(R.id.layout_item);
                txtName = itemView.findViewById(R.id.txt_name);
                txtHouseTypeNum = itemView.findViewById(R.id.txt_house_type_num);
            }
        }
    }
}
