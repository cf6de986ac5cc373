/*
 * Fills the analyticsManager field of a DropcastView. create() wraps a Provider, and
 * injectMembers() pulls one AnalyticsManager from it and hands it to the static setter, which can
 * also be called directly with a ready instance.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast;

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DropcastView_MembersInjector implements MembersInjector<DropcastView> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public DropcastView_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<DropcastView> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DropcastView_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(DropcastView instance) {
    // A new get() runs on every injectMembers() call; whether it returns the same AnalyticsManager
    // each time depends on the binding behind the provider.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast.DropcastView.analyticsManager")
  public static void injectAnalyticsManager(DropcastView instance,
      AnalyticsManager analyticsManager) {
    // Plain field write with no null check, so a null argument leaves the field null.
    instance.analyticsManager = analyticsManager;
  }
}
