package com.selvelin.cloud.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment helpers.
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * Hands an activity result to the activity's fragments. Pickers a fragment opens through its
     * activity (e.g. the album in DesignFragment) return to the activity only, so BaseActivity
     * passes every result on here. Each added fragment, and the fragments nested in it, gets
     * onActivityResult once; fragments check the request code themselves.
     */
    public static void onActivityResultInFragment(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            return;
        }
        dispatch(activity.getSupportFragmentManager(), requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    private static void dispatch(FragmentManager fragmentManager, int requestCode, int resultCode, Intent data) {
        if (fragmentManager == null) {
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            fragment.onActivityResult(requestCode, resultCode, data);
            dispatch(fragment.getChildFragmentManager(), requestCode, resultCode, data);
        }
    }
}
