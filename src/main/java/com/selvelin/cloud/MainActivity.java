package com.selvelin.cloud;

import android.os.Bundle;

import com.selvelin.cloud.activity.BaseActivity;

public class MainActivity extends BaseActivity {
    /**
     * Shared by all instances. It starts false, and this class never changes it.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
