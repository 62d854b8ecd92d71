/*
 * Looks up the activity's five views by id under a root view and writes them into its fields, then
 * sets them to null on unbind. The one-argument constructor takes the window's decor view as the
 * root, so the content view must already be set.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MarketCodeChangeActivity_ViewBinding implements Unbinder {
  private MarketCodeChangeActivity target;

  public MarketCodeChangeActivity_ViewBinding(MarketCodeChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketCodeChangeActivity_ViewBinding(MarketCodeChangeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is not of the given
    // class; for example, recycler_view must be an XRecyclerView.
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.search_button = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'search_button'", LinearLayout.class);
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", ImageView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  public void unbind() {
    MarketCodeChangeActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any view code that runs later would fail.
    target.mjsdk_head_title = null;
    target.recycler_view = null;
    target.search_button = null;
    target.search_icon = null;
    target.edit_content = null;
  }
}
