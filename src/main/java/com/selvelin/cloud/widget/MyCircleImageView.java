package com.selvelin.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image clipped to a circle, for avatars and logos. The circle is the
 * largest one that fits the view's content area, centred in it; everything outside it stays
 * transparent. Works with any drawable, including those set by Glide.
 */
public class MyCircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float contentWidth = w - getPaddingLeft() - getPaddingRight();
        float contentHeight = h - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        mClipPath.reset();
        if (radius > 0) {
            mClipPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                    radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mClipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
