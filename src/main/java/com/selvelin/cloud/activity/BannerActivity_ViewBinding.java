/*
 * Binds the activity's switch_page field to the SwitchGroup with id switch_page under a source
 * view, and nulls it in unbind. The first unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.SwitchGroup;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  public BannerActivity_ViewBinding(BannerActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BannerActivity_ViewBinding(BannerActivity target, View source) {
    this.target = target;

    target.switch_page = Utils.findRequiredViewAsType(source, R.id.switch_page, "field 'switch_page'", SwitchGroup.class);
  }

  @Override
  public void unbind() {
    BannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_page = null;
  }
}
