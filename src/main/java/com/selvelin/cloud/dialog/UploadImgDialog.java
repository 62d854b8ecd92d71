/*
 * Bottom-anchored, full-width dialog fragment offering three choices, each reported to a
 * DialogInterface.OnClickListener as index 0, 1 or 2 along with the fragment's dialog. The
 * listener is stored by the two-argument show, so that overload must be used for clicks to reach
 * it. onCreate sets the style, onViewCreated wires the three text views to this class, and
 * onActivityCreated resizes the window once the dialog exists.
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

public class UploadImgDialog extends DialogFragment implements View.OnClickListener {
    private TextView tv_my_house;
    private TextView tv_fixed_house;
    private TextView tv_upload;

    private DialogInterface.OnClickListener mDialogClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, which is why it is
        // placed in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment attaches it itself.
        View view = inflater.inflate(R.layout.dialog_upload_house, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_my_house = (TextView) view.findViewById(R.id.tv_my_house);
        tv_fixed_house = (TextView) view.findViewById(R.id.tv_fixed_house);
        tv_upload = (TextView) view.findViewById(R.id.tv_upload);

        tv_my_house.setOnClickListener(this);
        tv_fixed_house.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this stage, so its layout can be adjusted here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        View view = window.getDecorView();
        // Clearing the decor padding and the horizontal margin lets the content reach both screen
        // edges.
        view.setPadding(0, 0, 0, 0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // This also makes the decor view at least as wide as the display in pixels.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);


    }

    public void show(FragmentManager manager, DialogInterface.OnClickListener clickListener) {
        mDialogClickListener = clickListener;
        // The fixed tag "upload_house" lets the FragmentManager find this fragment by name.
        show(manager, "upload_house");
    }

    @Override
    public void onClick(View v) {
        // my_house maps to 0, fixed_house to 1 and upload to 2, and any other id makes no call.
        switch (v.getId()) {
            case R.id.tv_my_house:
                mDialogClickListener.onClick(getDialog(), 0);
                break;
            case R.id.tv_fixed_house:
                mDialogClickListener.onClick(getDialog(), 1);
                break;
            case R.id.tv_upload:
                mDialogClickListener.onClick(getDialog(), 2);
                break;
        }
    }
}
