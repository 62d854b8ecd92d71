/*
 * Generic item-click callback passing the clicked view and its typed data.
 */
package com.selvelin.cloud.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View v, T data);
}
