package com.selvelin.cloud.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Small reading helpers for this package's screens. */
final class Screens {

    private Screens() {
    }

    static void freshProcess() {
        AppDriver.freshProcess();
    }

    /** A tap as a person makes it: not in the same instant as the one before (ButterKnife drops those). */
    static void tap(View view) {
        AppDriver.advance(Duration.ofMillis(50));
        view.performClick();
    }

    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /**
     * Opens a screen as AppDriver.start does, remembering it so that closeAll() can leave it the way
     * a person leaving the app would (its onDestroy unregisters it from the chat service's events).
     */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            open.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void closeAll() {
        for (ActivityController<? extends Activity> controller : open) {
            controller.pause().stop().destroy();
        }
        open.clear();
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** What the screen shows once pending work on the main thread and a layout pass have run. */
    static List<String> texts(Activity activity) {
        AppDriver.advance(Duration.ofMillis(50));
        return AppDriver.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of each row the list now holds, laid out. */
    static List<List<String>> rows(RecyclerView list) {
        AppDriver.advance(Duration.ofMillis(50));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.visibleTexts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The laid-out row at adapter position i. */
    static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
