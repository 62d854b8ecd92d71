/*
 * Fills the view fields of a SystemMessageListAdapter.ViewHolder from one inflated item view and
 * clears them again. The constructor looks up each id under source with
 * Utils.findRequiredViewAsType and assigns the result to the matching holder field. unbind sets
 * those same fields and the target reference back to null. The two calls must come in that order,
 * and unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class SystemMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until unbind, and its null value is
   * the only record that the bindings were cleared.
   */
  private SystemMessageListAdapter.ViewHolder target;

  /**
   * This constructor touches views, so it runs on the main thread. ButterKnife.bind in the
   * holder's constructor reaches this class by the name "<holder class name>_ViewBinding".
   */
  @UiThread
  public SystemMessageListAdapter$ViewHolder_ViewBinding(SystemMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id to exist under source and to be an instance of the
    // given class. Otherwise it throws, and the quoted field description appears in the error
    // message.
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.order_msg_title = Utils.findRequiredViewAsType(source, R.id.order_msg_title, "field 'order_msg_title'", TextView.class);
    target.visite_msg_title = Utils.findRequiredViewAsType(source, R.id.visite_msg_title, "field 'visite_msg_title'", TextView.class);
    target.baojia_msg_title = Utils.findRequiredViewAsType(source, R.id.baojia_msg_title, "field 'baojia_msg_title'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_wx_name = Utils.findRequiredViewAsType(source, R.id.txt_wx_name, "field 'txt_wx_name'", TextView.class);
    target.txt_visit_time = Utils.findRequiredViewAsType(source, R.id.txt_visit_time, "field 'txt_visit_time'", TextView.class);
    // The three section containers are requested as LinearLayout, so the layout must declare those
    // ids with that type or the lookup fails.
    target.layout_visit = Utils.findRequiredViewAsType(source, R.id.layout_visit, "field 'layout_visit'", LinearLayout.class);
    target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
    target.txt_owner_phone = Utils.findRequiredViewAsType(source, R.id.txt_owner_phone, "field 'txt_owner_phone'", TextView.class);
    target.txt_appointment_time = Utils.findRequiredViewAsType(source, R.id.txt_appointment_time, "field 'txt_appointment_time'", TextView.class);
    // Both contact buttons must be Button views in the layout; the adapter attaches click
    // listeners to the appointment one.
    target.btn_appointment_contact = Utils.findRequiredViewAsType(source, R.id.btn_appointment_contact, "field 'btn_appointment_contact'", Button.class);
    target.layout_appointment = Utils.findRequiredViewAsType(source, R.id.layout_appointment, "field 'layout_appointment'", LinearLayout.class);
    target.txt_baojia_wx_name = Utils.findRequiredViewAsType(source, R.id.txt_baojia_wx_name, "field 'txt_baojia_wx_name'", TextView.class);
    target.txt_baojia_scheme = Utils.findRequiredViewAsType(source, R.id.txt_baojia_scheme, "field 'txt_baojia_scheme'", TextView.class);
    target.txt_baojia_community = Utils.findRequiredViewAsType(source, R.id.txt_baojia_community, "field 'txt_baojia_community'", TextView.class);
    target.txt_baojia_price = Utils.findRequiredViewAsType(source, R.id.txt_baojia_price, "field 'txt_baojia_price'", TextView.class);
    target.txt_baojia_room_size = Utils.findRequiredViewAsType(source, R.id.txt_baojia_room_size, "field 'txt_baojia_room_size'", TextView.class);
    target.txt_baojia_time = Utils.findRequiredViewAsType(source, R.id.txt_baojia_time, "field 'txt_baojia_time'", TextView.class);
    target.btn_baojia_contact = Utils.findRequiredViewAsType(source, R.id.btn_baojia_contact, "field 'btn_baojia_contact'", Button.class);
    target.layout_baojia = Utils.findRequiredViewAsType(source, R.id.layout_baojia, "field 'layout_baojia'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and set to null before the views are cleared, so a repeated
    // call fails at the check instead of clearing twice.
    SystemMessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item's views, so they are not kept
    // alive through the holder.
    target.txt_content = null;
    target.order_msg_title = null;
    target.visite_msg_title = null;
    target.baojia_msg_title = null;
    target.txt_time = null;
    target.txt_wx_name = null;
    target.txt_visit_time = null;
    target.layout_visit = null;
    target.txt_owner_name = null;
    target.txt_owner_phone = null;
    target.txt_appointment_time = null;
    target.btn_appointment_contact = null;
    target.layout_appointment = null;
    target.txt_baojia_wx_name = null;
    target.txt_baojia_scheme = null;
    target.txt_baojia_community = null;
    target.txt_baojia_price = null;
    target.txt_baojia_room_size = null;
    target.txt_baojia_time = null;
    target.btn_baojia_contact = null;
    target.layout_baojia = null;
  }
}
