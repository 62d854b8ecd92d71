/*
 * Connects a ShareFileDialog to its inflated layout: the constructor finds the account field, both
 * text buttons and the outside view by id, stores them on the dialog, and sends clicks on cancel
 * and confirm to the dialog's onClick. The two clickable views are kept so unbind can detach their
 * listeners after nulling the dialog's fields, and unbind may run only once.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class ShareFileDialog_ViewBinding implements Unbinder {
    private ShareFileDialog target;

    /**
     * These are held only so unbind can clear their listeners.
     */
    private View tvCancelView;
    private View tvConfirmView;

    public ShareFileDialog_ViewBinding(final ShareFileDialog target, View source) {
        this.target = target;

        View view;
        target.edt_shareaccount = Utils.findRequiredViewAsType(source, R.id.edt_shareaccount, "field 'edt_shareaccount'", EditText.class);
        // One lookup serves both the cast into the field and the listener registration.
        tvCancelView = view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvConfirmView = view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view_outside is bound without a click listener, so unbind has no listener to remove for
        // it.
        target.view_outside = Utils.findRequiredView(source, R.id.view_outside, "field 'view_outside'");
    }

    @Override
    public void unbind() {
        ShareFileDialog target = this.target;
        // A null target marks a binding that was already cleared, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_shareaccount = null;
        target.tv_cancel = null;
        target.tv_confirm = null;
        target.view_outside = null;

        // The listeners capture the dialog, so removing them stops clicks reaching it once its
        // fields are null.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
