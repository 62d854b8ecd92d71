/*
 * Shows CommunityBean rows in a RecyclerView, each with the village name and a button showing its
 * house count. setData supplies the list and redraws. Tapping the row or its button calls toGo,
 * which opens HouseListActivity when the community has houses and starts AddHouseActivity for a
 * result otherwise. A long press opens a BaseDialog whose callback sends a local delete broadcast,
 * leaving the list change to whoever receives it.
 */
package com.selvelin.cloud.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.AddHouseActivity;
import com.selvelin.cloud.activity.HouseListActivity;
import com.selvelin.cloud.bean.CommunityBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.dialog.BaseDialog;

import java.util.List;

public class MyCommunityListAdapter extends RecyclerView.Adapter<MyCommunityListAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_go)
        Button tv_go;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    private Activity activity;

    private List<CommunityBean> communityBeans;

    public MyCommunityListAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and refreshes every row; until this runs, communityBeans
     * is null and getItemCount reports zero rows.
     */
    public void setData(List<CommunityBean> list){
        this.communityBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.mj6_item_mycommunity_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(communityBeans.get(position).getVillage());

        // A count of 3 shows "3" followed by a fixed suffix, while zero or a negative count shows
        // the fixed not-yet-added text instead.
        if(communityBeans.get(position).getHouseNum() > 0){
            holder.tv_go.setText(String.valueOf(communityBeans.get(position).getHouseNum()) +"套户型");
        }else{
            holder.tv_go.setText("尚未添加户型");
        }


        // Row clicks and button clicks behave the same, so both go through toGo with the bean at
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGo(communityBeans.get(position));
            }
        });
        holder.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGo(communityBeans.get(position));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String message = "确定删除< " + communityBeans.get(position).getVillage() + " >这个小区 ?";

                // delItem runs from the dialog's callback rather than directly, so the delete
                // broadcast goes out only when BaseDialog invokes execute().
                BaseDialog<Object> dialog = new BaseDialog<Object>(new CallBack() {
                    @Override
                    public void execute() {
                        delItem(communityBeans.get(position));
                    }
                },message,true);
                dialog.createAndShowDialog(activity);
                // Returning true consumes the long press, so releasing it does not also run
                // the row's click listener.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return communityBeans == null ? 0 : communityBeans.size();
    }

    /**
     * Sends the bean under "bean_extra" with action "action_delete_my_community" through
     * LocalBroadcastManager, so only receivers registered in this app process see it; the adapter
     * does not remove the row itself.
     */
    private void delItem(CommunityBean bean){
        Intent intent = new Intent("action_delete_my_community");
        intent.putExtra("bean_extra",bean);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Both target activities receive the bean under the same "bean_extra" key, so CommunityBean
     * must be storable as an Intent extra.
     */
    private void toGo(CommunityBean communityBean){
        if(communityBean.getHouseNum() > 0){
            Intent intent = new Intent(activity, HouseListActivity.class);
            intent.putExtra("bean_extra",communityBean);
            activity.startActivity(intent);
        }else{
            Intent intentGo = new Intent(activity, AddHouseActivity.class);
            intentGo.putExtra("bean_extra",communityBean);
            // Request code 26 is what the hosting activity's onActivityResult must check to handle
            // the return from AddHouseActivity.
            activity.startActivityForResult(intentGo, 26);
        }
    }
}
