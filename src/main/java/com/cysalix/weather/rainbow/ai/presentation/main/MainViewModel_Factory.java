/*
 * Builds MainViewModel instances on demand; with no scope recorded, each get() constructs a new
 * view model. Only InternalStorage is fetched eagerly. The six other dependencies are wrapped in
 * DoubleCheck.lazy, so none is created until the view model first reads it, after which that Lazy
 * keeps returning the same object. Construction passes through newInstance, which callers can also
 * use directly with their own values.
 */
package com.cysalix.weather.rainbow.ai.presentation.main;

import com.google.android.play.core.review.ReviewManager;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.MetaInfoRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.PreferencesRepository;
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
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers rather than instances are stored so that every get() asks each binding afresh.
   */
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<MetaInfoRepository> metaInfoRepositoryProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MainViewModel_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<MetaInfoRepository> metaInfoRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.metaInfoRepositoryProvider = metaInfoRepositoryProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments follow MainViewModel's constructor: storage, then review manager, location,
    // preferences, meta info, weather and analytics. Each call makes new Lazy wrappers, so two
    // view models never share one deferred wrapper, though the underlying binding may still hand
    // both the same object.
    return newInstance(internalStorageProvider.get(), DoubleCheck.lazy(reviewManagerProvider), DoubleCheck.lazy(locationRepositoryProvider), DoubleCheck.lazy(preferencesRepositoryProvider), DoubleCheck.lazy(metaInfoRepositoryProvider), DoubleCheck.lazy(weatherRepositoryProvider), DoubleCheck.lazy(analyticsManagerProvider));
  }

  /**
   * Static entry point used when wiring the graph; it calls the constructor and keeps no cache of
   * factories.
   */
  public static MainViewModel_Factory create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<MetaInfoRepository> metaInfoRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MainViewModel_Factory(internalStorageProvider, reviewManagerProvider, locationRepositoryProvider, preferencesRepositoryProvider, metaInfoRepositoryProvider, weatherRepositoryProvider, analyticsManagerProvider);
  }

  /**
   * Takes already-built values, so a MainViewModel can be created without any Provider, for
   * example with Lazy wrappers supplied by a test.
   */
  public static MainViewModel newInstance(InternalStorage internalStorage,
      Lazy<ReviewManager> reviewManager, Lazy<LocationRepository> locationRepository,
      Lazy<PreferencesRepository> preferencesRepository, Lazy<MetaInfoRepository> metaInfoRepository,
      Lazy<WeatherRepository> weatherRepository, Lazy<AnalyticsManager> analyticsManager) {
    return new MainViewModel(internalStorage, reviewManager, locationRepository, preferencesRepository, metaInfoRepository, weatherRepository, analyticsManager);
  }
}
