/*
 * Entry point in the fragment component: a ShareStormFragment's fields are injected when its
 * component is cast to this type and injectShareStormFragment is called.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareStorm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ShareStormFragment.class
)
public interface ShareStormFragment_GeneratedInjector {
  void injectShareStormFragment(ShareStormFragment shareStormFragment);
}
