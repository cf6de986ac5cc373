/*
 * Supplies the LocationService REST interface. get() takes the Retrofit instance from the provider
 * and hands it to NetworkModule.provideLocationService, which builds the service; a null result
 * throws NullPointerException.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.data.network.rest.LocationService;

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
public final class NetworkModule_ProvideLocationServiceFactory implements Factory<LocationService> {
  /**
   * Retrofit is built from the OkHttpClient, Json and AppConfig bindings, so requesting
   * LocationService pulls in that whole chain.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLocationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationService get() {
    return provideLocationService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLocationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLocationServiceFactory(retrofitProvider);
  }

  public static LocationService provideLocationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLocationService(retrofit));
  }
}
