/*
 * Connects a PayFeeLayoutDialog to its inflated layout: the constructor looks up four views in the
 * source view by id, stores them in the dialog's fields, and routes clicks on the close image and
 * the pay button to the dialog's single onClick. The two clickable views are also held here so
 * that unbind can detach their listeners. unbind then nulls the dialog's fields, and it may run
 * only once per binding.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class PayFeeLayoutDialog_ViewBinding implements Unbinder {
    private PayFeeLayoutDialog target;

    /**
     * These are held only so unbind can remove their click listeners, since the dialog's own
     * fields are cleared separately.
     */
    private View imgCloseView;
    private View btnPayView;

    public PayFeeLayoutDialog_ViewBinding(final PayFeeLayoutDialog target, View source) {
        this.target = target;

        View view;
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        // A single lookup feeds both the typed field below and the listener registration, so the
        // view is fetched once.
        imgCloseView = view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
        target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons forward to the same onClick, which must tell them apart by view id.
                target.onClick(p0);
            }
        });
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        btnPayView = view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayFeeLayoutDialog target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_head = null;
        target.img_close = null;
        target.txt_price = null;
        target.btn_pay = null;

        // Each listener captures the dialog, so detaching it stops clicks from reaching a dialog
        // whose view fields are now null.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
