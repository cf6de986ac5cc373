/*
 * @InstallIn makes the singleton component implement this entry point, so
 * Hilt_BootCompleteReceiver can cast that component to it and inject a receiver's fields.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = BootCompleteReceiver.class
)
public interface BootCompleteReceiver_GeneratedInjector {
  void injectBootCompleteReceiver(BootCompleteReceiver bootCompleteReceiver);
}
