/*
 * Binds a ContactDialog to its inflated view. The constructor looks up the two contact text views
 * and the close image by id, stores them in the dialog's fields, and routes each one's clicks to
 * ContactDialog.onClick through debouncing listeners. The same views are kept here so that unbind
 * can remove their listeners after clearing the dialog's fields; a second unbind throws
 * IllegalStateException.
 */
package com.selvelin.cloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class ContactDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private ContactDialog target;

  private View view2131297734;

  private View view2131297557;

  private View view2131296817;

  public ContactDialog_ViewBinding(final ContactDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the id or, in castView, if the view is not of
    // the requested type.
    view = Utils.findRequiredView(source, R.id.txt_wechat, "field 'txt_wechat' and method 'onClick'");
    target.txt_wechat = Utils.castView(view, R.id.txt_wechat, "field 'txt_wechat'", TextView.class);
    view2131297734 = view;
    // The debouncing listener skips a click that comes before the previous click has been handled,
    // so one tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_call_phone, "field 'txt_call_phone' and method 'onClick'");
    target.txt_call_phone = Utils.castView(view, R.id.txt_call_phone, "field 'txt_call_phone'", TextView.class);
    view2131297557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactDialog target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // dialog's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_wechat = null;
    target.txt_call_phone = null;
    target.img_close = null;

    // Detaching the listeners drops the views' references to the dialog.
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
  }
}
