/*
 * Creates the Play Core AppUpdateManager from the application Context by delegating to
 * UtilsModule.INSTANCE.providesAppUpdateManager. The constructor and create store the Context
 * provider. get() resolves that provider and calls the static method, which turns a null result
 * into a NullPointerException.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilsModule_ProvidesAppUpdateManagerFactory implements Factory<AppUpdateManager> {
  /**
   * Provides the Context qualified as ApplicationContext, per this class's qualifier metadata,
   * rather than an activity context.
   */
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesAppUpdateManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateManager get() {
    return providesAppUpdateManager(contextProvider.get());
  }

  public static UtilsModule_ProvidesAppUpdateManagerFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesAppUpdateManagerFactory(contextProvider);
  }

  public static AppUpdateManager providesAppUpdateManager(Context context) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAppUpdateManager(context));
  }
}
