/*
 * Builds LocationUpdateWorker objects by combining the caller's context and WorkerParameters with
 * a GeofenceController taken from an injected provider. get resolves the provider on each call,
 * while newInstance takes all three values directly.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationUpdateWorker_Factory {
  private final Provider<GeofenceController> geofenceControllerProvider;

  public LocationUpdateWorker_Factory(Provider<GeofenceController> geofenceControllerProvider) {
    this.geofenceControllerProvider = geofenceControllerProvider;
  }

  public LocationUpdateWorker get(Context context, WorkerParameters params) {
    // The provider is queried on every call, so whether two workers share a controller depends on
    // that binding's scope.
    return newInstance(context, params, geofenceControllerProvider.get());
  }

  public static LocationUpdateWorker_Factory create(
      Provider<GeofenceController> geofenceControllerProvider) {
    return new LocationUpdateWorker_Factory(geofenceControllerProvider);
  }

  public static LocationUpdateWorker newInstance(Context context, WorkerParameters params,
      GeofenceController geofenceController) {
    // Builds the worker from values that are already resolved, without touching any provider.
    return new LocationUpdateWorker(context, params, geofenceController);
  }
}
