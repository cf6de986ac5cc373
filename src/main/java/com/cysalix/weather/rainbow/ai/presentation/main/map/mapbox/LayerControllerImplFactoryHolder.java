package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox;

/**
 * Instance holder of LayerControllerImpl_Factory, which has no fields: one factory serves every caller.
 */
final class LayerControllerImplFactoryHolder {
  static final LayerControllerImpl_Factory INSTANCE = new LayerControllerImpl_Factory();
}
