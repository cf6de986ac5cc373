/*
 * Hands out PlatformAnalytics, which takes no dependencies. create returns the shared
 * PlatformAnalyticsFactoryHolder.INSTANCE rather than a new factory. get() calls
 * PlatformAnalyticsModule.INSTANCE.providePlatformAnalytics and throws if it yields null.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import com.cysalix.weather.rainbow.ai.presentation.analytics.PlatformAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import holders.PlatformAnalyticsFactoryHolder;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory implements Factory<PlatformAnalytics> {
  @Override
  public PlatformAnalytics get() {
    // Calls the module on every get() and keeps no value here.
    return providePlatformAnalytics();
  }

  public static PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory create() {
    return PlatformAnalyticsFactoryHolder.INSTANCE;
  }

  public static PlatformAnalytics providePlatformAnalytics() {
    return Preconditions.checkNotNullFromProvides(PlatformAnalyticsModule.INSTANCE.providePlatformAnalytics());
  }
}
