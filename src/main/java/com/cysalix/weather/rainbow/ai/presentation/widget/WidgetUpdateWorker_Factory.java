/*
 * Builds WidgetUpdateWorker instances from two values known only when WorkManager starts the job,
 * the Context and the WorkerParameters. It adds five dependencies drawn from providers: internal
 * storage, the tile, location and weather repositories, and the purchases helper. get reads every
 * provider on each call and passes everything to newInstance, which calls the worker constructor.
 * WidgetUpdateWorker_AssistedFactory_Impl holds one of these factories and calls get once per
 * worker.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository;
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper;

import dagger.internal.DaggerGenerated;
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
public final class WidgetUpdateWorker_Factory {
  // Providers are kept instead of resolved values. Each worker then receives whatever the bindings
  // supply when it is built, not values captured when the factory was created.
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<TileRepository> tileRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  public WidgetUpdateWorker_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.tileRepositoryProvider = tileRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
  }

  public WidgetUpdateWorker get(Context context, WorkerParameters workerParams) {
    // The providers are read in constructor-parameter order. A new dependency has to be added to
    // the fields, the constructor, create, this call and newInstance together.
    return newInstance(context, workerParams, internalStorageProvider.get(), tileRepositoryProvider.get(), locationRepositoryProvider.get(), weatherRepositoryProvider.get(), platformPurchasesHelperProvider.get());
  }

  public static WidgetUpdateWorker_Factory create(Provider<InternalStorage> internalStorageProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    return new WidgetUpdateWorker_Factory(internalStorageProvider, tileRepositoryProvider, locationRepositoryProvider, weatherRepositoryProvider, platformPurchasesHelperProvider);
  }

  // newInstance is static, so a worker can be built from ready values without any providers. It
  // passes its arguments straight to the WidgetUpdateWorker constructor in the same order, Context
  // and WorkerParameters first.
  public static WidgetUpdateWorker newInstance(Context context, WorkerParameters workerParams,
      InternalStorage internalStorage, TileRepository tileRepository,
      LocationRepository locationRepository, WeatherRepository weatherRepository,
      PlatformPurchasesHelper platformPurchasesHelper) {
    return new WidgetUpdateWorker(context, workerParams, internalStorage, tileRepository, locationRepository, weatherRepository, platformPurchasesHelper);
  }
}
