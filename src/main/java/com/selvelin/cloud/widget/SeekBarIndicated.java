package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Progress bar for the update download: a bar from 0 to 100 with an indicator text ("42%") that
 * rides above the current position. The bar only displays progress; touches do not move it.
 */
public class SeekBarIndicated extends LinearLayout {

    private static final int MAX = 100;

    private TextView mIndicator;
    private SeekBar mSeekBar;
    private int mValue;

    public SeekBarIndicated(Context context) {
        super(context);
        init(context);
    }

    public SeekBarIndicated(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBarIndicated(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        mIndicator = new TextView(context);
        mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mIndicator.setTextColor(Color.parseColor("#2D8CF0"));
        addView(mIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(MAX);
        mSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Display only: the download drives the value, not the user.
                return true;
            }
        });
        addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setValue(0);
    }

    /**
     * Shows the progress in percent; values are clamped to 0..100.
     */
    public void setValue(int value) {
        mValue = Math.max(0, Math.min(MAX, value));
        mSeekBar.setProgress(mValue);
        mIndicator.setText(mValue + "%");
        positionIndicator();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        positionIndicator();
    }

    /**
     * Centres the indicator over the bar's current position, kept inside the view's edges.
     */
    private void positionIndicator() {
        int barWidth = mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
        if (barWidth <= 0) {
            return;
        }
        float x = mSeekBar.getLeft() + mSeekBar.getPaddingLeft() + barWidth * mValue / (float) MAX
                - mIndicator.getWidth() / 2f;
        float maxX = getWidth() - mIndicator.getWidth();
        mIndicator.setTranslationX(Math.max(0f, Math.min(maxX, x)));
    }
}
