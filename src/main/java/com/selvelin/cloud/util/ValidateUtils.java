package com.selvelin.cloud.util;

import java.util.regex.Pattern;

/**
 * Input checks for the account screens.
 */
public class ValidateUtils {

    /**
     * Mainland China mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private ValidateUtils() {
    }

    /**
     * True for a mobile number such as 13800000000. Surrounding blanks are ignored; null, empty
     * text, other lengths or non-digits give false.
     */
    public static boolean validatePhone(String phone) {
        if (phone == null) {
            return false;
        }
        return PHONE.matcher(phone.trim()).matches();
    }
}
