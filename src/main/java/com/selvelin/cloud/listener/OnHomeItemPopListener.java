/*
 * Single-method callback that receives one View through onPopClick.
 */
package com.selvelin.cloud.listener;

import android.view.View;

public interface OnHomeItemPopListener {
    void onPopClick(View v);
}
