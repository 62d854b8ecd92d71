package com.selvelin.cloud.di.components;

import com.selvelin.cloud.di.modules.NetModule;
import com.selvelin.cloud.di.modules.NetModule_ProvideApiServiceFactory;
import com.selvelin.cloud.di.modules.NetModule_ProvideOkHttpClientFactory;
import com.selvelin.cloud.di.modules.NetModule_ProvideRetrofitFactory;
import com.selvelin.cloud.model.api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The @Singleton bindings are wrapped in DoubleCheck, so the client, the Retrofit instance and the
 * ApiService are each built once, on first use, and shared by every dependent component.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(builder.netModule, provideOkHttpClientProvider));
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiServiceFactory.create(builder.netModule, provideRetrofitProvider));
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    /**
     * NetModule has no default constructor (it needs a Context), so it must be set or this throws
     * IllegalStateException.
     */
    public NetComponent build() {
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
