/*
 * Draws a two-state toggle from the isOpened flag alone, sized 50 by 30 dp unless the parent fixes
 * the size. The flag changes only inside toggleSwitch, which the tap handler calls when no
 * listener is set, and each real change triggers a redraw that recolours the track and moves the
 * knob.
 */
package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle drawn as a rounded track with a round knob.
 *
 * A tap does not flip the switch by itself when a listener is set: it asks the listener through
 * toggleToOn() or toggleToOff(), and the listener confirms with toggleSwitch(boolean) once it has
 * applied the change. Without a listener a tap flips the switch directly.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Track colours for the on and off states; the knob is always white.
     */
    private final int mColorOn = Color.parseColor("#4CD864");
    private final int mColorOff = Color.parseColor("#E3E3E3");

    /**
     * Drawn state; it can lag behind a tap until a listener confirms through toggleSwitch.
     */
    private boolean isOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the opposite of the current state; isOpened itself is left unchanged
                    // here.
                    if (isOpened) {
                        mListener.toggleToOff();
                    } else {
                        mListener.toggleToOn();
                    }
                } else {
                    toggleSwitch(!isOpened);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the displayed state without calling the listener.
     */
    public void toggleSwitch(boolean isOpened) {
        // Skips the redraw when the state is unchanged, so repeated confirmations cost nothing.
        if (this.isOpened != isOpened) {
            this.isOpened = isOpened;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize treats 50 by 30 dp as the wish and gives way to an exact size from the
        // parent, or to a smaller upper bound.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height makes the track's ends semicircles and fixes the knob's centre line.
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isOpened ? mColorOn : mColorOff);
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // For a 30 px tall track: radius 15, margin 2.4, knob radius 12.6, so a thin ring of track
        // shows round the knob.
        float margin = height * 0.08f;
        float knobRadius = radius - margin;
        // The knob's centre sits one radius in from the right end when on and from the left end
        // when off, so it lines up with the rounded ends.
        float cx = isOpened ? left + width - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }
}
