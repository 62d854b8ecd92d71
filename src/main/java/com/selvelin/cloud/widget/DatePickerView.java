package com.selvelin.cloud.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel that shows a list of strings with one selected entry in the middle. Dragging
 * moves the wheel; when the finger lifts, the wheel settles on the nearest entry and the listener
 * gets its text. Entries further from the middle are drawn smaller and fainter.
 *
 * In loop mode the list wraps around at both ends; otherwise the wheel stops at the first and
 * last entries. Scrolling can be turned off, e.g. for a list with a single entry.
 */
public class DatePickerView extends View {

    /**
     * Entries drawn above and below the selected one.
     */
    private static final int SIDE_ROWS = 2;

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mMaxTextSize;
    private float mMinTextSize;
    private final int mSelectedColor = Color.parseColor("#333333");
    private final int mOtherColor = Color.parseColor("#999999");

    /**
     * Distance the content is currently dragged from rest; positive means moved down.
     */
    private float mMoveLen;
    private float mLastDownY;

    private boolean canScroll = true;
    private boolean isLoop = true;

    private ValueAnimator mSettleAnimator;
    private onSelectListener mSelectListener;

    public DatePickerView(Context context) {
        super(context);
        init();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 18 * density;
        mMinTextSize = 13 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the entries. The first entry becomes the selection.
     */
    public void setData(List<String> datas) {
        cancelSettle();
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the entry at the index and reports it to the listener. An index outside the list
     * is ignored.
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        cancelSettle();
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
        performSelect();
    }

    /**
     * Selects the first entry equal to the text and reports it. Unknown text is ignored.
     */
    public void setSelected(String mSelectItem) {
        setSelected(mDataList.indexOf(mSelectItem));
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    private float rowHeight() {
        return getMeasuredHeight() / (float) (SIDE_ROWS * 2 + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (mMaxTextSize * 2.2f * (SIDE_ROWS * 2 + 1));
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        int width = resolveSize((int) (mMaxTextSize * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getMeasuredHeight() / 2f;
        float centerX = getMeasuredWidth() / 2f;

        // Lines above and below the selection band.
        canvas.drawLine(0, centerY - row / 2, getMeasuredWidth(), centerY - row / 2, mLinePaint);
        canvas.drawLine(0, centerY + row / 2, getMeasuredWidth(), centerY + row / 2, mLinePaint);

        int size = mDataList.size();
        for (int offset = -SIDE_ROWS - 1; offset <= SIDE_ROWS + 1; offset++) {
            int index = mCurrentSelected + offset;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // In loop mode a short list must not show the same entry twice: at most (size-1)/2
            // entries above the selection and the rest below.
            if (isLoop && (offset < -(size - 1) / 2 || offset > size - 1 - (size - 1) / 2)) {
                continue;
            }
            float y = centerY + offset * row + mMoveLen;
            float distance = Math.abs(y - centerY);
            float ratio = Math.max(0f, 1f - distance / (row * (SIDE_ROWS + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * ratio);
            mPaint.setColor(distance < row / 2 ? mSelectedColor : mOtherColor);
            mPaint.setAlpha((int) (80 + 175 * ratio));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.top + fm.bottom) / 2f;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                applyMove();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /**
     * Turns drag distance into selection steps, one step per row height, and keeps a non-loop
     * wheel from moving past its ends.
     */
    private void applyMove() {
        float row = rowHeight();
        if (row <= 0) {
            return;
        }
        int size = mDataList.size();
        while (mMoveLen > row / 2) {
            if (!isLoop && mCurrentSelected == 0) {
                mMoveLen = Math.min(mMoveLen, row / 2);
                break;
            }
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= row;
        }
        while (mMoveLen < -row / 2) {
            if (!isLoop && mCurrentSelected == size - 1) {
                mMoveLen = Math.max(mMoveLen, -row / 2);
                break;
            }
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += row;
        }
    }

    /**
     * Animates the wheel back to rest on the current entry, then reports it.
     */
    private void settle() {
        cancelSettle();
        if (mMoveLen == 0) {
            performSelect();
            return;
        }
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mMoveLen = 0;
                invalidate();
                if (!cancelled) {
                    performSelect();
                }
            }
        });
        mSettleAnimator.start();
    }

    private void cancelSettle() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSettle();
        mMoveLen = 0;
        super.onDetachedFromWindow();
    }
}
