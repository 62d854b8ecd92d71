/*
 * Connects SearchListActivity's txt_city, edit_content and recycler_view, found in the decor view
 * or a given root. Taps on txt_city go through a debouncing listener to onClick. unbind nulls the
 * fields and detaches that listener, and it throws IllegalStateException if called twice.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  /**
   * Keeps txt_city so unbind can remove its click listener.
   */
  private View view7f090518;

  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Needs the content view to be set already, because each required lookup fails when its id is
    // absent.
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_city, "field 'txt_city' and method 'onClick'");
    target.txt_city = Utils.castView(view, R.id.txt_city, "field 'txt_city'", TextView.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_city = null;
    target.edit_content = null;
    target.recycler_view = null;

    // Detaching the listener stops later taps from reaching the released activity.
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
  }
}
