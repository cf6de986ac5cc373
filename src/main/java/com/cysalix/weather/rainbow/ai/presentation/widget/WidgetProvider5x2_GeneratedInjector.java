/*
 * Entry point installed in the singleton component. Hilt_WidgetProvider5x2 casts the application
 * component to this type and calls its method to fill its fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WidgetProvider5x2.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WidgetProvider5x2_GeneratedInjector {
  void injectWidgetProvider5x2(WidgetProvider5x2 widgetProvider5x2);
}
