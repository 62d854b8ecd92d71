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

import okhttp3.OkHttpClient;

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
                .build();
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
