/*
 * Fills the injected fields of a BootCompleteReceiver from three providers kept since
 * construction. injectMembers calls the static setters in turn. The geofence controller and the
 * location repository go in as Lazy wrappers, so their providers are not asked until the receiver
 * first reads them. The IO coroutine scope is fetched at once. Each static setter can also be
 * called on its own to set a single field.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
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
public final class BootCompleteReceiver_MembersInjector implements MembersInjector<BootCompleteReceiver> {
  private final Provider<GeofenceController> geofenceControllerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public BootCompleteReceiver_MembersInjector(
      Provider<GeofenceController> geofenceControllerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.geofenceControllerProvider = geofenceControllerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  public static MembersInjector<BootCompleteReceiver> create(
      Provider<GeofenceController> geofenceControllerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new BootCompleteReceiver_MembersInjector(geofenceControllerProvider, locationRepositoryProvider, ioCoroutineScopeProvider);
  }

  @Override
  public void injectMembers(BootCompleteReceiver instance) {
    // DoubleCheck.lazy calls the provider at most once, on the first get, and caches the result
    // for later calls on that same Lazy. Every injectMembers call makes new wrappers.
    injectGeofenceController(instance, DoubleCheck.lazy(geofenceControllerProvider));
    injectLocationRepository(instance, DoubleCheck.lazy(locationRepositoryProvider));
    // get runs now, so the scope is obtained during injection, before the rest of onReceive runs.
    injectIoCoroutineScope(instance, ioCoroutineScopeProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver.geofenceController")
  public static void injectGeofenceController(BootCompleteReceiver instance,
      Lazy<GeofenceController> geofenceController) {
    instance.geofenceController = geofenceController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver.locationRepository")
  public static void injectLocationRepository(BootCompleteReceiver instance,
      Lazy<LocationRepository> locationRepository) {
    instance.locationRepository = locationRepository;
  }

  // @AppIoCoroutineScope selects the qualified CoroutineScope binding for this parameter, matching
  // the qualifier named in @QualifierMetadata.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver.ioCoroutineScope")
  @AppIoCoroutineScope
  public static void injectIoCoroutineScope(BootCompleteReceiver instance,
      CoroutineScope ioCoroutineScope) {
    instance.ioCoroutineScope = ioCoroutineScope;
  }
}
