package com.selvelin.cloud.common.manager;

import android.app.Activity;
import android.app.Application;

import com.selvelin.cloud.HHApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the app's open activities (BaseActivity registers each one in onCreate) so that logout can
 * close them all, and gives code without a Context the Application.
 * Entries are weak and finished activities are dropped, since nothing unregisters them.
 */
public class AppManager {

    private static final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        prune();
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every registered activity that is still open and empties the stack.
     */
    public static void finishAllActivity() {
        List<Activity> open = new ArrayList<>();
        synchronized (AppManager.class) {
            for (WeakReference<Activity> ref : activityStack) {
                Activity activity = ref.get();
                if (activity != null) {
                    open.add(activity);
                }
            }
            activityStack.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The running Application; set when HHApplication.onCreate starts, null before.
     */
    public static Application getApplication() {
        return HHApplication.getInstance();
    }

    private static void prune() {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            }
        }
    }
}
