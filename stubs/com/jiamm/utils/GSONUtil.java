// Stand-in for com.jiamm.utils.GSONUtil of the jiamm measuring SDK (not served by any registry).
package com.jiamm.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GSONUtil {

    /**
     * One shared Gson with default settings.
     */
    public static final Gson gson = new Gson();

    /**
     * Parses json into the given type, e.g. new TypeToken<List<Foo>>(){}.getType(). Throws
     * JsonSyntaxException for text that does not fit the type; null text gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        return (T) gson.fromJson(json, type);
    }
}
