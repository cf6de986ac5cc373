/*
 * Supplies the WeatherService REST interface. NetworkModule.provideWeatherService builds it from
 * the provided Retrofit, and a null result is rejected with NullPointerException.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.data.network.rest.WeatherService;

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
public final class NetworkModule_ProvideWeatherServiceFactory implements Factory<WeatherService> {
  /**
   * This service shares the single Retrofit binding with the storm, location and meta-info
   * services, so all four use the same client and configuration.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideWeatherServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeatherService get() {
    return provideWeatherService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWeatherServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWeatherServiceFactory(retrofitProvider);
  }

  public static WeatherService provideWeatherService(Retrofit retrofit) {
    // The static form lets a caller that already holds a Retrofit build the service without a
    // factory instance.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWeatherService(retrofit));
  }
}
