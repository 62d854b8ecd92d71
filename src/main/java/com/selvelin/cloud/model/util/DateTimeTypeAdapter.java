/*
 * Lets Gson read and write Joda DateTime values as JSON strings; serialize emits the ISO-8601 text
 * from toString, and deserialize passes that text back to the DateTime constructor.
 */
package com.selvelin.cloud.model.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeTypeAdapter implements JsonSerializer<DateTime>,JsonDeserializer<DateTime> {

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Text that is not ISO-8601 makes the constructor throw IllegalArgumentException rather
        // than JsonParseException.
        return new DateTime (json.getAsString());
    }

}
