/*
 * Supplies Retrofit by combining the OkHttpClient, the Json serializer and AppConfig in
 * NetworkModule.provideRetrofit. All three providers are read on every get(), and a null Retrofit
 * raises NullPointerException. Every REST service factory here takes this Retrofit, so its
 * configuration reaches each of them.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * OkHttpClient itself depends on AppConfig, so each get() reaches AppConfig twice: once through
   * this client and once through appConfigProvider. Under the Singleton scope, both resolve to one
   * cached AppConfig.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonxProvider;

  private final Provider<AppConfig> appConfigProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonxProvider, Provider<AppConfig> appConfigProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonxProvider = jsonxProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get(), jsonxProvider.get(), appConfigProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonxProvider,
      Provider<AppConfig> appConfigProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, jsonxProvider, appConfigProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Json jsonx,
      AppConfig appConfig) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, jsonx, appConfig));
  }
}
