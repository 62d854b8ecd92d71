/*
 * Shows each HouseLibBean as an image loaded by Glide from its URL, together with its title.
 * Tapping the image passes that bean to the listener set through setOnItemClick, which is called
 * directly on click. The listener therefore has to be set before any tap.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseLibBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class HouseLibAdapter extends RecyclerView.Adapter<HouseLibAdapter.ViewHolder> {

    private Context context;
    private List<HouseLibBean> list;

    private OnRecyclerViewItemClickListener<HouseLibBean> listener;


    public HouseLibAdapter(Context context, List<HouseLibBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HouseLibAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, and only the Glide loads in onBindViewHolder use
        // the context stored by the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseLibAdapter.ViewHolder holder, int position) {
        Glide.with(context)
                .load(list.get(position).getUrl())
                .into(holder.iv_house);

        holder.tv_house_name.setText(list.get(position).getTitle());

        holder.iv_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read from list at click time, at the position this row had when it
                // was bound.
                listener.onItemClick(view,list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_house)
        ImageView iv_house;

        @BindView(R.id.tv_house_name)
        TextView tv_house_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stored in one field that every row's click handler reads when tapped, so setting it after
     * binding still takes effect.
     */
    public void setOnItemClick(OnRecyclerViewItemClickListener<HouseLibBean> listener) {
        this.listener = listener;
    }
}
