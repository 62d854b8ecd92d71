/*
 * Binds the nested RecyclerView and the label text view of a HistoryDetailAdapter row holder to
 * the inflated row, and clears them again. A missing or wrongly typed view makes the constructor
 * fail. unbind nulls both fields and throws if it is repeated.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HistoryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryDetailAdapter.ViewHolder target;

  @UiThread
  public HistoryDetailAdapter$ViewHolder_ViewBinding(HistoryDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The nested list is looked up as a plain RecyclerView; its adapter and layout manager are set
    // later by HistoryDetailAdapter.
    target.rv_house = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rv_house'", RecyclerView.class);
    target.tv_lable_name = Utils.findRequiredViewAsType(source, R.id.tv_lable_name, "field 'tv_lable_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_house = null;
    target.tv_lable_name = null;
  }
}
