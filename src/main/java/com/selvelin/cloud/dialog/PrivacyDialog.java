package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.selvelin.cloud.R;

/**
 * Privacy consent dialog shown at first start and after each version change. Its content view is
 * set in the constructor, so the host can look up tv_privacy_tips, btn_exit and btn_enter before
 * show() and wire them itself: the host fills the tips text and decides what agree and refuse do.
 *
 * The dialog cannot be cancelled by Back or by touching outside; the user has to pick one of the
 * two buttons.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The layout draws its own rounded card; the window behind it stays transparent.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
