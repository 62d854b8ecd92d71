/*
 * Connects seven widgets of NewHouseActivity to its fields and later releases them. Each
 * constructor looks the views up by id under a root view, the window's decor view when none is
 * given, and writes them straight into the activity's fields; unbind undoes this once.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class NewHouseActivity_ViewBinding implements Unbinder {
    private NewHouseActivity target;

    /**
     * Uses the whole window as the lookup root, so the views are found only if the content view is
     * already set.
     */
    public NewHouseActivity_ViewBinding(NewHouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewHouseActivity_ViewBinding(NewHouseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the quoted field name appears in that error.
        target.edit_village = Utils.findRequiredViewAsType(source, R.id.edit_village, "field 'edit_village'", EditText.class);
        target.edit_building_no = Utils.findRequiredViewAsType(source, R.id.edit_building_no, "field 'edit_building_no'", EditText.class);
        target.img_village_arrow = Utils.findRequiredViewAsType(source, R.id.img_village_arrow, "field 'img_village_arrow'", ImageView.class);
        target.layout_selected_village = Utils.findRequiredViewAsType(source, R.id.layout_selected_village, "field 'layout_selected_village'", LinearLayout.class);
        target.btn_selected_house_type = Utils.findRequiredViewAsType(source, R.id.btn_selected_house_type, "field 'btn_selected_house_type'", Button.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.txt_room_size = Utils.findRequiredViewAsType(source, R.id.txt_room_size, "field 'txt_room_size'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHouseActivity target = this.target;
        // Clearing target before the fields makes any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_village = null;
        target.edit_building_no = null;
        target.img_village_arrow = null;
        target.layout_selected_village = null;
        target.btn_selected_house_type = null;
        target.btn_submit = null;
        target.txt_room_size = null;
    }
}
