/*
 * Declares the Hilt entry point, installed in the fragment component, whose single method lets
 * that component fill a LocationFragment's injected fields; OriginatingElement links it back to
 * LocationFragment.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationFragment_GeneratedInjector {
  void injectLocationFragment(LocationFragment locationFragment);
}
