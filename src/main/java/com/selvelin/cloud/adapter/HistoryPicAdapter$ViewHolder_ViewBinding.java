/*
 * Fills the date text and the nested RecyclerView of a HistoryPicAdapter.ViewHolder by looking
 * each one up by ID in the row's root view, and unbind() later releases them. ButterKnife.bind,
 * called in the holder's constructor, creates this class.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HistoryPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryPicAdapter.ViewHolder target;

  public HistoryPicAdapter$ViewHolder_ViewBinding(HistoryPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // Throws if the ID is missing from the layout or the view is not a RecyclerView, naming the
    // field in the message.
    target.tupian_item_recyclerView = Utils.findRequiredViewAsType(source, R.id.tupian_item_recyclerView, "field 'tupian_item_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryPicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind() again throws instead of touching
    // the holder.
    this.target = null;

    target.tv_date = null;
    target.tupian_item_recyclerView = null;
  }
}
