/*
 * Builds a full-screen onboarding pager in code: a SwitchLayout filling the view, with a row of
 * dots pinned to the bottom centre on top of it. initSwitchPage turns matched arrays of images,
 * titles and texts into page views plus one dot per page, hands the pages to the SwitchLayout and
 * highlights the first dot. A page-change listener keeps the highlighted dot in step with the
 * pager. Both the button on the last page and setSwitchListener go through the SwitchLayout, which
 * owns the end-of-sequence callback.
 */
package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run welcome screen: one page per image with a title and a line of text under it,
 * swiped through in a SwitchLayout, with dots showing the current page. The last page carries a
 * "立即体验" button. Leaving the last page, by the button or by swiping on, calls the
 * SwitchEventListener set with setSwitchListener; the host then opens login or home.
 */
public class SwitchGroup extends FrameLayout {

    /**
     * Created once in init and kept for the life of the view; later calls to initSwitchPage only
     * swap its pages.
     */
    private SwitchLayout switchLayout;
    /**
     * Its children are kept in the same order and number as the pages, so selectDot can index them
     * by page position.
     */
    private LinearLayout layoutDots;

    public SwitchGroup(Context context) {
        super(context);
        init(context);
    }

    public SwitchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);

        switchLayout = new SwitchLayout(context);
        // Added before the dot row, so the FrameLayout draws the dots over the pages.
        addView(switchLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layoutDots = new LinearLayout(context);
        layoutDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(24);
        addView(layoutDots, dotsParams);

        // Repaints the dots whenever the pager selects a new page.
        switchLayout.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Builds the pages. The three arrays are matched by index; the number of pages is the number
     * of images, and a missing title or text shows as empty.
     */
    public void initSwitchPage(int[] images, String[] titles, String[] contents) {
        List<View> pages = new ArrayList<>();
        // Clears dots left by an earlier call so repeated setup does not stack extra dots; the
        // pages are replaced as a whole by setPages.
        layoutDots.removeAllViews();
        // Images decide the page count: a null array gives no pages and no dots, while shorter
        // title or text arrays only leave the later pages blank.
        int count = images == null ? 0 : images.length;
        for (int i = 0; i < count; i++) {
            String title = titles != null && i < titles.length ? titles[i] : "";
            String content = contents != null && i < contents.length ? contents[i] : "";
            // Only the final index gets the visible button; with a single image, that one page is
            // both first and last.
            pages.add(buildPage(images[i], title, content, i == count - 1));

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotParams.leftMargin = dp(4);
            dotParams.rightMargin = dp(4);
            layoutDots.addView(dot, dotParams);
        }
        switchLayout.setPages(pages);
        // setPages moves the pager to page 0, but if it was already there no page-selected event
        // may fire, so the first dot is coloured here directly; with no pages the dot row is empty
        // and nothing changes.
        selectDot(0);
    }

    public void setSwitchListener(SwitchLayout.SwitchEventListener listener) {
        switchLayout.setSwitchEventListener(listener);
    }

    /**
     * Lays one page out top to bottom: the image gets zero height and weight 1, so it takes
     * whatever height the title, text and button row leave over.
     */
    private View buildPage(int image, String title, String content, boolean last) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(dp(24), dp(48), dp(24), dp(64));

        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageResource(image);
        page.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView txtTitle = new TextView(context);
        txtTitle.setText(title);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextColor(Color.parseColor("#333333"));
        txtTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(24);
        page.addView(txtTitle, titleParams);

        TextView txtContent = new TextView(context);
        txtContent.setText(content);
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtContent.setTextColor(Color.parseColor("#999999"));
        txtContent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(10);
        page.addView(txtContent, contentParams);

        // Keeps the text at the same height on every page; only the last page shows the button.
        TextView btnEnter = new TextView(context);
        btnEnter.setText("立即体验");
        btnEnter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnEnter.setTextColor(Color.WHITE);
        btnEnter.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#2D8CF0"));
        // A 22 dp radius is half of the 44 dp button height, so both ends come out fully round.
        background.setCornerRadius(dp(22));
        btnEnter.setBackground(background);
        btnEnter.setVisibility(last ? VISIBLE : INVISIBLE);
        btnEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through SwitchLayout so a tap and an end swipe share one guard and the
                // listener is told only once.
                switchLayout.finishSwitch();
            }
        });
        LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams(dp(160), dp(44));
        enterParams.topMargin = dp(28);
        page.addView(btnEnter, enterParams);
        return page;
    }

    /**
     * Builds a fresh oval for every dot on each call; the dot at position gets the button colour
     * and all others grey, and a position outside the range leaves every dot grey.
     */
    private void selectDot(int position) {
        for (int i = 0; i < layoutDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.parseColor("#2D8CF0") : Color.parseColor("#D8D8D8"));
            layoutDots.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 1.33, 8 dp gives 10.64 + 0.5 = 11.14,
     * which the cast turns into 11 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
