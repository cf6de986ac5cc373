/*
 * Implements the assisted factory by forwarding the run-time Context and WorkerParameters to
 * WidgetUpdateWorker_Factory, which adds the injected dependencies and builds the worker. Both
 * static create methods wrap one new instance in InstanceFactory, so every get on the returned
 * provider gives back that same object.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class WidgetUpdateWorker_AssistedFactory_Impl implements WidgetUpdateWorker_AssistedFactory {
  private final WidgetUpdateWorker_Factory delegateFactory;

  public WidgetUpdateWorker_AssistedFactory_Impl(WidgetUpdateWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WidgetUpdateWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * This method and createFactoryProvider build the same thing. They differ only in the Provider
   * type they return: javax.inject here, dagger.internal below.
   */
  public static javax.inject.Provider<WidgetUpdateWorker_AssistedFactory> create(
      WidgetUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WidgetUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static Provider<WidgetUpdateWorker_AssistedFactory> createFactoryProvider(
      WidgetUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WidgetUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }
}
