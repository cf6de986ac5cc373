/*
 * This entry point is installed in the singleton component, so Hilt_GeofenceBroadcastReceiver can
 * cast that component to this interface and call injectGeofenceBroadcastReceiver on a receiver.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = GeofenceBroadcastReceiver.class
)
public interface GeofenceBroadcastReceiver_GeneratedInjector {
  void injectGeofenceBroadcastReceiver(GeofenceBroadcastReceiver geofenceBroadcastReceiver);
}
