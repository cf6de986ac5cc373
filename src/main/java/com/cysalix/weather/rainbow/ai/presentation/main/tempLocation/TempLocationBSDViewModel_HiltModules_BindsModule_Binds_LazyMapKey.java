package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Name of the @LazyClassKey of TempLocationBSDViewModel_HiltModules.BindsModule, read by the Hilt component's view model maps.
 */
@IdentifierNameString
@DaggerGenerated
public final class TempLocationBSDViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempLocationBSDViewModel";
}
