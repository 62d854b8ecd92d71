/*
 * Binds the views of one house-list row into the holder's fields, and later releases them. The
 * constructor looks up each view by id in the row and casts it to the field's type. unbind clears
 * the same fields. ButterKnife.bind, called from the holder's constructor, creates this binder.
 */
package com.selvelin.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;

public class HouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HouseListAdapter.ViewHolder target;

    public HouseListAdapter$ViewHolder_ViewBinding(HouseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or its view is not of
        // the given class, so every listed id must exist in the inflated row layout.
        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_tongbu = Utils.findRequiredViewAsType(source, R.id.tv_tongbu, "field 'tv_tongbu'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.more_selected = Utils.findRequiredViewAsType(source, R.id.more_selected, "field 'more_selected'", TextView.class);
        target.tv_ismore = Utils.findRequiredViewAsType(source, R.id.tv_ismore, "field 'tv_ismore'", RelativeLayout.class);
        target.tv_ismore_real = Utils.findRequiredViewAsType(source, R.id.tv_ismore_real, "field 'tv_ismore_real'", RelativeLayout.class);
        target.ly_ly = Utils.findRequiredViewAsType(source, R.id.ly_ly, "field 'ly_ly'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HouseListAdapter.ViewHolder target = this.target;
        // A second call to unbind throws, because the first call clears target before it nulls the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_thumb = null;
        target.tv_go = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_tongbu = null;
        target.tv_from = null;
        target.more_selected = null;
        target.tv_ismore = null;
        target.tv_ismore_real = null;
        target.ly_ly = null;
    }
}
