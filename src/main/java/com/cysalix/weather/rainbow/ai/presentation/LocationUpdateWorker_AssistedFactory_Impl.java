/*
 * Implements the worker assisted factory by handing the context and parameters to
 * LocationUpdateWorker_Factory, which adds a GeofenceController from its provider. The two static
 * methods each wrap a new instance in an InstanceFactory and differ only in the Provider type they
 * return.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class LocationUpdateWorker_AssistedFactory_Impl implements LocationUpdateWorker_AssistedFactory {
  private final LocationUpdateWorker_Factory delegateFactory;

  public LocationUpdateWorker_AssistedFactory_Impl(LocationUpdateWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationUpdateWorker create(Context appContext, WorkerParameters workerParams) {
    // The context and parameters come from the caller at run time; only the controller is
    // injected.
    return delegateFactory.get(appContext, workerParams);
  }

  public static javax.inject.Provider<LocationUpdateWorker_AssistedFactory> create(
      LocationUpdateWorker_Factory delegateFactory) {
    // InstanceFactory returns this same wrapped instance on every get.
    return InstanceFactory.create(new LocationUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static Provider<LocationUpdateWorker_AssistedFactory> createFactoryProvider(
      LocationUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LocationUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }
}
