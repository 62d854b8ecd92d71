/*
 * Keeps the image's on-screen transform as the product of two matrices: a base matrix computed
 * from the logical scale type and the view size, and a supplementary matrix holding the user's
 * zoom and pan. Touch events feed a ScaleGestureDetector and a GestureDetector whose callbacks
 * change the supplementary matrix; checkMatrixBounds then pulls the image back into place and
 * applyMatrix pushes base followed by supplementary into the ImageView. Double-tap zoom, snap-back
 * and fling run as runnables that repost themselves each animation frame. Changing the image, the
 * size or the scale type rebuilds the base matrix and drops any zoom.
 */
package com.selvelin.cloud.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * ImageView whose image can be zoomed and panned: pinch to zoom between the minimum and maximum
 * scale, drag to pan a zoomed image, fling to throw it, and double-tap to step through the
 * minimum, medium and maximum scale. The image is first placed by the scale type set on the view
 * (FIT_CENTER by default); zooming is applied on top of that placement.
 *
 * When touch is disabled the view behaves like a plain image. Inside a pager, a drag that reaches
 * the image's edge is handed back to the parent so that paging keeps working.
 */
public class PhotoView extends ImageView {

    /**
     * Double-tap cycles through these three levels; pinching may overshoot the outer two by a
     * margin and is animated back on release.
     */
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    /**
     * Values for mScrollEdge: which horizontal edge of the image lies on the view's edge, or
     * EDGE_BOTH when the image is no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * False makes onTouchEvent defer entirely to plain ImageView handling.
     */
    private final boolean touchEnable;

    /**
     * Stays null until init; setScaleType and updateBaseMatrix use that to spot calls made from
     * the ImageView constructor.
     */
    private Matrix mBaseMatrix;
    /**
     * Applied after the base matrix; getScale reads the zoom from it.
     */
    private Matrix mSuppMatrix;
    /**
     * Scratch matrix, rebuilt as base then supplementary by both applyMatrix and getDisplayRect.
     */
    private Matrix mDrawMatrix;
    private final float[] mMatrixValues = new float[9];
    private final RectF mDisplayRect = new RectF();
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Not initialised in the declaration: the ImageView constructor may already set it from XML.
     */
    private ScaleType mScaleType;
    private float mMinScale = DEFAULT_MIN_SCALE;
    private float mMidScale = DEFAULT_MID_SCALE;
    private float mMaxScale = DEFAULT_MAX_SCALE;
    /**
     * Updated by checkMatrixBounds; onScroll reads it right after that update.
     */
    private int mScrollEdge = EDGE_BOTH;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Cancelled on a new touch, a base-matrix reset or detaching.
     */
    private FlingRunnable mCurrentFling;

    public PhotoView(Context context) {
        this(true, context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        // The ImageView constructor may call setScaleType and setImageDrawable before the fields
        // below are set; both overrides cope with that.
        super(context, attrs);
        this.touchEnable = true;
        init(context);
    }

    public PhotoView(boolean touchEnable, Context context) {
        super(context);
        this.touchEnable = touchEnable;
        init(context);
    }

    private void init(Context context) {
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        // Calls the superclass directly so the override does not record MATRIX as a user choice;
        // from here on the image is placed only through setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // With the defaults, growing stops once the scale reaches 3.75 and shrinking once
                // it falls to 0.75, while a move back the other way is always allowed.
                float scale = getScale();
                // Pinching may go a little beyond the limits; ACTION_UP brings it back.
                if ((scale < mMaxScale * 1.25f || factor < 1f) && (scale > mMinScale * 0.75f || factor > 1f)) {
                    // Scales about the fingers' focus point, so the spot between them stays put.
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Leaves movement to the pinch while one is in progress.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // At the image's edge (or when the whole width is visible) the parent may take the
                // gesture over, e.g. to page to the next image.
                ViewParent parent = getParent();
                // Only mostly horizontal drags can hand the gesture on; for a vertical drag, the
                // request made at ACTION_DOWN stays in place.
                if (parent != null && Math.abs(distanceX) >= Math.abs(distanceY)) {
                    // A negative distanceX is a finger moving right; at the left edge there is
                    // nothing more to reveal that way, so the parent may take it. EDGE_RIGHT with
                    // a leftward drag likewise lets a pager move on.
                    boolean atEdge = mScrollEdge == EDGE_BOTH
                            || (mScrollEdge == EDGE_LEFT && distanceX < 0)
                            || (mScrollEdge == EDGE_RIGHT && distanceX > 0);
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings only pan an image zoomed beyond the minimum scale; returning false leaves
                // the gesture unhandled.
                if (getScale() <= mMinScale) {
                    return false;
                }
                // Replaces any running fling so only one runnable moves the matrix at a time.
                cancelFling();
                mCurrentFling = new FlingRunnable(getContext());
                mCurrentFling.fling((int) velocityX, (int) velocityY);
                SDK16.postOnAnimation(PhotoView.this, mCurrentFling);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // Steps up and wraps: with the defaults, 1.0 goes to 1.75, 2.0 goes to 3.0, and
                // 3.0 or more goes back to 1.0.
                if (scale < mMidScale) {
                    target = mMidScale;
                } else if (scale < mMaxScale) {
                    target = mMaxScale;
                } else {
                    target = mMinScale;
                }
                animateScaleTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps arrive only once a double-tap is ruled out, so click
                // listeners do not fire on the first tap of a double-tap.
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable there is nothing to transform, so normal ImageView touch handling
        // applies.
        if (!touchEnable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Claims the gesture up front; onScroll later gives it back to the parent when
                    // the image is at an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Stops an earlier fling so the image halts under the new touch.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap back inside the allowed zoom range.
                float scale = getScale();
                if (scale < mMinScale) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        // Zooms back up to the minimum about the image's own centre.
                        animateScaleTo(mMinScale, rect.centerX(), rect.centerY());
                    }
                } else if (scale > mMaxScale) {
                    // Shrinks back to the maximum about the view's centre.
                    animateScaleTo(mMaxScale, getWidth() / 2f, getHeight() / 2f);
                }
                break;
        }
        // Both detectors see every event, including ACTION_DOWN, which they need to track the
        // gesture; returning true keeps the remaining events coming here.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (mBaseMatrix == null) {
            // Called from the ImageView constructor before this class is set up; init() applies
            // MATRIX afterwards.
            super.setScaleType(scaleType);
            if (scaleType != ScaleType.MATRIX) {
                mScaleType = scaleType;
            }
            return;
        }
        // The view uses MATRIX itself, so a caller asking for it is ignored; the same type again
        // is skipped to keep the current zoom.
        if (scaleType == ScaleType.MATRIX || scaleType == mScaleType) {
            return;
        }
        mScaleType = scaleType;
        // A new type changes the placement and resets the zoom.
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the logical type rather than the MATRIX type really set on ImageView; before any
        // type is recorded, the superclass answer is used.
        return mScaleType == null ? super.getScaleType() : mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image gets a fresh placement and loses any earlier zoom; during construction the
        // null base matrix makes this step do nothing.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placement depends on the view size, so a resize also resets the zoom.
        updateBaseMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scroller; a fling already posted then finds it finished and stops reposting.
        cancelFling();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the largest zoom factor; the medium step lies halfway between minimum and maximum.
     */
    protected void setMaximumScale(float maxScale) {
        // Rejects a maximum not above the minimum; with the default minimum of 1.0, a maximum of 4
        // gives a medium step of 2.5.
        if (maxScale <= mMinScale) {
            return;
        }
        mMaxScale = maxScale;
        mMidScale = (mMinScale + maxScale) / 2f;
    }

    /**
     * Current zoom factor relative to the placement given by the scale type.
     */
    private float getScale() {
        if (mSuppMatrix == null) {
            return 1f;
        }
        // Reads only the supplementary matrix, so 1 means the scale type's own placement.
        mSuppMatrix.getValues(mMatrixValues);
        float scaleX = mMatrixValues[Matrix.MSCALE_X];
        float skewY = mMatrixValues[Matrix.MSKEW_Y];
        // Length of the transformed x axis, which stays correct even if the matrix held a
        // rotation; for a plain 2x zoom it is sqrt(4 + 0) = 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        // Null when there is no image or it has no intrinsic size; callers then skip their bounds
        // work.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        // Returns the shared field, so the next call overwrites the result; the call also
        // overwrites mDrawMatrix.
        return mDisplayRect;
    }

    /**
     * Places the image according to the scale type and resets any zoom.
     */
    private void updateBaseMatrix() {
        if (mBaseMatrix == null) {
            return;
        }
        // A running fling would keep moving the freshly reset matrix, so it is stopped first.
        cancelFling();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without an image or a laid-out size, both matrices stay identity and are applied as they
        // are.
        if (d == null || viewWidth <= 0 || viewHeight <= 0) {
            applyMatrix();
            return;
        }
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            // Colour drawables and the like have no size: stretch them over the view.
            applyMatrix();
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;

        switch (mScaleType) {
            case CENTER:
                // CENTER never scales; a drawable larger than the view gets a negative offset and
                // is cut off on both sides.
                mBaseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                // Fills the view and crops: for a 1000x500 view and a 500x500 image the scales are
                // 2 and 1, so 2 is used, the image becomes 1000x1000 and is shifted up by 250.
                float scale = Math.max(widthScale, heightScale);
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Never enlarges: a 200x200 image in a 1000x500 view gets scale min(1, 5, 2.5) = 1
                // and is only centred.
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            default: {
                RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                Matrix.ScaleToFit fit;
                switch (mScaleType) {
                    case FIT_START:
                        fit = Matrix.ScaleToFit.START;
                        break;
                    case FIT_END:
                        fit = Matrix.ScaleToFit.END;
                        break;
                    case FIT_XY:
                        fit = Matrix.ScaleToFit.FILL;
                        break;
                    default:
                        // FIT_CENTER and any type not handled above fall back to centring.
                        fit = Matrix.ScaleToFit.CENTER;
                        break;
                }
                mBaseMatrix.setRectToRect(src, dst, fit);
                break;
            }
        }
        // The rectangles above start at 0,0, so the padding offset is added last.
        mBaseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        applyMatrix();
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Keeps the image from being dragged away: an image smaller than the view stays centred, a
     * larger one may not leave a gap at any edge. Also records which horizontal edge is reached.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float left = getPaddingLeft();
        float deltaX = 0;
        float deltaY = 0;

        // An image no taller than the view is centred; otherwise a gap at the top pulls it up and
        // a gap at the bottom pushes it down. With view height 500 from top 0 and an 800 px image
        // whose top sits at 40, deltaY is -40.
        if (height <= viewHeight) {
            deltaY = top + (viewHeight - height) / 2f - rect.top;
        } else if (rect.top > top) {
            deltaY = top - rect.top;
        } else if (rect.bottom < top + viewHeight) {
            deltaY = top + viewHeight - rect.bottom;
        }

        // Same rule horizontally; EDGE_LEFT means the image's left edge lies on the view's left
        // edge, so nothing more lies to the left.
        if (width <= viewWidth) {
            deltaX = left + (viewWidth - width) / 2f - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= left) {
            deltaX = left - rect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (rect.right <= left + viewWidth) {
            deltaX = left + viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // The correction goes onto the supplementary matrix only, so the caller must apply the
        // matrix afterwards, as checkAndDisplayMatrix does.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    private void animateScaleTo(float target, float focusX, float focusY) {
        // Starts from the scale at the moment of posting.
        SDK16.postOnAnimation(this, new AnimatedZoomRunnable(getScale(), target, focusX, focusY));
    }

    private void cancelFling() {
        if (mCurrentFling != null) {
            mCurrentFling.cancel();
            mCurrentFling = null;
        }
    }

    /**
     * Zooms from one scale to another over ZOOM_DURATION, one step per animation frame.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float mFocalX, mFocalY;
        private final long mStartTime;
        private final float mZoomStart, mZoomEnd;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            mFocalX = focalX;
            mFocalY = focalY;
            mStartTime = System.currentTimeMillis();
            mZoomStart = currentZoom;
            mZoomEnd = targetZoom;
        }

        @Override
        public void run() {
            // t runs from 0 to 1 over 200 ms and is capped at 1, so the final frame lands exactly
            // on the target.
            float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            float progress = mInterpolator.getInterpolation(t);
            float scale = mZoomStart + progress * (mZoomEnd - mZoomStart);
            float current = getScale();
            if (current > 0) {
                // Scales by the ratio to the current value, so the supplementary matrix ends up at
                // the interpolated scale; a current 1.2 and a step target of 1.5 give a factor of
                // 1.25.
                float deltaScale = scale / current;
                mSuppMatrix.postScale(deltaScale, deltaScale, mFocalX, mFocalY);
                checkAndDisplayMatrix();
            }
            // Keeps posting itself until the full duration has passed.
            if (t < 1f) {
                SDK16.postOnAnimation(PhotoView.this, this);
            }
        }
    }

    /**
     * Moves a zoomed image on after a fling until the scroller stops or the image hits its edges.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        private int mCurrentX, mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Scroller coordinates measure how far the view's left and top lie into the image, so
            // an image whose left edge is 300 px off screen starts at x = 300.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX, maxX, minY, maxY;
            // Along an axis where the image fits, min and max equal the start, so that axis does
            // not move.
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;
            // If neither axis can move, no fling is started.
            if (minX != maxX || minY != maxY) {
                // Velocities are negated because scrolling further into the image runs opposite to
                // the finger's movement.
                mScroller.fling(startX, startY, -velocityX, -velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // Stops reposting once the scroller is finished, which also covers cancel().
            if (mScroller.isFinished()) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // Moves the image by the change in scroll offset: going from x 300 to 330 shifts
                // it 30 px left, and the bounds check then keeps its edges in place.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                SDK16.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}
