/*
 * Presents a bottom sheet with three file actions and a cancel entry as a DialogFragment. The
 * caller opens it through show(manager, listener), which stores the listener and then shows the
 * fragment under the tag "look_pdf". onViewCreated finds the four text views and makes this
 * fragment their click handler, and onClick reports the choice to the listener as an index.
 * onActivityCreated runs once the dialog window exists and stretches it across the bottom of the
 * screen.
 */
package com.selvelin.cloud.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvelin.cloud.R;

public class LookPdfDialog extends DialogFragment implements View.OnClickListener {
    private DialogInterface.OnClickListener mDialogClickListener;
    private TextView tv_copy_pdf;
    private TextView tv_copy_dwg;
    private TextView tv_look_pdf;
    private TextView tv_cancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the Holo light minimum-width dialog theme is only the base, and
        // onActivityCreated then overrides the window's width and position.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_look_pdf, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_look_pdf = (TextView) view.findViewById(R.id.tv_look_pdf);
        tv_copy_pdf = (TextView) view.findViewById(R.id.tv_copy_pdf);
        tv_copy_dwg = (TextView) view.findViewById(R.id.tv_copy_dwg);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_look_pdf.setOnClickListener(this);
        tv_copy_pdf.setOnClickListener(this);
        tv_copy_dwg.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The decor padding is zeroed, and the width is forced to MATCH_PARENT and to at least the
        // screen's pixel width, so the sheet spans edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        // 设置显示位置
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * onClick relies on the listener stored here, so the dialog is meant to be opened through this
     * overload rather than the inherited show(manager, tag).
     */
    public void show(FragmentManager manager, DialogInterface.OnClickListener onClickListener) {
        mDialogClickListener = onClickListener;
        show(manager, "look_pdf");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The which index is 0 for tv_look_pdf, 1 for tv_copy_pdf and 2 for tv_copy_dwg. These
            // three leave the dialog open and hand it to the listener, while tv_cancel dismisses
            // without notifying it.
            case R.id.tv_look_pdf: mDialogClickListener.onClick(getDialog(), 0);break;
            case R.id.tv_copy_pdf: mDialogClickListener.onClick(getDialog(), 1);break;
            case R.id.tv_copy_dwg: mDialogClickListener.onClick(getDialog(), 2);break;
            case R.id.tv_cancel:   dismiss();break;
            default:break;
        }
    }
}
