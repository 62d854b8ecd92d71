/*
 * Binds ShareActivity's two share buttons, its name and date labels and its QR image from a root
 * view. Both buttons get debouncing listeners that forward to the activity's single onClick, which
 * tells them apart by view id. unbind nulls the five fields and detaches both listeners.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * The two button views are held here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view2131296894;

  private View view2131296893;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin' and method 'onClick'");
    target.iv_weixin = Utils.castView(view, R.id.iv_weixin, "field 'iv_weixin'", TextView.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'onClick'");
    target.iv_wechat = Utils.castView(view, R.id.iv_wechat, "field 'iv_wechat'", TextView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_jia_qr = Utils.findRequiredViewAsType(source, R.id.iv_jia_qr, "field 'iv_jia_qr'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_weixin = null;
    target.iv_wechat = null;
    target.tv_name = null;
    target.tv_date = null;
    target.iv_jia_qr = null;

    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
  }
}
