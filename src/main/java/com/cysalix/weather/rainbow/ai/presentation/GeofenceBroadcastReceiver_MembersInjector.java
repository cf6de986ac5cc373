/*
 * Fills the five injected fields of a GeofenceBroadcastReceiver from providers kept since
 * construction. injectMembers sets them in order. The geofence controller, the analytics manager
 * and the IO coroutine scope are fetched from their providers at once. The location repository and
 * the internal storage are wrapped in Lazy, so they are obtained only when the receiver first
 * reads them. Each static setter writes one field directly, so the receiver's fields must be
 * reachable from this package.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope;
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GeofenceBroadcastReceiver_MembersInjector implements MembersInjector<GeofenceBroadcastReceiver> {
  private final Provider<GeofenceController> geofenceControllerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public GeofenceBroadcastReceiver_MembersInjector(
      Provider<GeofenceController> geofenceControllerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.geofenceControllerProvider = geofenceControllerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  // This factory matches the constructor and stores the providers rather than their values, so
  // nothing is obtained until injectMembers runs.
  public static MembersInjector<GeofenceBroadcastReceiver> create(
      Provider<GeofenceController> geofenceControllerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new GeofenceBroadcastReceiver_MembersInjector(geofenceControllerProvider, analyticsManagerProvider, locationRepositoryProvider, internalStorageProvider, ioCoroutineScopeProvider);
  }

  @Override
  public void injectMembers(GeofenceBroadcastReceiver instance) {
    // A plain get means the controller and the analytics manager are obtained during each
    // injection, unlike the Lazy fields below. Switching one of them to Lazy means changing its
    // setter's parameter type and the receiver's field type together.
    injectGeofenceController(instance, geofenceControllerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // DoubleCheck.lazy defers the repository and the storage. Each wrapper calls its provider
    // once, on its first get, and then returns the cached value.
    injectLocationRepository(instance, DoubleCheck.lazy(locationRepositoryProvider));
    injectInternalStorage(instance, DoubleCheck.lazy(internalStorageProvider));
    // Every step here is a plain assignment, so the order matters only for when each eager
    // provider's get runs.
    injectIoCoroutineScope(instance, ioCoroutineScopeProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver.geofenceController")
  public static void injectGeofenceController(GeofenceBroadcastReceiver instance,
      GeofenceController geofenceController) {
    instance.geofenceController = geofenceController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver.analyticsManager")
  public static void injectAnalyticsManager(GeofenceBroadcastReceiver instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver.locationRepository")
  public static void injectLocationRepository(GeofenceBroadcastReceiver instance,
      Lazy<LocationRepository> locationRepository) {
    instance.locationRepository = locationRepository;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver.internalStorage")
  public static void injectInternalStorage(GeofenceBroadcastReceiver instance,
      Lazy<InternalStorage> internalStorage) {
    instance.internalStorage = internalStorage;
  }

  // @AppIoCoroutineScope ties this parameter to the qualified scope binding named in the class's
  // @QualifierMetadata.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver.ioCoroutineScope")
  @AppIoCoroutineScope
  public static void injectIoCoroutineScope(GeofenceBroadcastReceiver instance,
      CoroutineScope ioCoroutineScope) {
    instance.ioCoroutineScope = ioCoroutineScope;
  }
}
