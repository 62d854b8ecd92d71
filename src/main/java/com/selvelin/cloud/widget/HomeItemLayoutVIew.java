package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvelin.cloud.R;

/**
 * The layout tile of the BIM tools page. Its "more" button is always shown and opens its own list
 * (pop_view_home_item_layout): the paid smart layout (fee_layout) first, then the two entries set
 * with setPopName (txt_item_1, txt_item_2). Tapping an entry closes the list and reports this
 * tile and the entry to the OnHomeItemListener.
 */
public class HomeItemLayoutVIew extends HomeItemVIew {

    private PopupWindow popWindow;
    private TextView txtItem1;
    private TextView txtItem2;

    public HomeItemLayoutVIew(Context context) {
        super(context);
        setMoreVisible(true);
    }

    public HomeItemLayoutVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMoreVisible(true);
    }

    public HomeItemLayoutVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMoreVisible(true);
    }

    @Override
    public void setPopName(String... names) {
        super.setPopName(names);
        // fee_layout is always offered, so the list has something to show even without names.
        setMoreVisible(true);
        applyNames();
    }

    @Override
    protected void showPop() {
        if (popWindow == null) {
            View content = LayoutInflater.from(findActivity(getContext()))
                    .inflate(R.layout.pop_view_home_item_layout, null);
            txtItem1 = content.findViewById(R.id.txt_item_1);
            txtItem2 = content.findViewById(R.id.txt_item_2);
            OnClickListener entryListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    notifyHomeItem(v);
                }
            };
            content.findViewById(R.id.fee_layout).setOnClickListener(entryListener);
            txtItem1.setOnClickListener(entryListener);
            txtItem2.setOnClickListener(entryListener);

            popWindow = new PopupWindow(content, getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindow.setOutsideTouchable(true);
            applyNames();
        }
        if (getWidth() > 0) {
            popWindow.setWidth(getWidth());
        }
        popWindow.showAsDropDown(this);
    }

    /**
     * Puts the names given to setPopName on the two entries; entries without a name keep the
     * layout's own text.
     */
    private void applyNames() {
        if (txtItem1 == null) {
            return;
        }
        if (popNames.length > 0) {
            txtItem1.setText(popNames[0]);
        }
        if (popNames.length > 1) {
            txtItem2.setText(popNames[1]);
        }
    }
}
