/*
 * Shows one image from the "imageUrl" intent extra in a zoomable PhotoView. initView turns on
 * zooming, then Glide loads the URL as a bitmap. When the bitmap is ready, it goes into the view
 * and is kept in the bitmap field. With an empty or missing URL, nothing is loaded. The "jobid"
 * extra is stored in jobid.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvelin.cloud.R;

public class LookImageActivity extends BaseActivity {
    @BindView(R.id.iv_look)
    PhotoView iv_look;
    @BindView(R.id.iv_dowload)
    ImageView iv_dowload;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    private String imageUrl = "";
    private String jobid = "";

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_look_image);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("智能设计");
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imageUrl");
        jobid = intent.getStringExtra("jobid");
        // enable() switches on PhotoView's touch zoom and pan.
        iv_look.enable();
        if (!TextUtils.isEmpty(imageUrl)){
            // Loading is asynchronous and tied to this activity through Glide.with(this), so
            // onResourceReady runs later on the main thread.
            Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    iv_look.setImageBitmap(resource);
                    bitmap = resource;
                }
            });
        }
    }
}
