package com.selvelin.cloud.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvelin.cloud.dialog.HomeItemPopDialog;
import com.selvelin.cloud.listener.OnHomeItemListener;
import com.selvelin.cloud.listener.OnHomeItemPopListener;

/**
 * Entry tile of the BIM tools page: an icon (android:src) with a title below it (android:text, or
 * else android:contentDescription). A tap on the tile itself is an ordinary click. When
 * sub-entries are set with setPopName, a "more" button appears in the tile's corner; it opens a
 * HomeItemPopDialog listing them (txt_item_1..txt_item_4 in that order), and tapping one closes
 * the list and reports this tile and the tapped entry to the OnHomeItemListener.
 */
public class HomeItemVIew extends RelativeLayout implements OnHomeItemPopListener {

    /**
     * Ascending attribute ids, as obtainStyledAttributes requires.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.contentDescription};

    private LinearLayout layoutContent;
    private ImageView imgIcon;
    private TextView txtTitle;
    private ImageView imgMore;

    protected String[] popNames = new String[0];
    private HomeItemPopDialog popDialog;
    private OnHomeItemListener listener;

    public HomeItemVIew(Context context) {
        super(context);
        init(context, null);
    }

    public HomeItemVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeItemVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);

        layoutContent = new LinearLayout(context);
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        layoutContent.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(CENTER_IN_PARENT);
        addView(layoutContent, contentParams);

        imgIcon = new ImageView(context);
        layoutContent.addView(imgIcon, new LinearLayout.LayoutParams(dp(44), dp(44)));

        txtTitle = new TextView(context);
        txtTitle.setTextColor(Color.parseColor("#333333"));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(6);
        layoutContent.addView(txtTitle, titleParams);

        imgMore = new ImageView(context);
        imgMore.setImageResource(android.R.drawable.ic_menu_more);
        imgMore.setPadding(dp(6), dp(6), dp(6), dp(6));
        imgMore.setVisibility(GONE);
        LayoutParams moreParams = new LayoutParams(dp(32), dp(32));
        moreParams.addRule(ALIGN_PARENT_TOP);
        moreParams.addRule(ALIGN_PARENT_END);
        addView(imgMore, moreParams);
        imgMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable icon = a.getDrawable(0);
            if (icon != null) {
                imgIcon.setImageDrawable(icon);
            }
            CharSequence title = a.getText(1);
            if (title == null) {
                title = a.getText(2);
            }
            if (title != null) {
                txtTitle.setText(title);
            }
            a.recycle();
        }
        // A tile without an icon centres its title alone.
        imgIcon.setVisibility(imgIcon.getDrawable() == null ? GONE : VISIBLE);
    }

    /**
     * Sets the sub-entries, at most four. With none the "more" button is hidden.
     */
    public void setPopName(String... names) {
        popNames = names == null ? new String[0] : names;
        setMoreVisible(popNames.length > 0);
        if (popDialog != null) {
            applyPopNames();
        }
    }

    protected void setMoreVisible(boolean visible) {
        imgMore.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnHomeItemListener(OnHomeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a sub-entry (or any other part of the tile) to the listener.
     */
    protected void notifyHomeItem(View child) {
        if (listener != null) {
            listener.onHomeItemClick(this, child);
        }
    }

    /**
     * Opens the list of sub-entries under (or, near the screen's bottom, above) the tile.
     */
    protected void showPop() {
        if (popNames.length == 0) {
            return;
        }
        if (popDialog == null) {
            // The pop-up positions itself against the screen of the hosting activity.
            popDialog = new HomeItemPopDialog(findActivity(getContext()));
            popDialog.setOnMainItemPopListener(this);
            applyPopNames();
        }
        popDialog.showAtBottom(this);
    }

    private void applyPopNames() {
        popDialog.setTxtItem1(popNames.length > 0 ? popNames[0] : "");
        popDialog.setTxtItem2(popNames.length > 1 ? popNames[1] : "");
        popDialog.setTxtItem3(popNames.length > 2 ? popNames[2] : "");
        popDialog.setTxtItem4(popNames.length > 3 ? popNames[3] : "");
    }

    @Override
    public void onPopClick(View v) {
        popDialog.dismiss();
        notifyHomeItem(v);
    }

    protected static Context findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        return current instanceof Activity ? current : context;
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
