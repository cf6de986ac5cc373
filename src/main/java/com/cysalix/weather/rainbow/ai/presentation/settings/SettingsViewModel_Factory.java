/*
 * Builds a SettingsViewModel from four providers. get() resolves the application, internal storage
 * and tile repository immediately. The location repository is passed as a Lazy from
 * DoubleCheck.lazy, so its provider runs only when the view model first asks for it. In the shown
 * code, newInstance is the only place that calls the constructor, so get() and any direct caller
 * use the same argument order.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings;

import android.app.Application;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository;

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
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<TileRepository> tileRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public SettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.tileRepositoryProvider = tileRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each get() calls the constructor again and so creates a fresh view model. Whether its
    // dependencies are shared between view models depends on the providers passed in.
    return newInstance(applicationProvider.get(), internalStorageProvider.get(), tileRepositoryProvider.get(), DoubleCheck.lazy(locationRepositoryProvider));
  }

  /**
   * create only stores the providers, and nothing is resolved until get() is called.
   */
  public static SettingsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<TileRepository> tileRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new SettingsViewModel_Factory(applicationProvider, internalStorageProvider, tileRepositoryProvider, locationRepositoryProvider);
  }

  public static SettingsViewModel newInstance(Application application,
      InternalStorage internalStorage, TileRepository tileRepository,
      Lazy<LocationRepository> locationRepository) {
    return new SettingsViewModel(application, internalStorage, tileRepository, locationRepository);
  }
}
