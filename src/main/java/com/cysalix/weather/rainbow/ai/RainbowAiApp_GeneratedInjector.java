/*
 * Entry point installed in the singleton component; the application base class casts that
 * component to this type and calls injectRainbowAiApp from onCreate.
 */
package com.cysalix.weather.rainbow.ai;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RainbowAiApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RainbowAiApp_GeneratedInjector {
  void injectRainbowAiApp(RainbowAiApp rainbowAiApp);
}
