package com.cysalix.weather.rainbow.ai.presentation.settings;

/**
 * Instance holder of SettingsViewModel_HiltModules_KeyModule_ProvideFactory, which has no fields: one factory serves
 * every caller.
 */
final class BooleanFactoryHolder {
  static final SettingsViewModel_HiltModules_KeyModule_ProvideFactory SETTINGS_VIEW_MODEL_KEY_FACTORY =
      new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
}
