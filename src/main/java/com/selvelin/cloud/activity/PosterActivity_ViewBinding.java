/*
 * Binds PosterActivity's five views into its fields and sends debounced clicks on btn_submit to
 * the activity's onClick. unbind() nulls those fields, detaches the listener, and throws if called
 * twice.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class PosterActivity_ViewBinding implements Unbinder {
  private PosterActivity target;

  private View view7f0900ff;

  public PosterActivity_ViewBinding(PosterActivity target) {
    // Looks views up in the decor view, so the layout must already be set; onCreate calls
    // ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PosterActivity_ViewBinding(final PosterActivity target, View source) {
    this.target = target;

    View view;
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.img_pv_poster = Utils.findRequiredViewAsType(source, R.id.img_pv_poster, "field 'img_pv_poster'", ImageView.class);
    target.recycler_view_label = Utils.findRequiredViewAsType(source, R.id.recycler_view_label, "field 'recycler_view_label'", RecyclerView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // Found once as a View for both the field and the listener, and kept in view7f0900ff so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterActivity target = this.target;
    // Clearing target first turns a second unbind() into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.img_pv_poster = null;
    target.recycler_view_label = null;
    target.recycler_view = null;
    target.btn_submit = null;

    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
  }
}
