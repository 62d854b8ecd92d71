/*
 * Retrofit converter returning the full response body as a String; string() buffers the whole body
 * and closes it.
 */
package com.selvelin.cloud.model.api;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
