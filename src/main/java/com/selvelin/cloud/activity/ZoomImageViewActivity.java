/*
 * Shows one image in a zoomable view. The extra "string_extra" supplies the header title, and
 * "string_extra2" supplies the image URL, which Glide loads into img_zoom. A missing or empty URL
 * leaves the view blank, while the title is still set.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.widget.MyZoomImageView;

public class ZoomImageViewActivity extends BaseActivity {
    @BindView(R.id.img_zoom)
    MyZoomImageView img_zoom;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_zoomimageview_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("string_extra");
        imgUrl = getIntent().getStringExtra("string_extra2");
        mjsdk_head_title.setText(title);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(img_zoom);
        }
    }
}
