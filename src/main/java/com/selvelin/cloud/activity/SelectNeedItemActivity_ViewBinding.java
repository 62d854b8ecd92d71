/*
 * Binds SelectNeedItemActivity's list and submit button from a root view and routes submit clicks
 * to the activity's onClick through a debouncing listener; unbind undoes all of it.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class SelectNeedItemActivity_ViewBinding implements Unbinder {
  private SelectNeedItemActivity target;

  /**
   * Kept so unbind can detach the submit listener after the activity's field has been cleared.
   */
  private View view2131296511;

  public SelectNeedItemActivity_ViewBinding(SelectNeedItemActivity target) {
    // With no root given, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectNeedItemActivity_ViewBinding(final SelectNeedItemActivity target, View source) {
    this.target = target;

    View view;
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ExpandableListView.class);
    // A required lookup throws if the layout lacks the id, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectNeedItemActivity target = this.target;
    // Calling unbind a second time throws instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.btn_submit = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
