/*
 * Shows PosterLabelBean labels as fixed-size chips, with one selected at a time by id. setData
 * replaces the list and redraws. setSelectedBean only records the selection, while tapping a chip
 * records it, notifies the listener and redraws all chips so the highlight moves.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.PosterLabelBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class PosterLabelAdapter extends RecyclerView.Adapter<PosterLabelAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_label) TextView txt_label;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private PosterLabelBean labelBean;
    private Context context;
    private List<PosterLabelBean> labelBeans;
   private OnRecyclerViewItemClickListener<PosterLabelBean> listener;

    int width;
    int height;

    /**
     * Sizes are converted from dp once here and reused for every chip: 100dp wide and 30dp tall.
     */
    public PosterLabelAdapter(Context context){
        this.context = context;
        this.width = Utils.dip2px(context,100);
        this.height = Utils.dip2px(context,30);
    }



    public void setData(List<PosterLabelBean> labelBeans){
        this.labelBeans = labelBeans;
        notifyDataSetChanged();
    }

    public void setSelectedBean(PosterLabelBean labelBean){
        this.labelBean = labelBean;
    }


    public void setListener(OnRecyclerViewItemClickListener<PosterLabelBean> listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster_get_customer_label,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder,  final int position) {

            holder.txt_label.setWidth(this.width);
            holder.txt_label.getLayoutParams().height = this.height;

            // The margin code requires the label's layout params to be FrameLayout.LayoutParams; a
            // different parent in the item layout would make these casts throw ClassCastException.
            if(position == 0){
                ((FrameLayout.LayoutParams)holder.txt_label.getLayoutParams()).leftMargin = Utils.dip2px(context,10);
            }else{
                ((FrameLayout.LayoutParams)holder.txt_label.getLayoutParams()).leftMargin = 0;
            }
            // With three labels, positions 0 and 1 get a 5dp right margin and position 2 gets
            // 10dp; position 0 also has 10dp on the left, giving 10dp at each end and 5dp between
            // chips. A single label gets 10dp on both sides.
            if(position == labelBeans.size() -1){
                ((FrameLayout.LayoutParams)holder.txt_label.getLayoutParams()).rightMargin = Utils.dip2px(context,10);
            }else{
                ((FrameLayout.LayoutParams)holder.txt_label.getLayoutParams()).rightMargin = Utils.dip2px(context,5);
            }

            // The gray background and text colour are set first, so a recycled chip that was
            // selected is reset before the selection check.
            holder.txt_label.setBackgroundResource(R.drawable.custom_button_light_gray2);
            holder.txt_label.setTextColor(context.getResources().getColor(R.color.mj_common_font_lightgrey_2));
            // Because of TextUtils.equals, a selected bean and a label that both have null ids
            // also count as a match.
            if(labelBean != null && TextUtils.equals(labelBean.getId(),labelBeans.get(position).getId())){
                holder.txt_label.setBackgroundResource(R.drawable.custom_button);
                holder.txt_label.setTextColor(context.getResources().getColor(R.color.jia_white));
            }

            holder.txt_label.setText(labelBeans.get(position).getName());

            holder.txt_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the tapped bean before the listener runs lets the following
                    // notifyDataSetChanged() paint the new selection and clear the old one.
                    labelBean = labelBeans.get(position);

                    if(listener != null){
                        listener.onItemClick(v,labelBeans.get(position));
                    }

                    notifyDataSetChanged();
                }
            });
    }

    @Override
    public int getItemCount() {
        return labelBeans == null ? 0 : labelBeans.size();
    }
}
