/*
 * Entry point installed in the view component. Hilt_SunChartView casts its component to this
 * interface and calls injectSunChartView() on itself.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SunChartView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface SunChartView_GeneratedInjector {
  void injectSunChartView(SunChartView sunChartView);
}
