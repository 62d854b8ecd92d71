/*
 * ButterKnife binder that finds the pager with id img_browser_viewpager, under the window's decor
 * view by default, and stores it in the activity's field.
 */
package com.selvelin.cloud.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.ImgBrowserViewPager;

public class BrowserImageActivity_ViewBinding implements Unbinder {
  private BrowserImageActivity target;

  public BrowserImageActivity_ViewBinding(BrowserImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowserImageActivity_ViewBinding(BrowserImageActivity target, View source) {
    this.target = target;

    target.img_browser_viewpager = Utils.findRequiredViewAsType(source, R.id.img_browser_viewpager, "field 'img_browser_viewpager'", ImgBrowserViewPager.class);
  }

  /**
   * Clears the bound field and forgets the target, so unbind works once and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    BrowserImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_browser_viewpager = null;
  }
}
