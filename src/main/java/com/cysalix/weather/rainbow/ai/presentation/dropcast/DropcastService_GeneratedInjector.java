/*
 * Declares the entry point that injects a DropcastService's fields; Hilt_DropcastService casts its
 * component to this type and calls it once, from onCreate.
 */
package com.cysalix.weather.rainbow.ai.presentation.dropcast;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DropcastService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface DropcastService_GeneratedInjector {
  void injectDropcastService(DropcastService dropcastService);
}
