/*
 * Shows a list of houses as rows in a ListView adapter. The controls each row shows depend on the
 * option type that the hosting MeasureHouseListActivity reports at bind time. setList swaps in the
 * house list while holding a static write lock, which every adapter instance shares and getLock
 * exposes. In the multi-select option types, tapping a row's more area toggles the house id in
 * selectedList, and getSelectHouses maps those ids back to houses. In other modes the more area
 * opens a HouseListMoreDialog; clicks from that dialog and from the item pop dialog go to the
 * OnHomeItemListener, which must be set first.
 */
package com.selvelin.cloud.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.activity.MeasureHouseListActivity;
import com.selvelin.cloud.bean.HousesBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.dialog.HomeListItemPopDialog;
import com.selvelin.cloud.dialog.HouseListMoreDialog;
import com.selvelin.cloud.listener.OnHomeItemListener;
import com.selvelin.cloud.listener.OnHomeItemPopListener;
import com.selvelin.cloud.util.EmptyUtils;
import com.selvelin.cloud.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HouseListAdapter extends BaseAdapter {

    private BaseActivity activity;
    /**
     * Decides which sixth label the pop dialog gets (see setPopName) and is passed on to each
     * HouseListMoreDialog.
     */
    private final boolean bShared;
    private final LayoutInflater mInflater;
    private OnHomeItemListener onHomeItemListener;
    private HomeListItemPopDialog mainItemPopDialog;
    /**
     * Ids of houses picked in the multi-select modes; each row checks its house id against this
     * list to choose its check icon.
     */
    private List<String> selectedList;
    private List<HousesBean.HouseBean> mList;
    /**
     * Reused result list for getSelectHouses, so a caller that keeps an earlier result sees it
     * change on the next call.
     */
    private List<HousesBean.HouseBean> selectHouses;

    /**
     * Static, so all HouseListAdapter instances share this one lock; only its write side is used.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();//读写锁
    private static final Lock writeLock = rwl.writeLock();


    public HouseListAdapter(BaseActivity activity, boolean bShared) {
        this.activity = activity;
        this.bShared = bShared;
        this.selectedList = new ArrayList<>();
        selectHouses = new ArrayList<>();
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainItemPopDialog = new HomeListItemPopDialog(activity);
        // The pop dialog hands over the clicked view; it goes to onHomeItemListener together with
        // the dialog's mainView, and then the dialog closes.
        mainItemPopDialog.setOnMainItemPopListener(new OnHomeItemPopListener() {
            @Override
            public void onPopClick(View v) {
                onHomeItemListener.onHomeItemClick(mainItemPopDialog.mainView, v);
                mainItemPopDialog.dismiss();
            }
        });

        // setPopName takes the labels by position and only the sixth differs; it decides whether
        // the delete entry or the cancel entry is filled.
        if (bShared){
            setPopName("同步", "协同", "分享", "编辑", "复制", "撤销");
        }else {
            setPopName("同步", "协同", "分享", "编辑", "复制", "删除");
        }
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the ListView can draw before setList is
        // called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A new row is inflated and its holder is stored as the view tag; a recycled row reuses
        // that tag, so the dialog listener below is attached once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mj6_item_myhouse, viewGroup, false);
            holder = new ViewHolder(convertView);
            holder.ly_ly = convertView.findViewById(R.id.ly_ly);
            holder.img_thumb = convertView.findViewById(R.id.img_thumb);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_from = convertView.findViewById(R.id.tv_from);
            holder.tv_tongbu = convertView.findViewById(R.id.tv_tongbu);
            holder.more_selected = convertView.findViewById(R.id.more_selected);
            holder.tv_ismore = convertView.findViewById(R.id.tv_ismore);
            holder.tv_ismore_real = convertView.findViewById(R.id.tv_ismore_real);
            holder.tv_go = convertView.findViewById(R.id.tv_go);
            holder.tv_tongbu.setVisibility(View.GONE);
            convertView.setTag(holder);

            // The more dialog's callback forwards its two views to onHomeItemListener.
            holder.tv_ismore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HouseListMoreDialog(new CallBack<View>() {
                        @Override
                        public void execute(View context, View view) {
                            super.execute(context, view);
                            onHomeItemListener.onHomeItemClick(context,view);
                        }
                    },view,bShared).createAndShowDialog(activity);
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Keyed by the reused tv_ismore view, so when a row is recycled its old position is
        // overwritten with the one it now shows.
        activity.map.put(holder.tv_ismore, position);     //记录该项的位置

        String optionType = "";
        // The cast requires the adapter to be hosted by a MeasureHouseListActivity, and
        // getOptionType must not return null, or the equals calls below throw.
        optionType = ((MeasureHouseListActivity) activity).getOptionType();

        // Multi-select modes show the more area and the check mark; selectedToMeasure shows both
        // more areas; any other value shows only the go arrow.
        boolean isMoreHouseOptionType = (optionType.equals("selectedMoreHouse") || optionType.equals("selectedMoreHouseToSubmit"));
        if (isMoreHouseOptionType) {
            holder.tv_ismore.setVisibility(View.VISIBLE);
            holder.tv_ismore_real.setVisibility(View.GONE);
            holder.tv_go.setVisibility(View.GONE);
            holder.more_selected.setVisibility(View.VISIBLE);
        }else if (optionType.equals("selectedToMeasure")) {
            holder.tv_ismore.setVisibility(View.VISIBLE);
            holder.tv_ismore_real.setVisibility(View.VISIBLE);
            holder.tv_go.setVisibility(View.GONE);
        }else {
            holder.tv_ismore.setVisibility(View.GONE);
            holder.tv_ismore_real.setVisibility(View.GONE);
            holder.tv_go.setVisibility(View.VISIBLE);
        }

        // The visibility above is set even with no data; the row content is filled only when mList
        // has items.
        if (!EmptyUtils.isEmpty(mList)) {
            final HousesBean.HouseBean listBean = mList.get(position);
            final String thumbUrl = listBean.getThumbUrl();
            String imgUrl = "";
            if (thumbUrl == null || thumbUrl.length() < 5 || thumbUrl.startsWith("https")) {
                imgUrl = thumbUrl;
            } else {
                StringBuilder builder = new StringBuilder(thumbUrl);
                builder.insert(4, "s");
                imgUrl = builder.toString();
            }
            // A fixed suffix is added to every thumbnail URL; the placeholder drawable shows while
            // Glide loads the image.
            String url = imgUrl + "164/128/185386/F5F5F5";
            Glide.with((Context) activity).load(url).apply(new RequestOptions().placeholder(R.drawable.jia_hosue_deflaut)).into((holder.img_thumb));
            holder.tv_name.setText(String.format("%s %s", listBean.getVillage(), listBean.getBuildingNo()));
            holder.tv_time.setText(String.format("日期：%s", listBean.getCreatedAt()));

            Drawable drawableLeft = activity.getResources().getDrawable(R.drawable.jia_tongbu_no);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            if (isMoreHouseOptionType) {
                // The check icon is drawn at the end of more_selected, in its selected form when
                // this house's id is in selectedList.
                if (selectedList != null && selectedList.contains(listBean.getId())) {
                    holder.more_selected.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_cases_selected,0);
                } else {
                    holder.more_selected.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_cases_unselected,0);
                }
                holder.tv_ismore.setTag(listBean.getId());
                // In the multi-select modes this replaces the dialog listener set when the row was
                // created. The tap toggles the id held in the tag, adding it if absent and
                // removing it if present; notifyDataSetChanged then redraws the check icons.
                holder.tv_ismore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = (String) view.getTag();
                        if (selectedList.contains(id)) {
                            selectedList.remove(id);
                        } else {
                            selectedList.add(id);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            // Rows without a source user hide tv_from, so a recycled row does not keep an earlier
            // name.
            if (listBean.getFrom() != null) {
                holder.tv_from.setText(listBean.getFrom().getUserName());
                holder.tv_from.setVisibility(View.VISIBLE);
            } else {
                holder.tv_from.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_thumb)
        ImageView img_thumb;
        @BindView(R.id.tv_go)
        ImageView tv_go;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.tv_tongbu)
        TextView tv_tongbu;
        @BindView(R.id.more_selected)
        TextView more_selected;
        @BindView(R.id.tv_ismore)
        RelativeLayout tv_ismore;
        @BindView(R.id.tv_ismore_real)
        RelativeLayout tv_ismore_real;
        @BindView(R.id.ly_ly)
        RelativeLayout ly_ly;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setList(List<HousesBean.HouseBean> list) {
        LogUtil.trace("MJ6HouseListAdapter list:" + list);
        // The list reference is kept, not copied, and notifyDataSetInvalidated runs while the
        // write lock is held.
        writeLock.lock();
        this.mList = list;
        notifyDataSetInvalidated();
        writeLock.unlock();
    }

    /**
     * Returns the shared static write lock, so a caller can hold it across its own work on the
     * list and keep setList out for that time.
     */
    public Lock getLock() {
        return writeLock;
    }

    public void setOnHomeItemListener(OnHomeItemListener onHomeItemListener) {
        this.onHomeItemListener = onHomeItemListener;
    }

    public List<String> getSelectedList() {
        return selectedList;
    }

    /**
     * Clears and refills the same selectHouses list on every call. A house is added
     * once per matching selected id. mList must be non-null whenever any id is selected.
     */
    public List<HousesBean.HouseBean> getSelectHouses() {
        selectHouses.clear();
        // Results follow the order of selectedList: selected ids [b, a] give house b before house
        // a.
        for (String iD : selectedList){
            for (HousesBean.HouseBean bean:mList){
                if (bean.getId().equals(iD)){
                    selectHouses.add(bean);
                }
            }
        }
        return selectHouses;
    }

    /**
     * Labels are applied by position, in the order sync, synergy, shared, edit, copy, then the
     * sixth. Fewer than six arguments leave the remaining labels unchanged, and any beyond six are
     * ignored.
     */
    public void setPopName(String... pops){
        for (int i=0;i<pops.length;i++){
            if (i == 0){
                mainItemPopDialog.set_sync(pops[0]);
            }else if (i == 1){
                mainItemPopDialog.set_synergy(pops[1]);
            }else if (i == 2){
                mainItemPopDialog.set_shared(pops[2]);
            }else if (i == 3){
                mainItemPopDialog.set_edite(pops[3]);
            }else if (i == 4){
                mainItemPopDialog.set_copy(pops[4]);
            }else if (i == 5){
                // When the sixth label is "删除" it fills delete and blanks cancel, and "撤销" does
                // the reverse; any other value changes neither.
                if (pops[5].equals("删除")) {
                    mainItemPopDialog.set_delete(pops[5]);
                    mainItemPopDialog.set_cancel("");
                }
                else if (pops[5].equals("撤销")) {
                    mainItemPopDialog.set_cancel(pops[5]);
                    mainItemPopDialog.set_delete("");
                }

            }
        }
    }
}
