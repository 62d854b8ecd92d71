/*
 * Builds a material group as a vertical stack: a header TextView, a container of rows and a
 * one-line divider, all created once in the constructor. Callers set the header text and
 * visibility separately from the rows. Each call to setItemData rebuilds the rows from a list of
 * items, and formatCount turns each amount into its text.
 */
package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvelin.cloud.bean.HydroelectricDetailedItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * One material group of the wiring and plumbing list: a header with the material's name (e.g.
 * 冷水管), then one row per specification with its amount and unit, e.g. "(dn20)  182.46米".
 * The header can be hidden for the flat "other" list, which has no group name.
 */
public class ItemHydroelectricDetailedList extends LinearLayout {

    private TextView txtMaterialsName;
    private LinearLayout layoutItems;

    public ItemHydroelectricDetailedList(Context context) {
        super(context);
        init(context);
    }

    public ItemHydroelectricDetailedList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Preset so that a parent adding this view without its own params gives it full width and
        // its content's height.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtMaterialsName = new TextView(context);
        txtMaterialsName.setTextColor(Color.parseColor("#333333"));
        txtMaterialsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtMaterialsName.setPadding(dp(15), dp(10), dp(15), dp(4));
        addView(txtMaterialsName, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layoutItems = new LinearLayout(context);
        layoutItems.setOrientation(VERTICAL);
        addView(layoutItems, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider's height is one raw pixel, not converted through dp, so it stays a hairline
        // on every density.
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(6);
        addView(line, lineParams);
    }

    public void setMaterialsName(String name) {
        txtMaterialsName.setText(name == null ? "" : name);
    }

    /**
     * Shows or hides the group header (View.VISIBLE / GONE).
     */
    public void setMaterialsVisibility(int visibility) {
        txtMaterialsName.setVisibility(visibility);
    }

    /**
     * Replaces the rows with one per item; a null list leaves no rows.
     */
    public void setItemData(List<HydroelectricDetailedItem> items) {
        // Cleared first so that repeated calls replace the rows instead of appending to them.
        layoutItems.removeAllViews();
        if (items == null) {
            return;
        }
        for (HydroelectricDetailedItem item : items) {
            if (item == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), dp(6), dp(15), dp(6));

            TextView txtSpec = new TextView(getContext());
            txtSpec.setTextColor(Color.parseColor("#666666"));
            txtSpec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtSpec.setText(item.spec == null ? "" : item.spec);
            // Width 0 with weight 1 lets the spec take all the width the count leaves, which
            // pushes the count to the row's right end.
            row.addView(txtSpec, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            TextView txtCount = new TextView(getContext());
            txtCount.setTextColor(Color.parseColor("#333333"));
            txtCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCount.setGravity(Gravity.END);
            // A missing unit leaves the amount alone, e.g. count 5.0 with a null unit shows "5".
            txtCount.setText(formatCount(item.count) + (item.unit == null ? "" : item.unit));
            row.addView(txtCount, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layoutItems.addView(row);
        }
    }

    /**
     * Amount without trailing zeros, at most two decimals: 182.46 stays, 5.0 becomes 5.
     */
    private static String formatCount(double count) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.345 rounds
        // HALF_UP to 2.35. toPlainString keeps 1200.0 as "1200" where stripTrailingZeros alone
        // would give 1.2E+3.
        BigDecimal value = BigDecimal.valueOf(count).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any amount that rounds to zero, such as 0.004, is written as "0" whatever scale the
        // stripping leaves.
        return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.toPlainString();
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
