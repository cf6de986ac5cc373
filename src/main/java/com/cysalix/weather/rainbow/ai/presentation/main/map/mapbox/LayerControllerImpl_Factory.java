/*
 * Supplies LayerControllerImpl objects with no dependencies, since get only delegates to
 * newInstance, which calls the no-argument constructor, so each call returns a new controller.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LayerControllerImpl_Factory implements Factory<LayerControllerImpl> {
  @Override
  public LayerControllerImpl get() {
    // Nothing is cached here, so two get calls give two separate controllers.
    return newInstance();
  }

  // Shared singleton factory instance
  public static LayerControllerImpl_Factory create() {
    return LayerControllerImplFactoryHolder.INSTANCE;
  }

  /**
   * Static so a caller can build a controller without a factory object.
   */
  public static LayerControllerImpl newInstance() {
    return new LayerControllerImpl();
  }
}
