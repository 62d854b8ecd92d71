/*
 * Finds the five views that CommunityMarketActivity marks with BindView, stores them in its fields
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if an ID is missing from the layout or has a different view type.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyViewPager;

public class CommunityMarketActivity_ViewBinding implements Unbinder {
  private CommunityMarketActivity target;

  public CommunityMarketActivity_ViewBinding(CommunityMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must already contain the inflated layout, which is why the activity calls
   * setContentView before ButterKnife.bind.
   */
  public CommunityMarketActivity_ViewBinding(CommunityMarketActivity target, View source) {
    this.target = target;

    target.guid_layer = Utils.findRequiredViewAsType(source, R.id.guid_layer, "field 'guid_layer'", RelativeLayout.class);
    target.guid_button = Utils.findRequiredViewAsType(source, R.id.guid_button, "field 'guid_button'", ImageView.class);
    target.indicator_one = Utils.findRequiredViewAsType(source, R.id.indicator_one, "field 'indicator_one'", TextView.class);
    target.indicator_two = Utils.findRequiredViewAsType(source, R.id.indicator_two, "field 'indicator_two'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    CommunityMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guid_layer = null;
    target.guid_button = null;
    target.indicator_one = null;
    target.indicator_two = null;
    target.viewpager = null;
  }
}
