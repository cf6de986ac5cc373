/*
 * Supplies the CoroutineScope qualified as AppIoCoroutineScope. With no inputs, create returns the
 * instance stored in AppIoCoroutineScopeHolder.INSTANCE. get() asks
 * UtilsModule.INSTANCE.providesAppIoCoroutineScope for a scope and rejects null.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

import holders.AppIoCoroutineScopeHolder;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope")
@DaggerGenerated
public final class UtilsModule_ProvidesAppIoCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    // Nothing is cached in this class, so each get() calls the module again.
    return providesAppIoCoroutineScope();
  }

  public static UtilsModule_ProvidesAppIoCoroutineScopeFactory create() {
    return AppIoCoroutineScopeHolder.INSTANCE;
  }

  public static CoroutineScope providesAppIoCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAppIoCoroutineScope());
  }
}
