package com.selvelin.cloud.di.modules;

import android.content.Context;

import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.http.task.BaseUrlManagerInterceptor;
import com.selvelin.cloud.http.task.LiveNetworkMonitor;
import com.selvelin.cloud.model.api.ApiService;
import com.selvelin.cloud.model.util.EntityUtils;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the one Retrofit ApiService the app uses. Requests go to GPActionCode.IP; an offline
 * device is caught by LiveNetworkMonitor before anything is sent, and BaseUrlManagerInterceptor
 * handles the "urlname" header. Observable results come from the RxJava 1 adapter, String results
 * are the raw body text and other types are read by Gson.
 */
@Module
public class NetModule {
    private final Context context;

    public NetModule(Context context) {
        // The application context, so the network monitor never keeps an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new LiveNetworkMonitor(context))
                .addInterceptor(new BaseUrlManagerInterceptor())
                .addInterceptor(NetModule::toBackend)
                .build();
    }

    /**
     * A few calls take a whole address on a placeholder host (".example", e.g. getHouseLib's
     * "https://storage.example/filesystem/resources/default_house.json"). No such server exists; the
     * backend at GPActionCode.IP serves those paths, so the request goes there with path and query kept.
     */
    private static Response toBackend(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl backend = HttpUrl.parse(GPActionCode.IP);
        if (backend == null || !request.url().host().endsWith(".example")) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /**
     * The base address must end with "/", because every ApiService path is relative.
     */
    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(GPActionCode.IP)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ApiConverterFactory.create(EntityUtils.gson))
                .build();
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
