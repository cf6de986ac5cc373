/*
 * Sets two fields on a TimelineView, an AnalyticsManager and a CoroutineScope, from the providers
 * given to create() or the constructor. injectMembers() reads each provider once and writes the
 * results through the two static setters, analytics first.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline;

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Records that one injected value carries the AppIoCoroutineScope qualifier, so the scope is
 * matched to that qualified binding rather than to any plain CoroutineScope.
 */
@QualifierMetadata({
    "com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TimelineView_MembersInjector implements MembersInjector<TimelineView> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Supplies the scope bound under the AppIoCoroutineScope qualifier, per the annotation on
  // injectIoCoroutineScope.
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public TimelineView_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  public static MembersInjector<TimelineView> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new TimelineView_MembersInjector(analyticsManagerProvider, ioCoroutineScopeProvider);
  }

  @Override
  public void injectMembers(TimelineView instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // The two writes are independent; if the scope provider throws, analyticsManager has already
    // been set.
    injectIoCoroutineScope(instance, ioCoroutineScopeProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineView.analyticsManager")
  public static void injectAnalyticsManager(TimelineView instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineView.ioCoroutineScope")
  @AppIoCoroutineScope
  public static void injectIoCoroutineScope(TimelineView instance, CoroutineScope ioCoroutineScope) {
    // One assignment and no checks, so whatever scope the provider returned, null included, is
    // stored.
    instance.ioCoroutineScope = ioCoroutineScope;
  }
}
