/*
 * Shows a list of community entries in a RecyclerView, each with a name and a QR-code image loaded
 * through Glide, followed by one extra tail row. setData replaces the list and redraws it.
 * getItemViewType marks the row at index size as the tail, and onCreateViewHolder inflates a
 * separate layout for it. When the list is empty the tail is the only row and shows its no-data
 * text; when entries exist the tail hides that text. The selected tick on an entry comes from
 * comparing ids with the communityBean field of the hosting MarketCodeChangeActivity. Taps on the
 * image go to the registered click listener.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.MarketCodeChangeActivity;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class MarketChangeCodeAdapter extends RecyclerView.Adapter<MarketChangeCodeAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null until setData runs; while it is null getItemCount returns 0, so no row is bound at all.
     */
    private List<CommunityBean> communityBeans;
    private OnRecyclerViewItemClickListener<CommunityBean> listener;
    /**
     * Body rows hold one entry each; the single tail row sits after the last entry, at the index
     * equal to the list size.
     */
    private final int ITEM_TYPE_BODY = 1; //普通条目类型
    private final int ITEM_TYPE_TAIL = 2;//尾部没有更多数据了条目类型

    public MarketChangeCodeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CommunityBean> communityBeans) {
        this.communityBeans = communityBeans;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<CommunityBean> listener) {
        this.listener = listener;
    }

    /**
     * For a list of 3 entries, positions 0 to 2 are body rows and position 3, equal to the size,
     * is the tail; with an empty list, position 0 is the tail.
     */
    @Override
    public int getItemViewType(int position) {
        //判断当前条目类型
        //当前位置等于集合数据的长度就是已经到了底部
        return position == (communityBeans == null ? 0 : communityBeans.size()) ? ITEM_TYPE_TAIL : ITEM_TYPE_BODY;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The tail layout carries only txt_no_data, and the ViewHolder looks up views by type, so
        // the fields of the other type stay null.
        View view = viewType == ITEM_TYPE_TAIL ?
                LayoutInflater.from(context).inflate(R.layout.item_community_or_house_type_no_data, parent, false)
                : LayoutInflater.from(context).inflate(R.layout.item_two_code_list, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Only the tail row can reach this branch, because an empty list yields a single row at
        // position 0; that row shows the no-data text.
        if (communityBeans == null || communityBeans.size() == 0) {
            // the tail holder has no frame
            if (holder.fram != null) {
                holder.fram.setVisibility(View.GONE);
            }
            if (holder.txt_no_data != null) {
                holder.txt_no_data.setVisibility(View.VISIBLE);
            }
            return;
        }
        // With entries present, the tail row at index size hides the no-data text, so the message
        // appears only for an empty list.
        if (communityBeans.size() != 0 && position == communityBeans.size()) {
            if (holder.txt_no_data != null) {
                holder.txt_no_data.setVisibility(View.GONE);
            }
            return;
        }
        if (communityBeans.get(position) == null) {
            return;
        }
        holder.fram.setVisibility(View.VISIBLE);
        holder.txt_name.setText(communityBeans.get(position).getVillage());
        Glide.with(this.context).load(communityBeans.get(position).getVillageCodeUrl())
                .apply(new RequestOptions().placeholder(R.drawable.jia_hosue_deflaut)).into(holder.img_qrcode);
        // The cast requires the adapter's Context to be a MarketCodeChangeActivity; the tick is
        // shown only for the entry whose id equals that activity's communityBean id.
        MarketCodeChangeActivity activity = (MarketCodeChangeActivity) this.context;
        if (activity.communityBean != null && activity.communityBean.getId().equals(communityBeans.get(position).getId())) {
            holder.img_qrcode_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_qrcode_selected.setVisibility(View.GONE);
        }
        // The listener receives the entry at the position captured when this row was bound.
        holder.img_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, communityBeans.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row beyond the entries for the tail: 3 entries give a count of 4, and an empty
        // list gives 1.
        return communityBeans == null ? 0 : communityBeans.size() + 1;
    }

    /**
     * Holds the views of either row type, but only the fields of its own type are looked up; the
     * rest remain null, which is why the bind code checks fram and txt_no_data for null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name;
        ImageView img_qrcode, img_qrcode_selected;
        FrameLayout fram;
        TextView txt_no_data;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            if (type == ITEM_TYPE_TAIL) {
                txt_no_data = itemView.findViewById(R.id.txt_no_data);
            } else {
                img_qrcode = itemView.findViewById(R.id.img_qrcode);
                txt_name = itemView.findViewById(R.id.txt_name);
                img_qrcode_selected = itemView.findViewById(R.id.img_qrcode_selected);
                fram = itemView.findViewById(R.id.fram);
            }
        }
    }
}
