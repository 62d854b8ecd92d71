/*
 * Binds the single label TextView of a PosterLabelAdapter.ViewHolder by id in the constructor;
 * unbind() clears it and throws if the binding was already cleared.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class PosterLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PosterLabelAdapter.ViewHolder target;

  public PosterLabelAdapter$ViewHolder_ViewBinding(PosterLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt_label = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txt_label'", TextView.class);
  }

  @Override
  public void unbind() {
    PosterLabelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() throw instead of running twice.
    this.target = null;

    target.txt_label = null;
  }
}
