/*
 * Stand-in for NewbieGuide's com.app.hubert.guide.core.Controller (huburt-Hu/NewbieGuide), which no
 * registry serves for this build. Shows a guide's pages one after another over the activity's
 * window: the screen dimmed except for holes over the highlighted views, with the page's layout on
 * top. A guide not set to show always is shown once per label; that is remembered in the
 * SharedPreferences file "NewbieGuide".
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private static final int BACKGROUND = 0xB3000000;

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        if (builder.pages.isEmpty()) {
            return;
        }
        // A null label does not fail in this stub; it is kept under an empty key and the guide
        // still shows, whereas NewbieGuide throws IllegalArgumentException from show() when no
        // label was set.
        String key = builder.label == null ? "" : builder.label;
        if (!builder.alwaysShow && prefs.getInt(key, 0) > 0) {
            return;
        }
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        showPage(0);
    }

    private void showPage(int page) {
        index = page;
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        current = new GuideLayout(builder.activity, builder.pages.get(page), decor);
        decor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Animation enter = builder.pages.get(page).getEnterAnimation();
        if (enter != null) {
            current.startAnimation(enter);
        }
    }

    /** Leaves the current page and shows the next one, if any. */
    private void next() {
        final GuideLayout leaving = current;
        if (leaving == null) {
            return;
        }
        current = null;
        Animation exit = builder.pages.get(index).getExitAnimation();
        if (exit != null) {
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    leave(leaving);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            leaving.startAnimation(exit);
        } else {
            leave(leaving);
        }
    }

    private void leave(final GuideLayout leaving) {
        // Removing a view from inside its own animation callback is not allowed; post it.
        leaving.post(new Runnable() {
            @Override
            public void run() {
                if (leaving.getParent() instanceof ViewGroup) {
                    ((ViewGroup) leaving.getParent()).removeView(leaving);
                }
                if (index + 1 < builder.pages.size()) {
                    showPage(index + 1);
                }
            }
        });
    }

    /** One page: the dimmed background with holes, and the page layout. */
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final View anchor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();

        GuideLayout(Activity activity, GuidePage page, View anchor) {
            super(activity);
            this.page = page;
            this.anchor = anchor;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(BACKGROUND);
            path.setFillType(Path.FillType.EVEN_ODD);
            if (page.getLayoutResId() != 0) {
                View content = LayoutInflater.from(activity).inflate(page.getLayoutResId(), this, false);
                addView(content);
                for (int id : page.getClickToDismissIds()) {
                    View target = content.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                next();
                            }
                        });
                    }
                }
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GuideLayout.this.page.isEverywhereCancelable()) {
                        next();
                    }
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            int[] origin = new int[2];
            anchor.getLocationInWindow(origin);
            int[] at = new int[2];
            float pad = 4 * getResources().getDisplayMetrics().density;
            for (View view : page.getHighLights()) {
                if (view.getVisibility() != VISIBLE) {
                    continue;
                }
                view.getLocationInWindow(at);
                hole.set(at[0] - origin[0] - pad, at[1] - origin[1] - pad,
                        at[0] - origin[0] + view.getWidth() + pad, at[1] - origin[1] + view.getHeight() + pad);
                path.addRoundRect(hole, pad * 2, pad * 2, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
