package com.cysalix.weather.rainbow.ai.presentation.whatsNew;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Name of the @LazyClassKey of WhatsNewViewModel_HiltModules.KeyModule, read by the Hilt component's view model maps.
 */
@IdentifierNameString
@DaggerGenerated
public final class WhatsNewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewViewModel";
}
