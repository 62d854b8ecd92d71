package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.BitSpaceBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * Grid of single-room shapes (square, rectangle and the four L shapes). Each entry shows a
 * placeholder image of its shape and its title, in the same tile layout as the house library next
 * to it. The entry's url names the image (IconSquare, IconRect, IconTll); its style.transform
 * mirrors the L ("scaleX(-1)", "scaleY(-1)", "scale(-1, -1)"), so the four L entries point in
 * their four directions. Tapping the image reports the entry.
 */
public class BitSpaceAdapter extends RecyclerView.Adapter<BitSpaceAdapter.ViewHolder> {

    private Context context;
    private List<BitSpaceBean> list;

    private OnRecyclerViewItemClickListener<BitSpaceBean> listener;

    public BitSpaceAdapter(Context context, List<BitSpaceBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BitSpaceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BitSpaceAdapter.ViewHolder holder, int position) {
        final BitSpaceBean bean = list.get(position);
        holder.iv_house.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.iv_house.setImageResource("IconRect".equals(bean.getUrl()) ? R.drawable.bit_space_rect
                : "IconTll".equals(bean.getUrl()) ? R.drawable.bit_space_tll : R.drawable.bit_space_square);

        String transform = bean.getStyle() == null ? null : bean.getStyle().getTransform();
        holder.iv_house.setScaleX(mirrorX(transform) ? -1f : 1f);
        holder.iv_house.setScaleY(mirrorY(transform) ? -1f : 1f);

        holder.tv_house_name.setText(bean.getTitle());

        holder.iv_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener<BitSpaceBean> listener) {
        this.listener = listener;
    }

    /**
     * "scaleX(-1)" and "scale(-1, -1)" flip horizontally.
     */
    private static boolean mirrorX(String transform) {
        if (transform == null) {
            return false;
        }
        String t = transform.replace(" ", "");
        return t.contains("scaleX(-1)") || t.startsWith("scale(-1");
    }

    /**
     * "scaleY(-1)" and "scale(-1, -1)" flip vertically.
     */
    private static boolean mirrorY(String transform) {
        if (transform == null) {
            return false;
        }
        String t = transform.replace(" ", "");
        return t.contains("scaleY(-1)") || t.matches(".*scale\\(-?[0-9.]+,-1\\).*");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_house;
        TextView tv_house_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_house = itemView.findViewById(R.id.iv_house);
            tv_house_name = itemView.findViewById(R.id.tv_house_name);
        }
    }
}
