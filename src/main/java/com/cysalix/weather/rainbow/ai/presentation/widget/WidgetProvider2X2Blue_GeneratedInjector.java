/*
 * Entry point installed in the singleton component. Hilt_WidgetProvider2X2Blue casts the
 * application component to this type and calls its single method to fill its fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WidgetProvider2X2Blue.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WidgetProvider2X2Blue_GeneratedInjector {
  void injectWidgetProvider2X2Blue(WidgetProvider2X2Blue widgetProvider2X2Blue);
}
