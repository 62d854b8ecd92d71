// Stand-in for com.jiamm.fragment.JMMNewPhotoDialogFragment of the jiamm measuring SDK (not served
// by any registry). The "take a photo / pick from the album" chooser.
package com.jiamm.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class JMMNewPhotoDialogFragment extends DialogFragment {

    /** Item 0 and item 1, in the order the listener's which argument uses. */
    private static final String[] ITEMS = {"拍摄新照片", "从相册选取"};

    private DialogInterface.OnClickListener listener;

    /**
     * Shows the two choices; listener gets which = 0 (camera) or 1 (album). The listener closes
     * the dialog itself (PhotoManager calls dismiss()).
     */
    public void show(FragmentManager manager, DialogInterface.OnClickListener listener) {
        this.listener = listener;
        show(manager, "JMMNewPhotoDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After a recreation by the system the caller's listener is gone; a choice then only
        // closes the list.
        return new AlertDialog.Builder(getActivity())
                .setItems(ITEMS, listener)
                .setNegativeButton("取消", null)
                .create();
    }
}
