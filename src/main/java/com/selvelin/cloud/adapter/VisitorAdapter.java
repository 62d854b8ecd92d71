/*
 * Shows a list of VisitorBean items in a RecyclerView, one item_visitors row each, with avatar,
 * name, source, visited page and update time. setData replaces the list and redraws every row.
 * Each bind stores the row's bean as the tag of its contact text view. The click handler reads the
 * bean back from that tag and passes it to the optional listener, so no position lookup is needed.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.VisitorBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.ViewHolder>{
    /**
     * Null until setData runs, and getItemCount then reports 0. The caller's list object is kept
     * as it is.
     */
    private List<VisitorBean> list;
    private OnRecyclerViewItemClickListener<VisitorBean> listener;
    private Context context;

    public VisitorAdapter(Context context){
        this.context = context;
    }

    public void setData(List<VisitorBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<VisitorBean> listener){
        this.listener = listener;
    }

    @Override
    public VisitorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_visitors,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VisitorAdapter.ViewHolder holder, int position) {
        VisitorBean item = list.get(position);
        // Loading into the holder's image view replaces any earlier request for that view, so a
        // recycled row doesn't show a previous visitor's avatar when its load finishes late. The
        // jia_add_img drawable shows while the image loads.
        Glide.with(context).load(item.getOwnerAvatar())
                .apply(new RequestOptions()
                    .placeholder(R.drawable.jia_add_img))
                .into(holder.img_avatar);
        holder.txt_name.setText(item.getOwnerName());
        holder.txt_from.setText(item.getStatSourceDesc());
        holder.txt_visitors_page.setText(item.getStatItemDesc());
        holder.txt_time.setText(item.getUpdatedAt());
        // The tag is overwritten on every bind, so a click always reports the bean the row
        // currently shows, even after recycling.
        holder.txt_contact.setTag(item);
        holder.txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time. Clicks before
                // setOnRecyclerViewItemClickListener are ignored, and later ones reach the newest
                // listener.
                if(listener != null)
                    listener.onItemClick(view,(VisitorBean) view.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    /**
     * Field names and types must match those assigned in the binding class that ButterKnife.bind
     * reaches.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.layout_item) RelativeLayout layout_item;
        @BindView(R.id.img_avatar)
        NiceImageView img_avatar;
        @BindView(R.id.txt_name) TextView txt_name;
        @BindView(R.id.txt_contact) TextView txt_contact;
        @BindView(R.id.txt_time) TextView txt_time;
        @BindView(R.id.txt_from) TextView txt_from;
        @BindView(R.id.txt_visitors_page) TextView txt_visitors_page;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
