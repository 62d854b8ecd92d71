package com.selvelin.cloud.downloader.request;

import com.selvelin.cloud.downloader.Priority;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the settings of one download; {@link #build()} makes the request.
 */
public class DownloadRequestBuilder implements RequestBuilder {

    static final int DEFAULT_READ_TIMEOUT = 20000;
    static final int DEFAULT_CONNECT_TIMEOUT = 20000;

    final String url;
    final String dirPath;
    final String fileName;
    final Map<String, List<String>> headers = new LinkedHashMap<>();
    String userAgent;
    Object tag;
    Priority priority = Priority.MEDIUM;
    int readTimeout = DEFAULT_READ_TIMEOUT;
    int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * Adds a request header; repeated keys send every value.
     */
    @Override
    public DownloadRequestBuilder setHeader(String key, String value) {
        List<String> values = headers.get(key);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(key, values);
        }
        values.add(value);
        return this;
    }

    /**
     * User-Agent header to send (by default the platform's own).
     */
    @Override
    public DownloadRequestBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * Any object to keep with the request.
     */
    @Override
    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public DownloadRequestBuilder setPriority(Priority priority) {
        this.priority = priority == null ? Priority.MEDIUM : priority;
        return this;
    }

    /**
     * Milliseconds to wait for data (default 20000).
     */
    @Override
    public DownloadRequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * Milliseconds to wait for the connection (default 20000).
     */
    @Override
    public DownloadRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
