/*
 * Shows a small popup menu of up to four text rows next to an anchor view and passes row taps to a
 * listener. The constructor inflates the layout and wires click and touch handling once. Callers
 * then set the row texts and call showAtBottom. showAtBottom hides rows whose text is empty,
 * measures what remains, decides whether the menu opens above or below the anchor, and places it
 * against the right edge of the screen. A touch released on the root view outside the framed
 * layout closes the window.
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
public class HomeItemPopDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Anchor from the latest showAtBottom call; null until the first call.
     */
    public View mainView;
    View popView;
    Context context;

    TextView txtItem1;
    View viewItemLine1;
    TextView txtItem2;
    View viewItemLine2;
    TextView txtItem3;
    View viewItemLine3;
    TextView txtItem4;
    LinearLayout layoutPop;

    /**
     * Receives taps on any row. If it is never set, taps do nothing and the window stays open.
     */
    OnHomeItemPopListener listener;

    public HomeItemPopDialog(Context context) {
        super(context, null, R.style.alert_dialog);

        this.context = context;
        iniView();
    }

    private void iniView() {
        popView = LayoutInflater.from(context).inflate(
                R.layout.pop_view_home_item, null);

        txtItem1 = (TextView) popView.findViewById(R.id.txt_item_1);
        viewItemLine1 = popView.findViewById(R.id.view_item_line_1);
        txtItem2 = (TextView) popView.findViewById(R.id.txt_item_2);
        viewItemLine2 = popView.findViewById(R.id.view_item_line_2);
        txtItem3 = (TextView) popView.findViewById(R.id.txt_item_3);
        viewItemLine3 = popView.findViewById(R.id.view_item_line_3);
        txtItem4 = (TextView) popView.findViewById(R.id.txt_item_4);
        layoutPop = (LinearLayout) popView.findViewById(R.id.layout_pop);

        // Width is fixed at 95 dp converted to pixels, while height follows the visible rows. This
        // fixed width is also what the later position maths works against.
        setWidth(Utils.dip2px(context, 95));
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take focus and key events. Outside-touchable means it is told
        // about touches outside its bounds.
        setFocusable(true);
        setOutsideTouchable(true);

        // 点击弹窗内容区域之外时关闭
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // layoutPop's edges are in the root view's coordinates, the same space as this
                // event's x and y, so the two can be compared directly. A point exactly on an edge
                // counts as inside.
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

                // Consumes every touch that reaches the root view, whether or not the window was
                // dismissed.
                return true;
            }
        });
        setContentView(popView);
        txtItem1.setOnClickListener(this);
        txtItem2.setOnClickListener(this);
        txtItem3.setOnClickListener(this);
        txtItem4.setOnClickListener(this);
    }

    /**
     * The text is only checked for visibility at the next showAtBottom. An empty string then hides
     * this row; changing the text while the window is showing does not re-run that check.
     */
    public void setTxtItem1(String txtItem1) {
        this.txtItem1.setText(txtItem1);
    }

    public void setTxtItem2(String txtItem2) {
        this.txtItem2.setText(txtItem2);
    }

    public void setTxtItem3(String txtItem3) {
        this.txtItem3.setText(txtItem3);
    }

    public void setTxtItem4(String txtItem4) {
        this.txtItem4.setText(txtItem4);
    }

    /**
     * Row 1 has no divider. Divider N shares visibility with row N+1, so hiding a row also hides
     * the line tied to it.
     */
    private void showItem() {
        if (TextUtils.isEmpty(txtItem1.getText().toString())) {
            txtItem1.setVisibility(View.GONE);
        } else {
            txtItem1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(txtItem2.getText().toString())) {
            txtItem2.setVisibility(View.GONE);
            viewItemLine1.setVisibility(View.GONE);
        } else {
            txtItem2.setVisibility(View.VISIBLE);
            viewItemLine1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(txtItem3.getText().toString())) {
            txtItem3.setVisibility(View.GONE);
            viewItemLine2.setVisibility(View.GONE);
        } else {
            txtItem3.setVisibility(View.VISIBLE);
            viewItemLine2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(txtItem4.getText().toString())) {
            txtItem4.setVisibility(View.GONE);
            viewItemLine3.setVisibility(View.GONE);
        } else {
            txtItem4.setVisibility(View.VISIBLE);
            viewItemLine3.setVisibility(View.VISIBLE);
        }
    }

    public void showAtBottom(View mainView) {
        this.mainView = mainView;
        // showItem must run before measuring so that hidden rows are left out of the height used
        // to choose above or below.
        showItem();
        int[] loc = calculatePopWindowPos(mainView, popView);
        // Shifts the window 50 dp left of the position that was computed against the screen's
        // right edge.
        loc[0] = loc[0] - Utils.dip2px(context, 50);
        showAtLocation(mainView, Gravity.TOP | Gravity.START, loc[0], loc[1]);
    }

    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every row forwards the tapped view itself, so the listener tells rows apart by its id.
        // The popup is not dismissed here.
        switch (v.getId()) {
            case R.id.txt_item_1:
            case R.id.txt_item_2:
            case R.id.txt_item_3:
            case R.id.txt_item_4:
                if (null != listener) {
                    listener.onPopClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the screen x and y of the window's top-left corner. As a side effect it sets the
     * background and animation that match the chosen side. context must be a BaseActivity, or the
     * cast throws ClassCastException.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        int screenHeight = Utils.initScreenSize(((BaseActivity) context)).heightPixels;
        int screenWidth = Utils.initScreenSize(((BaseActivity) context)).widthPixels;
        boolean onTop = true;
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the content reports its natural
        // size with no limit.
        contentView.measure(0, 0);
        int contentMeasuredHeight = contentView.getMeasuredHeight();
        int contentMeasuredWidth = contentView.getMeasuredWidth();
        // Example: with a screen height of 1920, an anchor top of 1700 and an anchor height of
        // 100, 120 px remain below. A 300 px menu does not fit there, so onTop is true and the
        // menu opens above.
        onTop = ((screenHeight - anchorLoc[1] - anchorHeight) < contentMeasuredHeight ? true : false);
        if (onTop) {
            windowPos[0] = screenWidth - contentMeasuredWidth;
            // Above the anchor, the window's bottom sits 35 dp below the anchor's top edge, e.g. y
            // = 1700 - 300 + 35 dp in pixels.
            windowPos[1] = anchorLoc[1]
                    - contentMeasuredHeight
                    + Utils.dip2px(context, 35);// 根据实际情况修改此处的偏移距离
            layoutPop.setBackgroundResource(R.drawable.main_item_pop_up);
            setAnimationStyle(R.style.HomeItemPopwinUpAnimStyle);
        } else {
            // Both branches align the content's right side with the screen's right edge, e.g. 1080
            // - 285 = 795 before the 50 dp shift in showAtBottom.
            windowPos[0] = screenWidth - contentMeasuredWidth;
            // Below the anchor, the window's top sits 35 dp above the anchor's bottom edge, so the
            // two overlap.
            windowPos[1] = anchorLoc[1]
                    + anchorHeight
                    - Utils.dip2px(context, 35);
            layoutPop.setBackgroundResource(R.drawable.main_item_pop);
            setAnimationStyle(R.style.HomeItemPopwinAnimStyle);
        }
        return windowPos;
    }
}
