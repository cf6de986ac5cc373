/*
 * Creates SharedViewModel instances from six providers. get resolves the Application and
 * InternalStorage at once. It wraps the location, weather and tile repositories and the analytics
 * manager in DoubleCheck.lazy, so each is fetched only when the view model first calls get on it
 * and is then cached. create builds the factory from the providers, and newInstance takes values
 * that are already resolved.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import android.app.Application;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<TileRepository> tileRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SharedViewModel_Factory(Provider<Application> applicationProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.tileRepositoryProvider = tileRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SharedViewModel get() {
    // Each call makes a new view model with its own fresh Lazy wrappers, so the caching is per
    // view model; whether the underlying objects are shared depends on each provider's scope.
    return newInstance(applicationProvider.get(), internalStorageProvider.get(), DoubleCheck.lazy(locationRepositoryProvider), DoubleCheck.lazy(weatherRepositoryProvider), DoubleCheck.lazy(tileRepositoryProvider), DoubleCheck.lazy(analyticsManagerProvider));
  }

  public static SharedViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new SharedViewModel_Factory(applicationProvider, internalStorageProvider, locationRepositoryProvider, weatherRepositoryProvider, tileRepositoryProvider, analyticsManagerProvider);
  }

  public static SharedViewModel newInstance(Application application,
      InternalStorage internalStorage, Lazy<LocationRepository> locationRepository,
      Lazy<WeatherRepository> weatherRepository, Lazy<TileRepository> tileRepository,
      Lazy<AnalyticsManager> analyticsManager) {
    // Lets a caller pass values it has already resolved, including its own Lazy wrappers.
    return new SharedViewModel(application, internalStorage, locationRepository, weatherRepository, tileRepository, analyticsManager);
  }
}
