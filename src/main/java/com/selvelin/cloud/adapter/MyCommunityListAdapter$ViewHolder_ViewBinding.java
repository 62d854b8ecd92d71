/*
 * Binds and releases the two views of a MyCommunityListAdapter.ViewHolder: the constructor looks
 * up tv_name and tv_go by id in the row view and assigns them to the holder's fields, and unbind()
 * clears both fields again.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class MyCommunityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCommunityListAdapter.ViewHolder target;

  public MyCommunityListAdapter$ViewHolder_ViewBinding(MyCommunityListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", Button.class);
  }

  @Override
  public void unbind() {
    MyCommunityListAdapter.ViewHolder target = this.target;
    // A second unbind() call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_go = null;
  }
}
