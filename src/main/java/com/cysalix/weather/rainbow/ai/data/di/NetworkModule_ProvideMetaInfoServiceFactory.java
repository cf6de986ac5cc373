/*
 * Supplies the MetaInfoService REST interface. get() fetches Retrofit from the provider and passes
 * it to NetworkModule.provideMetaInfoService, and a null return becomes a NullPointerException.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.data.network.rest.MetaInfoService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMetaInfoServiceFactory implements Factory<MetaInfoService> {
  /**
   * Building this service requires Retrofit, which requires OkHttpClient, Json and AppConfig, so
   * the first request constructs that whole chain unless it is already cached.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMetaInfoServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MetaInfoService get() {
    return provideMetaInfoService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMetaInfoServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMetaInfoServiceFactory(retrofitProvider);
  }

  public static MetaInfoService provideMetaInfoService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMetaInfoService(retrofit));
  }
}
