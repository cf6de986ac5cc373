/*
 * Supplies the constant true for the view model's KeySet entry, through one shared factory object.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TempLocationBSDViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, so each call returns Boolean.TRUE.
    return provide();
  }

  public static TempLocationBSDViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by the nested class. The JVM creates it once, when that
    // class is first used.
    return GetStormGeoJsonContinuation.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so any change to that method's result shows up here as well.
    return TempLocationBSDViewModel_HiltModules.KeyModule.provide();
  }

  private static final class GetStormGeoJsonContinuation {
    static final TempLocationBSDViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TempLocationBSDViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
