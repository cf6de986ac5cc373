/*
 * Supplies GoogleGeofenceController, which needs no dependencies: each get() goes through
 * newInstance and so returns a new controller, with no scope recorded to cache it.
 */
package com.cysalix.weather.rainbow.ai.presentation.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import holder.GoogleGeofenceControllerHolder;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleGeofenceController_Factory implements Factory<GoogleGeofenceController> {
  @Override
  public GoogleGeofenceController get() {
    return newInstance();
  }

  public static GoogleGeofenceController_Factory create() {
    // The factory comes from GoogleGeofenceControllerHolder.INSTANCE rather than a new allocation
    // on each call.
    return GoogleGeofenceControllerHolder.INSTANCE;
  }

  public static GoogleGeofenceController newInstance() {
    return new GoogleGeofenceController();
  }
}
