/*
 * Entry point installed in the singleton component. Hilt_WidgetProvider2X2Mono casts the
 * application component to this type and calls its single method to fill its fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WidgetProvider2X2Mono.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WidgetProvider2X2Mono_GeneratedInjector {
  void injectWidgetProvider2X2Mono(WidgetProvider2X2Mono widgetProvider2X2Mono);
}
