/*
 * Shows posters from a list of PosterBean as fixed-size grid cells, loading each image with Glide
 * and giving the selected one a different background. The selection is a single PosterBean
 * compared by id. setSelectedPoster sets it without redrawing, while tapping an image sets it,
 * tells the listener and redraws every row.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.PosterBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class PosterContentAdapter extends RecyclerView.Adapter<PosterContentAdapter.ViewHolder> {
    private PosterBean posterBean;
    private final Context context;
    private List<PosterBean> posterBeans;
    private OnRecyclerViewItemClickListener<PosterBean> listener;

    int width;
    int height;

    public PosterContentAdapter(Context context) {
        this.context = context;
        this.width = Utils.dip2px(context, 64);
        // Height is width divided by 0.5625, i.e. 16/9 of the width; if 64dp converts to 128px,
        // height becomes (int) 227.55 = 227.
        this.height = (int) (this.width /0.5625f);
    }

    public void setData(List<PosterBean> posterBeans){
        this.posterBeans = posterBeans;
        notifyDataSetChanged();
    }

    public void setSelectedPoster(PosterBean posterBean){
        this.posterBean = posterBean;
    }

    public void setListener(OnRecyclerViewItemClickListener<PosterBean> listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster_get_customer_grid,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        // The unselected background is set first on every bind, so a recycled cell that was
        // selected loses its highlight.
        holder.view_poster_bg.setBackgroundResource(R.drawable.poster_unselected_bg);

        // Ids are compared with TextUtils.equals, which also treats two null ids as equal.
        if(posterBean != null && TextUtils.equals(posterBean.getId(),posterBeans.get(position).getId())){
            holder.view_poster_bg.setBackgroundResource(R.drawable.poster_selected_bg);
        }

        Glide.with(context).load(posterBeans.get(position).getImgSrc()).into(holder.img_poster);

        // Each cell is forced to the size computed in the constructor, overriding the item
        // layout's own size.
        holder.layout_item.getLayoutParams().width = width;
        holder.layout_item.getLayoutParams().height = height;

        holder.img_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, so the full redraw that
                // follows highlights the tapped poster.
                posterBean = posterBeans.get(position);
                if(listener != null){
                    listener.onItemClick(v,posterBeans.get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterBeans == null ? 0 : posterBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.layout_item)FrameLayout layout_item;
        @BindView(R.id.img_poster)ImageView img_poster;
        @BindView(R.id.view_poster_bg)View view_poster_bg;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
