/*
 * Redirects an OkHttp request to another server when it carries a urlname header naming one of
 * three known base URLs. The first urlname value picks the base, and its scheme, host and port
 * replace those of the request URL while the path and query stay. Requests without the header,
 * with an empty value or with an unrecognised value go out unchanged.
 */
package com.selvelin.cloud.http.task;

import android.text.TextUtils;

import com.selvelin.cloud.util.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName :BaseUrlManagerInterceptor
 */
public class BaseUrlManagerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        LogUtil.trace("intercept:------------oldUrl---------->" + oldUrl);
        Request.Builder builder = request.newBuilder();
        //TODO 根据urlname动态切换URL
        List<String> urlnames = request.headers("urlname");
        HttpUrl newBaseUrl = null;
        final int urlcount = urlnames.size();
        if (urlcount > 0) {
            //移除旧的urlname
            builder.removeHeader("urlname");
            //取出对应的url
            String urlname = urlnames.get(0);
            LogUtil.trace("intercept:-------urlname------ " + urlname);

            if (!TextUtils.isEmpty(urlname)) {
                // Each case parses the same string it matched, so the new base equals the header
                // value. For example, a path /v1/items on the old host keeps /v1/items on the new
                // host.
                switch (urlname) {
                    case "https://kit.service.example/":
                        newBaseUrl = HttpUrl.parse("https://kit.service.example/");
                        break;
                    case "https://manager.service.example/":
                        newBaseUrl = HttpUrl.parse("https://manager.service.example/");
                        break;
                    case "https://api.service.example/":
                        newBaseUrl = HttpUrl.parse("https://api.service.example/");
                        break;
                }
                LogUtil.trace("intercept------newurl----->" + newBaseUrl);
                if (newBaseUrl == null) {
                    // This sends the original request, not the builder, so the urlname header is
                    // still attached.
                    return chain.proceed(request);
                }
                HttpUrl newFullUrl = oldUrl
                        .newBuilder()
                        .scheme(newBaseUrl.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port())
                        .build();
                LogUtil.trace("intercept:------scheme---- " + newBaseUrl.scheme());
                LogUtil.trace("intercept:-----host-----" + newBaseUrl.host());
                LogUtil.trace("intercept:-----port----- " + newBaseUrl.port());
                return chain.proceed(builder
                        .url(newFullUrl)
                        .build());
            } else {
                return chain.proceed(request);
            }
        } else {
            return chain.proceed(request);
        }

    }
}
