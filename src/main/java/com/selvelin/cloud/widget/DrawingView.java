/*
 * An expandable section with a header row, a divider and an image container that starts hidden.
 * Tapping the header toggles the container and swaps the arrow icon through setImageVisibility.
 * setData appends one fixed-height image per URL, and tapping an image opens ZoomImageViewActivity
 * with the section name and that image's URL.
 */
package com.selvelin.cloud.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.activity.ZoomImageViewActivity;
import com.selvelin.cloud.bean.DrawingBean;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.util.LogUtil;

public class DrawingView extends LinearLayout {
    Context context;
    TextView txtRoomName;
    LinearLayout layoutDrawing;
    /**
     * One LayoutParams object shared by every image added in setData, so all images get the same
     * full width and computed height.
     */
    LinearLayout.LayoutParams imgParams;

    public DrawingView(Context context) {
        super(context);
        initView(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds the whole hierarchy in code, in order: header, divider, then the image container. The
     * Context must be a BaseActivity because of the screen-size cast.
     */
    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        txtRoomName = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context,40));
        txtRoomName.setLayoutParams(params);
        int padding =Utils.dip2px(context,20);
        txtRoomName.setPadding(padding, 0, padding, 0);
        // The down arrow matches the container's initial GONE state; setImageVisibility keeps the
        // two in step afterwards.
        Drawable img_off = context.getDrawable(R.drawable.arrow_bottom_gray);
        txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img_off, null);
        txtRoomName.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        txtRoomName.setGravity(Gravity.CENTER_VERTICAL);
        addView(txtRoomName);

        View lineView = new View(context);
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(viewParams);
        lineView.setBackgroundColor(context.getResources().getColor(R.color.color_line));
        addView(lineView);

        layoutDrawing = new LinearLayout(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutDrawing.setLayoutParams(params1);
        layoutDrawing.setOrientation(LinearLayout.VERTICAL);
        layoutDrawing.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        layoutDrawing.setVisibility(GONE);
        addView(layoutDrawing);

        // image height follows a 16:9 ratio of the screen width
        int imgHeight = (int) (Utils.initScreenSize((BaseActivity) context).widthPixels / 1.7777778f);
        // For example, a 1080 px wide screen gives 1080 / 1.7777778 ≈ 607.5, which the int cast
        // truncates to 607 px.
        imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);

        initListener();
    }

    private void initListener() {
        txtRoomName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE counts as collapsed, so the tap expands it.
                setImageVisibility(getImageVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /**
     * A null bean is ignored. Views are appended without clearing, so each call adds its images
     * below any added by earlier calls.
     */
    public void setData(final DrawingBean drawingModel) {
        if (null != drawingModel) {
            txtRoomName.setText(drawingModel.name);
            LogUtil.trace("name="+drawingModel.name);
            for (int i = 0; i < drawingModel.url.size(); i++) {
                // Copied to a final local so each click listener opens its own image's URL rather
                // than the last one in the loop.
                final String imgUrl=drawingModel.url.get(i);
                LogUtil.trace("url="+imgUrl);
                final ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(imgParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load(imgUrl).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ZoomImageViewActivity.class);
                        intent.putExtra("string_extra", drawingModel.name);
                        intent.putExtra("string_extra2", imgUrl);
                        context.startActivity(intent);
                    }
                });

                layoutDrawing.addView(imageView);
            }
            // The closing divider is added only when at least one image was added, so an empty
            // list adds nothing to the container.
            if (drawingModel.url.size() > 0) {
                View lineView = new View(context);
                LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                lineView.setLayoutParams(viewParams);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.color_line));
                layoutDrawing.addView(lineView);
            }
        }
    }

    /**
     * Sets the container's visibility and the matching arrow: up for VISIBLE, down for GONE or
     * INVISIBLE.
     */
    public void setImageVisibility(int visibility) {
        layoutDrawing.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            Drawable upArrow = context.getDrawable(R.drawable.arrow_top_gray);
            txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, upArrow, null);
        } else {
            Drawable img_off = context.getDrawable(R.drawable.arrow_bottom_gray);
            txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img_off, null);
        }
    }

    public int getImageVisibility() {
        return layoutDrawing.getVisibility();
    }
}
