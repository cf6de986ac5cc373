package com.cysalix.weather.rainbow.ai.presentation.widget;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = WidgetUpdateWorker.class
)
public interface WidgetUpdateWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name, because workers are looked up by
   * that name. Renaming or moving the class without changing this string leaves the worker without
   * a factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.cysalix.weather.rainbow.ai.presentation.widget.WidgetUpdateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(WidgetUpdateWorker_AssistedFactory factory);
}
