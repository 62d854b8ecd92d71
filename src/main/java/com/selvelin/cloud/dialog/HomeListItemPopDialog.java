/*
 * Shows a popup menu of up to seven list-item actions (sync, synergy, shared, edite, copy, delete,
 * cancel) next to an anchor view and passes taps on them to a listener. The constructor inflates
 * the layout once and wires click and touch handling. The set_ methods fill row texts, and
 * showAtBottom hides empty rows, measures what remains and places the window above or below the
 * anchor. A touch released on the root view outside the framed layout closes the window.
 */
package com.selvelin.cloud.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnHomeItemPopListener;

/**
 * 依附于指定View显示的弹窗
 */
public class HomeListItemPopDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Anchor from the latest showAtBottom call; null until the first call.
     */
    public View mainView;
    View popView;
    Context context;

    TextView sync;
    /**
     * Six dividers for seven rows. Divider N belongs to the row after sync in position N, and sync
     * itself has none.
     */
    View viewItemLine1, viewItemLine2, viewItemLine3, viewItemLine4, viewItemLine5, viewItemLine6;
    TextView synergy;
    TextView shared;
    TextView edite;
    TextView copy;
    TextView delete;
    TextView cancel;
    LinearLayout layoutPop;

    /**
     * Receives taps on any of the seven rows. If it is never set, taps do nothing.
     */
    OnHomeItemPopListener listener;

    public HomeListItemPopDialog(Context context) {
        super(context, null, R.style.alert_dialog);

        this.context = context;
        iniView();
    }

    private void iniView() {
        popView = LayoutInflater.from(context).inflate(
                R.layout.mj6_list_pop_view_item, null);

        sync = (TextView) popView.findViewById(R.id.sync);
        synergy = (TextView) popView.findViewById(R.id.synergy);
        shared = (TextView) popView.findViewById(R.id.shared);
        edite = (TextView) popView.findViewById(R.id.edite);
        copy = (TextView) popView.findViewById(R.id.copy);
        delete = (TextView) popView.findViewById(R.id.delete);
        cancel = (TextView) popView.findViewById(R.id.cancel);
        viewItemLine1 = popView.findViewById(R.id.view_item_line_1);
        viewItemLine2 = popView.findViewById(R.id.view_item_line_2);
        viewItemLine3 = popView.findViewById(R.id.view_item_line_3);
        viewItemLine4 = popView.findViewById(R.id.view_item_line_4);
        viewItemLine5 = popView.findViewById(R.id.view_item_line_5);
        viewItemLine6 = popView.findViewById(R.id.view_item_line_6);
        layoutPop = (LinearLayout) popView.findViewById(R.id.layout_pop);

        // Width is fixed at 120 dp converted to pixels, wider than the four-row variant. Height
        // follows the visible rows.
        setWidth(Utils.dip2px(context, 120));
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take focus and key events. Outside-touchable means it is told
        // about touches outside its bounds.
        setFocusable(true);
        setOutsideTouchable(true);

        // 点击弹窗内容区域之外时关闭
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // layoutPop's edges share the root view's coordinate space with the event's x and
                // y. A release outside them on any side dismisses the window, and a point on an
                // edge counts as inside.
                int height = layoutPop.getTop();
                int left = layoutPop.getLeft();
                int right = layoutPop.getRight();
                int bottom = layoutPop.getBottom();

                int y = (int) event.getY();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }

                // Consumes every touch that reaches the root view, whether or not it dismissed the
                // window.
                return true;
            }
        });
        setContentView(popView);
        sync.setOnClickListener(this);
        synergy.setOnClickListener(this);
        shared.setOnClickListener(this);
        edite.setOnClickListener(this);
        copy.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * The text set here decides visibility only at the next showAtBottom. An empty string hides
     * the row, and later changes while showing are not rechecked.
     */
    public void set_sync(String txt_sync) {
        this.sync.setText(txt_sync);
    }

    public void set_synergy(String txt_synergy) {
        this.synergy.setText(txt_synergy);
    }

    public void set_shared(String txt_shared) {
        this.shared.setText(txt_shared);
    }

    public void set_edite(String txt_edite) {
        this.edite.setText(txt_edite);
    }

    public void set_copy(String txt_copy) {
        this.copy.setText(txt_copy);
    }

    public void set_delete(String txt_delete) {
        this.delete.setText(txt_delete);
    }

    public void set_cancel(String txt_cancel) {
        this.cancel.setText(txt_cancel);
    }

    /**
     * Each row is shown or hidden by whether its text is empty, and each row after sync carries
     * its divider along with it. With only delete and cancel filled, for example, just those two
     * rows and dividers 5 and 6 stay visible.
     */
    private void showItem() {
        if (TextUtils.isEmpty(sync.getText().toString())) {
            sync.setVisibility(View.GONE);
        } else {
            sync.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(synergy.getText().toString())) {
            synergy.setVisibility(View.GONE);
            viewItemLine1.setVisibility(View.GONE);
        } else {
            synergy.setVisibility(View.VISIBLE);
            viewItemLine1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(shared.getText().toString())) {
            shared.setVisibility(View.GONE);
            viewItemLine2.setVisibility(View.GONE);
        } else {
            shared.setVisibility(View.VISIBLE);
            viewItemLine2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(edite.getText().toString())) {
            edite.setVisibility(View.GONE);
            viewItemLine3.setVisibility(View.GONE);
        } else {
            edite.setVisibility(View.VISIBLE);
            viewItemLine3.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(copy.getText().toString())) {
            copy.setVisibility(View.GONE);
            viewItemLine4.setVisibility(View.GONE);
        } else {
            copy.setVisibility(View.VISIBLE);
            viewItemLine4.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(delete.getText().toString())) {
            delete.setVisibility(View.GONE);
            viewItemLine5.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            viewItemLine5.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(cancel.getText().toString())) {
            cancel.setVisibility(View.GONE);
            viewItemLine6.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            viewItemLine6.setVisibility(View.VISIBLE);
        }
    }

    public void showAtBottom(View mainView) {
        this.mainView = mainView;
        // Visibility must be settled before calculatePopWindowPos measures, or hidden rows would
        // still count toward the height that picks above or below.
        showItem();
        int[] loc = calculatePopWindowPos(mainView, popView);
        // Shifts the window 50 dp left of the position computed against the screen's right edge.
        loc[0] = loc[0] - Utils.dip2px(context, 50);
        showAtLocation(mainView, Gravity.TOP | Gravity.START, loc[0], loc[1]);
    }

    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // All seven row ids forward the tapped view, so the listener distinguishes actions by its
        // id. The window is not dismissed here.
        switch (v.getId()) {
            case R.id.shared:
            case R.id.edite:
            case R.id.copy:
            case R.id.delete:
            case R.id.cancel:
            case R.id.sync:
            case R.id.synergy:
                if (null != listener) {
                    listener.onPopClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the screen x and y for the window's top-left corner. It also sets the background and
     * animation matching the chosen side, so it must run before showAtLocation. context must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        int screenHeight = Utils.initScreenSize(((BaseActivity) context)).heightPixels;
        int screenWidth = Utils.initScreenSize(((BaseActivity) context)).widthPixels;
        boolean onTop = true;
        // measure(0, 0) uses an UNSPECIFIED spec, so the content reports its natural size for the
        // currently visible rows.
        contentView.measure(0, 0);
        int contentMeasuredHeight = contentView.getMeasuredHeight();
        int contentMeasuredWidth = contentView.getMeasuredWidth();
        // Opens above when the space below the anchor is smaller than the content. Example: screen
        // 1920, anchor top 1500, anchor height 100 leaves 320 px, and a 600 px menu does not fit,
        // so it opens above.
        onTop = ((screenHeight - anchorLoc[1] - anchorHeight) < contentMeasuredHeight ? true : false);
        if (onTop) {
            // x = screenWidth - contentWidth puts the content's right side on the screen edge,
            // e.g. 1080 - 360 = 720 before the 50 dp shift.
            windowPos[0] = screenWidth - contentMeasuredWidth;
            // Above the anchor, the window's bottom lands 35 dp below the anchor's top, e.g. y =
            // 1500 - 600 + 35 dp in pixels.
            windowPos[1] = anchorLoc[1]
                    - contentMeasuredHeight
                    + Utils.dip2px(context, 35);// 根据实际情况修改此处的偏移距离
            layoutPop.setBackgroundResource(R.drawable.main_item_pop_up);
            setAnimationStyle(R.style.HomeItemPopwinUpAnimStyle);
        } else {
            windowPos[0] = screenWidth - contentMeasuredWidth;
            // Below the anchor, the window's top lands 35 dp above the anchor's bottom, so the two
            // overlap.
            windowPos[1] = anchorLoc[1]
                    + anchorHeight
                    - Utils.dip2px(context, 35);
            layoutPop.setBackgroundResource(R.drawable.main_item_pop);
            setAnimationStyle(R.style.HomeItemPopwinAnimStyle);
        }
        return windowPos;
    }
}
