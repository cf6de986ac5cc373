/*
 * Supplies the OkHttpClient by passing the resolved AppConfig to
 * NetworkModule.provideOkHttpClient, so building the client first builds or reuses AppConfig. A
 * null result throws NullPointerException.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * AppConfig is resolved eagerly here, so the client cannot be built until AppConfig's own
   * dependencies, including remote config and internal storage, exist.
   */
  private final Provider<AppConfig> appConfigProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(appConfigProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AppConfig> appConfigProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(appConfigProvider);
  }

  public static OkHttpClient provideOkHttpClient(AppConfig appConfig) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(appConfig));
  }
}
