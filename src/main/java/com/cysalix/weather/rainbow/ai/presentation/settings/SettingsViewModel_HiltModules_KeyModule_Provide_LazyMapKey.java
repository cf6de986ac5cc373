package com.cysalix.weather.rainbow.ai.presentation.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Name of the @LazyClassKey of SettingsViewModel_HiltModules.KeyModule, read by the Hilt component's view model maps.
 */
@IdentifierNameString
@DaggerGenerated
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cysalix.weather.rainbow.ai.presentation.settings.SettingsViewModel";
}
