/*
 * Connects PosterInfoActivity to its layout. The constructor looks up the poster image and both
 * buttons in the source view and stores them in the activity's fields. Each button gets a
 * debouncing listener that passes the click on to onClick. The one-argument constructor uses the
 * window's decor view as the source. Required lookups throw if an id is missing or has the wrong
 * type.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class PosterInfoActivity_ViewBinding implements Unbinder {
  private PosterInfoActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View btnSaveView;
  private View btnShareView;

  public PosterInfoActivity_ViewBinding(PosterInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterInfoActivity_ViewBinding(final PosterInfoActivity target, View source) {
    this.target = target;

    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterInfoActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException, so unbinding works only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_poster = null;
    target.btn_save = null;
    target.btn_share = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
