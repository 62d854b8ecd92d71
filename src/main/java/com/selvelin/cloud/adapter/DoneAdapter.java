/*
 * Shows order records as rows of the item_measure_done layout with business id, reservation name,
 * mobile number and a house thumbnail. setData swaps in a new list and redraws every row. The
 * registered listener receives the record of a tapped row. Holders bind their views with
 * ButterKnife once, and onBindViewHolder fills them per position, loading the image through Glide.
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
import com.selvelin.cloud.bean.OrderInfoBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class DoneAdapter extends RecyclerView.Adapter<DoneAdapter.ViewHolder> {
    private final Context context;
    private OnRecyclerViewItemClickListener<OrderInfoBean> listener;

    /**
     * A null list gives zero rows through getItemCount until setData supplies one.
     */
    private List<OrderInfoBean> orderInfoBeans;

    public DoneAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderInfoBean> orderInfoBeans) {
        this.orderInfoBeans = orderInfoBeans;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<OrderInfoBean> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_measure_done, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_orderid.setText(orderInfoBeans.get(position).getBusinessId());
        holder.tv_user_name.setText(orderInfoBeans.get(position).getReservationRealName());
        holder.tv_phone_num.setText(orderInfoBeans.get(position).getReservationMobile());
        // A fixed path suffix is appended to the house image URL by plain string concatenation
        // before Glide loads the result into the thumbnail.
        Glide.with(context).load(orderInfoBeans.get(position).getRelatedHouseImage() + "164/128/185386/F5F5F5").into(holder.img_thumb);
        // The listener is checked at click time, so it may be set after the rows are bound; the
        // record is taken from the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, orderInfoBeans.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderInfoBeans == null ? 0 : orderInfoBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderid)
        TextView tv_orderid;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_phone_num)
        TextView tv_phone_num;
        @BindView(R.id.img_thumb)
        ImageView img_thumb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
