/*
 * Builds a QuickAction popup from a list of label and callback pairs, with one row per pair, and
 * shows it anchored at the given view. A non-negative start position gives each row an icon from
 * drawbleList and a check mark, while a negative one uses a plain row layout. Tapping a row
 * dismisses the popup and then runs that pair's callback.
 */
package com.selvelin.cloud.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.KeyValueBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.widget.QuickAction;

import java.util.List;

public class SpinnerDialogManager {



    /**
     * Icons are picked by index, starting at the position passed to show and rising by one per
     * row, so the start plus the row count must stay within the array. setDrawbleList swaps in
     * another table.
     */
    private int[] drawbleList = new int[]{R.drawable.jia_pop_1, R.drawable.jia_pop_2, R.drawable.jia_pop_3, R.drawable.jia_pop_4, R.drawable.jia_pop_5, R.drawable.jia_pop_6,R.drawable.jia_pop_7};
    /**
     * This row counter is reset to the start position at each show call and then advanced once per
     * row.
     */
    int position = 0;
    public void setDrawbleList(int[] drawbleList) {
        this.drawbleList = drawbleList;
    }

    public void show(Context context, View view, List<KeyValueBean<String, CallBack>> keyValueBeans,int choice,int position,int stlye) {

        final QuickAction quickAction = new QuickAction(view, stlye);
        final LayoutInflater inflater2 = LayoutInflater.from(context);
        this.position=position;
        for (final KeyValueBean<String, CallBack> keyValueBean : keyValueBeans) {
            View popItem = null;
            // This tests the parameter, not the counter, so every row in one call uses the same
            // layout.
            if (position>=0){
                // choice is an offset from the start. Example: with position 2 and choice 1, the
                // rows get icons 2, 3 and so on, and the check shows only on the second row, where
                // 3 minus 2 equals 1.
                popItem = inflater2.inflate(R.layout.popup_item, null);
                ((ImageView)popItem.findViewById(R.id.iv_img)).setImageResource(drawbleList[this.position]);
                ((ImageView)popItem.findViewById(R.id.choiced)).setVisibility((this.position-position)==choice?View.VISIBLE:View.INVISIBLE);
            }else {
                popItem = inflater2.inflate(R.layout.popup_item2, null);
            }
            ((TextView)popItem.findViewById(R.id.item)).setText(keyValueBean.getKey());
            final View finalPopItem = popItem;
            popItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is closed before the callback runs.
                    quickAction.dismiss();
                    keyValueBean.getValue().execute();
                }
            });
            this.position++;
            quickAction.addItem(finalPopItem);
        }

        quickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                quickAction.dismiss();
            }
        });
        // The argument is 20 when rows are plain (negative start) and 0 when they carry icons.
        quickAction.show(position<0?20:0);
    }

}
