/*
 * Creates GeofenceController from three providers. The location repository and the platform
 * geofence controller are fetched when get() runs. The analytics manager arrives as a Lazy that
 * builds it only on first use. The Singleton scope recorded here lets the component share one
 * controller, yet get() itself builds a new one on every call.
 */
package com.cysalix.weather.rainbow.ai.presentation.main;

import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GeofenceController_Factory implements Factory<GeofenceController> {
  /**
   * Providers are stored instead of values, so nothing is built until get() is called.
   */
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PlatformGeofenceController> platformGeofenceControllerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GeofenceController_Factory(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PlatformGeofenceController> platformGeofenceControllerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.platformGeofenceControllerProvider = platformGeofenceControllerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GeofenceController get() {
    // DoubleCheck.lazy keeps the first analytics manager it obtains, so the controller sees one
    // instance across repeated reads of that Lazy.
    return newInstance(locationRepositoryProvider.get(), platformGeofenceControllerProvider.get(), DoubleCheck.lazy(analyticsManagerProvider));
  }

  /**
   * Static entry point used when wiring the graph; it only calls the constructor.
   */
  public static GeofenceController_Factory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PlatformGeofenceController> platformGeofenceControllerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GeofenceController_Factory(locationRepositoryProvider, platformGeofenceControllerProvider, analyticsManagerProvider);
  }

  /**
   * Takes already-built values, so a controller can be made without providers; arguments follow
   * GeofenceController's constructor order.
   */
  public static GeofenceController newInstance(LocationRepository locationRepository,
      PlatformGeofenceController platformGeofenceController, Lazy<AnalyticsManager> analyticsManager) {
    return new GeofenceController(locationRepository, platformGeofenceController, analyticsManager);
  }
}
