package com.selvelin.cloud.di.modules;

import com.google.gson.Gson;
import com.selvelin.cloud.model.api.JsonConverter;
import com.selvelin.cloud.model.api.StringConverter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converters for ApiService. A String result is handed back as the raw body text
 * (StringConverter), so callers can parse it themselves. Any other result type (BaseResponse,
 * OrderResponse, UserInfoBean, HistoryDetailBean, VisitorEntry...) is read as JSON text by
 * JsonConverter and mapped by Gson. Beans passed with @Body are written as JSON by the same Gson.
 */
public class ApiConverterFactory extends Converter.Factory {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private ApiConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ApiConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new ApiConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return new StringConverter();
        }
        return new GsonResponseConverter(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestConverter(gson, type);
    }

    private static final class GsonResponseConverter implements Converter<ResponseBody, Object> {
        private final Gson gson;
        private final Type type;
        private final JsonConverter jsonConverter = new JsonConverter();

        GsonResponseConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            String json = jsonConverter.convert(value);
            // An empty body gives null rather than a parse error.
            if (json == null || json.trim().isEmpty()) {
                return null;
            }
            // A malformed body throws here and reaches the subscriber's onError.
            return gson.fromJson(json, type);
        }
    }

    private static final class GsonRequestConverter implements Converter<Object, RequestBody> {
        private final Gson gson;
        private final Type type;

        GsonRequestConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(Object value) {
            return RequestBody.create(JSON_TYPE, gson.toJson(value, type));
        }
    }
}
