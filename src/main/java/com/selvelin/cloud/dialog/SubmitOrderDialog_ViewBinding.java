/*
 * Connects a SubmitOrderDialog to its inflated layout: the constructor finds the order field, both
 * text buttons and the outside view by id, assigns them to the dialog, and forwards clicks on
 * cancel and confirm to its onClick. The clickable views are kept so unbind can detach their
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

public class SubmitOrderDialog_ViewBinding implements Unbinder {
    private SubmitOrderDialog target;

    /**
     * These are held only so unbind can clear their listeners.
     */
    private View tvCancelView;
    private View tvConfirmView;

    public SubmitOrderDialog_ViewBinding(final SubmitOrderDialog target, View source) {
        this.target = target;

        View view;
        target.edt_orderid = Utils.findRequiredViewAsType(source, R.id.edt_orderid, "field 'edt_orderid'", EditText.class);
        // A single lookup supplies both the field cast and the listener registration.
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
        // view_outside is bound without a listener, so unbind has none to remove for it.
        target.view_outside = Utils.findRequiredView(source, R.id.view_outside, "field 'view_outside'");
    }

    @Override
    public void unbind() {
        SubmitOrderDialog target = this.target;
        // A null target means the binding was already cleared, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_orderid = null;
        target.tv_cancel = null;
        target.tv_confirm = null;
        target.view_outside = null;

        // The listeners capture the dialog, so detaching them stops clicks reaching it after its
        // fields are nulled.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
