/*
 * Entry point in the fragment component through which a ShareForecastBSDialogFragment's injected
 * fields are set when its component is cast to this type.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareForecast;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ShareForecastBSDialogFragment.class
)
public interface ShareForecastBSDialogFragment_GeneratedInjector {
  void injectShareForecastBSDialogFragment(
      ShareForecastBSDialogFragment shareForecastBSDialogFragment);
}
