/*
 * Shows a history list grouped by entry, where each outer row holds a creation time and a nested
 * two-column grid of room images driven by its own ChildAdapter. The outer onBindViewHolder pushes
 * that entry's room list into the nested adapter. The nested adapter loads each image with Glide
 * and shows a label for rooms whose render status is false. ChildAdapter is an inner class, so it
 * shares the outer mContext and listener, and a tapped image calls that listener directly. For
 * that reason setListener has to be called before any image is tapped.
 */
package com.selvelin.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.HouseRenderBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;
import java.util.Random;

public class HistoryPicAdapter extends RecyclerView.Adapter<HistoryPicAdapter.ViewHolder> {

    private Context mContext;
    private List<HouseRenderBean.PageInfoBean.ListBean> listBeans;

    /**
     * Receives the room bean of a tapped image. Every ChildAdapter reads this field when a click
     * happens, not when it binds.
     */
    private OnRecyclerViewItemClickListener<HouseRenderBean.PageInfoBean.ListBean.DetailBean.RoomListBean> listener;

    public HistoryPicAdapter(Context mContext, List<HouseRenderBean.PageInfoBean.ListBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder already carries the ChildAdapter made for an earlier row, so only the
        // first bind of a holder creates the grid and its adapter. Later binds just swap in the
        // new room list.
        ChildAdapter adapter = (ChildAdapter) holder.tupian_item_recyclerView.getAdapter();
        if (adapter == null) {
            // Two columns, so a group with 5 rooms lays out as 3 rows, and the last row holds one
            // image.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            holder.tupian_item_recyclerView.setLayoutManager(manager);
            adapter = new ChildAdapter();
            holder.tupian_item_recyclerView.setAdapter(adapter);
        }
        adapter.setData(listBeans.get(position).getDetail().getRoomList());
        holder.tv_date.setText(listBeans.get(position).getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list, whether passed to the constructor or to setData, shows no rows instead of
        // failing.
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Replaces the list reference and redraws every row, which also rebinds each nested grid with
     * its group's rooms.
     */
    public void setData(List<HouseRenderBean.PageInfoBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tupian_item_recyclerView)
        RecyclerView tupian_item_recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {

        /**
         * The room list of one outer row. It may be null, and getItemCount treats that as empty.
         */
        private List<HouseRenderBean.PageInfoBean.ListBean.DetailBean.RoomListBean> roomListBeans;

        public ChildAdapter() {
        }

        public void setData(List<HouseRenderBean.PageInfoBean.ListBean.DetailBean.RoomListBean> roomListBeans) {
            this.roomListBeans = roomListBeans;
            notifyDataSetChanged();
        }

        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // This writes the outer adapter's field, so the context found here also serves later
            // outer inflations and every Glide load.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_image, parent, false);
            return new ChildViewHolder(view);
        }


        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, final int position) {

            // Holders are recycled, so the label is hidden first. Without this reset, a cell
            // reused from an unrendered room would keep showing the label for a rendered one.
            holder.tv_render_state.setVisibility(View.GONE);

            if (!roomListBeans.get(position).isRenderStatus()) {
                holder.tv_render_state.setVisibility(View.VISIBLE);
            }

            Glide.with(mContext)
                    .load(roomListBeans.get(position).getImagePath())
                    .into(holder.image_item_imageView);

            holder.image_item_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The room is looked up when the click happens, using the position captured at
                    // bind time.
                    listener.onItemClick(view, roomListBeans.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give 0, and any other list gives its size.
            if (roomListBeans != null)
                if (roomListBeans.size() > 0)
                    return roomListBeans.size();
                else
                    return 0;
            else
                return 0;
        }

        private int getRandomNum() {
            Random rand = new Random();
            int random = rand.nextInt(7) + 2;
            return random;
        }

        private String getImageUrl(String id) {
            return "https://pic" + getRandomNum() + ".render-host.example/filesystem/render/" + id + "/output.jpg?x-oss-process=style/mark_hhj_949x214";
        }

        private String getThumbImageUrl(String id) {
            return "https://pic" + getRandomNum() + ".render-host.example/filesystem/render/" + id + "/" + "thumb" + ".jpg";
        }


        class ChildViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_item_imageView)
            ImageView image_item_imageView;

            @BindView(R.id.tv_render_state)
            TextView tv_render_state;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shared with all nested ChildAdapters, which read the field only on click, so setting it
     * after binding still takes effect.
     */
    public void setListener(OnRecyclerViewItemClickListener<HouseRenderBean.PageInfoBean.ListBean.DetailBean.RoomListBean> listener) {
        this.listener = listener;
    }
}
