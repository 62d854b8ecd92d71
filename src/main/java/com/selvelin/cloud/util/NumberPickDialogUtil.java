/*
 * Shows a dialog with three number pickers, each limited to 1 through 5, and keeps a text label
 * beside each picker in step with its value. The caller passes the starting values to the
 * constructor and registers a DialogReturn with setDlgListener. It then calls
 * createNumberPicKDialog, which builds the views and shows the dialog. When a button is pressed
 * the caller hears true for the confirm button and false for the cancel button, and then reads
 * each chosen value back through GetNumViewVal. GetNumViewVal depends on the pickers that
 * createNumberPicKDialog assigns, so it must not be called first.
 */
package com.selvelin.cloud.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.Utils;

public class NumberPickDialogUtil implements NumberPicker.OnValueChangeListener {
    private final Activity activity;
    private NumberPicker mNp1;
    private NumberPicker mNp2;
    private NumberPicker mNp3;
    private TextView mNumView1;
    private TextView mNumView2;
    private TextView mNumView3;
    private DialogReturn mDlgReturn;
    /**
     * Starting values for the three pickers, where 0 means that no value was given and
     * createNumberPicKDialog uses a default instead.
     */
    private final int mNum1Val;
    private final int mNum2Val;
    private final int mNum3Val;
    public interface DialogReturn {
        void onDialogCompleted(boolean ret);
    }


    public NumberPickDialogUtil(Activity activity, int num1Val, int num2Val, int num3Val) {
        this.activity = activity;
        mNum1Val = num1Val;
        mNum2Val = num2Val;
        mNum3Val = num3Val;
    }
    /**
     * The dialog it returns is already on screen, because Builder.show() both creates and shows
     * it. Each call inflates a new layout and replaces the picker and label fields, so only the
     * most recent dialog is tracked.
     */
    public AlertDialog createNumberPicKDialog() {

        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.common_number, null);

        mNp1 = layout.findViewById(R.id.common_np1);
        mNp1.setMinValue(1);
        mNp1.setMaxValue(5);
        // A zero start value becomes 2 for this picker, while any other value is used as given, so
        // 0 shows 2 and 4 shows 4.
        mNp1.setValue(mNum1Val == 0 ? 2 : mNum1Val);
        mNp1.setOnValueChangedListener(this);

        mNp2 = layout.findViewById(R.id.common_np2);
        mNp2.setMinValue(1);
        mNp2.setMaxValue(5);
        // The second and third pickers use 1 as their default for zero, unlike the first picker.
        mNp2.setValue(mNum2Val == 0 ? 1 : mNum2Val);
        mNp2.setOnValueChangedListener(this);
        mNp3 = layout.findViewById(R.id.common_np3);
        mNp3.setMinValue(1);
        mNp3.setMaxValue(5);
        mNp3.setValue(mNum3Val == 0 ? 1 : mNum3Val);
        mNp3.setOnValueChangedListener(this);

        mNumView1 = layout.findViewById(R.id.room_num1);
        mNumView2 = layout.findViewById(R.id.room_num2);
        mNumView3 = layout.findViewById(R.id.room_num3);
        // The labels receive the raw constructor values, so a zero start shows "0" in the label
        // while the picker shows its default, until the user turns that picker.
        mNumView1.setText(String.valueOf(mNum1Val));
        mNumView2.setText(String.valueOf(mNum2Val));
        mNumView3.setText(String.valueOf(mNum3Val));

        return new AlertDialog.Builder(activity, R.style.dialogNoBg)
                .setTitle("")
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    // mDlgReturn is read only at click time, so setDlgListener can still be called
                    // after the dialog has been created. If no listener is set, the button just
                    // closes the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mDlgReturn != null)
                            mDlgReturn.onDialogCompleted(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mDlgReturn != null)
                            mDlgReturn.onDialogCompleted(false);
                    }
                })
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // The three pickers share this listener and are told apart by reference. The label takes
        // the picker's current value, which equals newVal here.
        if(picker == mNp1)  {
            Utils.hideInputMethod(mNp1);
            mNumView1.setText(String.valueOf(mNp1.getValue()));
        }
        else if(picker == mNp2)  {
            Utils.hideInputMethod(mNp2);
            mNumView2.setText(String.valueOf(mNp2.getValue()));
        }
        else if(picker == mNp3) {//mNp3默认赋值1
            Utils.hideInputMethod(mNp3);
            mNumView3.setText(String.valueOf(mNp3.getValue()));
        }

    }
    /**
     * Returns the current value, 1 to 5, of picker 1, 2 or 3. Any other index returns 0.
     */
    public int GetNumViewVal(int i) {
        switch (i) {
            case 1:
                return mNp1.getValue();
            case 2:
                return mNp2.getValue();
            case 3:
                return mNp3.getValue();
        }
        return 0;
    }

    public void setDlgListener(DialogReturn dialogReturn) {
        mDlgReturn = dialogReturn;
    }

}
