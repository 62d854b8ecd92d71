/*
 * Fills the four view fields of an EffectPicFragment from an inflated layout, and clears them
 * again. The constructor looks up each view by its id and casts it. unbind nulls the same fields
 * and can succeed only once per binding.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class EffectPicFragment_ViewBinding implements Unbinder {
  private EffectPicFragment target;

  public EffectPicFragment_ViewBinding(EffectPicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view is not of the given class.
    // The quoted text names the field in that error.
    target.ll_rendernum = Utils.findRequiredViewAsType(source, R.id.ll_rendernum, "field 'll_rendernum'", LinearLayout.class);
    target.tv_rendernum = Utils.findRequiredViewAsType(source, R.id.tv_rendernum, "field 'tv_rendernum'", TextView.class);
    target.effect_recycler_view = Utils.findRequiredViewAsType(source, R.id.effect_recycler_view, "field 'effect_recycler_view'", RecyclerView.class);
    target.effect_list_null = Utils.findRequiredViewAsType(source, R.id.effect_list_null, "field 'effect_list_null'", ImageView.class);
  }

  @Override
  public void unbind() {
    EffectPicFragment target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_rendernum = null;
    target.tv_rendernum = null;
    target.effect_recycler_view = null;
    target.effect_list_null = null;
  }
}
