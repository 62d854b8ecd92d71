package com.selvelin.cloud.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decoding of the order list payload from rmi/hh/hhRmiList (AwaitMeasurePresenter,
 * DoneMeasurePresenter).
 * <p>
 * Encoding (what the server, or the backend stand-in, must send): the {@code data} field of the
 * OrderResponse is a String holding the order list JSON (an OrderInfoEntry object) as UTF-8 bytes,
 * encoded with standard Base64 (RFC 4648 alphabet "A-Z a-z 0-9 + /", "=" padding; line breaks are
 * tolerated). For example the JSON text {} is sent as "e30=".
 * {@link #transENCAPPValue(String)} undoes that, and the callers parse the result with fastjson.
 */
public class CloudDesignPasswordUtil {

    private CloudDesignPasswordUtil() {
    }

    /**
     * Decodes an encoded order payload back to its JSON text. null stays null.
     *
     * @throws IllegalArgumentException when value is not valid Base64
     */
    public static String transENCAPPValue(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = Base64.decode(value.trim(), Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
