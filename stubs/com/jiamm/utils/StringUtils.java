// Stand-in for com.jiamm.utils.StringUtils of the jiamm measuring SDK (not served by any registry).
package com.jiamm.utils;

import android.widget.TextView;

public class StringUtils {

    /**
     * The text of a TextView or EditText without leading and trailing blanks; "" for a null view
     * or null text. For example an EditText holding " 138 0000 " gives "138 0000".
     */
    public static String getString(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }
}
