/*
 * Hilt entry point installed in the singleton component; casting that component to this interface
 * lets the receiver base class fill in a GoogleGeofenceBroadcastReceiver's injected members.
 */
package com.cysalix.weather.rainbow.ai.presentation.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoogleGeofenceBroadcastReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface GoogleGeofenceBroadcastReceiver_GeneratedInjector {
  void injectGoogleGeofenceBroadcastReceiver(
      GoogleGeofenceBroadcastReceiver googleGeofenceBroadcastReceiver);
}
