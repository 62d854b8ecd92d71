/*
 * A focusable popup menu, 130 dp wide, offers copy and delete entries and is placed above an
 * anchor view near the right edge of the screen. iniView inflates the content, sets its size and
 * touch behaviour, and wires both entries to onClick, which dismisses and then forwards the tapped
 * view to the OnHomeItemPopListener if one is set. showAtBottom gets a screen position from
 * calculatePopWindowPos and shows the popup there. A touch that ends outside the inner layout_pop
 * area also dismisses it.
 */
package com.selvelin.cloud.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnHomeItemPopListener;

public class EditHouseListPopDialog extends PopupWindow implements View.OnClickListener {

    Context context;
    TextView txtDelete;
    TextView txtCopy;
    LinearLayout layoutPop;
    OnHomeItemPopListener listener;
    View popView;

    public EditHouseListPopDialog(Context context) {
        super(context, null, R.style.alert_dialog);
        this.context = context;
        iniView();
    }


    private void iniView() {
        popView = LayoutInflater.from(context).inflate(R.layout.pop_edit_house_list, null);
        txtDelete = (TextView) popView.findViewById(R.id.txt_delete);
        txtCopy = (TextView) popView.findViewById(R.id.txt_copy);
        layoutPop = (LinearLayout) popView.findViewById(R.id.layout_pop);
        // The width is a fixed 130 dp converted to pixels, while the height follows the content.
        this.setWidth(Utils.dip2px(context, 130));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the popup window close it and keeps
        // key focus inside while it is open.
        this.setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //判断触摸点是否在弹窗布局内，如果不在，则消失
                int top = layoutPop.getTop();
                int left = layoutPop.getLeft();
                int right = layoutPop.getRight();
                int bottom = layoutPop.getBottom();

                int y = (int) event.getY();
                int x = (int) event.getX();

                // Only ACTION_UP is tested, so the popup closes when a touch ends outside
                // layout_pop. The bounds from getTop and the others and the coordinates from getX
                // and getY are both relative to the content view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(popView);
        txtDelete.setOnClickListener(this);
        txtCopy.setOnClickListener(this);
    }

    public void showAtBottom(View v) {
        int[] location = calculatePopWindowPos(v, popView);
        // TOP|START gravity makes the location an offset from the top-left corner of the screen.
        this.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_copy:
            case R.id.txt_delete:
                // Dismissing comes first, so the listener runs after the popup has closed.
                dismiss();
                if(listener!=null){
                    listener.onPopClick(v);
                }
                break;
        }
    }


    /**
     * Returns {x, y} in screen pixels: x keeps the popup's right edge 35 dp from the screen's
     * right edge, and y places the popup's bottom at the anchor's top. For example, on a
     * 1080-pixel-wide screen with a 390-pixel-wide popup and 35 dp equal to 105 pixels, x = 1080 -
     * 390 - 105 = 585; an anchor top of 1200 with a popup height of 300 gives y = 900.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Utils.initScreenSize((BaseActivity) context).heightPixels;
        final int screenWidth = Utils.initScreenSize((BaseActivity) context).widthPixels;
        //先测量原始庶的宽高
        contentView.measure(0, 0);

        int popHeight = contentView.getMeasuredHeight();
        windowPos[0] = screenWidth - contentView.getMeasuredWidth() - Utils.dip2px(context, 35);
        // 设定Y轴坐标值
        windowPos[1] = anchorLoc[1] - popHeight;

        return windowPos;
    }

}
