/*
 * Supplies PluginControllerImpl objects with no dependencies, since get just forwards to
 * newInstance, which calls the no-argument constructor, so every get call produces a new
 * controller.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PluginControllerImpl_Factory implements Factory<PluginControllerImpl> {
  @Override
  public PluginControllerImpl get() {
    // Nothing is cached, so two calls give two distinct controllers.
    return newInstance();
  }

  // Shared singleton factory instance
  public static PluginControllerImpl_Factory create() {
    return PluginControllerImplFactoryHolder.INSTANCE;
  }

  /**
   * Static so a controller can be built without holding a factory.
   */
  public static PluginControllerImpl newInstance() {
    return new PluginControllerImpl();
  }
}
