/*
 * Declares the single call, injectDropcastView(), that Hilt_DropcastView invokes on its view-level
 * component to inject a DropcastView.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DropcastView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface DropcastView_GeneratedInjector {
  void injectDropcastView(DropcastView dropcastView);
}
