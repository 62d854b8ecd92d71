/*
 * Shows a list of SystemMessageBean items in a RecyclerView, one item_system_message_list row
 * each, choosing which sections are visible from the item's type. setData swaps in a list and
 * addData appends to it; both redraw every row. onBindViewHolder writes text and time, then sets
 * every section's visibility for "order", "visit" or any other type. For "order" rows it also
 * records the contact button's position in the activity's shared map, so a later click can scan
 * that map for the item and pass it to the optional listener.
 */
package com.selvelin.cloud.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.bean.SystemMessageBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageListAdapter.ViewHolder>{
    /**
     * May be null until setData or addData runs, and getItemCount then reports 0. setData keeps
     * the caller's list object itself, so later addData calls append into that same list.
     */
    private List<SystemMessageBean> list;
    private OnRecyclerViewItemClickListener<SystemMessageBean> listener;
    /**
     * Besides inflating rows, the activity's map field serves as the store that links each
     * appointment contact button to its current position.
     */
    private final  BaseActivity context;


    public SystemMessageListAdapter(BaseActivity context){
        this.context = context;
    }

    public void setData(List<SystemMessageBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null argument makes addAll throw NullPointerException. A null field is replaced by a new
     * ArrayList first, so the first call works even without setData.
     */
    public void addData(List<SystemMessageBean> list){
        if(this.list == null){
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<SystemMessageBean> listener){
        this.listener = listener;
    }

    @Override
    public SystemMessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemMessageListAdapter.ViewHolder holder, final int position) {
        // getType() must not be null. A type other than "order" or "visit" shows only text and
        // time, with every title and section hidden.
        SystemMessageBean item = list.get(position);
        holder.txt_content.setText(item.getText());
        holder.txt_time.setText(item.getCreatedAt());
        if(item.getType().equals("order")){
            // Every branch sets all six titles and sections because holders are recycled. A row
            // last bound as "visit" would otherwise keep the visit section visible when rebound as
            // "order".
            holder.layout_baojia.setVisibility(View.GONE);
            holder.order_msg_title.setVisibility(View.VISIBLE);
            holder.visite_msg_title.setVisibility(View.GONE);
            holder.baojia_msg_title.setVisibility(View.GONE);
            holder.layout_visit.setVisibility(View.GONE);
            holder.layout_appointment.setVisibility(View.VISIBLE);
            holder.txt_owner_name.setText(item.getName());
            holder.txt_owner_phone.setText(item.getPhone());
            holder.txt_appointment_time.setText(item.getTime());
            // The key is the button view itself, so rebinding a recycled holder overwrites its
            // entry. For example, a holder bound at position 0 and then at 12 leaves a single
            // entry mapped to 12, and the map holds at most one entry per button.
            context.map.put(holder.btn_appointment_contact,position);
            // A new listener is attached on each bind and replaces the one from the holder's
            // earlier bind.
            holder.btn_appointment_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if(listener != null){
                        int pos = -1;
                        // The loop matches keys by reference to the clicked view. If the button
                        // was never recorded, pos stays -1 and nothing is reported.
                        for(Map.Entry<View,Integer> entry : context.map.entrySet()){
                            if(entry.getKey() == view){
                                pos = entry.getValue();
                                break;
                            }
                        }
                        if(pos >= 0)
                        listener.onItemClick(view,list.get(pos));
                    }
                }
            });

        }else if(item.getType().equals("visit")){


            // The contact button's map entry from an earlier "order" bind remains. Its whole
            // appointment section is hidden, though, so that button can't be clicked in this row.
            holder.layout_baojia.setVisibility(View.GONE);
            holder.order_msg_title.setVisibility(View.GONE);
            holder.baojia_msg_title.setVisibility(View.GONE);
            holder.visite_msg_title.setVisibility(View.VISIBLE);
            holder.layout_visit.setVisibility(View.VISIBLE);
            holder.layout_appointment.setVisibility(View.GONE);

            holder.txt_wx_name.setText(item.getName());
            holder.txt_visit_time.setText(item.getTime());
        }else{
            // For other types only txt_content and txt_time are set. Leftover name and time text
            // from an earlier bind stays in the views, but they are hidden.
            holder.layout_baojia.setVisibility(View.GONE);
            holder.order_msg_title.setVisibility(View.GONE);
            holder.visite_msg_title.setVisibility(View.GONE);
            holder.baojia_msg_title.setVisibility(View.GONE);
            holder.layout_visit.setVisibility(View.GONE);
            holder.layout_appointment.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Treats a missing list as empty, so the RecyclerView can be drawn before any data
        // arrives.
        return list == null?0:list.size();
    }

    /**
     * The field names and types here must match the assignments in the binding class, which fills
     * them during ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.order_msg_title)
        TextView order_msg_title;
        @BindView(R.id.visite_msg_title)
        TextView visite_msg_title;
        @BindView(R.id.baojia_msg_title)
        TextView baojia_msg_title;
        @BindView(R.id.txt_time) TextView txt_time;
        @BindView(R.id.txt_wx_name) TextView txt_wx_name;
        @BindView(R.id.txt_visit_time) TextView txt_visit_time;
        @BindView(R.id.layout_visit) LinearLayout layout_visit;
        @BindView(R.id.txt_owner_name) TextView txt_owner_name;
        @BindView(R.id.txt_owner_phone) TextView txt_owner_phone;
        @BindView(R.id.txt_appointment_time) TextView txt_appointment_time;
        @BindView(R.id.btn_appointment_contact) Button btn_appointment_contact;
        @BindView(R.id.layout_appointment) LinearLayout layout_appointment;
        @BindView(R.id.txt_baojia_wx_name) TextView txt_baojia_wx_name;
        @BindView(R.id.txt_baojia_scheme) TextView txt_baojia_scheme;
        @BindView(R.id.txt_baojia_community) TextView txt_baojia_community;
        @BindView(R.id.txt_baojia_price) TextView txt_baojia_price;
        @BindView(R.id.txt_baojia_room_size) TextView txt_baojia_room_size;
        @BindView(R.id.txt_baojia_time) TextView txt_baojia_time;
        @BindView(R.id.layout_baojia) LinearLayout layout_baojia;
        @BindView(R.id.txt_content) TextView txt_content;
        @BindView(R.id.btn_baojia_contact) Button btn_baojia_contact;

        public ViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned by bind is not kept, so unbind is not reachable from this
            // holder.
            ButterKnife.bind(this,itemView);
        }
    }


}
