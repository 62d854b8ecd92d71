/*
 * Binds the four text views of an AwaitAdapter row holder to their views in the inflated row, and
 * clears them again. The constructor looks up each id in source and fails if a view is missing or
 * has the wrong type. unbind nulls the holder's fields and may run only once per binding.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class AwaitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AwaitAdapter.ViewHolder target;

  @UiThread
  public AwaitAdapter$ViewHolder_ViewBinding(AwaitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_orderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tv_orderid'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwaitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.tv_orderid = null;
    target.tv_user_name = null;
    target.tv_phone_num = null;
    target.tv_state = null;
  }
}
