/*
 * Shows order records as rows of the item_measure_await layout, each with its business id,
 * reservation name, mobile number and a status label. Callers pass the list to setData, which
 * replaces the held reference and redraws every row. They also register a click listener, which
 * receives the clicked row's record. Row views are found by ButterKnife binding when each holder
 * is created, then filled for each position in onBindViewHolder.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.OrderInfoBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class AwaitAdapter extends RecyclerView.Adapter<AwaitAdapter.ViewHolder> {
    private Context context;
    private OnRecyclerViewItemClickListener<OrderInfoBean> listener;

    /**
     * This stays null until setData is called, and getItemCount reports zero rows for a null list,
     * so onBindViewHolder is not reached without data.
     */
    private List<OrderInfoBean> orderInfoBeans;

    public AwaitAdapter(Context context) {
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
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // using the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_measure_await, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_orderid.setText(orderInfoBeans.get(position).getBusinessId());
        holder.tv_user_name.setText(orderInfoBeans.get(position).getReservationRealName());
        holder.tv_phone_num.setText(orderInfoBeans.get(position).getReservationMobile());
        // The label is shown only for business status 2 and hidden for any other value, although
        // its text is still set below.
        if (orderInfoBeans.get(position).getBusinessStatus() == 2) {
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        // Accept statuses 1 and 2 each pick a label; any other value leaves whatever text the
        // recycled view already held.
        if (orderInfoBeans.get(position).getAcceptStatus() == 1) {
            //待接单
            holder.tv_state.setText("待接单");
        } else if (orderInfoBeans.get(position).getAcceptStatus() == 2) {
            //待量房
            holder.tv_state.setText("待量房");
        }
        // The listener field is read at click time, so a listener registered after binding still
        // gets clicks; the record is looked up by the position captured when the row was bound.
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
        @BindView(R.id.tv_state)
        TextView tv_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
