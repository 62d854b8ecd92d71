/*
 * Dialog callback: confirm passes the dialog plus a typed value, cancel only the dialog.
 */
package com.selvelin.cloud.listener;

import android.app.Dialog;

public interface OnDialogClickListener<T> {
    void onConfirmClick(Dialog dialog, T data);

    void onCancelClick(Dialog dialog);
}
