/*
 * Entry point in the view component through which Hilt_TimelineView passes itself, as a
 * TimelineView, to have its fields injected.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimelineView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface TimelineView_GeneratedInjector {
  void injectTimelineView(TimelineView timelineView);
}
