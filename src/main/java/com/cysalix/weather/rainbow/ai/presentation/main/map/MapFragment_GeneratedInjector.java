/*
 * Entry point installed in the fragment-level component. Casting that component to this interface
 * lets injectMapFragment() fill a MapFragment's injected fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MapFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
