/*
 * Lists history detail groups, each shown as a label above a two-column grid of rendered images.
 * The outer adapter binds each group's label and hands the group's info list to a nested
 * ChildAdapter, which it creates once per holder and reuses when the holder is rebound.
 * ChildAdapter builds thumbnail and full-image URLs from each item's job id and loads them with
 * Glide. Image taps and the choices from a per-image action menu are reported through Callback.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.bean.HistoryDetailBean;
import com.selvelin.cloud.dialog.DialogDisposeImage;
import com.selvelin.cloud.downloader.utils.Utils;

import java.util.List;
import java.util.Random;

public class HistoryDetailAdapter extends RecyclerView.Adapter<HistoryDetailAdapter.ViewHolder> {
    private List<HistoryDetailBean.DataBean.DetailListBean> detailListBeans;
    private Context context;
    private Callback callback;
    /**
     * A single dialog, created in the constructor, is shared by the more button of every child
     * row.
     */
    private DialogDisposeImage dialog;

    public HistoryDetailAdapter(Context context, List<HistoryDetailBean.DataBean.DetailListBean> detailListBeans) {
        this.context = context;
        this.detailListBeans = detailListBeans;

        dialog = new DialogDisposeImage();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A recycled holder already carries its ChildAdapter and grid manager, so these are
        // created only while the inner list has no adapter; after that, only the data is swapped.
        ChildAdapter childAdapter = (ChildAdapter) holder.rv_house.getAdapter();
        if (childAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            holder.rv_house.setLayoutManager(gridLayoutManager);
            childAdapter = new ChildAdapter();
            holder.rv_house.setAdapter(childAdapter);
        }
        // ChildAdapter.setData calls notifyDataSetChanged, so the whole grid redraws for the new
        // group.
        childAdapter.setData(detailListBeans.get(position).getInfoList());
        holder.tv_lable_name.setText(detailListBeans.get(position).getLabelName());
    }

    @Override
    public int getItemCount() {
        return detailListBeans == null ? 0 : detailListBeans.size();
    }

    public void setData(List<HistoryDetailBean.DataBean.DetailListBean> detailListBeans) {
        this.detailListBeans = detailListBeans;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_house)
        RecyclerView rv_house;
        @BindView(R.id.tv_lable_name)
        TextView tv_lable_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        private List<HistoryDetailBean.DataBean.DetailListBean.InfoListBean> infoListBeans;

        public void setData(List<HistoryDetailBean.DataBean.DetailListBean.InfoListBean> infoListBeans) {
            this.infoListBeans = infoListBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ChildAdapter uses the outer adapter's context field; if that field is null, it is
            // filled from the parent and then reused for later Glide loads and dialog calls.
            if (context == null) {
                context = parent.getContext();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_effect_pic, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, final int position) {
            // Each URL builder draws its own random host number, so the thumbnail and the full
            // image of one job can come from different numbered hosts.
            String thumbImageUrl = getThumbImageUrl(infoListBeans.get(position).getJobId());
            Glide.with(context).load(thumbImageUrl).into(holder.iv_eff_pic);
            //查看图片
            holder.iv_eff_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callback is used here without a null check, so setCallback has to run before
                    // the first image tap.
                    callback.onCallback(getImageUrl(infoListBeans.get(position).getJobId()), infoListBeans.get(position).getJobId());
                }
            });
            //操作图片
            holder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the menu casts context to BaseActivity, so the context given to this
                    // adapter must be a BaseActivity.
                    dialog.show((BaseActivity) context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Choice 0 requests the full image as a Bitmap and saves it to the
                                // gallery once Glide has it ready; the dialog below closes right
                                // away, before the download finishes.
                                case 0:
                                    //保存至相册
                                    Glide.with(context)
                                            .asBitmap()  //要保存必须说请求为Bitmap形式的图片
                                            .load(getImageUrl(infoListBeans.get(position).getJobId()))
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    Utils.saveImageToGallery(context, resource);
                                                }
                                            });
                                    break;
                                // Choice 1 only reports the job id; this adapter does not change
                                // its own list here.
                                case 1:
                                    callback.onDeleteImage(infoListBeans.get(position).getJobId());
                                    break;
                            }
                            // Here dialog is the DialogInterface parameter, which shadows the
                            // adapter's DialogDisposeImage field; any other choice simply closes
                            // it.
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            if (infoListBeans != null && infoListBeans.size() > 0) {
                return infoListBeans.size();
            } else {
                return 0;
            }
        }

        /**
         * Ids equal positions, so an id does not stay with an item when the list order changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        private int getRandomNum() {
            // nextInt(7) returns 0 to 6, so the result ranges from 2 to 8; for example, a draw of
            // 0 gives the host prefix pic2.
            return new Random().nextInt(7) + 2;
        }

        /**
         * The full image is the job's output.jpg under /filesystem/render/<jobId>/, with an image
         * processing style appended as a query parameter.
         */
        private String getImageUrl(String jobId) {
            return "https://pic" + getRandomNum() + ".render-host.example/filesystem/render/" + jobId + "/output.jpg?x-oss-process=style/mark_hhj_949x214";
        }

        /**
         * The thumbnail is thumb.jpg in the same job folder, without a query string.
         */
        private String getThumbImageUrl(String jobId) {
            return "https://pic" + getRandomNum() + ".render-host.example/filesystem/render/" + jobId + "/thumb.jpg";
        }

        /**
         * These views are found with findViewById in the constructor instead of through
         * ButterKnife binding.
         */
        class ChildViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_more;
            ImageView iv_eff_pic;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_more = itemView.findViewById(R.id.iv_more);
                iv_eff_pic = itemView.findViewById(R.id.iv_eff_pic);
            }
        }
    }

    /**
     * onCallback receives the full-size URL and job id of a tapped image; onDeleteImage receives
     * the job id picked from the menu's second entry.
     */
    public interface Callback {
        void onCallback(String url, String jobId);

        void onDeleteImage(String jobId);

    }
}
