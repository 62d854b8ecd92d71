/*
 * A bottom-anchored, full-width DialogFragment offers download, delete and cancel. show(Activity,
 * listener) stores a DialogInterface.OnClickListener and adds the fragment under the tag
 * download_or_delete. onViewCreated points all three text views at this fragment's onClick, which
 * passes 0 for download and 1 for delete to the listener along with the current dialog, and
 * dismisses on cancel. Download and delete leave it to the listener to close the dialog.
 */
package com.selvelin.cloud.dialog;

import android.app.Activity;
import android.app.DialogFragment;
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

public class DialogDisposeImage extends DialogFragment implements View.OnClickListener {

    /**
     * Held only in memory, so it is absent after the fragment is recreated.
     */
    private DialogInterface.OnClickListener mDialogClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with a MinWidth dialog theme removes the title area, leaving only the
        // inflated layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_download_delete, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvDownload = (TextView) view.findViewById(R.id.tv_download);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvDownload.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The zero decor padding, MATCH_PARENT width and a minimum width equal to the screen width
        // work together so that the dialog reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        params.gravity = Gravity.BOTTOM;
        // The modified params take effect only once they are written back to the window.
        window.setAttributes(params);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * The listener must be set this way before any click. A dialog recreated without it dismisses
     * itself on any click.
     */
    public void show(Activity context, DialogInterface.OnClickListener onClickListener) {
        mDialogClickListener = onClickListener;
        this.show(context.getFragmentManager(), "download_or_delete");
    }

    @Override
    public void onClick(View v) {
        if (mDialogClickListener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_download:
                // The values 0 and 1 are the only way the listener can tell download from delete.
                // The dialog stays open unless the listener dismisses it.
                mDialogClickListener.onClick(getDialog(), 0);
                break;
            case R.id.tv_delete:
                mDialogClickListener.onClick(getDialog(), 1);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
