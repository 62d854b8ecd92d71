/*
 * Binds a PosterContentAdapter.ViewHolder to its grid cell view: the constructor looks up the
 * frame, the poster image and the plain background view by id, and unbind() nulls them after
 * marking the binding as used.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class PosterContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PosterContentAdapter.ViewHolder target;

  public PosterContentAdapter$ViewHolder_ViewBinding(PosterContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", FrameLayout.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    target.view_poster_bg = Utils.findRequiredView(source, R.id.view_poster_bg, "field 'view_poster_bg'");
  }

  @Override
  public void unbind() {
    PosterContentAdapter.ViewHolder target = this.target;
    // Throws on a repeat call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.img_poster = null;
    target.view_poster_bg = null;
  }
}
