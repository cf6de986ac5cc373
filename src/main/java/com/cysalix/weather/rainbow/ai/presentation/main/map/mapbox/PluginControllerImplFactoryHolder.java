package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox;

/**
 * Instance holder of PluginControllerImpl_Factory, which has no fields: one factory serves every caller.
 */
final class PluginControllerImplFactoryHolder {
  static final PluginControllerImpl_Factory INSTANCE = new PluginControllerImpl_Factory();
}
