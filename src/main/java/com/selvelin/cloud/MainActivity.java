package com.selvelin.cloud;

import android.content.Intent;
import android.os.Bundle;

import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.activity.HomeActivity;

public class MainActivity extends BaseActivity {
    /**
     * Shared by all instances. It starts false, and this class never changes it.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tapped chat notification (GlobalEventListener) lands here; Home reads its extras.
        startActivity(new Intent(getIntent()).setClass(this, HomeActivity.class));
        finish();
    }
}
