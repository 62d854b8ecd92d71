/*
 * Home item click callback receiving the clicked view and a separate image view.
 */
package com.selvelin.cloud.listener;

import android.view.View;

public interface OnHomeItemListener {
    void onHomeItemClick(View v, View imageView);
}
