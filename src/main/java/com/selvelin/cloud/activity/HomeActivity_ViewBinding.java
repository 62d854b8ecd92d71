/*
 * Looks up HomeActivity's views by id, stores them in its fields and attaches listeners that call
 * back into the activity. Views that only need a field use optional lookups. Views that carry a
 * listener use required lookups, and a private copy of each is kept here. The four radio buttons
 * report to onCheckedChanged; the other five listener views report to onClick through debouncing
 * listeners. unbind clears every field and then detaches each listener through the kept copies, so
 * the views no longer point back at the activity.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.DrawerView;

public final class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Optional lookups accept a missing id and leave the field null. They still fail if a view
        // exists with a different type.
        target.layout_content = Utils.findOptionalViewAsType(source, R.id.layout_content, "field 'layout_content'", FrameLayout.class);
        target.rg_main_table = Utils.findOptionalViewAsType(source, R.id.rg_main_table, "field 'rg_main_table'", RadioGroup.class);
        View view;
        // The description names the method, so the error thrown for a missing view says which
        // listener could not be attached. castView then checks the type before the field is set.
        view = Utils.findRequiredView(source, R.id.rb_table_1, "method 'onCheckedChanged'");
        target.rb_table_1 = Utils.castView(view, R.id.rb_table_1, "field 'rb_table_1'", RadioButton.class);
        rbTable1View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each radio button's listener hands the button and its new state to the
                // activity's single onCheckedChanged, which must tell the buttons apart by the
                // view it receives.
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        // Same steps as the first radio button: required lookup, typed field, kept copy, and a
        // listener that forwards to onCheckedChanged.
        view = Utils.findRequiredView(source, R.id.rb_table_2, "method 'onCheckedChanged'");
        target.rb_table_2 = Utils.castView(view, R.id.rb_table_2, "field 'rb_table_2'", RadioButton.class);
        rbTable2View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_table_3, "method 'onCheckedChanged'");
        target.rb_table_3 = Utils.castView(view, R.id.rb_table_3, "field 'rb_table_3'", RadioButton.class);
        rbTable3View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_table_4, "method 'onCheckedChanged'");
        target.rb_table_4 = Utils.castView(view, R.id.rb_table_4, "field 'rb_table_4'", RadioButton.class);
        rbTable4View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        target.view_drawer = Utils.findOptionalViewAsType(source, R.id.view_drawer, "field 'view_drawer'", DrawerView.class);
        view = Utils.findRequiredView(source, R.id.layout_message, "method 'onClick'");
        target.layout_message = Utils.castView(view, R.id.layout_message, "field 'layout_message'", RelativeLayout.class);
        layoutMessageView = view;
        // DebouncingOnClickListener filters repeated rapid clicks and calls doClick only for those
        // it lets through. All five clickable views forward to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_course, "method 'onClick'");
        target.img_course = Utils.castView(view, R.id.img_course, "field 'img_course'", RelativeLayout.class);
        imgCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.img_message = Utils.findOptionalViewAsType(source, R.id.img_message, "field 'img_message'", ImageView.class);
        target.img_course_bg = Utils.findOptionalViewAsType(source, R.id.img_course_bg, "field 'img_course_bg'", ImageView.class);
        target.txt_message_num = Utils.findOptionalViewAsType(source, R.id.txt_message_num, "field 'txt_message_num'", TextView.class);
        // A plain findViewById with no type check and no error. The field is null when the layout
        // lacks this id.
        target.view_head_line = source.findViewById(R.id.view_head_line);
        target.mjsdk_head_title = Utils.findOptionalViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
        target.mjsdk_common_header = Utils.findOptionalViewAsType(source, R.id.mjsdk_common_header, "field 'mjsdk_common_header'", RelativeLayout.class);
        // The two header buttons follow the same required-lookup and onClick pattern as the
        // message and course views.
        view = Utils.findRequiredView(source, R.id.nav_left, "method 'onClick'");
        target.nav_left = Utils.castView(view, R.id.nav_left, "field 'nav_left'", ImageButton.class);
        navLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mjsdk_nav_right, "method 'onClick'");
        target.mjsdk_nav_right = Utils.castView(view, R.id.mjsdk_nav_right, "field 'mjsdk_nav_right'", ImageButton.class);
        mjsdkNavRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.guide_head = Utils.findOptionalViewAsType(source, R.id.guide_head, "field 'guide_head'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_guide, "method 'onClick'");
        target.txt_guide = Utils.castView(view, R.id.txt_guide, "field 'txt_guide'", TextView.class);
        txtGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * These copies remain after unbind has nulled the activity's fields, so each listener can
     * still be removed.
     */
    private View rbTable1View;
    private View rbTable2View;
    private View rbTable3View;
    private View rbTable4View;
    private View layoutMessageView;
    private View imgCourseView;
    private View navLeftView;
    private View mjsdkNavRightView;
    private View txtGuideView;

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        // Fields are nulled before the listeners are removed. Removal uses the private copies, not
        // these fields.
        target.layout_content = null;
        target.rg_main_table = null;
        target.rb_table_1 = null;
        target.rb_table_2 = null;
        target.rb_table_3 = null;
        target.rb_table_4 = null;
        target.view_drawer = null;
        target.layout_message = null;
        target.img_course = null;
        target.img_message = null;
        target.img_course_bg = null;
        target.txt_message_num = null;
        target.view_head_line = null;
        target.mjsdk_head_title = null;
        target.mjsdk_common_header = null;
        target.nav_left = null;
        target.mjsdk_nav_right = null;
        target.guide_head = null;
        target.txt_guide = null;

        ((CompoundButton) rbTable1View).setOnCheckedChangeListener(null);
        rbTable1View = null;
        ((CompoundButton) rbTable2View).setOnCheckedChangeListener(null);
        rbTable2View = null;
        ((CompoundButton) rbTable3View).setOnCheckedChangeListener(null);
        rbTable3View = null;
        ((CompoundButton) rbTable4View).setOnCheckedChangeListener(null);
        rbTable4View = null;
        // The click views need only the View type for this step, while the radio buttons above are
        // cast back to CompoundButton to clear their checked-change listeners.
        layoutMessageView.setOnClickListener(null);
        layoutMessageView = null;
        imgCourseView.setOnClickListener(null);
        imgCourseView = null;
        navLeftView.setOnClickListener(null);
        navLeftView = null;
        mjsdkNavRightView.setOnClickListener(null);
        mjsdkNavRightView = null;
        txtGuideView.setOnClickListener(null);
        txtGuideView = null;
    }
}
