/*
 * Declares the entry point, installed in the service component, through which that component fills
 * the injected fields of a FirebasePushService instance.
 */
package com.cysalix.weather.rainbow.ai.data.cloudMessaging;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FirebasePushService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface FirebasePushService_GeneratedInjector {
  /**
   * Called once per service instance, from Hilt_FirebasePushService.inject.
   */
  void injectFirebasePushService(FirebasePushService firebasePushService);
}
