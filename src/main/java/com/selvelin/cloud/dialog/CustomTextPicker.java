/*
 * A bottom, full-width dialog shows a scrolling single-choice list of strings and sends the chosen
 * string, together with the TextView it was shown for, to a ResultHandler. The constructor builds
 * the dialog and then wires its buttons. setContent loads the items and preselects the first, the
 * wheel's select listener keeps selectedContent current, and show records the target TextView
 * before displaying. The select button passes parent_view and selectedContent to the handler and
 * dismisses; cancel only dismisses.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.DatePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomTextPicker {


    private Dialog textPickerDialog;

    private Context context;

//选择器

    private DatePickerView pv_content;

    private TextView parent_view;

    private TextView tv_cancle, tv_select,tv_title;

    private ResultHandler handler;

    /**
     * The value handed to the handler on select. Each non-empty setContent resets it to the first
     * item, and the wheel's select listener updates it; it stays null if no content was ever set.
     */
    private String selectedContent;

    private boolean isSystemAlert;


    public CustomTextPicker(Context context, ResultHandler handler) {
        this(context, false, handler);
    }

    public CustomTextPicker(Context context, boolean isSystemAlert, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        this.isSystemAlert = isSystemAlert;
        // The dialog must exist before initView, which finds its views inside it.
        initDialog();
        initView();
    }

    /**
     * 初始化页面
     */
    private void initDialog() {
        // The dialog is created at most once per picker.
        if (textPickerDialog == null) {
            textPickerDialog = new Dialog(context, R.style.DateDialog);
            textPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            textPickerDialog.setContentView(R.layout.custom_text_picker);
            Window window = textPickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Sets the window width to the full screen width in pixels, for example 1080 on a
            // 1080-pixel-wide display, so the sheet spans edge to edge.
            wl.width = dm.widthPixels;
            window.setAttributes(wl);
        }
    }

    private void initView() {
        tv_cancle = (TextView) textPickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) textPickerDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) textPickerDialog.findViewById(R.id.tv_title);

        pv_content = (DatePickerView) textPickerDialog.findViewById(R.id.pv_content);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textPickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (handler != null) {
                    // parent_view is whatever the last show call passed, so the handler learns
                    // which field to fill.
                    handler.handle(parent_view, selectedContent);
                }
                textPickerDialog.dismiss();
            }
        });
        pv_content.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedContent = text;
            }


        });
    }

    public void setTitle(String title){
        // The fixed prefix 请选择 means "please choose"; for example, setTitle("城市") displays 请选择城市.
        tv_title.setText("请选择"+title);
    }

    public void setContent(String[] content) {
        // Copies the array into a mutable ArrayList and delegates to the list overload.
        setContent(new ArrayList(Arrays.asList(content)));
    }


    public void setContent(List<String> content) {
        // A null or empty list leaves the wheel and selectedContent unchanged.
        if (content != null && content.size() > 0) {

            pv_content.setData(content);
            pv_content.setSelected(0);
            // Scrolling is switched off when there is only one item, so a one-element list stays
            // fixed.
            pv_content.setCanScroll(content.size()>1);
            selectedContent = content.get(0);

        }

    }

    /*
    * 显示
    * */
    public void show(TextView view) {
        parent_view = view;
        try {
            // Any exception from showing the dialog is printed and not rethrown, so callers never
            // see it.
            textPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置显示默认选择的值
     */
    public void show(TextView view, String select){
        // Moves the wheel to the given string before showing. selectedContent itself is not
        // assigned here.
        pv_content.setSelected(select);
        this.show(view);
    }

    public void setIsLoop(boolean isLoop) {
        pv_content.setIsLoop(isLoop);
    }

    public void setTag(){
    }

    public interface ResultHandler {
        void handle(TextView parentView, String date);
    }


}
