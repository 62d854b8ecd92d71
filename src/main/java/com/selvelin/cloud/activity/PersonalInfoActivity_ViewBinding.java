/*
 * Wires a PersonalInfoActivity to its layout. The constructor looks up fifteen views, stores them
 * in the activity's fields, and attaches a click listener to eight views that all forward to the
 * activity's single onClick(View). Those eight views are also kept in this object's own fields,
 * because six of them (the ll_ rows) have no field in the activity. unbind() reverses the
 * constructor: it nulls the activity's fields and detaches every listener, and it may run only
 * once.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.shehuan.niv.NiceImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * The eight view fields hold one reference per listener set in the constructor, so unbind() can
   * still remove each listener after the activity's own fields are nulled.
   */
  private View view7f090291;

  private View view7f0900ff;

  private View view7f090317;

  private View view7f09030f;

  private View view7f090313;

  private View view7f090315;

  private View view7f090318;

  private View view7f090311;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, so every id must already be in the activity's
    // content. Call this only after setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change that drops or retypes a view fails here
    // rather than leaving a null field.
    target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, cast
    // separately, and also kept in view7f090291 for unbind. The description names both uses, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layout_avatar' and method 'onClick'");
    target.layout_avatar = Utils.castView(view, R.id.layout_avatar, "field 'layout_avatar'", LinearLayout.class);
    view7f090291 = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread runs the re-enable step it posts, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", NiceImageView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_sex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txt_sex'", TextView.class);
    target.txt_birthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txt_birthday'", TextView.class);
    target.txt_hangye = Utils.findRequiredViewAsType(source, R.id.txt_hangye, "field 'txt_hangye'", TextView.class);
    target.txt_job = Utils.findRequiredViewAsType(source, R.id.txt_job, "field 'txt_job'", TextView.class);
    target.txt_style = Utils.findRequiredViewAsType(source, R.id.txt_style, "field 'txt_style'", TextView.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txt_city'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_experience = Utils.findRequiredViewAsType(source, R.id.edit_experience, "field 'edit_experience'", EditText.class);
    target.edit_company = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'edit_company'", EditText.class);
    target.edit_info = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'edit_info'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six ll_ rows have no field in the activity; they are looked up only to attach the
    // listener, and this object's field is the only reference kept to each.
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view7f090317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    view7f09030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hangye, "method 'onClick'");
    view7f090313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "method 'onClick'");
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_style, "method 'onClick'");
    view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    view7f090311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Clearing target first makes a second unbind() throw here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, any use of the activity's view fields after unbind() raises
    // NullPointerException.
    target.mjsdk_head_title = null;
    target.layout_avatar = null;
    target.img_avatar = null;
    target.txt_phone = null;
    target.txt_sex = null;
    target.txt_birthday = null;
    target.txt_hangye = null;
    target.txt_job = null;
    target.txt_style = null;
    target.txt_city = null;
    target.edit_name = null;
    target.edit_experience = null;
    target.edit_company = null;
    target.edit_info = null;
    target.btn_submit = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the activity, so leaving them on the views would keep it reachable from the view tree.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f090317.setOnClickListener(null);
    view7f090317 = null;
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f090313.setOnClickListener(null);
    view7f090313 = null;
    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
    view7f090311.setOnClickListener(null);
    view7f090311 = null;
  }
}
