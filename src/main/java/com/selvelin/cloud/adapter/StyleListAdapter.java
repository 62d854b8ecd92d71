/*
 * Lists style names in a RecyclerView and lets the user pick up to three of them. Each row shows
 * an end-side icon marking it selected or unselected, judged by whether selectedList contains the
 * name. A tap toggles the name in selectedList and redraws. The caller reads the picks through
 * getSelectedList, which returns the same list that the taps modify.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StyleListAdapter extends RecyclerView.Adapter<StyleListAdapter.ViewHolder> {

    List<String> list,selectedList;
    Context context;

    public  StyleListAdapter(Context context,List<String> list){
        this.context=context;
        this.list=list;
        this.selectedList=new ArrayList<>();
    }

    /**
     * A null argument becomes an empty list, so click handling can call contains and size without
     * null checks. A non-null list is used and changed in place.
     */
    public void setSelectedList(List<String> selectedList){
        this.selectedList=selectedList;
        if(this.selectedList==null) this.selectedList=new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<String> getSelectedList(){
        return this.selectedList;
    }

    @Override
    public StyleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_style_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StyleListAdapter.ViewHolder holder, int position) {
        String item=list.get(position);
        holder.txt_name.setText(item);
        if(selectedList!=null&&selectedList.contains(item)){
            // Relative drawables put the icon on the end edge, which is the third argument, and
            // clear the other three sides.
            holder.txt_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_cases_selected,0);
        }else{
            holder.txt_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_cases_unselected,0);
        }

        holder.layout_item.setTag(item);
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the tag set at bind time, so a recycled row reports the
                // item it currently shows.
                String item=(String)v.getTag();
                if(selectedList.contains(item)){
                    selectedList.remove(item);
                }else {
                    // With three names picked, a fourth tap shows a toast and changes nothing;
                    // removing a selected name always works.
                    if(selectedList.size()>=3){
                        ToastUtil.showMessage("最多选择3个擅长风格");
                    }else{
                        selectedList.add(item);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must be non-null, since the constructor stores it without replacing null.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        LinearLayout layout_item;
        @BindView(R.id.txt_name)
        TextView txt_name;

        public ViewHolder(View view){
            super(view);
            butterknife.ButterKnife.bind(this,view);
        }
    }
}
