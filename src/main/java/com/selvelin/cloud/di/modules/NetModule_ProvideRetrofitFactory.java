/*
 * Connects Dagger to NetModule.provideRetrofit: get first resolves the OkHttpClient, then
 * proxyProvideRetrofit builds the Retrofit through the module and null-checks it. No result is
 * kept, so each get builds a new Retrofit with base address GPActionCode.IP and that client.
 */
package com.selvelin.cloud.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for NetModule.provideRetrofit; the client comes from its provider on each get.
 */
public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  /**
   * Static entry for a caller that already has both the module and a client; its null check
   * matches get.
   */
  public static Retrofit proxyProvideRetrofit(NetModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
