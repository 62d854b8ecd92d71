package com.selvelin.cloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.BannerBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One page of the home banner: the banner's image, cropped to fill the page. The banner view asks
 * its holder creator for one BannerAdapter per page, so each instance keeps its own ImageView.
 * Clicks are handled by the banner view's page click listener, not here.
 */
public class BannerAdapter implements MZViewHolder<BannerBean> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, BannerBean data) {
        if (data == null) {
            return;
        }
        Glide.with(context)
                .load(data.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.jia_hosue_deflaut))
                .into(mImageView);
    }
}
