/*
 * Works the same way as JsonConverter: reads the entire response body into one String and closes
 * it.
 */
package com.selvelin.cloud.model.api;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
