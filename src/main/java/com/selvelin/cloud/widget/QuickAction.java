package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

/**
 * Drop-down list anchored under a view, used as a spinner. Rows are ready-made views added with
 * addItem; the popup's background is the drawable resource passed as style. The popup is as wide
 * as the anchor (or its rows, if wider), scrolls when there are many rows, and closes on a touch
 * outside it.
 */
public class QuickAction {

    private final View anchor;
    private final Context context;
    private final PopupWindow window;
    private final LinearLayout track;

    public QuickAction(View anchor, int style) {
        this.anchor = anchor;
        this.context = anchor.getContext();

        track = new LinearLayout(context);
        track.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(track, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (style != 0) {
            scroller.setBackgroundResource(style);
        }

        window = new PopupWindow(context);
        window.setContentView(scroller);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
    }

    /**
     * Appends a row; rows are shown in the order they were added.
     */
    public void addItem(View item) {
        track.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    /**
     * Shows the list below the anchor, offset downwards by the given number of dp. When there is
     * not enough room below, the list is limited to the space left and scrolls.
     */
    public void show(int offset) {
        float density = context.getResources().getDisplayMetrics().density;
        int yOffset = (int) (offset * density);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        window.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentWidth = window.getContentView().getMeasuredWidth();
        int contentHeight = window.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int spaceBelow = screenHeight - location[1] - anchor.getHeight() - yOffset;

        window.setWidth(Math.max(anchor.getWidth(), contentWidth));
        if (spaceBelow > 0 && contentHeight > spaceBelow) {
            window.setHeight(spaceBelow);
        } else {
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.showAsDropDown(anchor, 0, yOffset);
    }

    /**
     * Closes the list; safe to call when it is already closed, also from the dismiss listener.
     */
    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
