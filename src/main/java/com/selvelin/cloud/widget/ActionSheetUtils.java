package com.selvelin.cloud.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.selvelin.cloud.R;

/**
 * Base of the bottom-sheet dialogs. A subclass names its layout in geDialogLayout and fills its
 * views in the handler returned by initDialogView.
 *
 * createAndShowDialog builds a new Dialog on every call: it inflates the layout, binds the
 * subclass's ButterKnife fields and click handlers to it, runs the subclass's handler and shows
 * the window. Binding happens synchronously, so callers may use the bound views (setTitleText and
 * the like) right after createAndShowDialog returns.
 */
public abstract class ActionSheetUtils {

    /**
     * The dialog built by the last createAndShowDialog call; null before the first call. Callers
     * use it for window settings such as setCanceledOnTouchOutside.
     */
    public Dialog dialog;

    /**
     * Work a subclass does once its views are bound, such as filling texts or setting visibility.
     */
    public interface ViewInitHandler {
        void execute();
    }

    /**
     * Layout resource of the sheet's content.
     */
    protected abstract int geDialogLayout();

    /**
     * Called after the subclass's views are bound, with the host activity, the new dialog and the
     * inflated root view. The returned handler runs right before the dialog is shown.
     */
    protected abstract ViewInitHandler initDialogView(Context context, Dialog dialog, View view);

    /**
     * Window settings applied before the dialog is shown. By default the sheet slides in with the
     * app's dialog animation; subclasses may replace or extend this.
     */
    public void initActionSheetLocation(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.myDialogAnim);
        }
    }

    /**
     * Builds the sheet over the given activity and shows it at the bottom of the screen, full
     * width. Touching outside the sheet dismisses it unless the caller turns that off through
     * the dialog field afterwards.
     */
    public void createAndShowDialog(Activity activity) {
        Dialog sheet = new Dialog(activity, R.style.ActionSheet);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(activity).inflate(geDialogLayout(), null);
        sheet.setContentView(rootView);
        // Assigned before binding and before initDialogView, because click handlers and view
        // handlers of the subclasses dismiss through this field.
        dialog = sheet;

        ButterKnife.bind(this, rootView);
        ViewInitHandler handler = initDialogView(activity, sheet, rootView);

        // Placement: a full-width window anchored at the bottom, with the layout's own height.
        Window window = sheet.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        initActionSheetLocation(sheet);
        sheet.setCanceledOnTouchOutside(true);

        if (handler != null) {
            handler.execute();
        }
        // A finishing activity has no window to attach to; the sheet is then simply not shown.
        if (!activity.isFinishing()) {
            sheet.show();
        }
    }

    /**
     * Closes the given dialog if it is showing. A null dialog is ignored.
     */
    public void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
