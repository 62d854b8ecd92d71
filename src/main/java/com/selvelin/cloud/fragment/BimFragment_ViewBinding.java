/*
 * ButterKnife binding for BimFragment: it finds the fragment's views in the inflated layout,
 * assigns them to its fields, and routes clicks on ten of them to the fragment's onClick. Each
 * clickable view is also kept in its own field here so unbind can detach its listener later.
 * unbind nulls every bound field and listener reference, and a second call throws.
 */
package com.selvelin.cloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.HomeItemLayoutVIew;
import com.selvelin.cloud.widget.HomeItemVIew;

public final class BimFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which uses that to detect a repeated call.
     */
    private BimFragment target;
    /**
     * Clickable views kept apart from the fragment's fields, so their listeners can still be
     * removed after those fields are nulled.
     */
    private View switchHouseTypeClick;
    private View chaigaiClick;
    private View budgetClick;
    private View hydroelectricClick;
    private View materialCalculateClick;
    private View modelHouseDesignClick;
    private View layoutClick;
    private View noHouseTo1Click;
    private View noHouseTo2Click;
    private View noHouseTo3Click;

    public BimFragment_ViewBinding(final BimFragment target, View source) {
        this.target = target;

        View view;
        // Required because a click listener must be attached; a missing id throws, and castView
        // then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.switchHouseType, "method 'onClick'");
        target.switchHouseType = Utils.castView(view, R.id.switchHouseType, "field 'switchHouseType'", TextView.class);
        switchHouseTypeClick = view;
        // ButterKnife's debouncing listener drops clicks that arrive before its re-enable step,
        // posted on the main thread, has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so the fragment's single onClick can tell the
                // ten views apart by id.
                target.onClick(clicked);
            }
        });
        // Optional lookups return null when the layout lacks the id, so the fragment must check
        // these fields before use.
        target.txt_house_name = Utils.findOptionalViewAsType(source, R.id.txt_house_name, "field 'txt_house_name'", TextView.class);
        target.txt_house_time = Utils.findOptionalViewAsType(source, R.id.txt_house_time, "field 'txt_house_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_chaigai, "method 'onClick'");
        target.view_chaigai = Utils.castView(view, R.id.view_chaigai, "field 'view_chaigai'", HomeItemVIew.class);
        chaigaiClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_budget, "method 'onClick'");
        target.view_budget = Utils.castView(view, R.id.view_budget, "field 'view_budget'", HomeItemVIew.class);
        budgetClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_hydroelectric, "method 'onClick'");
        target.view_hydroelectric = Utils.castView(view, R.id.view_hydroelectric, "field 'view_hydroelectric'", HomeItemVIew.class);
        hydroelectricClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_material_calculate, "method 'onClick'");
        target.view_material_calculate = Utils.castView(view, R.id.view_material_calculate, "field 'view_material_calculate'", HomeItemVIew.class);
        materialCalculateClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_model_house_design, "method 'onClick'");
        target.view_model_house_design = Utils.castView(view, R.id.view_model_house_design, "field 'view_model_house_design'", HomeItemVIew.class);
        modelHouseDesignClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_layout, "method 'onClick'");
        // Same pattern as the other items, but this view is cast to HomeItemLayoutVIew rather than
        // HomeItemVIew.
        target.view_layout = Utils.castView(view, R.id.view_layout, "field 'view_layout'", HomeItemLayoutVIew.class);
        layoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Optional like the text fields above; may be null.
        target.img_floor_plan = Utils.findOptionalViewAsType(source, R.id.img_floor_plan, "field 'img_floor_plan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.no_house_to1, "method 'onClick'");
        // The three no_house_to views are required clickable images, each with its own listener.
        target.no_house_to1 = Utils.castView(view, R.id.no_house_to1, "field 'no_house_to1'", ImageView.class);
        noHouseTo1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_house_to2, "method 'onClick'");
        target.no_house_to2 = Utils.castView(view, R.id.no_house_to2, "field 'no_house_to2'", ImageView.class);
        noHouseTo2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_house_to3, "method 'onClick'");
        target.no_house_to3 = Utils.castView(view, R.id.no_house_to3, "field 'no_house_to3'", ImageView.class);
        noHouseTo3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Both containers are optional and stay null if the layout omits them.
        target.no_house = Utils.findOptionalViewAsType(source, R.id.no_house, "field 'no_house'", RelativeLayout.class);
        target.layout_house_info = Utils.findOptionalViewAsType(source, R.id.layout_house_info, "field 'layout_house_info'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BimFragment target = this.target;
        // A second unbind call fails here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding on to views after unbind.
        target.switchHouseType = null;
        target.txt_house_name = null;
        target.txt_house_time = null;
        target.view_chaigai = null;
        target.view_budget = null;
        target.view_hydroelectric = null;
        target.view_material_calculate = null;
        target.view_model_house_design = null;
        target.view_layout = null;
        target.img_floor_plan = null;
        target.no_house_to1 = null;
        target.no_house_to2 = null;
        target.no_house_to3 = null;
        target.no_house = null;
        target.layout_house_info = null;

        // Listeners are removed through the stored view references because the fragment's fields
        // are already null; this also drops each anonymous listener's reference to the fragment.
        switchHouseTypeClick.setOnClickListener(null);
        switchHouseTypeClick = null;
        chaigaiClick.setOnClickListener(null);
        chaigaiClick = null;
        budgetClick.setOnClickListener(null);
        budgetClick = null;
        hydroelectricClick.setOnClickListener(null);
        hydroelectricClick = null;
        materialCalculateClick.setOnClickListener(null);
        materialCalculateClick = null;
        modelHouseDesignClick.setOnClickListener(null);
        modelHouseDesignClick = null;
        layoutClick.setOnClickListener(null);
        layoutClick = null;
        noHouseTo1Click.setOnClickListener(null);
        noHouseTo1Click = null;
        noHouseTo2Click.setOnClickListener(null);
        noHouseTo2Click = null;
        noHouseTo3Click.setOnClickListener(null);
        noHouseTo3Click = null;
    }
}
