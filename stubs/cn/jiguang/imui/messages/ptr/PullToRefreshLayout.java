/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.messages.ptr.PullToRefreshLayout (jpush/aurora-imui
 * chat widgets), which no public registry serves. A FrameLayout around a scrolling child (the
 * MessageList): when the child is scrolled to its top and the user pulls further down, the child
 * follows the finger (at half speed) and, if pulled far enough when let go, the PtrHandler's
 * onRefreshBegin is called.
 */
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    /** How far (dp) the content must be pulled for a refresh. */
    private static final int REFRESH_DISTANCE_DP = 60;

    private PtrHandler ptrHandler;
    private final int touchSlop;
    private final float refreshDistance;
    private float downY;
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || ptrHandler == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return ptrHandler != null && !content.canScrollVertically(-1);
            case MotionEvent.ACTION_MOVE:
                if (ptrHandler != null) {
                    pulling = true;
                    content.setTranslationY(Math.max(0f, (ev.getY() - downY) / 2f));
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean refresh = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && content.getTranslationY() >= refreshDistance / 2f;
                content.animate().translationY(0f).setDuration(200).start();
                pulling = false;
                if (refresh && ptrHandler != null) {
                    ptrHandler.onRefreshBegin(this);
                }
                return true;
            default:
                return pulling;
        }
    }
}
