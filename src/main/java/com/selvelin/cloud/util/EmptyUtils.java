package com.selvelin.cloud.util;

import android.util.SparseArray;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * One emptiness check for the many kinds of values the screens validate.
 */
public class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * True when obj is
     * <ul>
     * <li>null;</li>
     * <li>a TextView or EditText whose text is empty or only blanks (input fields);</li>
     * <li>a CharSequence (String...) that is empty or only blanks;</li>
     * <li>a Collection, Map, SparseArray or array with no elements;</li>
     * <li>a number equal to 0 (e.g. LauWindowActivity's activeTime, where 0 means "not set").</li>
     * </ul>
     * Anything else is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof TextView) {
            return isBlank(((TextView) obj).getText());
        }
        if (obj instanceof CharSequence) {
            return isBlank((CharSequence) obj);
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue() == 0;
        }
        return false;
    }

    private static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
