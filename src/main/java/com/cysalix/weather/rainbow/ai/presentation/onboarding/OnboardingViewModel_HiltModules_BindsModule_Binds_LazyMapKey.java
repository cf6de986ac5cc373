package com.cysalix.weather.rainbow.ai.presentation.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Name of the @LazyClassKey of OnboardingViewModel_HiltModules.BindsModule, read by the Hilt component's view model maps.
 */
@IdentifierNameString
@DaggerGenerated
public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingViewModel";
}
