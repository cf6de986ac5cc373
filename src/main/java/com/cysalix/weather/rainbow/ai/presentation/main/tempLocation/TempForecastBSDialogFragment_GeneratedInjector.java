/*
 * Declares the hook that the fragment-level Hilt component implements so that a
 * TempForecastBSDialogFragment can have its injected fields filled.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TempForecastBSDialogFragment.class
)
public interface TempForecastBSDialogFragment_GeneratedInjector {
  /**
   * Takes the fragment instance itself and assigns its fields in place, returning nothing.
   */
  void injectTempForecastBSDialogFragment(TempForecastBSDialogFragment tempForecastBSDialogFragment);
}
