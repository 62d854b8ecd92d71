/*
 * Declares a fluent builder contract whose setters each return the builder, so a header, user
 * agent, tag, priority and both timeouts can be set in one chained expression.
 */
package com.selvelin.cloud.downloader.request;

import com.selvelin.cloud.downloader.Priority;

public interface RequestBuilder {

    RequestBuilder setHeader(String key, String value);

    RequestBuilder setUserAgent(String userAgent);

    RequestBuilder setTag(Object tag);

    RequestBuilder setPriority(Priority priority);

    RequestBuilder setReadTimeout(int readTimeout);

    RequestBuilder setConnectTimeout(int connectTimeout);
}
