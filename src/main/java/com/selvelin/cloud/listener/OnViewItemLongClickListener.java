/*
 * Generic callback whose onClick takes a view and a typed data item.
 */
package com.selvelin.cloud.listener;

import android.view.View;

public interface OnViewItemLongClickListener<T> {
    void onClick(View v, T data);
}
