/*
 * Builds, in code and without a layout file, a white box with rounded corners holding a centred
 * title, a text in a fixed-height scroll view, a one-pixel divider and a close label that
 * dismisses it. The constructor builds the views once and keeps the two text views in fields.
 * show(title, content) swaps their text, moves the scroll back to the top and shows the dialog, so
 * one instance serves any number of texts. The dp helper converts every size to pixels for the
 * device.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Read-only information box: a title, a scrollable text and a close button. Callers keep one
 * instance and call show(title, content) for each text they want to present, e.g. the
 * description of a construction item.
 */
public class InfoDialog extends Dialog {

    /**
     * Kept as fields so that each show call replaces the text without building the views again.
     */
    private final TextView txtTitle;
    private final TextView txtContent;

    public InfoDialog(Context context) {
        super(context);
        // This must come before setContentView further down, because the platform rejects a window
        // feature request made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Converted once and reused for the title and content padding; for example, at density 2.0
        // it gives 32 px.
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The corners only show because the window background is made transparent further down.
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.parseColor("#333333"));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The bottom padding is smaller so the title sits close to the content below it.
        txtTitle.setPadding(padding, padding, padding, dp(context, 8));
        root.addView(txtTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        txtContent = new TextView(context);
        txtContent.setTextColor(Color.parseColor("#666666"));
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Adds 4 dp between lines, and the multiplier of 1 keeps the normal line height.
        txtContent.setLineSpacing(dp(context, 4), 1f);
        txtContent.setPadding(padding, 0, padding, padding);
        scrollView.addView(txtContent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A long description scrolls inside a bounded box instead of pushing the button away.
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 240)));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height is 1 raw pixel, not 1 dp, so the divider stays hairline thin on dense
        // screens.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView txtClose = new TextView(context);
        txtClose.setGravity(Gravity.CENTER);
        txtClose.setText("知道了");
        txtClose.setTextColor(Color.parseColor("#2D8CF0"));
        txtClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(txtClose, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        setContentView(root);
        // A touch outside the box closes it, just as the close label does.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog frame so that only the rounded drawable is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 85% of the screen width.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(lp);
        }
    }

    /**
     * Replaces title and text, scrolls back to the top and shows the box.
     */
    public void show(String title, String content) {
        txtTitle.setText(title == null ? "" : title);
        // A null title or content shows as blank. The scroll reset after these lines makes a new
        // text open at its top even when the previous one was scrolled.
        txtContent.setText(content == null ? "" : content);
        ((ScrollView) txtContent.getParent()).scrollTo(0, 0);
        show();
    }

    private static int dp(Context context, float value) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel; for
        // example, 8 dp at density 1.33 gives 10.64 + 0.5 = 11.14, which becomes 11.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
