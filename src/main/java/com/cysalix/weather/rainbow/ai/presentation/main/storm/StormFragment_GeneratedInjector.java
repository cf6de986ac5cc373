/*
 * Declares the hook that the fragment-level Hilt component implements to fill a StormFragment's
 * injected fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.storm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = StormFragment.class
)
public interface StormFragment_GeneratedInjector {
  /**
   * The component's implementation assigns the fields on the given fragment in place.
   */
  void injectStormFragment(StormFragment stormFragment);
}
