/*
 * Binds a ProdDrawFragment's views: the constructor looks up rl_pdf, iv_pdf and iv_data_null in
 * the source view and sends iv_pdf clicks to target.onClick. unbind undoes all of this and may run
 * once per binding.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

/**
 * @ClassName: ProdDrawFragment_ViewBinding
 */
public class ProdDrawFragment_ViewBinding implements Unbinder {
    private ProdDrawFragment target;

    /**
     * Kept only so unbind can detach the click listener from iv_pdf.
     */
    private View view7f08037e;

    public ProdDrawFragment_ViewBinding(final ProdDrawFragment target, View source) {
        this.target = target;

        target.rl_pdf = Utils.findRequiredViewAsType(source, R.id.rl_pdf, "field 'rl_pdf'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_pdf, "field 'iv_pdf' and method 'onClick'");
        target.iv_pdf = Utils.castView(view, R.id.iv_pdf, "field 'iv_pdf'", ImageView.class);
        view7f08037e = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_data_null = Utils.findRequiredViewAsType(source, R.id.iv_data_null, "field 'iv_data_null'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProdDrawFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rl_pdf = null;
        target.iv_pdf = null;
        target.iv_data_null = null;

        view7f08037e.setOnClickListener(null);
        view7f08037e = null;
    }
}
