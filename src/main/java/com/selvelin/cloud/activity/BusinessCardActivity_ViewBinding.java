/*
 * Connects BusinessCardActivity's annotated fields to views in a view tree and routes clicks on
 * the share and download buttons to target.onClick; unbind reverses this. Errors surface at
 * construction: a required view that is missing or of the wrong type throws, and the message names
 * the field. The two view fields keep the clickable views so that unbind can detach their
 * listeners after the activity's fields are nulled.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyCircleImageView;

public class BusinessCardActivity_ViewBinding implements Unbinder {
  private BusinessCardActivity target;

  private View view7f0900fe;

  private View view7f0900ee;

  public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
    // With only the activity given, its window's decor view is the root, so any id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCardActivity_ViewBinding(final BusinessCardActivity target, View source) {
    this.target = target;

    View view;
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", MyCircleImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_company = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txt_company'", TextView.class);
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.layout_qrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layout_qrcode'", LinearLayout.class);
    // Each button is looked up once, cast into the activity's field and kept here; the description
    // names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    view7f0900fe = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'onClick'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", Button.class);
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCardActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mjsdk_head_title = null;
    target.img_avatar = null;
    target.txt_name = null;
    target.txt_company = null;
    target.img_qrcode = null;
    target.layout_qrcode = null;
    target.btn_share = null;
    target.btn_download = null;

    // Listeners are removed so the buttons no longer reach the activity through the anonymous
    // listener.
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
  }
}
