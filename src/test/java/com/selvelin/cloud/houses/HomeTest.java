package com.selvelin.cloud.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.HomeActivity;
import com.selvelin.cloud.activity.MineMsgActivity;
import com.selvelin.cloud.fragment.MeasureFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Part A: the home shell after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void forgetGlide() throws ReflectiveOperationException {
        Houses.forgetGlide();
    }

    @Test
    public void startUpShowsMeasureTabAndAsksForMissingProfile() throws Exception {
        Houses.signIn();
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppDriver.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        AppDriver.advance(java.time.Duration.ofMillis(100));
        assertEquals("智能量房", ((TextView) home.findViewById(R.id.mjsdk_head_title)).getText().toString());
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.layout_content) {
                shown = f;
            }
        }
        assertTrue(shown instanceof MeasureFragment);
        assertTrue(home.findViewById(R.id.layout_add_house).isShown());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MineMsgActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boolean_extra", false));
    }
}
