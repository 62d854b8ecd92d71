// Stand-in for com.jiamm.utils.EmptyUtils of the jiamm measuring SDK (not served by any registry).
package com.jiamm.utils;

import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * True for null, an empty CharSequence, a TextView (or EditText) whose trimmed text is empty,
     * an empty collection, map or array. Any other object is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof TextView) {
            CharSequence text = ((TextView) obj).getText();
            return text == null || text.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }
}
