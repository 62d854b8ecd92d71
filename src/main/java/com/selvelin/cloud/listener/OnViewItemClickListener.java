/*
 * Generic callback handing a view together with its associated typed data item.
 */
package com.selvelin.cloud.listener;

import android.view.View;

public interface OnViewItemClickListener<T> {
    void onClick(View v, T data);
}
