/*
 * Supplies the CoroutineScope qualified as AppMainCoroutineScope, kept apart from the IO scope.
 * create returns the instance held in TimelineColors.INSTANCE. get() calls
 * UtilsModule.INSTANCE.providesAppMainCoroutineScope and throws a NullPointerException if it
 * returns null.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

import holders.TimelineColors;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppMainCoroutineScope")
@DaggerGenerated
public final class UtilsModule_ProvidesAppMainCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return providesAppMainCoroutineScope();
  }

  public static UtilsModule_ProvidesAppMainCoroutineScopeFactory create() {
    // The returned object has to be assignable to
    // UtilsModule_ProvidesAppMainCoroutineScopeFactory, because that is create's declared return
    // type.
    return TimelineColors.INSTANCE;
  }

  public static CoroutineScope providesAppMainCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAppMainCoroutineScope());
  }
}
