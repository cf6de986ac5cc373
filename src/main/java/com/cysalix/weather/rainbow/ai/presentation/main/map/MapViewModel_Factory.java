/*
 * Builds MapViewModel instances from five providers. get() resolves InternalStorage,
 * WeatherRepository and TileRepository right away, but passes ReviewManager and AnalyticsManager
 * as Lazy wrappers, so those two are only obtained when the view model first asks for them.
 * newInstance() does the construction and can be used with ready arguments.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map;

import com.google.android.play.core.review.ReviewManager;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<TileRepository> tileRepositoryProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Keeps providers rather than values, so every get() can ask for its dependencies again.
  public MapViewModel_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.tileRepositoryProvider = tileRepositoryProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MapViewModel get() {
    // DoubleCheck.lazy wraps a provider in a Lazy that calls get() at most once and caches the
    // result. Each call to this method builds fresh wrappers, so that caching is per view model.
    return newInstance(internalStorageProvider.get(), weatherRepositoryProvider.get(), tileRepositoryProvider.get(), DoubleCheck.lazy(reviewManagerProvider), DoubleCheck.lazy(analyticsManagerProvider));
  }

  // Only forwards the providers; nothing is resolved until get() is called.
  public static MapViewModel_Factory create(Provider<InternalStorage> internalStorageProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MapViewModel_Factory(internalStorageProvider, weatherRepositoryProvider, tileRepositoryProvider, reviewManagerProvider, analyticsManagerProvider);
  }

  // Takes the Lazy wrappers themselves, so callers that bypass get() must supply their own
  // deferral for the review and analytics managers.
  public static MapViewModel newInstance(InternalStorage internalStorage,
      WeatherRepository weatherRepository, TileRepository tileRepository,
      Lazy<ReviewManager> reviewManager, Lazy<AnalyticsManager> analyticsManager) {
    return new MapViewModel(internalStorage, weatherRepository, tileRepository, reviewManager, analyticsManager);
  }
}
